/*
 * Fills a vertical RecyclerView with rows from language_Adapter, built with this activity as its
 * context, and closes the screen when the back button is tapped.
 */
package tallelio.Reelsdownloader.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import tallelio.Reelsdownloader.R;
import tallelio.Reelsdownloader.adapters.language_Adapter;

public class Language_activity extends AppCompatActivity {

    private RecyclerView lan_rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_activity);
        lan_rv = findViewById(R.id.lan_rv);
        language_Adapter language_adapter = new language_Adapter(this);
        // A RecyclerView lays out no rows without a layout manager, so this must be set for the
        // adapter's items to appear.
        lan_rv.setLayoutManager(new LinearLayoutManager(this));
        lan_rv.setAdapter(language_adapter);

        findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
