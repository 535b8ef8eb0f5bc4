/*
 * Plays a looping tutorial video with a matching description. The video and text are chosen by
 * Android version on every resume. While the "firstopen" flag is still false, leaving through back
 * or the close button sets it and opens MainActivity. After that, leaving just closes the screen.
 */
package tallelio.Reelsdownloader.Activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import tallelio.Reelsdownloader.R;
import tallelio.Reelsdownloader.Utils.Utils_app;

public class howtouse extends AppCompatActivity {
    private VideoView mVideoView1;
    private String uriPath = "";
    private ImageButton close_ib;
    private TextView description_tv;

    @Override
    public void onBackPressed() {
        // Finishing after starting MainActivity keeps this tutorial off the back stack on first
        // launch.
        if(!Utils_app.firstopen(this)) {
            Utils_app.sharedPreferences_editer(this).putBoolean("firstopen", true).apply();
            Intent mainIntent = new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(mainIntent);
            finish();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_howtouse);
        mVideoView1 = findViewById(R.id.videoView1);
        close_ib = findViewById(R.id.close_ib);
        description_tv = findViewById(R.id.description_tv);

        close_ib.setOnClickListener(view -> {
            // Unlike back, close always finishes; on first launch it also sets the flag and opens
            // MainActivity.
            if(!Utils_app.firstopen(this)) {
                Utils_app.sharedPreferences_editer(this).putBoolean("firstopen", true).apply();
                Intent mainIntent = new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(mainIntent);
            }
            finish();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        String PACKAGE_NAME = getPackageName();
        // Android 10 (Q) and above get one video and text, and older versions get the other pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uriPath = "android.resource://" + PACKAGE_NAME + "/" + R.raw.how_to_me_d_ten;
            description_tv.setText(getString(R.string.how_to_use_d_nine));
        }else{
            uriPath = "android.resource://" + PACKAGE_NAME + "/" + R.raw.how_to_me_d_ten_ten;
            description_tv.setText(getString(R.string.how_to_use_d));
        }
        Uri uri = Uri.parse(uriPath);
        mVideoView1.setVideoURI(uri);
        mVideoView1.requestFocus();
        mVideoView1.start();
        // Returning true marks the error as handled, so VideoView shows no error dialog and the
        // completion listener is not called.
        mVideoView1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                Log.d("video", "setOnErrorListener ");
                return true;
            }
        });
        // Restarting on completion makes the video loop for as long as the screen is shown.
        mVideoView1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Replay the video picked for this Android version
                Uri uri = Uri.parse(uriPath);
                mVideoView1.setVideoURI(uri);
                mVideoView1.requestFocus();
                mVideoView1.start();
            }
        });
    }
}
