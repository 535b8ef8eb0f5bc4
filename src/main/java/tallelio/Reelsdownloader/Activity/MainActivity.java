/*
 * Starts the clipboard service, wires the link buttons and builds the tabs. show_tab stores the
 * selected position in tab, swaps the list for the settings fragment on the last tab and builds a
 * fresh adapter from load(). update_list later refreshes that same adapter in place on each local
 * broadcast and on resume, so it relies on show_tab having run first.
 */
package tallelio.Reelsdownloader.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import tallelio.Reelsdownloader.Database.Databas_helper;
import tallelio.Reelsdownloader.Datamodel_local.local_datamodel;
import tallelio.Reelsdownloader.Fragments.setting_fragment;
import tallelio.Reelsdownloader.Navigation_controll.BaseFragment;
import tallelio.Reelsdownloader.R;
import tallelio.Reelsdownloader.Utils.Utils_app;
import tallelio.Reelsdownloader.adapters.ImageAdapter_reels;
import tallelio.Reelsdownloader.adapters.Profile_Adapter;
import tallelio.Reelsdownloader.interfaces.call_adapter;
import tallelio.Reelsdownloader.service.Clipboard;

import java.util.List;

/**
 * The start screen: a link field with Download and Profile picture buttons, and the tabs Posts,
 * Reels, Gallery, Profiles and Settings. The first open goes to the how-to screen instead.
 */
public class MainActivity extends AppCompatActivity implements call_adapter, BaseFragment.FragmentNavigation {
    /**
     * Order is the tab position: load() and show_tab take 0 as posts, 1 reels, 2 gallery and 3
     * profiles. Settings must stay last because it is found as TABS.length - 1.
     */
    private static final int[] TABS = {R.string.posts, R.string.reels, R.string.gallery, R.string.profiles, R.string.settings};
    /**
     * type_get of ImageAdapter_reels per tab: 1 marks the gallery, 0 the posts.
     */
    private static final int[] TAB_TYPES = {0, 2, 1};
    private EditText url_et;
    private RecyclerView list_rv;
    private TextView empty_tv;
    private FrameLayout fragment_container;
    private ImageAdapter_reels image_adapter;
    private Profile_Adapter profile_adapter;
    /**
     * Position of the selected tab, written only by show_tab and read by load and update_list.
     */
    private int tab = 0;

    private final BroadcastReceiver download_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update_list();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On this path the activity finishes before setContentView, so its views stay null and the
        // receiver is never registered.
        if (!Utils_app.firstopen(this)) {
            startActivity(new Intent(this, howtouse.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        startService(new Intent(this, Clipboard.class));
        url_et = findViewById(R.id.url_et);
        list_rv = findViewById(R.id.list_rv);
        empty_tv = findViewById(R.id.empty_tv);
        fragment_container = findViewById(R.id.fragment_container);

        findViewById(R.id.download_bt).setOnClickListener(view -> {
            String link = link();
            if (link != null) {
                startService(new Intent(this, Clipboard.class).setAction("YOUR_ACTION").putExtra("url_get", link));
            }
        });
        findViewById(R.id.profile_bt).setOnClickListener(view -> {
            String link = link();
            if (link != null) {
                startActivity(new Intent(this, Profile_pic_download.class).putExtra("profile_name", "download_button_user").putExtra("pic_url", link));
            }
        });

        TabLayout tabs = findViewById(R.id.tabs);
        for (int name : TABS) {
            tabs.addTab(tabs.newTab().setText(name));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab selected) {
                show_tab(selected.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab selected) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab selected) {
            }
        });
        // The first addTab selects tab 0 before the listener is attached, so onTabSelected does
        // not fire for it and the first list has to be shown here.
        show_tab(0);
        // Registered after show_tab(0), so a broadcast cannot reach update_list before an adapter
        // exists. onDestroy removes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(download_receiver, new IntentFilter("custom-event-name"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lists can change on the screens this one opens.
        if (list_rv != null) {
            update_list();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(download_receiver);
        super.onDestroy();
    }

    /**
     * The link in the field, or null after a message when the field is empty.
     */
    private String link() {
        String link = url_et.getText().toString().trim();
        if (link.isEmpty()) {
            Toast.makeText(this, "Paste a link first", Toast.LENGTH_SHORT).show();
            return null;
        }
        return link;
    }

    private List<local_datamodel> load() {
        // A new helper is made on each call, and the query follows tab. default covers position 3,
        // because show_tab and update_list return before calling load on the settings tab.
        Databas_helper databas_helper = new Databas_helper(this);
        switch (tab) {
            case 0:
                return databas_helper.get_value(false);
            case 1:
                return databas_helper.get_value_reels();
            case 2:
                return databas_helper.get_value_gallery();
            default:
                return databas_helper.get_profie();
        }
    }

    private void show_tab(int position) {
        tab = position;
        boolean settings = position == TABS.length - 1;
        list_rv.setVisibility(settings ? View.GONE : View.VISIBLE);
        fragment_container.setVisibility(settings ? View.VISIBLE : View.GONE);
        // Hidden first so a tab with rows does not keep the empty text of the previous tab;
        // call_method shows it again when the new list is empty.
        empty_tv.setVisibility(View.GONE);
        if (settings) {
            pushFragment(new setting_fragment());
            return;
        }
        List<local_datamodel> list = load();
        // Profiles get a one-column list and every other tab a three-column grid. A new adapter
        // replaces the old one on each switch.
        if (position == 3) {
            profile_adapter = new Profile_Adapter(list, this, 0, this);
            list_rv.setLayoutManager(new LinearLayoutManager(this));
            list_rv.setAdapter(profile_adapter);
        } else {
            image_adapter = new ImageAdapter_reels(list, this, TAB_TYPES[position], this);
            list_rv.setLayoutManager(new GridLayoutManager(this, 3));
            list_rv.setAdapter(image_adapter);
        }
        if (list.isEmpty()) {
            call_method();
        }
    }

    private void update_list() {
        if (tab == TABS.length - 1) {
            return;
        }
        List<local_datamodel> list = load();
        // tab is 3 only after show_tab(3) built profile_adapter, and 0 to 2 only after it built
        // image_adapter, so the adapter updated here matches the shown list. Example: Posts, then
        // Profiles, then a broadcast updates profile_adapter.
        if (tab == 3) {
            profile_adapter.update_list(list);
        } else {
            image_adapter.update_list(list);
        }
        empty_tv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void call_method() {
        // Callback of call_adapter: it only shows the empty text, and show_tab also calls it
        // itself for an empty list.
        empty_tv.setVisibility(View.VISIBLE);
    }

    @Override
    public void pushFragment(Fragment fragment) {
        // replace leaves one fragment in the container, so choosing Settings again swaps it rather
        // than stacking another. commit applies the change later, not at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
