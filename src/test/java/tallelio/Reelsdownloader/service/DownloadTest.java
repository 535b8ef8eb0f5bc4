package tallelio.Reelsdownloader.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

import tallelio.Reelsdownloader.Activity.MainActivity;
import tallelio.Reelsdownloader.Database.Databas_helper;
import tallelio.Reelsdownloader.Datamodel_local.local_datamodel;
import tallelio.Reelsdownloader.R;
import tallelio.Reelsdownloader.TestSupport;
import tallelio.Reelsdownloader.Utils.Utils_app;

import java.io.File;
import java.util.List;

/**
 * Download a post, a reel or an album from a link, through the main screen's Download button (or
 * the clipboard), the real Clipboard service and the site stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static Process standIn;

    private Application app;
    private MainActivity activity;
    private Clipboard service;

    @BeforeClass
    public static void startStandIn() throws Exception {
        File data = folder.newFolder("data");
        String owner = "username=ann\nfull_name=Ann Lee\nis_private=false\n";
        TestSupport.image(new File(data, "img1"), "a.jpg", 40, 30, 0xff0000);
        TestSupport.text(new File(data, "img1"), "post.properties", owner + "caption=Sun #beach #sea\n");
        TestSupport.text(new File(data, "vid1"), "v.mp4", "not really a video");
        TestSupport.text(new File(data, "vid1"), "post.properties", owner + "width=320\nheight=240\n");
        TestSupport.text(new File(data, "reel1"), "r.mp4", "a reel");
        TestSupport.text(new File(data, "reel1"), "post.properties", owner);
        TestSupport.image(new File(data, "alb1"), "1.jpg", 20, 20, 0x00ff00);
        TestSupport.image(new File(data, "alb1"), "2.png", 20, 20, 0x0000ff);
        TestSupport.text(new File(data, "alb1"), "3.mp4", "album video");
        TestSupport.text(new File(data, "alb1"), "post.properties", owner + "caption=Three\n");
        TestSupport.image(new File(data, "priv1"), "p.jpg", 10, 10, 0);
        TestSupport.text(new File(data, "priv1"), "post.properties", "username=bob\nfull_name=Bob\nis_private=true\n");
        standIn = TestSupport.startStandIn(data);
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        TestSupport.stop(standIn);
    }

    @Before
    public void openMainScreen() {
        app = RuntimeEnvironment.getApplication();
        Utils_app.sharedPreferences_editer(app).putBoolean("firstopen", true).apply();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen starts the service; Robolectric only records that, so the test runs it.
        Intent started = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(Clipboard.class, started).create().startCommand(0, 1).get();
    }

    /** Types a link, presses Download and hands the start on to the running service. */
    private void download(String link) throws Exception {
        ((EditText) activity.findViewById(R.id.url_et)).setText(link);
        activity.findViewById(R.id.download_bt).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("YOUR_ACTION", start.getAction());
        service.onStartCommand(start, 0, 2);
        int notices = shadowOf(notifications()).size();
        int requests = requests();
        // The page is scraped in the background: it ends in new downloads or in a notice.
        TestSupport.idleUntil(() -> shadowOf(notifications()).size() > notices || requests() > requests);
        TestSupport.completeDownloads(app);
    }

    private int requests() {
        return shadowOf((android.app.DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private String lastNotice() {
        return shadowOf(shadowOf(notifications()).getNotification(15)).getContentText().toString();
    }

    @Test
    public void downloadButtonFillsPostsAndReelsOnceEach() throws Exception {
        download("https://www.instagram.com/p/img1/");
        assertEquals("Post Download Complete.", lastNotice());
        download("https://www.instagram.com/p/vid1/");
        download("https://www.instagram.com/reel/reel1/");
        download("https://www.instagram.com/p/alb1/");

        Databas_helper db = new Databas_helper(app);
        List<local_datamodel> posts = db.get_value(false);
        assertEquals(3, posts.size());
        // Newest first: the album with its three files under one parent row, the video, the image.
        assertEquals(2, posts.get(0).getMedia_type());
        assertEquals(3, posts.get(0).getList_album().size());
        assertEquals(1, posts.get(1).getMedia_type());
        assertEquals(0, posts.get(2).getMedia_type());
        assertEquals("Sun #beach #sea", posts.get(2).getCaption());
        List<local_datamodel> reels = db.get_value_reels();
        assertEquals(1, reels.size());
        assertTrue(reels.get(0).getMedia_file_internal_path().endsWith(".mp4"));
        // The main screen's Posts tab was reloaded by the completion broadcast.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.list_rv)).getAdapter().getItemCount());
    }

    @Test
    public void copiedLinkIsDownloadedByTheClipboardListener() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("link", "https://www.instagram.com/p/img1/"));
        TestSupport.idleUntil(() -> requests() > 0);
        assertEquals(1, TestSupport.completeDownloads(app));
        assertEquals(1, new Databas_helper(app).get_value(false).size());
    }

    @Test
    public void privateOwnerEndsInANoticeAndNoDownload() throws Exception {
        download("https://www.instagram.com/p/priv1/");
        assertTrue(lastNotice().startsWith("Post is Private User Post"));
        assertEquals(0, TestSupport.completeDownloads(app));
    }

    @Test
    public void emptyFieldOnlyShowsAMessage() {
        activity.findViewById(R.id.download_bt).performClick();
        assertEquals("Paste a link first", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedService());
    }
}
