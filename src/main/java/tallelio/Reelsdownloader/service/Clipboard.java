/*
 * Runs as a service that takes post links from a start intent or from the clipboard, scrapes each
 * post with JsoupTask, downloads its media with DownloadManager and records every finished file in
 * the local database. onStartCommand and the clipboard listener set newClip and start a scrape,
 * and onSuccess hands the parsed Test to download. download enqueues one request per media URL and
 * files each id in both pendingDownloads and downloadIds. downloadCompleteReceiver, registered in
 * onCreate, maps each finished id back to its post and link and writes rows. When downloadIds
 * empties, it posts the completion notice through create_notifcation.
 */
package tallelio.Reelsdownloader.service;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import tallelio.Reelsdownloader.Activity.MainActivity;
import tallelio.Reelsdownloader.Database.Databas_helper;
import tallelio.Reelsdownloader.Datamodel_local.album_master_Datamodel;
import tallelio.Reelsdownloader.Datamodel_local.image_Datamodel;
import tallelio.Reelsdownloader.Datamodel_local.local_datamodel;
import tallelio.Reelsdownloader.Datamodel_test.Edge_____;
import tallelio.Reelsdownloader.Datamodel_test.Test;
import tallelio.Reelsdownloader.R;
import tallelio.Reelsdownloader.Utils.Utils_app;
import tallelio.Reelsdownloader.interfaces.ServiceCallbacks;
import tallelio.Reelsdownloader.scraping.JsoupTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as its own JsoupTask callback, so scrape results reach onSuccess and onFailed on the main
 * thread through AsyncTask's onPostExecute.
 */
public class Clipboard extends Service implements JsoupTask.Callback, ServiceCallbacks {
    private ClipboardManager mCM;
    private static final int NOTIFICATION_ID = 1;
    private File mHistoryFile;
    private Test test_get;
    private Test test_after_download;
    /**
     * Holds the ids of the batch most recently started by download. The receiver removes each id
     * once its file is stored, and an empty list triggers the completion notice.
     */
    ArrayList<Long> downloadIds = new ArrayList<Long>();
    /**
     * Holds one entry per enqueued file, keyed by its download id, with the post it belongs to.
     */
    ArrayList<image_Datamodel> pendingDownloads = new ArrayList<image_Datamodel>();
    /**
     * Keeps the last clipboard text that was handled, so copying the same text again does not
     * start a second scrape.
     */
    private String mPreviousText = "";
    /**
     * Holds the link that the next JsoupTask scrapes. It is set by onStartCommand and by the
     * clipboard listener just before each calls call_method.
     */
    private String newClip = "";
    /**
     * Holds the media URLs of the post being enqueued. download rebuilds it on each call, and each
     * file name uses a URL's position in this list.
     */
    private List<String> download = new ArrayList<String>();
    private HashMap<String, String> cookies;
    /**
     * For sidecars, the first finished file of a post creates its parent row; album_ids keeps that
     * row's id under the post, so the files of several posts in flight each find their own row.
     */
    private HashMap<Test, Long> album_ids = new HashMap<>();
    private long id_albume=0;
    /**
     * Set for each sidecar file being recorded, and judged only by ".mp4" in its source URI.
     */
    private boolean is_Video=false;
    /**
     * Set from the last child of the latest sidecar passed to download, and every album row
     * written afterwards takes these values.
     */
    private int height_get=0;
    private int width_get=0;
    /**
     * Holds the id of the request most recently enqueued.
     */
    private long refid;
    int startFlags;
    private ExecutorService mThreadPool;
    private ServiceCallbacks serviceCallbacks;

    public Clipboard() {
        mThreadPool = Executors.newSingleThreadExecutor();
    }

    /**
     * Runs for each ACTION_DOWNLOAD_COMPLETE broadcast. It resolves the id to its post and link,
     * skips any file that did not succeed, stores the file as a post row or album row, and
     * notifies once the batch's ids are gone.
     */
    BroadcastReceiver downloadCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Falls back to -1 when the broadcast carries no id extra.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
            String url="";
            // Every file's id is listed with its own post and link. Breaking right after remove
            // avoids a ConcurrentModificationException from the for-each.
            for (image_Datamodel d : pendingDownloads) {
                if (d.getId() == downloadId){
                    pendingDownloads.remove(d);
                    test_after_download = d.getTest();
                    url=d.getUrl();
                    break;
                }

            }
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            // Queries only this id's row, to read its status, source URI, local URI and title.
            Cursor c = downloadManager.query(query);

            String downloadedPackageFilePath = "";
            String download_uri_dir_file_path = "";
            String title ="";

            // A failed or cancelled file (no row left, or not successful) is not recorded, and its
            // id stays in the batch, so the batch is not reported as complete.
            if (!c.moveToFirst() || c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL) {
                c.close();
                return;
            }
            // COLUMN_URI is the URL the file came from, and COLUMN_LOCAL_URI is where it was
            // saved.
            download_uri_dir_file_path = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
            downloadedPackageFilePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
            title=c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));
            Databas_helper db=new Databas_helper(getApplicationContext());
            // The type comes from test_after_download, the post this file belongs to.
            if(test_after_download.getPostPage()==null){
                c.close();
                return;
            }
            // Maps the typename to a media type: GraphVideo gives 1, GraphImage 0 and GraphSidecar
            // 2, and any other typename also gives 0, so it is stored like a single image.
            int type;
            if (test_after_download.getPostPage().get(0).getGraphql().getShortcodeMedia().getTypename().equals("GraphVideo")) {
                type = 1;
            } else if (test_after_download.getPostPage().get(0).getGraphql().getShortcodeMedia().getTypename().equals("GraphImage")) {
                type = 0;
            } else if (test_after_download.getPostPage().get(0).getGraphql().getShortcodeMedia().getTypename().equals("GraphSidecar")) {
                type = 2;
            }
            else {
                type = 0;
            }

            // A single image or video gets one row for the whole post. The row holds the owner's
            // names and avatar URL, both file URIs, the title, the caption, and the post's own
            // dimensions.
            if (type == 0 || type == 1) {
                local_datamodel d = new local_datamodel();
                d.setProfile_full_name(test_after_download.getPostPage().get(0).getGraphql().getShortcodeMedia().getOwner().getFullName());
                d.setProfile_name(test_after_download.getPostPage().get(0).getGraphql().getShortcodeMedia().getOwner().getUsername());
                d.setProfile_pic_url(test_after_download.getPostPage().get(0).getGraphql().getShortcodeMedia().getOwner().getProfilePicUrl());
                d.setProfile_pic_path("");
                d.setMedia_url(download_uri_dir_file_path);
                d.setMedia_file_name(title);
                d.setMedia_file_internal_path(downloadedPackageFilePath);
                // Only the first caption edge is kept, and with no edges the caption is left
                // unset.
                if (test_after_download.getPostPage().get(0).getGraphql().getShortcodeMedia().getEdgeMediaToCaption().getEdges().size()!=0){
                    d.setCaption(test_after_download.getPostPage().get(0).getGraphql().getShortcodeMedia().getEdgeMediaToCaption().getEdges().get(0).getNode().getText());
                }
                d.setMedia_type(type);
                d.setHeight(test_after_download.getPostPage().get(0).getGraphql().getShortcodeMedia().getDimensions().getHeight());
                d.setWidth(test_after_download.getPostPage().get(0).getGraphql().getShortcodeMedia().getDimensions().getWidth());
                d.setIsD(0);
                // Links containing the reel path are flagged is_private true and other single
                // posts false, while sidecars take the owner's own flag.
                if(url.contains("https://www.instagram.com/reel/")){
                    d.setIs_private(true);
                }
                else{
                    d.setIs_private(false);
                }
                 id_albume=db.set_value(db, d);
            }
            else {
                // The first finished file of a sidecar inserts the post row; every file, the first
                // included, then gets an album row under that post's row.
                // Video detection only checks the source URI for ".mp4".
                if(download_uri_dir_file_path.contains(".mp4")){
                    is_Video=true;
                }
                else{
                    is_Video=false;
                }
                // The key is the Test from the matching pending entry, and download passes one
                // Test to every file it enqueues, so all files of one download call share one key.
                if(!album_ids.containsKey(test_after_download)){
                    local_datamodel d = new local_datamodel();
                    d.setProfile_full_name(test_after_download.getPostPage().get(0).getGraphql().getShortcodeMedia().getOwner().getFullName());
                    d.setProfile_name(test_after_download.getPostPage().get(0).getGraphql().getShortcodeMedia().getOwner().getUsername());
                    d.setProfile_pic_url(test_after_download.getPostPage().get(0).getGraphql().getShortcodeMedia().getOwner().getProfilePicUrl());
                    d.setProfile_pic_path("");
                    d.setMedia_url(download_uri_dir_file_path);
                    d.setMedia_file_name(title);
                    d.setMedia_file_internal_path(downloadedPackageFilePath);
                    if (test_after_download.getPostPage().get(0).getGraphql().getShortcodeMedia().getEdgeMediaToCaption().getEdges().size()!=0){
                        d.setCaption(test_after_download.getPostPage().get(0).getGraphql().getShortcodeMedia().getEdgeMediaToCaption().getEdges().get(0).getNode().getText());
                    }
                    d.setMedia_type(type);
                    d.setHeight(test_after_download.getPostPage().get(0).getGraphql().getShortcodeMedia().getDimensions().getHeight());
                    d.setWidth(test_after_download.getPostPage().get(0).getGraphql().getShortcodeMedia().getDimensions().getWidth());
                    d.setIsD(0);
                    // Unlike single posts, this row's flag is the owner's private setting.
                    d.setIs_private(test_after_download.getPostPage().get(0).getGraphql().getShortcodeMedia().getOwner().getIsPrivate());
                    id_albume=db.set_value(db, d);
                    album_ids.put(test_after_download, id_albume);
                    // The first file gets its album row at once, under the post row id just
                    // stored.
                    db.set_value_album(db,new album_master_Datamodel(0,id_albume,is_Video,download_uri_dir_file_path,downloadedPackageFilePath,"","",height_get,width_get));
                }
                else{
                    // Later files of the same post reuse the stored parent id.
                    db.set_value_album(db,new album_master_Datamodel(0,album_ids.get(test_after_download),is_Video,download_uri_dir_file_path,downloadedPackageFilePath,"","",height_get,width_get));
                }
            }
            c.close();
            // downloadId is a long, so it is boxed and remove(Object) runs. That drops the id by
            // value, not by index.
            downloadIds.remove(downloadId);

            // Fires after the last successful file of the current batch. A failed file leaves its
            // id in the list, so no notice follows.
            if (downloadIds.isEmpty()) {
                create_notifcation(false);
            }
        }
    };


    /**
     * Scrapes the link held in newClip. Both callers store their link there before calling.
     */
    private void call_method(String url) {
       new JsoupTask(newClip, this).execute();
    }


    /**
     * When is_private is false, sends the local "custom-event-name" broadcast and shows the
     * completion text. When it is true, shows the private-post message with no broadcast. Both
     * replace notification 15, which opens MainActivity and is dismissed on tap.
     */
    private void create_notifcation(boolean is_private) {
        String content_error="";
        if(!is_private) {
            Intent intent = new Intent("custom-event-name");
            intent.putExtra("message", "This is my message!");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            content_error="Post Download Complete.";
        }
        else {
            content_error="Post is Private User Post Please Copy Url from Public Post.!";
        }

        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        notificationIntent.putExtra("NOTIFICATION_ID", 15);
        notificationIntent.putExtra("NOTIFICATION_DISMISS", true);
        // Request code 15 with FLAG_UPDATE_CURRENT makes each notice reuse one PendingIntent and
        // refresh its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 15, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Channels are required from Oreo on. Creating an existing channel again does not reset
        // settings the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // If it's Oreo
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("reelsdownloader", "reelsdownloader_channel", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "reelsdownloader")
                .setSmallIcon(R.mipmap.ic_launcher).setContentTitle("Reels Downloader").setContentText(content_error).setContentIntent(contentIntent).setAutoCancel(true).setStyle((new NotificationCompat.BigTextStyle().bigText(content_error)));
        // Sets the priority used before Oreo, where channel importance does not apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(Notification.PRIORITY_HIGH);
        }
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
        notificationManager.notify(15, builder.build());
    }


    //download file from link
    private void download(Test test,String actual_url) {
        // Starting a new batch drops the ids of any earlier unfinished batch from the count that
        // decides the completion notice; their files are still recorded when they finish.
        downloadIds.clear();
        String url="";

        download.clear();
        download = new ArrayList<String>();
        // Builds the URL list by post type: the video URL for a video, the display image for an
        // image, or, for a sidecar, each child's video or display URL in order.
        if (test.getPostPage().get(0).getGraphql().getShortcodeMedia().getTypename().equals("GraphVideo")) {
            download.add(test.getPostPage().get(0).getGraphql().getShortcodeMedia().getVideo_url());
        } else if (test.getPostPage().get(0).getGraphql().getShortcodeMedia().getTypename().equals("GraphImage")) {
            download.add(test.getPostPage().get(0).getGraphql().getShortcodeMedia().getDisplayUrl());
        } else if (test.getPostPage().get(0).getGraphql().getShortcodeMedia().getTypename().equals("GraphSidecar")) {
            for (Edge_____ d : test.getPostPage().get(0).getGraphql().getShortcodeMedia().getEdgeSidecarToChildren().getEdges()) {
                // Each child overwrites height_get and width_get, so after the loop they hold the
                // last child's size.
                height_get=d.getNode().getDimensions().getHeight();
                width_get=d.getNode().getDimensions().getWidth();
                if (d.getNode().getIsVideo()) {
                    download.add(d.getNode().getVideoUrl());
                }
                else{
                    download.add(d.getNode().getDisplayUrl());
                }
            }
        }

        for (String dwn : download) {
            String title = "";
            // Only a ".mp4" substring picks the .mp4 extension, and every other URL is saved as
            // .jpg.
            if (dwn.contains(".mp4")) {
                url = dwn;
                title = ".mp4";

            }
            else {
                title = ".jpg";
                url = dwn;
            }
            DownloadManager download_manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Allows Wi-Fi or mobile data, but not while roaming.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
            request.setTitle("Post Downloading" + title);
            request.setDescription("Downloading" + title);
            request.setVisibleInDownloadsUi(true);
            // The file goes under Downloads/.ReelsDownloader/ with the current milliseconds and its
            // place in the post as its name, e.g. 1234567890123_0.jpg, so that files enqueued in
            // the same millisecond do not share one destination.
            String uri = "/.ReelsDownloader//" + System.currentTimeMillis() + "_" + download.indexOf(dwn) + title;
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri);
            // enqueue returns the id that the completion broadcast will later carry.
            refid = download_manager.enqueue(request);
            // Every enqueued id is tied to the Test and link, which the receiver reads back.
            pendingDownloads.add(new image_Datamodel(refid,test,actual_url));
            downloadIds.add(refid);
        }
    }




    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

    @Override
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onCreate() {
        super.onCreate();
        // Registered once per service instance, before any download can be enqueued.
        registerReceiver(downloadCompleteReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        showForegroundNotification("some service");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Only the "YOUR_ACTION" intent scrapes its "url_get" extra. Any intent, even null, still
        // reaches the clipboard listener setup below.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("YOUR_ACTION")) {
            Log.d("jdoe", "onStartCommand: " + intent.getStringExtra("url_get"));
            newClip=intent.getStringExtra("url_get");
            call_method(intent.getStringExtra("url_get"));
        }

        mCM = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipboardManager.OnPrimaryClipChangedListener mPrimaryClipChangedListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            public void onPrimaryClipChanged() {
                if (mCM == null || mCM.getPrimaryClip() == null) return; // Clipboard is empty
                newClip = mCM.getText().toString();
                if(newClip == null) return;
                if (mPreviousText.equals(newClip)) return;
                // Updated before the link check, so copying the same non-matching text again is
                // ignored too.
                mPreviousText = newClip;
                if(newClip.contains("www.instagram.com")){
                    call_method(newClip);
                }
            }
        };
        mCM.addPrimaryClipChangedListener(mPrimaryClipChangedListener);
        return startFlags;
    }




    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // When Utils_app.service returns false after the task is removed, the service drops its
        // clipboard reference and stops itself.
        boolean ss = Utils_app.service(getApplicationContext());
        if (!ss) {
            mCM = null;
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            // Removes the foreground notice on Oreo and later.
            stopForeground(true);
        }
    }

    /**
     * From Q on, returns at once without going to the foreground. On O through P, creates a
     * channel with IMPORTANCE_NONE and runs in the foreground as id 2 with the custom_push layout.
     * Before O, does nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void showForegroundNotification(String contentText) {

        int notifyID = 2;
        String CHANNEL_ID = "tallelio.Reelsdownloader";
        int importance = NotificationManager.IMPORTANCE_NONE;
        if(Build.VERSION.SDK_INT>=  Build.VERSION_CODES.Q) {
            return;
        }else if (Build.VERSION.SDK_INT>=  Build.VERSION_CODES.O) { // if its Oreo
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "Reels Downloader", importance);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
            RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.custom_push);
            notificationLayout.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
            notificationLayout.setTextViewText(R.id.title,"Reels Downloader");
            notificationLayout.setTextViewText(R.id.text,getApplicationContext().getResources().getString(R.string.notification_text));
            Intent notificationIntent = new Intent(this, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
            Notification notification = notificationBuilder.setSmallIcon(R.mipmap.ic_launcher).setContent(notificationLayout)
                    .setContentIntent(pendingIntent)
                    .setPriority(5)
                    .setCategory(Notification.CATEGORY_SERVICE).build();
            startForeground(notifyID, notification);
        }
    }

    @Override
    public void onSuccess(Test test_get_received, String actual_url) {
        // test_get holds the most recently scraped post.
        test_get=test_get_received;
        // Ignores a null result. A missing or empty post page, or an owner marked private, posts
        // the private-post notice instead of downloading.
        if(test_get !=null){
            if (test_get.getPostPage()!=null && test_get.getPostPage().size()!=0 && !test_get.getPostPage().get(0).getGraphql().getShortcodeMedia().getOwner().getIsPrivate()) {
                download(test_get,actual_url);
            }
            else{
                create_notifcation(true);
            }
        }
    }

    @Override
    public void onFailed(Exception e) {

    }

    @Override
    public void doSomething() {

    }
}
