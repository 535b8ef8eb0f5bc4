/*
 * Binds a mixed list to RecyclerView rows: each local_datamodel entry becomes a post card with
 * caption, profile details and either a single image or video or, for media type 2, a paged album,
 * while Integer entries get their own view type that is bound only by marking the holder
 * non-recyclable. Buttons on each card open a full-screen image or video dialog, delete the media
 * files and database records, save the media to a new location through Utils_app and rewrite the
 * stored paths, share it, or copy the caption or hashtags. Deleting and saving also remove the row
 * from list_data and notify the adapter, so later rows are rebound with their new positions. The
 * context, database helper, App object and click animation are set in onCreateViewHolder, so every
 * method that uses them depends on at least one holder having been created first. The fav flag
 * only chooses which card layout is inflated.
 */
package tallelio.Reelsdownloader.adapters;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import tallelio.Reelsdownloader.Database.Databas_helper;
import tallelio.Reelsdownloader.Datamodel_local.album_master_Datamodel;
import tallelio.Reelsdownloader.Datamodel_local.local_datamodel;
import tallelio.Reelsdownloader.R;
import tallelio.Reelsdownloader.Utils.App;
import tallelio.Reelsdownloader.Utils.Utils_app;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class listadapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds local_datamodel rows and Integer entries side by side; getItemViewType tells them
     * apart by class alone.
     */
    private List<Object> list_data = new ArrayList<>();
    private App mApp;

    private ImageView main_image;
    private TextView ad_call_to_action;
    private TextView load_tv;
    /**
     * View type returned for Integer entries in list_data; every other entry is bound as a post
     * card with type 0.
     */
    private final int UNIFIED_NATIVE_ADD_VIEW_TYPE = 1;
    private final int MENU_ITEM_VIEW_TYPE = 0;
    private LinearLayout t_lay;
    /**
     * Chooses the card layout in onCreateViewHolder: single_caption_new_fav when true,
     * single_caption_new otherwise.
     */
    private boolean fav = false;

    /**
     * Taken from the parent in onCreateViewHolder; the popups, delete, save and Glide calls all
     * read it, so it is null until the first holder exists.
     */
    private Context context;

    private View itemView_S;
    /**
     * Alpha change from full to half opacity, played on the save, share, repost and fav controls
     * when they are pressed.
     */
    private AlphaAnimation buttonClick;
    /**
     * Recreated on each onCreateViewHolder call; all record updates and removals go through the
     * latest instance.
     */
    private Databas_helper databas_helper;


    /**
     * Keeps the caller's list object itself, so the row removals done by delete and save_button
     * also shrink that same list.
     */
    public listadapter(List<Object> list_data, boolean fav) {
        this.list_data = list_data;
        this.fav = fav;
        notifyDataSetChanged();
    }

    /**
     * Opens a full-screen popup_image dialog, loads the given string into its Image_view through
     * Glide and closes on back_button; it needs context, so it can only run after
     * onCreateViewHolder.
     */
    private void Image_popup(String uri_image) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_image);
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        lp.copyFrom(dialog.getWindow().getAttributes());
        dialog.getWindow().setAttributes(lp);
        ImageView Image_view = dialog.findViewById(R.id.Image_view);
        View backButton = dialog.findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Glide.with(context).load(uri_image).into(Image_view);
    }


    /**
     * Plays the given URI string in a full-screen popup_video dialog; playback starts once the
     * VideoView is prepared, and back_button dismisses the dialog.
     */
    private void video_popup(String val_uri) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_video);
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        lp.copyFrom(dialog.getWindow().getAttributes());
        dialog.getWindow().setAttributes(lp);
        final VideoView videoView = dialog.findViewById(R.id.video_view_new);

        View backButton = dialog.findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        videoView.setVideoURI(Uri.parse(val_uri));

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                // The controller is created once, when the video size is first known.
                mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int i, int i1) {
                        MediaController mediaController = new MediaController(context);
                        videoView.setMediaController(mediaController);

                        // The controller already has a parent, which the cast and removeView rely
                        // on; a View that has a parent cannot be added to another, so removing it
                        // first is what lets addView place it inside videoViewWrapper.
                        mediaController.setAnchorView(videoView);
                        //remove controller from parent
                        ((ViewGroup) mediaController.getParent()).removeView(mediaController);
                        FrameLayout frameLayout = dialog.findViewById(R.id.videoViewWrapper);
                        //add controller to your container layout
                        frameLayout.addView(mediaController);
                        //show controller
                        mediaController.setVisibility(View.VISIBLE);
                        // Unregistering here is what makes the controller setup run once; without
                        // it each later size change would add another controller to the wrapper.
                        mediaPlayer.setOnVideoSizeChangedListener(null);
                    }
                });
                // Playback begins as soon as the player is prepared; the controller is attached
                // separately, from the size callback.
                videoView.start();
            }
        });
    }

    /**
     * Caches the card's views once per inflated layout; both card layouts need these ids, since
     * onBindViewHolder uses the fields without null checks.
     */
    public class Myview extends RecyclerView.ViewHolder {

        private ImageView imageShow;
        private LinearLayout hashtagLayout, repostLayout, shareLayout, deleteLayout, favLayout, saveLayout;
        private ImageButton save_ib, delete_ib, repost_ib, share_ib, fav_ib;
        private ImageView playButton;
        private TextView caption_tv, profile_name_tv, fullname_tv, album_count;
        private CircleImageView profile_cv;
        private ImageView type_iv;
        private ViewPager vp_slider;

        public Myview(View itemView) {
            super(itemView);


            hashtagLayout = itemView.findViewById(R.id.hastag_lay);
            repostLayout = itemView.findViewById(R.id.repost_button);
            repost_ib = itemView.findViewById(R.id.repost_ib);
            imageShow = itemView.findViewById(R.id.image_show);
            playButton = itemView.findViewById(R.id.play_button);
            saveLayout = itemView.findViewById(R.id.save_button);
            shareLayout = itemView.findViewById(R.id.share_button);
            deleteLayout = itemView.findViewById(R.id.delete_button);
            favLayout = itemView.findViewById(R.id.fav_button);
            share_ib = itemView.findViewById(R.id.share_ib);
            delete_ib = itemView.findViewById(R.id.delete_ib);
            fav_ib = itemView.findViewById(R.id.fav_ib);
            save_ib = itemView.findViewById(R.id.save_ib);
            vp_slider = itemView.findViewById(R.id.vp_slider);
            caption_tv = itemView.findViewById(R.id.caption_tv);
            profile_name_tv = itemView.findViewById(R.id.profile_name_tv);
            fullname_tv = itemView.findViewById(R.id.fullname_tv);
            profile_cv = itemView.findViewById(R.id.profile_cv);
            type_iv = itemView.findViewById(R.id.type_iv);
            album_count = itemView.findViewById(R.id.album_count);
        }
    }

    /**
     * Removes one post: turns the URI string into a file path, deletes that file, broadcasts the
     * change with the original URI string, drops the record with future_id, then removes the row.
     * File.delete reports failure only through its ignored return value, so a missing file does
     * not stop the record and row removal.
     */
    public void delete(int future_id, String file_path, int position) {
        File file = new File(Utils_app.getPathFromUri(context, Uri.parse(file_path)));
        file.delete();

        Utils_app.send_Brodcast(context, file_path);

        databas_helper.delete_data(future_id);
        // For a list of 5 with position 1: the entry goes, size becomes 4 and
        // notifyItemRangeChanged(1, 3) rebinds the rows now at 1 to 3, so their click listeners
        // capture their new positions.
        list_data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list_data.size() - position);
    }

    /**
     * Like delete but for one album entry: deletes its file, broadcasts the URI string and removes
     * the album record; list_data and the row are left unchanged.
     */
    public void delete_album(int future_id, String file_path) {
        File file = new File(Utils_app.getPathFromUri(context, Uri.parse(file_path)));
        file.delete();
        Utils_app.send_Brodcast(context, file_path);
        databas_helper.delete_album_data(future_id);
    }

    @Override
    public int getItemCount() {
        return list_data.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so the id of an entry changes whenever an earlier row is
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type is decided by the entry's class only: an Integer entry gives type 1 whatever its
        // value, anything else type 0.
        return (list_data.get(position) instanceof Integer) ? UNIFIED_NATIVE_ADD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType != UNIFIED_NATIVE_ADD_VIEW_TYPE) {
            // Non-Integer entries are cast to Myview and local_datamodel; an entry of any other
            // class would throw ClassCastException here.
            final Myview myview = (Myview) holder;
            final local_datamodel localDatamodel = (local_datamodel) list_data.get(position);


            myview.caption_tv.setText(localDatamodel.getCaption());
            Utils_app.makeTextViewResizable(myview.caption_tv, 3, "See More", true);
            myview.profile_name_tv.setText(localDatamodel.getProfile_name());
            myview.fullname_tv.setText(localDatamodel.getProfile_full_name());
            Glide.with(context).load(localDatamodel.getProfile_pic_url()).into(myview.profile_cv);
            myview.fullname_tv.setText(localDatamodel.getProfile_full_name());

            // Media type 2 is an album shown in the slider; the single image view and the play
            // button are hidden for it.
            if (localDatamodel.getMedia_type() == 2) {
                Glide.with(context).load(R.drawable.ic_photo_library_newblack_24dp).into(myview.type_iv);

                myview.imageShow.setVisibility(View.GONE);

                // The slider's height comes from the stored height of the entry, with its width
                // matching the parent.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                param.height = localDatamodel.getHeight();
                myview.vp_slider.setLayoutParams(param);

                myview.vp_slider.setVisibility(View.VISIBLE);
                myview.playButton.setVisibility(View.GONE);

                // Page list is built from each album entry's media path in album order, so slider
                // page i matches getList_album().get(i), which the repost handlers rely on.
                List<String> list_new = new ArrayList<>();
                for (album_master_Datamodel album_master_datamodel : localDatamodel.getList_album()) {
                    list_new.add(album_master_datamodel.getMedia_url_path());
                }
                SliderPagerAdapter sliderPagerAdapter = new SliderPagerAdapter(context, list_new);
                myview.album_count.setVisibility(View.VISIBLE);
                // Counter starts at page one: an album of 3 entries shows 1/3.
                myview.album_count.setText(1 + "/" + list_new.size());
                myview.vp_slider.setAdapter(sliderPagerAdapter);

                // Repost sends the entry of the page this row's own slider shows. A recycled
                // holder drops the listener of the row it showed before.
                myview.vp_slider.clearOnPageChangeListeners();
                myview.vp_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Pages are zero-based, so selecting page 1 of 3 shows 2/3.
                        myview.album_count.setText(i + 1 + "/" + list_new.size());

                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

            } else {

                // A single post shows its file in imageShow and hides the slider.
                Glide.with(context).load(Uri.parse(localDatamodel.getMedia_file_internal_path())).into(myview.imageShow);

                Glide.with(context).load(localDatamodel.getMedia_file_internal_path()).into(myview.imageShow);
                myview.imageShow.setVisibility(View.VISIBLE);
                myview.vp_slider.setVisibility(View.GONE);
                // .mp4 anywhere in the path string marks a video; the play button visibility set
                // here is also how the imageShow click below chooses between the video and image
                // popups.
                if (localDatamodel.getMedia_file_internal_path().contains(".mp4")) {
                    myview.playButton.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.ic_videocam_newblack_24dp).into(myview.type_iv);

                } else {
                    Glide.with(context).load(R.drawable.ic_image_newblack_24dp).into(myview.type_iv);
                    myview.playButton.setVisibility(View.GONE);
                }
            }

            // Listeners are set on every bind; setOnClickListener replaces the previous one, so a
            // recycled holder acts on the row it now shows, with the position captured at this
            // bind.
            myview.imageShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An ad is requested before the popup opens.
                    mApp.show_Ad();
                    if (myview.playButton.getVisibility() == View.VISIBLE)
                        video_popup(localDatamodel.getMedia_file_internal_path());
                    else
                        Image_popup(localDatamodel.getMedia_file_internal_path());
                }
            });

            myview.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mApp.show_Ad();
                    video_popup(localDatamodel.getMedia_file_internal_path());
                }
            });


            myview.delete_ib.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (localDatamodel.getMedia_type() == 2) {
                        // Every album entry has its file and album record removed through
                        // delete_album. Both branches do the same thing. Only the first entry then
                        // also goes through delete, which removes the row at position and the data
                        // record of the album itself.
                        boolean isdone = false;
                        // With an empty album list the loop body never runs, so no file, record or
                        // row is removed.
                        for (album_master_Datamodel album_master_datamodel : localDatamodel.getList_album()) {
                            if (album_master_datamodel.getMedia_url_path().contains(".mp4")) {
                                delete_album(album_master_datamodel.getId(), album_master_datamodel.getMedia_url_path());
                                if (isdone)
                                    continue;

                            } else {
                                delete_album(album_master_datamodel.getId(), album_master_datamodel.getMedia_url_path());
                                if (isdone)
                                    continue;
                            }
                            // Set before delete runs, so later entries stop at continue and never
                            // remove a second row.
                            isdone=true;

                            delete(localDatamodel.getId(), album_master_datamodel.getMedia_url_path(), position);
                        }

                    } else {

                        delete(localDatamodel.getId(), localDatamodel.getMedia_file_internal_path(), position);
                    }
                }
            });

            // Same album and single-post deletion as delete_ib, so a tap on the layout or on the
            // button gives the same result.
            myview.deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (localDatamodel.getMedia_type() == 2) {


                        // For an album of 3 entries: delete_album runs 3 times, delete runs once
                        // with the first entry's path, and one row is removed.
                        boolean isdone = false;
                        for (album_master_Datamodel album_master_datamodel : localDatamodel.getList_album()) {
                            if (album_master_datamodel.getMedia_url_path().contains(".mp4")) {
                                delete_album(album_master_datamodel.getId(), album_master_datamodel.getMedia_url_path());
                                if (isdone)
                                    continue;


                            } else {
                                delete_album(album_master_datamodel.getId(), album_master_datamodel.getMedia_url_path());

                                if (isdone)
                                    continue;

                            }
                            isdone=true;
                            delete(localDatamodel.getId(), album_master_datamodel.getMedia_url_path(), position);
                        }

                    } else
                        delete(localDatamodel.getId(), localDatamodel.getMedia_file_internal_path(), position);

                }
            });

            // Saves the post's media through Utils_app, rewrites its stored paths and removes the
            // row from this list.
            myview.save_ib.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApp.show_Ad();
                    v.startAnimation(buttonClick);
                    // Each album entry is saved by type and update_album deletes its old file and
                    // points its album record at the new path; only the first entry then updates
                    // the album's own record and calls save_button, which removes the row.
                    if (localDatamodel.getMedia_type() == 2) {
                        boolean isdone = false;
                        for (album_master_Datamodel album_master_datamodel : localDatamodel.getList_album()) {
                            String new_saved_path;
                            if (album_master_datamodel.getMedia_url_path().contains(".mp4")) {


                                new_saved_path = Utils_app.SaveVideo(Utils_app.getPathFromUri(context, Uri.parse(album_master_datamodel.getMedia_url_path())), context, false);

                                update_album(album_master_datamodel.getMedia_url_path(), new_saved_path);
                                if (isdone)
                                    continue;

                            } else {
                                // BitmapFactory.decodeFile loads the whole image into memory
                                // before SaveImage writes it.
                                new_saved_path = Utils_app.SaveImage(BitmapFactory.decodeFile(Utils_app.getPathFromUri(context, Uri.parse(album_master_datamodel.getMedia_url_path()))), context, false);

                                update_album(album_master_datamodel.getMedia_url_path(), new_saved_path);
                                if (isdone)
                                    continue;

                            }
                            isdone = true;
                            // The album record gets the first entry's new path here, and
                            // save_button writes the same id and path again.
                            databas_helper.update_data(localDatamodel.getId(), new_saved_path);
                            // save_button receives the first entry's old file path, which
                            // update_album has already tried to delete; here it mainly removes the
                            // row and notifies the adapter.
                            save_button(Utils_app.getPathFromUri(context, Uri.parse(album_master_datamodel.getMedia_url_path())), position, new_saved_path, localDatamodel.getId());
                        }
                    } else {
                        // Single post: SaveVideo for .mp4 paths, SaveImage on the decoded bitmap
                        // otherwise; save_button then deletes the original, removes the row and
                        // stores the new path.
                        String new_saved_path;
                        if (localDatamodel.getMedia_file_internal_path().contains(".mp4")) {
                            new_saved_path = Utils_app.SaveVideo(Utils_app.getPathFromUri(context, Uri.parse(localDatamodel.getMedia_file_internal_path())), context, false);

                        } else {
                            new_saved_path = Utils_app.SaveImage(BitmapFactory.decodeFile(Utils_app.getPathFromUri(context, Uri.parse(localDatamodel.getMedia_file_internal_path()))), context, false);
                        }

                        save_button(Utils_app.getPathFromUri(context, Uri.parse(localDatamodel.getMedia_file_internal_path())), position, new_saved_path, localDatamodel.getId());
                    }
                }
            });


            // Same saving steps as save_ib, including the ad and the click animation.
            myview.saveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mApp.show_Ad();
                    view.startAnimation(buttonClick);
                    if (localDatamodel.getMedia_type() == 2) {
                        // For an album of 2 entries: both get SaveVideo or SaveImage and
                        // update_album; only the first also reaches update_data and save_button,
                        // so one row is removed.
                        boolean isdone = false;
                        for (album_master_Datamodel album_master_datamodel : localDatamodel.getList_album()) {
                            String new_saved_path;
                            if (album_master_datamodel.getMedia_url_path().contains(".mp4")) {

                                new_saved_path = Utils_app.SaveVideo(Utils_app.getPathFromUri(context, Uri.parse(album_master_datamodel.getMedia_url_path())), context, false);

                                update_album(album_master_datamodel.getMedia_url_path(), new_saved_path);
                                if (isdone)
                                    continue;

                            } else {
                                new_saved_path = Utils_app.SaveImage(BitmapFactory.decodeFile(Utils_app.getPathFromUri(context, Uri.parse(album_master_datamodel.getMedia_url_path()))), context, false);

                                update_album(album_master_datamodel.getMedia_url_path(), new_saved_path);
                                if (isdone)
                                    continue;

                            }

                            isdone = true;
                            databas_helper.update_data(localDatamodel.getId(), new_saved_path);
                            save_button(Utils_app.getPathFromUri(context, Uri.parse(album_master_datamodel.getMedia_url_path())), position, new_saved_path, localDatamodel.getId());
                        }
                    } else {
                        String new_saved_path;
                        if (localDatamodel.getMedia_file_internal_path().contains(".mp4")) {
                            new_saved_path = Utils_app.SaveVideo(Utils_app.getPathFromUri(context, Uri.parse(localDatamodel.getMedia_file_internal_path())), context, false);

                        } else {
                            new_saved_path = Utils_app.SaveImage(BitmapFactory.decodeFile(Utils_app.getPathFromUri(context, Uri.parse(localDatamodel.getMedia_file_internal_path()))), context, false);

                        }

                        save_button(Utils_app.getPathFromUri(context, Uri.parse(localDatamodel.getMedia_file_internal_path())), position, new_saved_path, localDatamodel.getId());
                    }
                }
            });

            // Shares every album entry's path, or the single file path, in one Utils_app.share
            // call; no ad is shown here.
            myview.share_ib.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(buttonClick);
                    List<String> list_new = new ArrayList<>();

                    if (localDatamodel.getMedia_type() == 2) {
                        for (album_master_Datamodel album_master_datamodel : localDatamodel.getList_album()) {
                            list_new.add(album_master_datamodel.getMedia_url_path());
                        }
                    } else
                        list_new.add(localDatamodel.getMedia_file_internal_path());

                    Utils_app.share(context, list_new);
                }
            });

            // Same path list and share call as share_ib.
            myview.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(buttonClick);
                    List<String> list_new = new ArrayList<>();

                    if (localDatamodel.getMedia_type() == 2) {
                        for (album_master_Datamodel album_master_datamodel : localDatamodel.getList_album()) {
                            list_new.add(album_master_datamodel.getMedia_url_path());
                        }
                    } else
                        list_new.add(localDatamodel.getMedia_file_internal_path());

                    Utils_app.share(context, list_new);
                }
            });

            // Copies the caption first, then passes a single path to Utils_app.repost_ig_Test.
            myview.repost_ib.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(buttonClick);
                    List<String> list_new = new ArrayList<>();
                    String path_val = "";
                    if (localDatamodel.getMedia_type() == 2) {
                        for (album_master_Datamodel album_master_datamodel : localDatamodel.getList_album()) {
                            list_new.add(album_master_datamodel.getMedia_url_path());
                        }
                        Utils_app.copy_caption(context, localDatamodel.getCaption());
                        // Only the entry on the slider's current page is reposted.
                        path_val = localDatamodel.getList_album().get(myview.vp_slider.getCurrentItem()).getMedia_url_path();
                    } else {
                        list_new.add(localDatamodel.getMedia_file_internal_path());
                        Utils_app.copy_caption(context, localDatamodel.getCaption());
                        path_val = localDatamodel.getMedia_file_internal_path();
                    }

                    Utils_app.repost_ig_Test(context, path_val);
                }
            });

            // Same caption copy and single-path repost as repost_ib.
            myview.repostLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(buttonClick);
                    List<String> list_new = new ArrayList<>();
                    String path_val = "";
                    if (localDatamodel.getMedia_type() == 2) {
                        for (album_master_Datamodel album_master_datamodel : localDatamodel.getList_album()) {
                            list_new.add(album_master_datamodel.getMedia_url_path());
                        }
                        Utils_app.copy_caption(context, localDatamodel.getCaption());
                        // getCurrentItem indexes getList_album directly, which holds because the
                        // slider pages were built from that list in the same order.
                        path_val = localDatamodel.getList_album().get(myview.vp_slider.getCurrentItem()).getMedia_url_path();
                    } else {
                        list_new.add(localDatamodel.getMedia_file_internal_path());
                        Utils_app.copy_caption(context, localDatamodel.getCaption());
                        path_val = localDatamodel.getMedia_file_internal_path();
                    }

                    Utils_app.repost_ig_Test(context, path_val);
                }
            });

            // Shows an ad and hands the caption to copy_hastag.
            myview.hashtagLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mApp.show_Ad();
                    Utils_app.copy_hastag(context, localDatamodel.getCaption());
                }
            });
            // Copies the caption after an ad and the click animation; fav_ib below does the same.
            myview.favLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    mApp.show_Ad();
                    view.startAnimation(buttonClick);
                    Utils_app.copy_caption(context, localDatamodel.getCaption());
                }
            });


            myview.fav_ib.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mApp.show_Ad();
                    view.startAnimation(buttonClick);
                    Utils_app.copy_caption(context, localDatamodel.getCaption());
                }
            });
        } else {
            // Integer entries bind nothing; the holder is marked non-recyclable so RecyclerView
            // will not reuse it for another row, although onCreateViewHolder still inflated the
            // card layout for it.
            holder.setIsRecyclable(false);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Shared fields are assigned again on every holder creation; delete, save_button,
        // update_album and the popups read them, so they rely on this having run first.
        context = parent.getContext();
        databas_helper = new Databas_helper(context);
        // The application object must be App, or this cast throws ClassCastException.
        mApp = (App) context.getApplicationContext();
        buttonClick = new AlphaAnimation(1F, 0.5F);
        // Both view types get the same layout and a Myview holder; only fav picks between the two
        // layouts.
        if (fav)
            itemView_S = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_caption_new_fav, parent, false);
        else
            itemView_S = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_caption_new, parent, false);
        return new Myview(itemView_S);
    }

    /**
     * Unlike delete, takes a plain file path rather than a URI string; it deletes that file,
     * broadcasts the path, removes the row, then stores new_path on record id_val. For position 2
     * in a list of 4, the list drops to 3 and notifyItemRangeChanged(2, 1) rebinds the single row
     * after it.
     */
    public void save_button(String file_path, int position, String new_path, int id_val) {
        File file = new File(file_path);
        file.delete();

        Utils_app.send_Brodcast(context, file_path);

        list_data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list_data.size() - position);

        databas_helper.update_data(id_val, new_path);

    }

    /**
     * old_path is a URI string: it is turned into a file path for the deletion, while the
     * broadcast and update_album_data get the string itself, with new_path passed first.
     */
    public void update_album(String old_path, String new_path) {
        File file = new File(Utils_app.getPathFromUri(context, Uri.parse(old_path)));
        file.delete();
        Utils_app.send_Brodcast(context, old_path);
        databas_helper.update_album_data(new_path, old_path);
    }


}
