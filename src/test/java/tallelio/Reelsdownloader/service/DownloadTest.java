package tallelio.Reelsdownloader.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowToast;

import tallelio.Reelsdownloader.Activity.MainActivity;
import tallelio.Reelsdownloader.Database.Databas_helper;
import tallelio.Reelsdownloader.Datamodel_local.local_datamodel;
import tallelio.Reelsdownloader.R;
import tallelio.Reelsdownloader.TestSupport;
import tallelio.Reelsdownloader.Utils.Utils_app;
import tallelio.Reelsdownloader.scraping.JsoupTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
        TestSupport.image(new File(data, "alb2"), "1.jpg", 20, 20, 0xffff00);
        TestSupport.text(new File(data, "alb2"), "2.mp4", "second album video");
        TestSupport.text(new File(data, "alb2"), "post.properties", "username=mira\nfull_name=Mira K\nis_private=false\n");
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

    /** Types a link, presses Download, hands the start on to the running service and lets the files finish. */
    private void download(String link) throws Exception {
        scrape(link);
        TestSupport.completeDownloads(app);
    }

    /** Types a link, presses Download and hands the start on to the running service. */
    private void scrape(String link) {
        ((EditText) activity.findViewById(R.id.url_et)).setText(link);
        activity.findViewById(R.id.download_bt).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("YOUR_ACTION", start.getAction());
        service.onStartCommand(start, 0, 2);
        int notices = shadowOf(notifications()).size();
        int requests = requests();
        // The page is scraped in the background: it ends in new downloads or in a notice.
        TestSupport.idleUntil(() -> shadowOf(notifications()).size() > notices || requests() > requests);
    }

    private int requests() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount();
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
        // Items come back newest first: the album's video was its last file.
        assertTrue(posts.get(0).getList_album().get(0).isIs_video());
        assertFalse(posts.get(0).getList_album().get(1).isIs_video());
        assertEquals(3, posts.get(0).getList_album().stream().map(item -> item.getMedia_url_path()).distinct().count());
        assertEquals(1, posts.get(1).getMedia_type());
        assertEquals(0, posts.get(2).getMedia_type());
        assertEquals("Sun #beach #sea", posts.get(2).getCaption());
        List<local_datamodel> reels = db.get_value_reels();
        assertEquals(1, reels.size());
        assertTrue(reels.get(0).getMedia_file_internal_path().endsWith(".mp4"));
        // The main screen's Posts tab was reloaded by the completion broadcast.
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.list_rv)).getAdapter().getItemCount());
    }

    /**
     * Files of two posts in flight, ending newest first: each is recorded with its own post's
     * type, owner and caption, and the album's files under one row.
     */
    @Test
    public void filesOfEarlierPostsKeepTheirOwnPost() throws Exception {
        scrape("https://www.instagram.com/p/alb2/");
        scrape("https://www.instagram.com/p/img1/");
        assertEquals(3, TestSupport.completeDownloads(app, DownloadManager.STATUS_SUCCESSFUL, true));

        List<local_datamodel> posts = new Databas_helper(app).get_value(false);
        // Newest record first: the album, whose video finished before its image, then the image.
        assertEquals(2, posts.size());
        assertEquals(2, posts.get(0).getMedia_type());
        assertEquals("mira", posts.get(0).getProfile_name());
        assertNull(posts.get(0).getCaption());
        assertEquals(2, posts.get(0).getList_album().size());
        assertEquals(0, posts.get(1).getMedia_type());
        assertEquals("Sun #beach #sea", posts.get(1).getCaption());
    }

    /** A download that fails is not recorded, and its post is not reported complete. */
    @Test
    public void failedDownloadIsNotRecorded() throws Exception {
        scrape("https://www.instagram.com/p/img1/");
        assertEquals(1, TestSupport.completeDownloads(app, DownloadManager.STATUS_FAILED, false));
        try (Cursor rows = new Databas_helper(app).getReadableDatabase().rawQuery("SELECT id FROM download_data_master", null)) {
            assertEquals(0, rows.getCount());
        }
        assertNull(shadowOf(notifications()).getNotification(15));
    }

    /**
     * A page with broken data or none, a host that can't be reached and a malformed link each end
     * in one onFailed, and no onSuccess.
     */
    @Test
    public void scrapeFailuresEndInOneFailure() throws Exception {
        HttpServer pages = TestSupport.serve(Map.of(
                "/broken/", "<script>window._sharedData = {\"entry_data\":};</script>",
                "/bare/", "<p>no data here</p>"));
        String site = "http://127.0.0.1:" + pages.getAddress().getPort();
        try {
            for (String link : new String[]{site + "/broken/", site + "/bare/", "https://unknown.invalid/p/x/", "not a link"}) {
                List<Object> results = new ArrayList<>();
                new JsoupTask(link, new JsoupTask.Callback() {
                    @Override
                    public void onSuccess(tallelio.Reelsdownloader.Datamodel_test.Test song, String url) {
                        results.add(song);
                    }

                    @Override
                    public void onFailed(Exception e) {
                        results.add(e);
                    }
                }).execute();
                TestSupport.idleUntil(() -> !results.isEmpty());
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(link, 1, results.size());
                assertTrue(link, results.get(0) instanceof Exception);
            }
        } finally {
            pages.stop(0);
        }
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
