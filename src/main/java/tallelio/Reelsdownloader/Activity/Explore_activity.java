/*
 * Shows one post passed in the launching Intent: its avatar, names and caption, plus either one
 * image or video or a paged album. The Intent's "tab_type" picks between two layouts and is also
 * handed to a listadapter built over just this item. Each action button on the screen forwards its
 * click to the same-id view in a detached row of that adapter, so the play, favourite, repost,
 * share, save and delete behaviour all live in the adapter. For albums, paging this screen's
 * slider also pages the row's slider so both show the same image.
 */
package tallelio.Reelsdownloader.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import tallelio.Reelsdownloader.Datamodel_local.album_master_Datamodel;
import tallelio.Reelsdownloader.Datamodel_local.local_datamodel;
import tallelio.Reelsdownloader.R;
import tallelio.Reelsdownloader.adapters.SliderPagerAdapter;
import tallelio.Reelsdownloader.adapters.listadapter;

import java.util.ArrayList;
import java.util.Collections;

public class Explore_activity extends AppCompatActivity {
    private CircleImageView profile_cv;
    private TextView fullname_tv, profile_name_tv;
    private TextView caption_tv, album_count;
    private ImageButton back_button;
    private LinearLayout delete_button, fav_button, save_button, repost_button, share_button;
    private ImageView type_iv, image_show, play_button;
    private ViewPager vp_slider;

    private int tab_type = 0;

    /**
     * Must run after setContentView, because findViewById searches the layout just set. Both
     * layouts therefore need every one of these ids, or the later listener and setText calls hit
     * null.
     */
    private void Init() {
        back_button = findViewById(R.id.back_button);
        type_iv = findViewById(R.id.type_iv);
        profile_cv = findViewById(R.id.profile_cv);
        fullname_tv = findViewById(R.id.fullname_tv);
        profile_name_tv = findViewById(R.id.profile_name_tv);
        caption_tv = findViewById(R.id.caption_tv);
        album_count = findViewById(R.id.album_count);
        vp_slider = findViewById(R.id.vp_slider);
        image_show = findViewById(R.id.image_show);
        play_button = findViewById(R.id.play_button);
        fav_button = findViewById(R.id.fav_button);
        save_button = findViewById(R.id.save_button);
        repost_button = findViewById(R.id.repost_button);
        share_button = findViewById(R.id.share_button);
        delete_button = findViewById(R.id.delete_button);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No null check follows, so the extra must be present; getCaption and the other getters
        // below dereference it.
        local_datamodel localDatamodel = getIntent().getParcelableExtra("local_datamodel");
        // Defaults to 0 when the extra is absent, which selects the first layout and a false flag
        // for the adapter.
        tab_type = getIntent().getIntExtra("tab_type", 0);

        if (tab_type == 0) {
            setContentView(R.layout.activity_explore_activity);
        } else {
            setContentView(R.layout.activity_explore_activity2);
        }
        Init();
        back_button.setOnClickListener(view -> finish());
        // Each action button does what the button with the same id does for this item in the full
        // list, through a row of that list made for this item alone. Save and Delete take the item
        // out of that list, so the screen closes after them; Gallery items are saved already.
        listadapter list_adapter = new listadapter(new ArrayList<>(Collections.singletonList(localDatamodel)), tab_type != 0);
        // The parent FrameLayout only supplies a context and layout params; the row is never
        // attached to this screen and exists solely to receive forwarded clicks. View type 0 is
        // passed as is.
        RecyclerView.ViewHolder row = list_adapter.onCreateViewHolder(new FrameLayout(this), 0);
        list_adapter.onBindViewHolder(row, 0);
        for (View button : new View[]{play_button, fav_button, repost_button, share_button, save_button, delete_button}) {
            button.setOnClickListener(view -> {
                // Relies on the row layout holding a view with the same id as the tapped button;
                // if it has none, findViewById returns null and performClick throws.
                row.itemView.findViewById(view.getId()).performClick();
                if (view == save_button || view == delete_button) {
                    finish();
                }
            });
        }
        // Only tab_type 1 hides Save; any other non-zero value still gets the second layout but
        // keeps the button.
        if (tab_type == 1) {
            save_button.setVisibility(View.GONE);
        }

        caption_tv.setText(localDatamodel.getCaption());
        profile_name_tv.setText(localDatamodel.getProfile_name());
        fullname_tv.setText(localDatamodel.getProfile_full_name());
        Glide.with(Explore_activity.this).load(localDatamodel.getProfile_pic_url())
                .into(profile_cv);
        fullname_tv.setText(localDatamodel.getProfile_full_name());
        if (localDatamodel.getMedia_type() == 2) {
            Glide.with(Explore_activity.this).load(R.drawable.ic_photo_library_newblack_24dp).into(type_iv);
            image_show.setVisibility(View.GONE);
            // These params replace the slider's own: the width fills the parent and the height is
            // then overwritten with the model's pixel height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.height = localDatamodel.getHeight();
            vp_slider.setLayoutParams(params);
            vp_slider.setVisibility(View.VISIBLE);
            play_button.setVisibility(View.GONE);
            ArrayList<String> imagelist = new ArrayList<>();
            // Pages follow the order of getList_album.
            for (album_master_Datamodel album_master_datamodel : localDatamodel.getList_album()) {
                imagelist.add(album_master_datamodel.getMedia_url_path());
            }
            SliderPagerAdapter sliderPagerAdapter = new SliderPagerAdapter(Explore_activity.this, imagelist);
            album_count.setVisibility(View.VISIBLE);
            // The counter starts on the first page, so a three-image album shows "1/3".
            album_count.setText(1 + "/" + imagelist.size());
            vp_slider.setAdapter(sliderPagerAdapter);

            vp_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Evaluation runs left to right, so position + 1 is added as an int before the
                    // string joins; position 2 of three gives "3/" then "3/3", not "21/3".
                    album_count.setText((position) + 1 + "/" + imagelist.size());
                    // Repost in the list sends the page its own slider shows.
                    ((ViewPager) row.itemView.findViewById(R.id.vp_slider)).setCurrentItem(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {


            Glide.with(this).load(Uri.parse(localDatamodel.getMedia_file_internal_path())).into(image_show);
            Glide.with(this).load(localDatamodel.getMedia_file_internal_path()).into(image_show);
            image_show.setVisibility(View.VISIBLE);
            vp_slider.setVisibility(View.GONE);
            // The match is a substring test on the whole path, so ".mp4" anywhere in it shows the
            // video icon and play button; every other path is treated as an image.
            if (localDatamodel.getMedia_file_internal_path().contains(".mp4")) {
                Glide.with(this).load(R.drawable.ic_videocam_newblack_24dp).into(type_iv);
                play_button.setVisibility(View.VISIBLE);
            } else {
                Glide.with(this).load(R.drawable.ic_image_newblack_24dp).into(type_iv);
                play_button.setVisibility(View.GONE);
            }
        }
    }
}
