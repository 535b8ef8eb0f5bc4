/*
 * Shows a list of items in a vertical RecyclerView through listadapter. The items come from the
 * serializable extra "status_list", and the list starts scrolled to the "position" extra. The
 * "fav" extra is passed to the adapter unchanged. Non-premium users get a banner ad rebuilt on
 * each resume.
 */
package tallelio.Reelsdownloader.Activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import tallelio.Reelsdownloader.R;
import tallelio.Reelsdownloader.Utils.Utils_app;
import tallelio.Reelsdownloader.adapters.listadapter;

import java.util.ArrayList;
import java.util.List;

public class listitem extends AppCompatActivity {
    private RecyclerView recy;
    private List<Object> list_item = new ArrayList<>();
    private listadapter listadapter;
    private String type;
    private int position;
    private List<Integer> mNativeAds =new ArrayList<>();
    private boolean fav = false;
    private LinearLayout ad_layout;
    private ImageButton back_button;

    private void  set_adapter() {
        listadapter = new listadapter(list_item,fav);
        // Scrolling before the adapter is set is allowed: the layout manager keeps the pending
        // position and applies it at the first layout.
        recy.scrollToPosition(position);
        recy.setAdapter(listadapter);
    }

    private void set_banner_Add(){
        // Clearing first keeps repeated onResume calls from stacking banners.
        ad_layout.removeAllViews();
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.SMART_BANNER);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ad_layout.addView(mAdView, params);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listitem);
        recy = findViewById(R.id.list_recycleview);
        ad_layout = findViewById(R.id.ad_layout);
        position = getIntent().getIntExtra("position", 0);
        fav = getIntent().getBooleanExtra("fav", false);
        // The extra is required: when it is missing the cast yields null and addAll throws.
        ArrayList<Object> item = (ArrayList<Object>) getIntent().getSerializableExtra("status_list");
        list_item.addAll(item);
        LinearLayoutManager storiesLayoutManager = new LinearLayoutManager(this);
        recy.setLayoutManager(storiesLayoutManager);
        set_adapter();
        findViewById(R.id.back_button).setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        // Asks the runtime to run pending finalizers and collect garbage before teardown; these
        // calls are only hints to the runtime.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!Utils_app.premium(this)) {
            set_banner_Add();
        }
    }
}
