/*
 * Opens the auth dialog as soon as the activity is created, with the activity itself as listener.
 * It then stores the received access token in shared preferences under "access_token" and
 * finishes.
 */
package tallelio.Reelsdownloader.Setting;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import tallelio.Reelsdownloader.R;
import tallelio.Reelsdownloader.Utils.Utils_app;

public class Authtication extends AppCompatActivity implements AuthenticationListner {
    private Authdialoug authdialoug;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authtication);

        authdialoug = new Authdialoug(this, this);
        authdialoug.setCancelable(true);
        authdialoug.show();
    }

    @Override
    public void onCodeReceived(String code) {
        // apply writes to disk in the background, but the in-memory value is already updated, so
        // finishing right away keeps the token.
        Utils_app.sharedPreferences_editer(this).putString("access_token", code).apply();
        finish();
    }
}
