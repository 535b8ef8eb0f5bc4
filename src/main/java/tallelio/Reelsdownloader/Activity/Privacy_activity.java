/*
 * Static screen: it sets the privacy layout and wires the back button to finish, which closes the
 * screen.
 */
package tallelio.Reelsdownloader.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import tallelio.Reelsdownloader.R;

/**
 * Shows the privacy policy text.
 */
public class Privacy_activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        findViewById(R.id.back_button).setOnClickListener(view -> finish());
    }
}
