/*
 * Robolectric tests for the Profiles tab of MainActivity and for the Profile_pic_download screen.
 * Before the class runs, a temporary data folder gets an image and a profile.properties for the
 * user ann. TestSupport.startStandIn then starts a process over that folder, and the process is
 * stopped after all tests. Each test marks the first open as done and drives the screens by
 * clicks. It reads the results from the clipboard, started intents, toasts and saved files.
 */
package tallelio.Reelsdownloader.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tallelio.Reelsdownloader.Database.Databas_helper;
import tallelio.Reelsdownloader.Datamodel_local.local_datamodel;
import tallelio.Reelsdownloader.R;
import tallelio.Reelsdownloader.TestSupport;
import tallelio.Reelsdownloader.Utils.Utils_app;

import java.io.File;
import java.util.Map;

/**
 * The Profiles tab and the profile picture screen, by name and by link, through the site
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * A ClassRule, so the folder lives as long as the static process that reads it.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Shared by all tests; started once in startStandIn and stopped in stopStandIn.
     */
    private static Process standIn;
    private Application app;

    @BeforeClass
    public static void startStandIn() throws Exception {
        File data = folder.newFolder("data");
        // The ann subfolder holds the picture file and the fields the screen tests expect: full
        // name Ann Lee, biography Sun and sea, picture ann.png.
        TestSupport.image(new File(data, "ann"), "ann.png", 200, 100, 0x3366cc);
        TestSupport.text(new File(data, "ann"), "profile.properties",
                "username=ann\nfull_name=Ann Lee\nbiography=Sun and sea\nprofile_pic=ann.png\n");
        standIn = TestSupport.startStandIn(data);
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        TestSupport.stop(standIn);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // With firstopen true, MainActivity stays open instead of sending the user to the how-to
        // screen first.
        Utils_app.sharedPreferences_editer(app).putBoolean("firstopen", true).apply();
    }

    /**
     * Saves one downloaded-item record through Databas_helper, with a picture URL built from the
     * name (ann gives a path ending media/ann/ann.png).
     */
    private void record(String name, String fullName) {
        local_datamodel d = new local_datamodel();
        d.setProfile_name(name);
        d.setProfile_full_name(fullName);
        d.setProfile_pic_url("https://www.instagram.com/media/" + name + "/" + name + ".png");
        d.setMedia_file_internal_path("file:///nowhere.jpg");
        new Databas_helper(app).set_value(new Databas_helper(app), d);
    }

    @Test
    public void profilesTabListsEachOwnerOnceAndItsSheetActs() {
        // ann is stored twice, and the Profiles list must fold the duplicates, so three records
        // give two rows.
        record("ann", "Ann Lee");
        record("bob", "Bob Ray");
        record("ann", "Ann Lee");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(3).select();
        TestSupport.idleUntil(() -> true);
        RecyclerView list = activity.findViewById(R.id.list_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        // Measuring and laying out by hand lets the list create view holders; otherwise
        // findViewHolderForAdapterPosition finds none.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(0).itemView;

        // The row is clicked again before each action, so every check acts on a freshly opened
        // sheet.
        row.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.copy_profile_ll).performClick();
        assertEquals("ann", TestSupport.clip(app));
        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.copy_profile_fn_ll).performClick();
        assertEquals("Ann Lee", TestSupport.clip(app));
        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.profile).performClick();
        assertEquals("https://www.instagram.com/ann/", shadowOf(app).getNextStartedActivity().getDataString());
        row.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.download_pic_ll).performClick();
        // The picture screen is started from the activity, so it is read from the activity's
        // shadow rather than the application's.
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertEquals(Profile_pic_download.class.getName(), picture.getComponent().getClassName());
        assertEquals("ann", picture.getStringExtra("profile_name"));
    }

    /** Opens the picture screen as the given intent and waits until the profile is shown. */
    private Profile_pic_download open(Intent intent) {
        Profile_pic_download screen = Robolectric.buildActivity(Profile_pic_download.class, intent).setup().get();
        // The progress view going GONE marks that loading has ended, whether it succeeded or
        // failed.
        TestSupport.idleUntil(() -> screen.findViewById(R.id.download_profile_progress).getVisibility() == View.GONE);
        return screen;
    }

    @Test
    public void pictureByNameShowsNameAndBioCopiesAndSaves() {
        Profile_pic_download screen = open(new Intent(app, Profile_pic_download.class)
                .putExtra("profile_name", "ann").putExtra("pic_url", "https://www.instagram.com/media/ann/ann.png"));
        assertEquals("Ann Lee", ((TextView) screen.findViewById(R.id.profile_name_tv)).getText().toString());
        assertEquals("Sun and sea", ((TextView) screen.findViewById(R.id.insta_bio)).getText().toString());
        screen.findViewById(R.id.bio_rl).performClick();
        assertEquals("Sun and sea", TestSupport.clip(app));

        screen.findViewById(R.id.download_ib).performClick();
        assertEquals("Profile Picture Saved", ShadowToast.getTextOfLatestToast());
        // The picture is looked for in a ReelsDownloader folder under the public Pictures
        // directory; it must hold exactly one non-empty file.
        File[] saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ReelsDownloader").listFiles();
        assertNotNull(saved);
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void profileButtonOpensThePictureScreenForTheLink() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.url_et)).setText("https://www.instagram.com/ann/");
        // The profile button takes the link from the URL field and starts the picture screen,
        // which is then opened from that started intent.
        activity.findViewById(R.id.profile_bt).performClick();
        Profile_pic_download screen = open(shadowOf(activity).getNextStartedActivity());
        assertEquals("Ann Lee", ((TextView) screen.findViewById(R.id.profile_name_tv)).getText().toString());
    }

    @Test
    public void pageWithoutProfileDataSaysInvalid() {
        // No profile data exists for nobody, so loading must end with the invalid-profile toast.
        open(new Intent(app, Profile_pic_download.class)
                .putExtra("profile_name", "download_button_user").putExtra("pic_url", "https://www.instagram.com/nobody/"));
        assertEquals("Invalid Profile Url", ShadowToast.getTextOfLatestToast());
    }

    /** A page with broken data, or a host that can't be reached, ends the spinner with a message. */
    @Test
    public void failedScrapeEndsTheSpinnerWithAMessage() throws Exception {
        // Serves a page whose _sharedData JSON breaks off after entry_data, so parsing fails.
        HttpServer pages = TestSupport.serve(Map.of("/ann/", "<script>window._sharedData = {\"entry_data\":};</script>"));
        try {
            // Two kinds of failure share one check: a local page with broken data, and a host in
            // the reserved .invalid domain, which never resolves.
            for (String link : new String[]{"http://127.0.0.1:" + pages.getAddress().getPort() + "/ann/", "https://unknown.invalid/ann/"}) {
                open(new Intent(app, Profile_pic_download.class).putExtra("profile_name", "download_button_user").putExtra("pic_url", link));
                // The link serves as the assertion message and names the case that failed.
                assertEquals(link, "Profile could not be loaded", ShadowToast.getTextOfLatestToast());
                // Resetting keeps the second case from passing on the first case's toast.
                ShadowToast.reset();
            }
        } finally {
            // Stops the server even when an assertion fails.
            pages.stop(0);
        }
    }
}
