/*
 * Robolectric tests of the download history. A @Before step empties a folder under target and
 * points external storage at it. It then writes six small media files and stores four download
 * records plus three album items, all with file: URIs. Tests open the main activity's tabs, click
 * grid rows and their sheet actions, and build the full-list or explore activity from each started
 * intent. They then check files on disk, the gallery folder, the record ids left in the table,
 * clipboard text and share intents. The main activity is built once per test, on the first openTab
 * call, and every helper acts on that one screen.
 */
package tallelio.Reelsdownloader.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import tallelio.Reelsdownloader.Activity.Explore_activity;
import tallelio.Reelsdownloader.Activity.MainActivity;
import tallelio.Reelsdownloader.Activity.listitem;
import tallelio.Reelsdownloader.Database.Databas_helper;
import tallelio.Reelsdownloader.Datamodel_local.album_master_Datamodel;
import tallelio.Reelsdownloader.Datamodel_local.local_datamodel;
import tallelio.Reelsdownloader.R;
import tallelio.Reelsdownloader.TestSupport;
import tallelio.Reelsdownloader.Utils.Utils_app;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

/**
 * The history: the main screen's Posts, Reels and Gallery grids, each row's sheet, the full list
 * and the explore screen, on downloads stored as the download job stores them (file: URIs).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Long enough to be cut in the full list: Sun, then 30 copies of a 25-character phrase, then
     * two hashtags, 765 characters in all; the hashtag actions copy just #beach #sea.
     */
    private static final String LONG_CAPTION = "Sun" + " and the sea all day long".repeat(30) + " #beach #sea";
    private Application app;
    private Databas_helper db;
    private File dir;
    private File gallery;
    /**
     * Kept so a test can pause and resume the main activity, which makes its grid reload.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * The main screen's list, shared by all tabs; row() forces a layout before reading its
     * holders.
     */
    private RecyclerView grid;

    /** Posts (newest first): the album (record 4), the video (2), the image (1); Reels: the reel (3). */
    @Before
    public void makeDownloads() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // As on a device, the public folders lie inside external storage, the FileProvider's root;
        // one folder for every test, as FileProvider keeps the first root it saw.
        Path card = Paths.get("target", "sdcard").toAbsolutePath();
        // Reverse path order puts children before their parents, so each folder is already empty
        // when its own delete runs.
        if (Files.exists(card)) {
            try (Stream<Path> files = Files.walk(card)) {
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        // The storage root and the public directories resolve into the same folder, so both
        // Downloads and Pictures lie under it.
        ShadowEnvironment.setExternalStorageDirectory(card);
        ShadowEnvironment.setExternalStoragePublicDirectory(card);
        Utils_app.sharedPreferences_editer(app).putBoolean("firstopen", true).apply();
        // Downloads sit in a hidden folder and saved items in a Pictures folder; the save tests
        // check that files leave the first and appear in the second.
        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), ".ReelsDownloader");
        gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ReelsDownloader");
        db = new Databas_helper(app);
        // Images are real encoded files so image decoders can read them; the videos are plain
        // text, which is enough where only a path or URI is compared.
        TestSupport.image(dir, "img.jpg", 40, 30, 0xff0000);
        TestSupport.text(dir, "vid.mp4", "video");
        TestSupport.text(dir, "reel.mp4", "reel");
        TestSupport.text(dir, "a1.mp4", "album video");
        TestSupport.image(dir, "a2.jpg", 20, 20, 0x00ff00);
        TestSupport.image(dir, "a3.png", 20, 20, 0x0000ff);
        // Record ids follow insert order: image 1, video 2, reel 3, album 4. Media type 0 is shown
        // as a single image, 1 as a video and 2 as an album; the reel flag is stored through
        // setIs_private.
        record("img.jpg", 0, false, LONG_CAPTION);
        record("vid.mp4", 1, false, "Plain words");
        record("reel.mp4", 1, true, "A reel");
        // Its items get the ids 1 to 3, which are also ids of other downloads.
        long album = record("a1.mp4", 2, false, "Three");
        for (String name : new String[]{"a1.mp4", "a2.jpg", "a3.png"}) {
            // Each item points to the album record by its returned id, and names ending in .mp4
            // are flagged as video. a1.mp4 is both the album's own file and its first item.
            db.set_value_album(db, new album_master_Datamodel(0, album, name.endsWith(".mp4"), "", uri(name), "", "", 300, 300));
        }
    }

    private String uri(String name) {
        return "file://" + dir + "//" + name;
    }

    /**
     * Returns the new record's id from set_value, which album items use to point at their parent.
     */
    private long record(String name, int type, boolean reel, String caption) {
        local_datamodel d = new local_datamodel();
        d.setProfile_name("ann");
        d.setProfile_full_name("Ann Lee");
        d.setMedia_file_internal_path(uri(name));
        d.setMedia_type(type);
        d.setIs_private(reel);
        d.setCaption(caption);
        d.setHeight(300);
        return db.set_value(db, d);
    }

    private static void idle() {
        // idleFor moves the main looper's clock 100 ms ahead, so messages posted with a short
        // delay run as well as ready ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void openTab(int tab) {
        // Only the first call builds the activity and looks up the grid; later calls just select
        // another tab.
        if (main == null) {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            main = controller.get();
            grid = main.findViewById(R.id.list_rv);
        }
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(tab).select();
        idle();
    }

    private View row(int position) {
        // An exact 1080 by 1920 pass binds holders for the rows that fit; without a layout, the
        // holder lookup can return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The sheet of the grid's row, opened by its more button. */
    private Dialog sheet(int position) {
        row(position).findViewById(R.id.more_ib).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Opens a new sheet on every call, since an action may close the sheet it was pressed on.
     */
    private void press(int position, int action) {
        sheet(position).findViewById(action).performClick();
        idle();
    }

    private static void click(View view, int id) {
        view.findViewById(id).performClick();
        idle();
    }

    private Intent started() {
        // Each call takes the next started activity off a queue, so calls must follow the order in
        // which activities were started.
        return shadowOf(app).getNextStartedActivity();
    }

    private List<?> sharedFiles() {
        // Sharing starts a chooser that wraps the real send intent in EXTRA_INTENT. One file goes
        // as ACTION_SEND with a single stream, several as a stream list.
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getAction().equals(Intent.ACTION_SEND) ? Arrays.asList(send.getParcelableExtra(Intent.EXTRA_STREAM)) : send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
    }

    private List<Integer> records() {
        List<Integer> ids = new ArrayList<>();
        // Reads ids straight from the table, without the file-exists filtering that the list
        // queries apply.
        try (Cursor cursor = db.getReadableDatabase().rawQuery("SELECT id FROM download_data_master ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getInt(0));
            }
        }
        return ids;
    }

    private void assertGone(String... names) {
        for (String name : names) {
            assertFalse(name, new File(dir, name).exists());
        }
    }

    @Test
    public void albumSheetActionsReachTheirResults() {
        openTab(0);
        Dialog sheet = sheet(0);
        // Play is hidden on an album's sheet.
        assertEquals(View.GONE, sheet.findViewById(R.id.play_ll).getVisibility());
        sheet.findViewById(R.id.share_ll).performClick();
        idle();
        // Sharing an album sends all three item files.
        assertEquals(3, sharedFiles().size());
        press(0, R.id.repost_ll);
        Intent repost = started();
        // Repost targets one app by its package, sends the album's last item a3.png and puts the
        // caption on the clipboard.
        assertEquals("com.instagram.android", repost.getPackage());
        assertTrue(repost.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/a3.png"));
        assertEquals("Three", TestSupport.clip(app));
        press(0, R.id.copy_hastag_ll);
        // Three contains no hashtag, so a toast appears and the clipboard keeps its text.
        assertEquals("No Hashtags Found", ShadowToast.getTextOfLatestToast());
        assertEquals("ann", ((TextView) sheet(0).findViewById(R.id.profile_name)).getText().toString());
        press(0, R.id.profile);
        assertEquals("https://www.instagram.com/ann/", started().getDataString());

        // Save moves all three album files out of the download folder into the gallery, and the
        // Posts grid drops from 3 rows to 2.
        press(0, R.id.save_ll);
        assertGone("a1.mp4", "a2.jpg", "a3.png");
        assertEquals(3, gallery.list().length);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Tab 2 is the Gallery, where Save is hidden. Deleting there empties the gallery folder
        // and removes record 4, leaving records 1 to 3.
        openTab(2);
        assertEquals(View.GONE, sheet(0).findViewById(R.id.save_ll).getVisibility());
        press(0, R.id.delete_ll);
        assertEquals(0, gallery.list().length);
        assertEquals(Arrays.asList(1, 2, 3), records());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_tv).getVisibility());
    }

    @Test
    public void singleSheetActionsReachTheirResults() {
        openTab(0);
        // Newest first, so row 1 is the video and row 2 the image.
        Dialog sheet = sheet(1);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.play_ll).getVisibility());
        sheet.findViewById(R.id.play_ll).performClick();
        idle();
        // Play opens a dialog whose VideoView gets the stored file URI unchanged.
        VideoView video = ShadowDialog.getLatestDialog().findViewById(R.id.video_view_new);
        assertEquals(uri("vid.mp4"), shadowOf(video).getVideoURIString());
        press(1, R.id.copy_caption_ll);
        assertEquals("Plain words", TestSupport.clip(app));
        press(2, R.id.copy_hastag_ll);
        // Only the hashtag words at the end of the long caption are copied.
        assertEquals("#beach #sea", TestSupport.clip(app));
        press(2, R.id.share_ll);
        assertTrue(sharedFiles().get(0).toString().endsWith("/img.jpg"));

        // Tab 1 lists only the reel; deleting it removes reel.mp4 and record 3 and leaves the tab
        // empty.
        openTab(1);
        press(0, R.id.delete_ll);
        assertGone("reel.mp4");
        assertEquals(Arrays.asList(1, 2, 4), records());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_tv).getVisibility());
    }

    @Test
    public void exploreShowsTheAlbumWithItsCounterOrTheItem() {
        openTab(0);
        // The counter is 1-based and follows the pager, so page index 2 reads 3/3; the
        // single-image view is hidden for an album.
        Explore_activity album = explore(0);
        assertEquals("ann", ((TextView) album.findViewById(R.id.profile_name_tv)).getText().toString());
        assertEquals("Ann Lee", ((TextView) album.findViewById(R.id.fullname_tv)).getText().toString());
        TextView counter = album.findViewById(R.id.album_count);
        assertEquals("1/3", counter.getText().toString());
        ((ViewPager) album.findViewById(R.id.vp_slider)).setCurrentItem(2);
        assertEquals("3/3", counter.getText().toString());
        assertEquals(View.GONE, album.findViewById(R.id.image_show).getVisibility());

        // A single video shows its caption and a play button, and no slider.
        Explore_activity video = explore(1);
        assertEquals("Plain words", ((TextView) video.findViewById(R.id.caption_tv)).getText().toString());
        assertEquals(View.VISIBLE, video.findViewById(R.id.play_button).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.vp_slider).getVisibility());
        video.findViewById(R.id.back_button).performClick();
        assertTrue(video.isFinishing());
    }

    /** The explore screen of the grid's row, through its sheet's Open action. */
    private Explore_activity explore(int position) {
        press(position, R.id.open_ll);
        // Open only starts an intent; Robolectric does not launch it, so the test builds the
        // explore activity from that intent.
        return Robolectric.buildActivity(Explore_activity.class, started()).setup().get();
    }

    @Test
    public void exploreButtonsPlayCopyRepostAndShareTheItem() {
        openTab(0);
        Explore_activity video = explore(1);
        // The search starts at the decor view, so click() finds the button anywhere in the window.
        click(video.getWindow().getDecorView(), R.id.play_button);
        VideoView player = ShadowDialog.getLatestDialog().findViewById(R.id.video_view_new);
        assertEquals(uri("vid.mp4"), shadowOf(player).getVideoURIString());
        // The fav button copies the caption to the clipboard.
        click(video.getWindow().getDecorView(), R.id.fav_button);
        assertEquals("Plain words", TestSupport.clip(app));

        Explore_activity album = explore(0);
        ((ViewPager) album.findViewById(R.id.vp_slider)).setCurrentItem(1);
        click(album.getWindow().getDecorView(), R.id.repost_button);
        assertTrue(started().getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/a2.jpg"));
        assertEquals("Three", TestSupport.clip(app));
        click(album.getWindow().getDecorView(), R.id.share_button);
        assertEquals(3, sharedFiles().size());
        assertFalse(album.isFinishing());
    }

    @Test
    public void exploreSaveAndDeleteTakeTheItemOutAndClose() {
        openTab(0);
        Explore_activity album = explore(0);
        // Saving the album moves its files into the gallery and finishes the explore screen.
        click(album.getWindow().getDecorView(), R.id.save_button);
        assertGone("a1.mp4", "a2.jpg", "a3.png");
        assertEquals(3, gallery.list().length);
        assertTrue(album.isFinishing());
        // The grid still holds three rows here, so position 2 is the image; the pause and resume
        // below reload it down to the video alone.
        Explore_activity image = explore(2);
        click(image.getWindow().getDecorView(), R.id.delete_button);
        assertGone("img.jpg");
        // Deleting the image removes record 1; the saved album keeps record 4.
        assertEquals(Arrays.asList(2, 3, 4), records());
        assertTrue(image.isFinishing());
        controller.pause().resume();
        assertEquals(1, grid.getAdapter().getItemCount());

        openTab(2);
        Explore_activity saved = explore(0);
        // The gallery's explore screen hides Save. Delete there clears the gallery folder and
        // removes record 4.
        assertEquals(View.GONE, saved.findViewById(R.id.save_button).getVisibility());
        click(saved.getWindow().getDecorView(), R.id.delete_button);
        assertEquals(0, gallery.list().length);
        assertEquals(Arrays.asList(2, 3), records());
    }

    /** Native graphics, so that the caption really breaks into lines. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fullListActionsReachTheirResults() {
        openTab(0);
        // Clicking a grid row opens the full list scrolled to that row, so row 1, the video, is
        // the first visible item.
        row(1).performClick();
        idle();
        listitem screen = Robolectric.buildActivity(listitem.class, started()).setup().get();
        idle();
        // The ad view is already inside ad_layout once setup has finished.
        assertTrue(((ViewGroup) screen.findViewById(R.id.ad_layout)).getChildAt(0) instanceof AdView);
        RecyclerView list = screen.findViewById(R.id.list_recycleview);
        assertEquals(1, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        click(row, R.id.image_show);
        VideoView video = ShadowDialog.getLatestDialog().findViewById(R.id.video_view_new);
        assertEquals(uri("vid.mp4"), shadowOf(video).getVideoURIString());
        // Saving the video moves it out of the download folder and makes it the only gallery row.
        click(row, R.id.save_button);
        assertGone("vid.mp4");
        assertEquals(1, db.get_value_gallery().size());

        // The save took the video out of the list, so position 1 now holds the image row.
        View image = list.findViewHolderForAdapterPosition(1).itemView;
        TextView caption = image.findViewById(R.id.caption_tv);
        // The long caption is cut and ends in ... See More; tapping its clickable span shows the
        // whole caption followed by See Less.
        assertTrue(caption.getText().toString().endsWith("... See More"));
        ((Spanned) caption.getText()).getSpans(0, caption.length(), ClickableSpan.class)[0].onClick(caption);
        idle();
        assertEquals(LONG_CAPTION + " See Less", caption.getText().toString());
        click(image, R.id.image_show);
        // For an image, the viewer dialog holds an image view instead of a video view.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.Image_view) != null);
        // Tapping the hashtag area copies only the hashtags.
        click(image, R.id.hastag_lay);
        assertEquals("#beach #sea", TestSupport.clip(app));

        // Scrolling back brings the album row into view so that its holder exists.
        list.scrollToPosition(0);
        idle();
        View album = list.findViewHolderForAdapterPosition(0).itemView;
        ((ViewPager) album.findViewById(R.id.vp_slider)).setCurrentItem(1);
        // The counter is 1-based, so page index 1 reads 2/3.
        assertEquals("2/3", ((TextView) album.findViewById(R.id.album_count)).getText().toString());
        click(album, R.id.repost_button);
        assertTrue(started().getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/a2.jpg"));
        assertEquals("Three", TestSupport.clip(app));
        // Deleting the album removes its three files and record 4, leaving one row, the image.
        click(album, R.id.delete_button);
        assertGone("a1.mp4", "a2.jpg", "a3.png");
        assertEquals(Arrays.asList(1, 2, 3), records());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** Each album row of the full list reposts the page that its own slider shows. */
    @Test
    public void fullListRepostSendsThePageOfTheRowsOwnSlider() throws Exception {
        // A second album, with items b1 and b2, becomes the newest post, so it is row 0 and the
        // first album moves to row 1.
        TestSupport.image(dir, "b1.jpg", 20, 20, 0xffff00);
        TestSupport.image(dir, "b2.jpg", 20, 20, 0x00ffff);
        long second = record("b1.jpg", 2, false, "Two");
        for (String name : new String[]{"b1.jpg", "b2.jpg"}) {
            db.set_value_album(db, new album_master_Datamodel(0, second, false, "", uri(name), "", "", 300, 300));
        }
        openTab(0);
        row(0).performClick();
        idle();
        RecyclerView list = Robolectric.buildActivity(listitem.class, started()).setup().get().findViewById(R.id.list_recycleview);
        // The new activity's list gets the same forced layout as the grid, so holders exist for
        // both album rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Only the older album's slider moves; each row's repost is then checked against its own
        // album's files.
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        ((ViewPager) first.findViewById(R.id.vp_slider)).setCurrentItem(2);
        click(list.findViewHolderForAdapterPosition(0).itemView, R.id.repost_button);
        assertTrue(started().getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/b2.jpg"));
        click(first, R.id.repost_button);
        assertTrue(started().getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/a1.mp4"));
    }

    @Test
    public void gridMarksAlbumsAndVideos() {
        openTab(0);
        // Row 0, the album, shows the album badge without the video one; row 1, the video, shows
        // the video badge; row 2, the image, shows neither.
        assertEquals("ann", ((TextView) row(0).findViewById(R.id.profile_name)).getText().toString());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.album_rl).getVisibility());
        assertEquals(View.GONE, row(0).findViewById(R.id.video_rl).getVisibility());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.video_rl).getVisibility());
        assertEquals(View.GONE, row(2).findViewById(R.id.video_rl).getVisibility());
        assertEquals(View.GONE, row(2).findViewById(R.id.album_rl).getVisibility());
    }

    @Test
    public void listsKeepOnlyRowsWhoseFilesExist() {
        // Files are deleted behind the database's back, and the list queries then drop rows whose
        // files are missing.
        new File(dir, "vid.mp4").delete();
        new File(dir, "a2.jpg").delete();
        assertEquals("ann", db.get_value_reels().get(0).getProfile_name());
        assertEquals("Ann Lee", db.get_value_reels().get(0).getProfile_full_name());
        new File(dir, "reel.mp4").delete();
        List<local_datamodel> posts = db.get_value(false);
        assertEquals("ann", posts.get(0).getProfile_name());
        assertEquals("Ann Lee", posts.get(0).getProfile_full_name());
        assertEquals(2, posts.size());
        // The album stays with two of its three items because a2.jpg is gone; the video row is
        // dropped.
        assertEquals(2, posts.get(0).getList_album().size());
        assertEquals(0, db.get_value_reels().size());
        new File(dir, "a1.mp4").delete();
        new File(dir, "a3.png").delete();
        // Once a1 and a3 are gone too, the album disappears and only the image is left.
        assertEquals(1, db.get_value(false).size());

        // After record 1 is updated with the image's plain path, it leaves the posts list and
        // appears in the gallery list, which drops it again once the file is deleted.
        db.update_data(1, new File(dir, "img.jpg").getPath());
        assertEquals(0, db.get_value(false).size());
        assertEquals(1, db.get_value_gallery().size());
        assertEquals("ann", db.get_value_gallery().get(0).getProfile_name());
        assertEquals("Ann Lee", db.get_value_gallery().get(0).getProfile_full_name());
        new File(dir, "img.jpg").delete();
        assertEquals(0, db.get_value_gallery().size());
    }
}
