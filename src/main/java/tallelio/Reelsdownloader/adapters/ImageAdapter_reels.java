/*
 * Shows locally saved downloads (local_datamodel rows) as a grid of thumbnails, each with the
 * owner's avatar and name and a video or album badge. Tapping a row opens listitem with the whole
 * list and the tapped position. While long_Click is true, tapping a row or its fav button instead
 * toggles that row's check flag. The more button opens a bottom sheet with actions to play, share,
 * repost, copy text, open the profile, open Explore_activity, save a copy, or delete. Save and
 * delete change the files on disk, the rows in Databas_helper and this adapter's list together,
 * and call_adapter.call_method runs when a delete leaves the list empty. mApp and databas_helper
 * are first set in onCreateViewHolder, so the sheet actions and the delete and save helpers need
 * at least one view holder to exist.
 */
package tallelio.Reelsdownloader.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import tallelio.Reelsdownloader.Activity.Explore_activity;
import tallelio.Reelsdownloader.Activity.listitem;
import tallelio.Reelsdownloader.Database.Databas_helper;
import tallelio.Reelsdownloader.Datamodel_local.album_master_Datamodel;
import tallelio.Reelsdownloader.Datamodel_local.local_datamodel;
import tallelio.Reelsdownloader.R;
import tallelio.Reelsdownloader.Utils.App;
import tallelio.Reelsdownloader.Utils.Utils_app;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageAdapter_reels extends RecyclerView.Adapter<ImageAdapter_reels.Myview>{
    /**
     * Backing rows, shared by reference with whoever passed them in. delete and save_button remove
     * rows from it in place, and update_list replaces it. The row click casts it to ArrayList, so
     * it must be an ArrayList at runtime.
     */
    private List<local_datamodel> list;
    private Context mContext;
    /**
     * Tab selector. 1 hides the save action; 0 sends fav=false to listitem and any other value
     * sends fav=true. It is also forwarded to Explore_activity as tab_type.
     */
    private int type_get;
    /**
     * Selection mode flag. While true, taps toggle a row's check flag instead of opening screens.
     * update_list resets it to false.
     */
    private boolean long_Click=false;
    private Databas_helper databas_helper;
    private tallelio.Reelsdownloader.interfaces.call_adapter call_adapter;
    private App mApp;

    public ImageAdapter_reels(List<local_datamodel> list, Context mContext, int type_get, tallelio.Reelsdownloader.interfaces.call_adapter call_adapter) {
        this.list = list;
        this.mContext = mContext;
        this.type_get = type_get;
        this.call_adapter=call_adapter;
    }

    @NonNull
    @Override
    public Myview onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Both fields are reassigned on every holder creation, so the last assigned Databas_helper
        // is the one the delete and save helpers use.
        mApp= (App) mContext.getApplicationContext();
        databas_helper=new Databas_helper(mContext);
        View view = layoutInflater.inflate(R.layout.single_image_reels, parent, false);
        return new Myview(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myview holder, int position) {
        // A path containing ".mp4" anywhere, not only as the extension, counts as a video and
        // shows the video badge.
        if (list.get(position).getMedia_file_internal_path().contains(".mp4")) {
            holder.video_rl.setVisibility(View.VISIBLE);
        } else {
            holder.video_rl.setVisibility(View.GONE);

        }
        if (list.get(position).isCheck()){
            holder.check_layout.setVisibility(View.VISIBLE);
        }else {
            holder.check_layout.setVisibility(View.GONE);
        }
        // Media type 2 marks an album. This check runs after the video check, so for an album it
        // hides the video badge even when the path contains ".mp4".
        if (list.get(position).getMedia_type()==2) {
            holder.video_rl.setVisibility(View.GONE);
            holder.album_rl.setVisibility(View.VISIBLE);
        } else {
            holder.album_rl.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(list.get(position).getProfile_pic_url()).into(holder.profile_iv);

        holder.profile_name.setText(list.get(position).getProfile_name());


        // The listener captures the bind-time position. notifyItemRangeChanged in delete and
        // save_button rebinds the following rows so that their captured positions shift down after
        // a removal.
        holder.fav_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (long_Click) {
                    local_datamodel local_datamodel = list.get(position);
                    if (local_datamodel.isCheck()) {
                        local_datamodel.setCheck(false);
                        list.set(position, local_datamodel);
                        holder.check_layout.setVisibility(View.GONE);
                    } else {
                        holder.check_layout.setVisibility(View.VISIBLE);
                        local_datamodel.setCheck(true);
                        list.set(position, local_datamodel);
                    }
                }
            }
        });

        holder.more_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_bottom_Dialouge(list.get(position),position);
            }
        });

        // An album's thumbnail is its first entry, so get(0) needs a non-empty list_album.
        if(list.get(position).getMedia_type()==2){
            Glide.with(mContext).load(list.get(position).getList_album().get(0).getMedia_url_path()).into(holder.image_iv);
        }

        else
        {
            Glide.with(mContext).load(list.get(position).getMedia_file_internal_path()).into(holder.image_iv);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns the live list itself, with each model's check flag showing what the user selected.
     */
    public List<local_datamodel> list_selected() {
        return list;
    }

    /**
     * name is a content Uri string. It is resolved to a file path for deletion, while the database
     * row is removed by id and the list row by position.
     */
    public void delete(int id, String name, int position) {
        new File(Utils_app.getPathFromUri(mContext, Uri.parse(name))).delete();
        Utils_app.send_Brodcast(mContext, name);
        databas_helper.delete_data(id);
        list.remove(position);
        notifyItemRemoved(position);
        // This rebinds every row after the removed one. For example, removing position 2 from 5
        // rows leaves 4, so rows 2 to 3 (count 4 - 2 = 2) are rebound with their new positions.
        notifyItemRangeChanged(position, list.size() - position);
        // Lets the host screen react once the last row is gone.
        if (list.size()==0){
            call_adapter.call_method();
        }
    }

    /**
     * Deletes one album entry's file and its album row but leaves the adapter list alone. The grid
     * row is removed separately through delete.
     */
    public void delete_album(int id, String name) {
        new File(Utils_app.getPathFromUri(mContext, Uri.parse(name))).delete();
        Utils_app.send_Brodcast(mContext, name);
        databas_helper.delete_album_data(id);

    }

    /**
     * Unlike delete, name here is already a plain file path passed to File directly. The original
     * file is deleted, the row leaves this list, and database row id is repointed to the new saved
     * path.
     */
    public void save_button(String name, int position, String path, int id)  {
        new File(name).delete();
        Utils_app.send_Brodcast(mContext, name);
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list.size() - position);
        databas_helper.update_data(id, path);
    }
    /**
     * Deletes the album entry's file from its Uri string and updates the album row matched by that
     * old Uri to the new path.
     */
    public void update_album(String name, String path)  {
        new File(Utils_app.getPathFromUri(mContext, Uri.parse(name))).delete();
        Utils_app.send_Brodcast(mContext, name);
        databas_helper.update_album_data(path, name);
    }

    /**
     * Builds a fresh bottom sheet for one row. position is the row's bind-time index, used by the
     * save and delete actions to remove it from the list.
     */
    public void show_bottom_Dialouge(local_datamodel local_datamodel1, int position){
        if(mContext!=null) {
            BottomSheetDialog bottomSheet = new BottomSheetDialog(mContext);
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View sheetView = layoutInflater.inflate(R.layout.fragment_history_bottom_sheet, null);
            bottomSheet.setContentView(sheetView);
            CircleImageView circleImageView =sheetView.findViewById(R.id.profile_pic);
            TextView p_name=sheetView.findViewById(R.id.profile_name);
            p_name.setText(local_datamodel1.getProfile_name());
            Glide.with(mContext).load(local_datamodel1.getProfile_pic_url()).into(circleImageView);
            RelativeLayout profile_rl=sheetView.findViewById(R.id.profile);
            LinearLayout open_ll=sheetView.findViewById(R.id.open_ll);
            LinearLayout copy_caption_ll=sheetView.findViewById(R.id.copy_caption_ll);
            LinearLayout play_ll=sheetView.findViewById(R.id.play_ll);
            LinearLayout save_ll=sheetView.findViewById(R.id.save_ll);
            LinearLayout repost_ll=sheetView.findViewById(R.id.repost_ll);
            LinearLayout share_ll=sheetView.findViewById(R.id.share_ll);
            LinearLayout delete_ll=sheetView.findViewById(R.id.delete_ll);
            LinearLayout copy_hastag_ll=sheetView.findViewById(R.id.copy_hastag_ll);

                // Play is offered only for a single video, never for an album, even when the first
                // path contains ".mp4".
                if (local_datamodel1.getMedia_file_internal_path().contains(".mp4")&&local_datamodel1.getMedia_type()!=2) {
                    play_ll.setVisibility(View.VISIBLE);
                } else {
                    play_ll.setVisibility(View.GONE);

                }
                // With type_get 1 the row is hidden from saving, so the save action is not shown.
                if (type_get==1){
                    save_ll.setVisibility(View.GONE);
                }else {
                    save_ll.setVisibility(View.VISIBLE);
                }



                play_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       mApp.show_Ad();
                        Utils_app.video_popup(local_datamodel1.getMedia_file_internal_path(),mContext);
                        bottomSheet.dismiss();
                    }
                });
            copy_hastag_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApp.show_Ad();
                    Utils_app. copy_hastag(mContext,local_datamodel1.getCaption());
                    bottomSheet.dismiss();
                }
            });

            share_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An album shares every entry's path, while a single item shares only its own
                    // file path.
                    List<String> url_list = new ArrayList<>();
                    if (local_datamodel1.getMedia_type()==2){
                        for (album_master_Datamodel master_datamodel : local_datamodel1.getList_album()) {
                            url_list.add(master_datamodel.getMedia_url_path());


                        }
                    }else {
                        url_list.add(local_datamodel1.getMedia_file_internal_path());
                    }
                    Utils_app.share(mContext,url_list);
                    bottomSheet.dismiss();
                }
            });

            profile_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApp.show_Ad();
                    Utils_app.open_profile_ig(mContext,local_datamodel1.getProfile_name());
                    bottomSheet.dismiss();
                }
            });

            repost_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repost passes only one path to repost_ig_Test: the first album entry, or the
                    // item's own file. copy_caption is called with the caption first.
                    List<String> url_list = new ArrayList<>();
                    if (local_datamodel1.getMedia_type()==2){
                        for (album_master_Datamodel master_datamodel : local_datamodel1.getList_album()) {
                            url_list.add(master_datamodel.getMedia_url_path());
                        }
                        Utils_app. copy_caption(mContext,local_datamodel1.getCaption());
                        Utils_app.repost_ig_Test(mContext,local_datamodel1.getList_album().get(0).getMedia_url_path());

                    }else {
                        url_list.add(local_datamodel1.getMedia_file_internal_path());
                        Utils_app. copy_caption(mContext,local_datamodel1.getCaption());
                        Utils_app.repost_ig_Test(mContext,local_datamodel1.getMedia_file_internal_path());

                    }
                    bottomSheet.dismiss();
                }
            });

            save_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApp.show_Ad();
                    // Each album entry is copied to a new location with SaveVideo or SaveImage,
                    // chosen by the ".mp4" test on that entry. update_album then removes the
                    // original and points its album row at the copy.
                    if (local_datamodel1.getMedia_type()==2){
                        // Only the first album item updates the main entry and removes it from the list
                        boolean change_state=false;
                        for (album_master_Datamodel master_datamodel : local_datamodel1.getList_album()) {

                            String new_saved_path;
                            if (master_datamodel.getMedia_url_path().contains(".mp4")) {
                                new_saved_path = Utils_app.SaveVideo(Utils_app.getPathFromUri(mContext, Uri.parse(master_datamodel.getMedia_url_path())), mContext, false);
                                update_album(master_datamodel.getMedia_url_path(), new_saved_path);
                                if (!change_state) {
                                    change_state=true;
                                    databas_helper.update_data(local_datamodel1.getId(), new_saved_path);
                                    save_button(Utils_app.getPathFromUri(mContext, Uri.parse(master_datamodel.getMedia_url_path())), position, new_saved_path, local_datamodel1.getId());
                                }
                            } else {
                                // The image is decoded to a Bitmap from the Uri's resolved file
                                // path, and SaveImage writes it out and returns the new path.
                                Bitmap bitmap = BitmapFactory.decodeFile(Utils_app.getPathFromUri(mContext, Uri.parse(master_datamodel.getMedia_url_path())));

                                new_saved_path = Utils_app.SaveImage(bitmap, mContext, false);
                                update_album(master_datamodel.getMedia_url_path(), new_saved_path);
                                if (!change_state) {
                                    change_state=true;
                                    databas_helper.update_data(local_datamodel1.getId(), new_saved_path);
                                    save_button(Utils_app.getPathFromUri(mContext, Uri.parse(master_datamodel.getMedia_url_path())), position, new_saved_path, local_datamodel1.getId());
                                }
                            }
                        }
                    }else {
                        // Non-album items follow the same video-or-image choice. path ends up as
                        // the value returned by SaveVideo or SaveImage.
                        String path="";
                        if (local_datamodel1.getMedia_file_internal_path().contains(".mp4")) {
                            path = Utils_app.SaveVideo(Utils_app.getPathFromUri(mContext, Uri.parse(local_datamodel1.getMedia_file_internal_path())), mContext, false);
                        } else {
                            Bitmap bitmap = BitmapFactory.decodeFile(Utils_app.getPathFromUri(mContext, Uri.parse(local_datamodel1.getMedia_file_internal_path())));

                            path = Utils_app.SaveImage(bitmap, mContext, false);
                        }
                        // save_button gets the resolved file path, not the Uri, because it deletes
                        // with new File(name) directly.
                        save_button(Utils_app.getPathFromUri(mContext, Uri.parse(local_datamodel1.getMedia_file_internal_path())), position, path, local_datamodel1.getId());
                    }
                    bottomSheet.dismiss();
                }
            });

            delete_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For albums, every entry's file and album row are removed, but the grid row
                    // is removed only once, with the album's own id and the first entry's path.
                    if (local_datamodel1.getMedia_type()==2){
                        boolean change_state=false;

                        for (album_master_Datamodel master_datamodel : local_datamodel1.getList_album()) {
                            if (master_datamodel.getMedia_url_path().contains(".mp4")) {
                                delete_album(master_datamodel.getId(),master_datamodel.getMedia_url_path());
                                if (!change_state) {
                                    change_state=true;
                                    delete(local_datamodel1.getId(), master_datamodel.getMedia_url_path(), position);
                                }
                            } else {
                                delete_album(master_datamodel.getId(),master_datamodel.getMedia_url_path());
                                if (!change_state) {
                                    change_state=true;
                                    delete(local_datamodel1.getId(), master_datamodel.getMedia_url_path(), position);
                                }
                            }
                        }
                    }else {
                        // A single item removes its file, its database row and its grid row in one
                        // call.
                        delete(local_datamodel1.getId(), local_datamodel1.getMedia_file_internal_path(), position);
                    }
                    bottomSheet.dismiss();
                }
            });




            open_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApp.show_Ad();
                    // The whole model goes to Explore_activity as an extra, together with the
                    // current tab.
                    Intent intent=new Intent(mContext, Explore_activity.class);
                    intent.putExtra("local_datamodel",local_datamodel1);
                    intent.putExtra("tab_type",type_get);
                    mContext.startActivity(intent);
                    bottomSheet.dismiss();
                }
            });
            copy_caption_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApp.show_Ad();
                    Utils_app. copy_caption(mContext,local_datamodel1.getCaption());
                    bottomSheet.dismiss();
                }
            });
            bottomSheet.show();
        }

    }


    /**
     * Inner (non-static) holder, so its row click reads the adapter's list, long_Click, type_get
     * and mApp directly.
     */
    public class Myview extends RecyclerView.ViewHolder {
        private ImageView image_iv;
        private RelativeLayout video_rl;
        private RelativeLayout album_rl;
        private ImageView video_image;
        private ImageButton fav_image;
        private ImageView albume_iv;
        private RelativeLayout check_layout;
        private CircleImageView profile_iv;
        private TextView profile_name;
        private ImageButton more_ib;



        public Myview(@NonNull View itemView) {
            super(itemView);
            image_iv = itemView.findViewById(R.id.image_iv);
            video_image = itemView.findViewById(R.id.video_image);
            fav_image = itemView.findViewById(R.id.fav_image);
            albume_iv = itemView.findViewById(R.id.albume_iv);
            check_layout = itemView.findViewById(R.id.check_layout);
            album_rl = itemView.findViewById(R.id.album_rl);
            video_rl = itemView.findViewById(R.id.video_rl);
            profile_iv = itemView.findViewById(R.id.profile_iv);
            profile_name = itemView.findViewById(R.id.profile_name);
            more_ib = itemView.findViewById(R.id.more_ib);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ad call runs before the mode check, so it fires in selection mode as
                    // well as for opening.
                    mApp.show_Ad();
                    if (!long_Click) {
                        Intent intent = new Intent(mContext, listitem.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        // getAdapterPosition is read at click time, so the index reflects any
                        // removals since bind.
                        intent.putExtra("position",getAdapterPosition());
                        if (type_get == 0) {
                            intent.putExtra("fav",false);
                        } else {
                            intent.putExtra("fav",true);
                        }
                        intent.putParcelableArrayListExtra("status_list", (ArrayList<? extends Parcelable>) list);

                        mContext.startActivity(intent);
                    } else {
                        // Toggles this row's check flag and updates its overlay directly, without
                        // notifying the adapter.
                        local_datamodel local_datamodel = list.get(getAdapterPosition());
                        if (local_datamodel.isCheck()) {
                            local_datamodel.setCheck(false);
                            list.set(getAdapterPosition(), local_datamodel);
                            check_layout.setVisibility(View.GONE);
                        } else {
                            check_layout.setVisibility(View.VISIBLE);
                            local_datamodel.setCheck(true);
                            list.set(getAdapterPosition(), local_datamodel);
                        }

                    }
                }
            });
        }
    }

    /**
     * Clears every check flag and rebinds all rows so the overlays disappear. showAllBoxes below
     * does the reverse.
     */
    public void hide_All_boxes() {
        for (local_datamodel model : list) {
            model.setCheck(false);
        }
        notifyDataSetChanged();
    }

    public void showAllBoxes() {
        for (local_datamodel model : list) {
            model.setCheck(true);
        }
        notifyDataSetChanged();
    }
    /**
     * Adopts the given list by reference, clears every check flag, rebinds all rows and leaves
     * selection mode.
     */
    public void update_list(List<local_datamodel> mlist){
        this.list=mlist;
        for (local_datamodel model : list) {
            model.setCheck(false);
        }
        notifyDataSetChanged();
        long_Click=false;
    }
}
