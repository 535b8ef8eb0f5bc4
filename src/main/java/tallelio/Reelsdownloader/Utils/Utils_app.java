package tallelio.Reelsdownloader.Utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import tallelio.Reelsdownloader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers shared by the screens: stored flags, language, clipboard, sharing, Instagram
 * intents, saving to the gallery folder, and the caption and video views.
 */
public class Utils_app {

    public static boolean firstopen(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("firstopen", false);
    }

    /**
     * Nothing in the app sets "premium", so this stays false and ads are shown.
     */
    public static boolean premium(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("premium", false);
    }

    /**
     * Whether the clipboard service keeps running after its task is removed.
     */
    public static boolean service(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("service", false);
    }

    public static SharedPreferences.Editor sharedPreferences_editer(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }

    /**
     * Stores the language code (for example "es") as "language" and applies it to the resources
     * of context and of the application. App.onCreate calls this again for the stored code.
     */
    public static void set_language(Context context, String code) {
        sharedPreferences_editer(context).putString("language", code).apply();
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Resources[] resources_list = {context.getResources(), context.getApplicationContext().getResources()};
        for (Resources resources : resources_list) {
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public static void copy_caption(Context context, String caption) {
        copy_profile(context, caption, "Caption Copied");
    }

    /**
     * Copies only the words of the caption that start with '#', joined by spaces.
     */
    public static void copy_hastag(Context context, String caption) {
        StringBuilder hashtags = new StringBuilder();
        if (caption != null) {
            for (String word : caption.split("\\s+")) {
                if (word.startsWith("#") && word.length() > 1) {
                    if (hashtags.length() > 0) {
                        hashtags.append(" ");
                    }
                    hashtags.append(word);
                }
            }
        }
        if (hashtags.length() == 0) {
            Toast.makeText(context, "No Hashtags Found", Toast.LENGTH_SHORT).show();
            return;
        }
        copy_profile(context, hashtags.toString(), "Hashtags Copied");
    }

    /**
     * full_name tells the two copy actions of the profile sheet apart, for the toast only.
     */
    public static void copy_name(Context context, String name, boolean full_name) {
        copy_profile(context, name, full_name ? "Full Name Copied" : "Profile Name Copied");
    }

    /**
     * Puts text on the clipboard and toasts toast_message.
     */
    public static void copy_profile(Context context, String text, String toast_message) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        Toast.makeText(context, toast_message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shares the app's store link.
     */
    public static void share(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, "Share App"));
    }

    /**
     * Shares every file in paths. A path may be a file: URI string or a plain path.
     */
    public static void share(Context context, List<String> paths) {
        ArrayList<Uri> uris = new ArrayList<>();
        String type = null;
        for (String path : paths) {
            uris.add(file_provider_uri(context, path));
            String file_type = path.contains(".mp4") ? "video/*" : "image/*";
            if (type == null) {
                type = file_type;
            } else if (!type.equals(file_type)) {
                type = "*/*";
            }
        }
        Intent intent;
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType(type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Hands one file to the Instagram app's share screen.
     */
    public static void repost_ig_Test(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage("com.instagram.android");
        intent.setType(path.contains(".mp4") ? "video/*" : "image/*");
        intent.putExtra(Intent.EXTRA_STREAM, file_provider_uri(context, path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Instagram not installed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the profile page in the Instagram app, or in any app that opens the link when
     * Instagram is missing.
     */
    public static void open_profile_ig(Context context, String username) {
        Uri uri = Uri.parse("https://www.instagram.com/" + username + "/");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.instagram.android");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    private static Uri file_provider_uri(Context context, String path) {
        File file = new File(getPathFromUri(context, Uri.parse(path)));
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }

    /**
     * Writes the bitmap as a new JPEG in the gallery folder and returns its plain path. A failed
     * write throws instead of returning a path, because every caller deletes the original next.
     */
    public static String SaveImage(Bitmap bitmap, Context context, boolean show_toast) {
        File file = new_gallery_file(".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return saved(context, file, show_toast);
    }

    /**
     * Copies the video at sourcePath (a plain path) to a new file in the gallery folder and
     * returns its plain path. Fails the same way as SaveImage.
     */
    public static String SaveVideo(String sourcePath, Context context, boolean show_toast) {
        File file = new_gallery_file(".mp4");
        try (InputStream in = new FileInputStream(sourcePath); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return saved(context, file, show_toast);
    }

    /**
     * bitmap is null while the picture has not been shown yet.
     */
    public static void SaveImage_profile(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            Toast.makeText(context, "Picture not loaded yet", Toast.LENGTH_SHORT).show();
            return;
        }
        SaveImage(bitmap, context, false);
        Toast.makeText(context, "Profile Picture Saved", Toast.LENGTH_SHORT).show();
    }

    /**
     * Pictures/ReelsDownloader/ named by the current time, counted up while that name is taken,
     * so that the files of one album never overwrite each other.
     */
    private static File new_gallery_file(String extension) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "ReelsDownloader");
        dir.mkdirs();
        long name = System.currentTimeMillis();
        while (new File(dir, name + extension).exists()) {
            name++;
        }
        return new File(dir, name + extension);
    }

    private static String saved(Context context, File file, boolean show_toast) {
        send_Brodcast(context, file.getAbsolutePath());
        if (show_toast) {
            Toast.makeText(context, "Saved", Toast.LENGTH_SHORT).show();
        }
        return file.getAbsolutePath();
    }

    /**
     * file: uri -> its path; content: uri -> its _data column, or null; no scheme (a plain path
     * given to Uri.parse) -> the string itself.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String path = null;
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
            return path;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        return uri.toString();
    }

    /**
     * Has the media scanner pick up the file at path, or drop it when it was deleted. path may be
     * a file: URI string or a plain path.
     */
    public static void send_Brodcast(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{getPathFromUri(context, Uri.parse(path))}, null, null);
    }

    /**
     * Plays the video full screen, with its controller inside the dialog. Back closes it.
     */
    public static void video_popup(String path, Context context) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.popup_video);
        dialog.show();
        final VideoView videoView = dialog.findViewById(R.id.video_view_new);
        dialog.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The controller is taken out of its own floating window and placed at the bottom of
        // videoViewWrapper, as in listadapter's popup.
        MediaController mediaController = new MediaController(context);
        mediaController.setAnchorView(videoView);
        ((ViewGroup) mediaController.getParent()).removeView(mediaController);
        FrameLayout frameLayout = dialog.findViewById(R.id.videoViewWrapper);
        frameLayout.addView(mediaController, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        videoView.setMediaController(mediaController);

        videoView.setVideoURI(Uri.parse(path));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                videoView.start();
            }
        });
    }

    /**
     * Once tv is laid out, text longer than maxLine lines is cut after line maxLine and ends with
     * "... " and a link named expandText. With viewMore true the link shows the whole text
     * followed by a "See Less" link; with viewMore false the link collapses it again behind
     * "See More".
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {
        final CharSequence full_text = tv.getText();
        tv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // A recycled row may have been given another text before this layout ran.
                if (tv.getText() != full_text || (viewMore && tv.getLineCount() <= maxLine)) {
                    return;
                }
                CharSequence shown = viewMore ? full_text.subSequence(0, tv.getLayout().getLineEnd(maxLine - 1)) + "... " : full_text + " ";
                SpannableStringBuilder builder = new SpannableStringBuilder(shown).append(expandText);
                builder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        tv.setText(full_text);
                        makeTextViewResizable(tv, maxLine, viewMore ? "See Less" : "See More", !viewMore);
                    }
                }, shown.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.setText(builder);
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
    }
}
