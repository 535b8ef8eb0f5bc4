/*
 * Shows one profile's picture, full name and bio, and lets the user save the picture or copy the
 * text. The intent extras "pic_url" and "profile_name" pick the mode: with the name
 * "download_button_user" the URL is the profile page to scrape; otherwise the URL is a picture
 * shown at once as a preview, and a page address is built from the name. JsoupTask_profile reports
 * back through onSuccess or onFailed. onSuccess hands the first ProfilePage to set_data, which
 * loads the HD picture, scales it to a 400 dp box and hides the spinner. A rewarded video is
 * requested at creation and shown as soon as it loads, and non-premium users get a banner on each
 * resume.
 */
package tallelio.Reelsdownloader.Activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import tallelio.Reelsdownloader.Datamodel_profile.ProfilePage;
import tallelio.Reelsdownloader.Datamodel_profile.Profile_main_page;
import tallelio.Reelsdownloader.R;
import tallelio.Reelsdownloader.Utils.Utils_app;
import tallelio.Reelsdownloader.scraping.JsoupTask_profile;

import java.util.HashMap;
import java.util.NoSuchElementException;

public class Profile_pic_download extends AppCompatActivity implements JsoupTask_profile.Callback, RewardedVideoAdListener {
    private String url;
    private String profile_name = "";
    private ImageButton download_ib, back_button;
    private TextView  profile_name_tv, insta_bio;
    private ImageView prfile_pic_iv;
    private ProgressBar download_profile_progress;
    private RelativeLayout name_rl,bio_rl;
    private LinearLayout ad_layout;
    private HashMap<String, String> cookies;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Starts as an empty page object and is replaced by whatever onSuccess receives, null
     * included.
     */
    private Profile_main_page profilePage_get = new Profile_main_page();

    private void Init(){
        back_button = findViewById(R.id.back_button);
        download_ib = findViewById(R.id.download_ib);
        profile_name_tv = findViewById(R.id.profile_name_tv);
        insta_bio = findViewById(R.id.insta_bio);
        prfile_pic_iv = findViewById(R.id.prfile_pic_iv);
        name_rl = findViewById(R.id.name_rl);
        bio_rl = findViewById(R.id.bio_rl);
        ad_layout = findViewById(R.id.ad_layout);
        download_profile_progress = findViewById(R.id.download_profile_progress);
    }

    /**
     * Rounds dp times screen density, so 400 dp at density 2.625 gives 1050 px.
     */
    private int dpToPx(int dp) {
        float density = this.getApplicationContext().getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    private Bitmap get_bitmap(ImageView imgView) {
        // Get bitmap from the ImageView; null when it has no bitmap drawable.
        Bitmap bmp = null;
        // A NullPointerException here can only come from a null imgView, and it is rethrown as
        // NoSuchElementException.
        try {
            Drawable drawable = imgView.getDrawable();
            if (drawable != null) {
                // The cast throws for any drawable that is not a BitmapDrawable, which the catch
                // below turns into a null result.
                bmp = ((BitmapDrawable) drawable).getBitmap();
            }
        } catch (NullPointerException ex) {
            throw new NoSuchElementException("No drawable on given view");
        } catch (ClassCastException ex) {
            // Not a bitmap drawable, return null
        }
        return bmp;
    }

    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());
    }

    /**
     * Scales the bitmap held by the view's current drawable, so the caller must set the image on
     * the view first. Any view without a usable bitmap ends in NoSuchElementException.
     */
    private  void scaleImage(ImageView view,Bitmap bitmap1) {
        Bitmap bitmap = null;
        try {
            Drawable drawable = view.getDrawable();
            if (drawable != null) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else throw new NoSuchElementException("No drawable on given view");
        } catch (NullPointerException e) {
            throw new NoSuchElementException("No drawable on given view");
        } catch (ClassCastException e) {
            // Check bitmap below
        }
        // Get current dimensions AND the desired bounding box
        int width = 0;
        // If the drawable was not a BitmapDrawable, bitmap is still null here, and the resulting
        // NullPointerException becomes NoSuchElementException.
        try {
            width = bitmap.getWidth();
        } catch (NullPointerException e) {
            throw new NoSuchElementException("Can't find bitmap on given view/drawable");
        }

        int height = bitmap.getHeight();
        int bounding = dpToPx(400);
        Log.i("Test", "original width = " + Integer.toString(width));
        Log.i("Test", "original height = " + Integer.toString(height));
        Log.i("Test", "bounding = " + Integer.toString(bounding));

        // Determine how much to scale: the dimension requiring less scaling is
        // closer to the its side. This way the image always stays inside your
        // bounding box AND either x/y axis touches it.
        float xScale = ((float) bounding) / width;
        float yScale = ((float) bounding) / height;
        // The smaller factor wins and small images are scaled up too. A 1080x1350 bitmap with
        // bounding 1050 gives xScale 0.972 and yScale 0.778, so scale 0.778 and a result of
        // 840x1050, while 320x320 gives 3.28 and 1050x1050.
        float scale = (xScale <= yScale) ? xScale : yScale;
        Log.i("Test", "xScale = " + Float.toString(xScale));
        Log.i("Test", "yScale = " + Float.toString(yScale));
        Log.i("Test", "scale = " + Float.toString(scale));

        // Create a matrix for the scaling and add the scaling data
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // Create a new bitmap and convert it to a format understood by the ImageView
        Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        width = scaledBitmap.getWidth(); // re-use
        height = scaledBitmap.getHeight(); // re-use
        BitmapDrawable result = new BitmapDrawable(scaledBitmap);
        Log.i("Test", "scaled width = " + Integer.toString(width));
        Log.i("Test", "scaled height = " + Integer.toString(height));

        // Apply the scaled bitmap
        view.setImageDrawable(result);

        Log.i("Test", "done");
    }

    private void set_banner_Add() {
        // Clearing first keeps repeated onResume calls from stacking one banner per resume.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_pic_download);
        // Registering this activity as listener lets onRewardedVideoAdLoaded show the video as
        // soon as it arrives.
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());

        url = getIntent().getStringExtra("pic_url");
        profile_name = getIntent().getStringExtra("profile_name");

        Init();

        // For any other name the URL is a direct picture link, loaded as a preview while the
        // scrape runs.
        if(!profile_name.equals("download_button_user")) {
            Glide.with(Profile_pic_download.this).load(url).into(prfile_pic_iv);
        }
        if(profile_name.equals("download_button_user")) {
            new JsoupTask_profile(url,Profile_pic_download.this).execute();
        }else{
            // The page address is built from the profile name with a trailing slash.
            new JsoupTask_profile("https://www.instagram.com/" + profile_name + "/",Profile_pic_download.this).execute();
        }
        // The spinner stays visible until the HD picture is ready, the scrape returns no pages or
        // it fails.
        download_profile_progress.setVisibility(View.VISIBLE);

        back_button.setOnClickListener(view -> {
            finish();
        });

        download_ib.setOnClickListener(view -> {
            // Saves whatever bitmap the view holds when tapped, the preview or the HD picture.
            // get_bitmap returns null when the view holds no bitmap drawable, and that null is
            // passed on.
            Utils_app.SaveImage_profile(get_bitmap(prfile_pic_iv),Profile_pic_download.this);
        });

        loadRewardedVideoAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner is rebuilt on every resume unless the premium check passes.
        if (!Utils_app.premium(this)) {
            set_banner_Add();
        }
    }

    @Override
    public void onSuccess(Profile_main_page profilePage_get) {
        this.profilePage_get = profilePage_get;
        if (profilePage_get != null) {
            // A missing or empty page list counts as a bad address. Otherwise only the first page
            // is used.
            if (this.profilePage_get.getProfilePages() == null || this.profilePage_get.getProfilePages().size() == 0) {
                download_profile_progress.setVisibility(View.GONE);
                Toast.makeText(Profile_pic_download.this, "Invalid Profile Url", Toast.LENGTH_SHORT).show();
            } else {
                set_data(this.profilePage_get.getProfilePages().get(0));
            }
        }
    }

    @Override
    public void onFailed(Exception e) {
        download_profile_progress.setVisibility(View.GONE);
        Toast.makeText(Profile_pic_download.this, "Profile could not be loaded", Toast.LENGTH_SHORT).show();
    }

    private void set_data(ProfilePage profilePage){

        // Loading asBitmap into a CustomTarget delivers the raw Bitmap, which the view and
        // scaleImage need. The spinner is hidden only when this load succeeds.
        Glide.with(this).asBitmap().load(profilePage.getGraphql().getUser().getProfilePicUrlHd()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The bitmap must be on the view before scaleImage, which reads from the view's
                // drawable and would otherwise scale the preview or throw.
                prfile_pic_iv.setImageBitmap(resource);
                scaleImage(prfile_pic_iv,resource);
                download_profile_progress.setVisibility(View.GONE);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }
        });

        profile_name_tv.setText(profilePage.getGraphql().getUser().getFullName());
        insta_bio.setText(profilePage.getGraphql().getUser().getBiography());

        // Both listeners capture this profilePage, so they copy the text as it was when set_data
        // ran. The last argument is the message text for the copy.
        name_rl.setOnClickListener(view -> {
            Utils_app.copy_profile(Profile_pic_download.this,profilePage.getGraphql().getUser().getFullName(),"Insta Profile Name Copy!");
        });
        bio_rl.setOnClickListener(view -> {
            Utils_app.copy_profile(Profile_pic_download.this,profilePage.getGraphql().getUser().getBiography(),"Insta Bio Copy!");
        });
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Shows the video right after loading, with no user action.
        mRewardedVideoAd.show();
    }

    /**
     * The remaining listener methods are required by the interface and do nothing, so a failed
     * load or a granted reward has no effect here.
     */
    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }
}
