/*
 * Shows saved media entries as a RecyclerView grid and runs the per-item actions from a bottom
 * sheet: play, share, repost, copy caption or hashtags, open, save and delete. Each row is bound
 * from a local_datamodel whose media type 2 marks an album whose items live in getList_album().
 * Tapping a row opens the listitem screen with the whole list, unless selection mode is on, in
 * which case the tap toggles the item's check flag instead. Save and delete work on the file, the
 * database through Databas_helper, and the adapter list together, and they notify the host through
 * call_adapter when the list empties.
 */
package tallelio.Reelsdownloader.adapters;

import android.content.Context;
import android.content.Intent;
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
import tallelio.Reelsdownloader.interfaces.call_adapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter whose click handlers read the enclosing fields mApp, type_get, long_Click and list. mApp
 * and databas_helper are only assigned in onCreateViewHolder, so the dialog actions, save_button
 * and delete need at least one holder to have been created first.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Myview> {

    private Context mContext;
    private List<local_datamodel> list;
    private App mApp;
    /**
     * Selection-mode flag: when true, row and fav taps toggle check flags instead of opening
     * items; update_list resets it to false.
     */
    private boolean long_Click = false;
    private call_adapter call_adapter;
    /**
     * Tab selector: 0 passes fav=false to listitem and shows the save action, 1 passes fav=true
     * and hides the save action.
     */
    private int type_get;
    private Databas_helper databas_helper;

    /**
     * Keeps the given list reference as the adapter's backing list, so item removals made here
     * change the caller's list too.
     */
    public ImageAdapter(List<local_datamodel> list, Context mContext, int type_get, call_adapter call_adapter) {
        this.list = list;
        this.mContext = mContext;
        this.type_get = type_get;
        this.call_adapter = call_adapter;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Myview holder, int position) {
        // Any path containing ".mp4" shows the video badge; the album check below can hide it
        // again.
        if (list.get(position).getMedia_file_internal_path().contains(".mp4")) {
            holder.video_rl.setVisibility(View.VISIBLE);
        } else {
            holder.video_rl.setVisibility(View.GONE);
        }
        // Rebinds the check overlay from the model so recycled views do not keep another row's
        // selection.
        if (list.get(position).isCheck()) {
            holder.check_layout.setVisibility(View.VISIBLE);
        } else {
            holder.check_layout.setVisibility(View.GONE);
        }
        // Album entries (media type 2) show the album badge and always hide the video badge, for
        // example "a.mp4" with type 2 ends with video_rl GONE and album_rl VISIBLE.
        if (list.get(position).getMedia_type() == 2) {
            holder.video_rl.setVisibility(View.GONE);
            holder.album_rl.setVisibility(View.VISIBLE);
        } else {
            holder.album_rl.setVisibility(View.GONE);
        }
        Glide.with(mContext)
                .load(list.get(position).getProfile_pic_url())
                .into(holder.profile_iv);
        holder.profile_name.setText(list.get(position).getProfile_name());
        // The listener captures the bound position; this stays correct because removals call
        // notifyItemRangeChanged, which rebinds every later row with its new index.
        holder.fav_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode the fav button toggles the check, the same as tapping the row.
                // Outside it, nothing happens.
                if (long_Click) {
                    local_datamodel model = list.get(position);
                    if (model.isCheck()) {
                        model.setCheck(false);
                        list.set(position, model);
                        holder.check_layout.setVisibility(View.GONE);
                    } else {
                        holder.check_layout.setVisibility(View.VISIBLE);
                        model.setCheck(true);
                        list.set(position, model);
                    }
                }
            }
        });

        holder.more_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's model and its bound position, which the dialog's save and
                // delete actions use to remove the entry.
                show_bottom_Dialouge(list.get(position), position);
            }
        });
        // Albums show their first item as the thumbnail
        if (list.get(position).getMedia_type() == 2) {
            // Reads index 0 of the album list, so a type 2 entry must have at least one album item
            // or this throws.
            Glide.with(mContext)
                    .load(list.get(position).getList_album().get(0).getMedia_url_path())
                    .into(holder.image_iv);
        } else {
            Glide.with(mContext)
                    .load(list.get(position).getMedia_file_internal_path())
                    .into(holder.image_iv);
        }
    }

    @NonNull
    @Override
    public Myview onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Assigned here instead of in the constructor, which takes only a Context.
        mApp = (App) mContext.getApplicationContext();
        // A new helper is created for each view holder, and the last one created is what the save
        // and delete methods use.
        databas_helper = new Databas_helper(mContext);
        View view = inflater.inflate(R.layout.single_image_reels, parent, false);
        return new Myview(view);
    }

    /**
     * Leaves selection mode visually by clearing every check flag and redrawing all rows;
     * long_Click itself is not changed.
     */
    public void hide_All_boxes() {
        for (local_datamodel model : list) {
            model.setCheck(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Deletes the file at path (an already resolved filesystem path), drops the row at position,
     * and stores newPath as the record's path under id, so a saved entry leaves this list.
     */
    public void save_button(String path, int position, String newPath, int id) {
        File file = new File(path);
        file.delete();
        Utils_app.send_Brodcast(mContext, path);
        list.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows after the removed one so their click listeners pick up positions
        // shifted down by one.
        notifyItemRangeChanged(position, list.size() - position);
        databas_helper.update_data(id, newPath);
    }

    /**
     * Returns the backing list itself, checked and unchecked entries alike, so callers read the
     * current check flags directly.
     */
    public List<local_datamodel> list_selected() {
        return list;
    }

    /**
     * Unlike save_button, path here is a Uri string and is converted to a filesystem path before
     * deletion; the database row is removed by id before the list entry.
     */
    public void delete(int id, String path, int position) {
        File file = new File(Utils_app.getPathFromUri(mContext, Uri.parse(path)));
        file.delete();
        Utils_app.send_Brodcast(mContext, path);
        databas_helper.delete_data(id);
        list.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list.size() - position);
        // Tells the host through call_adapter once the last row is gone, so it can react to an
        // empty list.
        if (list.size() == 0) {
            call_adapter.call_method();
        }
    }


    /**
     * Replaces one album item's file: deletes the file behind the Uri string path and updates the
     * album record, passing the new path first and the old path second.
     */
    public void update_album(String path, String newPath) {
        File file = new File(Utils_app.getPathFromUri(mContext, Uri.parse(path)));
        file.delete();
        Utils_app.send_Brodcast(mContext, path);
        databas_helper.update_album_data(newPath, path);
    }


    /**
     * Deletes a single album item's file and its album database row by the item's own id; the
     * adapter list is not touched here.
     */
    public void delete_album(int id, String path) {
        File file = new File(Utils_app.getPathFromUri(mContext, Uri.parse(path)));
        file.delete();
        Utils_app.send_Brodcast(mContext, path);
        databas_helper.delete_album_data(id);
    }


    /**
     * Marks every entry as checked and redraws all rows; long_Click is not changed.
     */
    public void showAllBoxes() {
        for (local_datamodel model : list) {
            model.setCheck(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps in a new list, clears its check flags and leaves selection mode, so fresh data never
     * starts with a selection.
     */
    public void update_list(List<local_datamodel> datumModelArrayList) {
        this.list = datumModelArrayList;
        for (local_datamodel model : list) {
            model.setCheck(false);
        }
        notifyDataSetChanged();
        long_Click = false;
    }

    /**
     * Holder for single_image_reels; the row click listener is attached once here and reads the
     * position at click time through getAdapterPosition.
     */
    public class Myview extends RecyclerView.ViewHolder {
        private ImageView image_iv, video_image, albume_iv;
        private ImageButton fav_image, more_ib;
        private RelativeLayout check_layout, album_rl, video_rl;
        private TextView profile_name;
        private CircleImageView profile_iv;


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
                    // The ad call runs on every row tap, whether the tap opens the item or only
                    // toggles its check.
                    mApp.show_Ad();
                    if (!long_Click) {
                        Intent i = new Intent(mContext, listitem.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        i.putExtra("position", getAdapterPosition());
                        // type_get 0 opens the list as non-favourites, any other value as
                        // favourites.
                        if (type_get == 0) {
                            i.putExtra("fav", false);
                        } else {
                            i.putExtra("fav", true);
                        }
                        // The cast requires the backing list to be an ArrayList whose elements are
                        // Parcelable; any other List type throws ClassCastException here.
                        i.putParcelableArrayListExtra("status_list", (ArrayList<? extends Parcelable>) list);
                        mContext.startActivity(i);
                    } else {
                        // Selection mode: flips the check flag in place and updates only this
                        // row's overlay, without a rebind.
                        local_datamodel model = list.get(getAdapterPosition());
                        if (model.isCheck()) {
                            model.setCheck(false);
                            list.set(getAdapterPosition(), model);
                            check_layout.setVisibility(View.GONE);
                        } else {
                            check_layout.setVisibility(View.VISIBLE);
                            model.setCheck(true);
                            list.set(getAdapterPosition(), model);
                        }
                    }
                }
            });
        }
    }


    /**
     * Builds a fresh bottom sheet on each call; every action's listener closes over datumModel and
     * position as they were when the sheet opened.
     */
    public void show_bottom_Dialouge(local_datamodel datumModel, int position) {
        if (mContext != null) {
            final RelativeLayout profile;
            final LinearLayout open_ll;
            final LinearLayout copy_caption_ll;
            final LinearLayout play_ll;
            final LinearLayout save_ll;
            final LinearLayout repost_ll;
            final LinearLayout share_ll;
            final LinearLayout delete_ll;
            final LinearLayout copy_hastag_ll;
            BottomSheetDialog dialog = new BottomSheetDialog(mContext);
            LayoutInflater layoutInflater =
                    (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.fragment_history_bottom_sheet, null);
            dialog.setContentView(view);
            CircleImageView profile_pic = view.findViewById(R.id.profile_pic);
            TextView profile_name = view.findViewById(R.id.profile_name);
            profile_name.setText(datumModel.getProfile_name());
            Glide.with(mContext)
                    .load(datumModel.getProfile_pic_url())
                    .into(profile_pic);
            profile = view.findViewById(R.id.profile);
            open_ll = view.findViewById(R.id.open_ll);
            copy_caption_ll = view.findViewById(R.id.copy_caption_ll);
            play_ll = view.findViewById(R.id.play_ll);
            save_ll = view.findViewById(R.id.save_ll);
            repost_ll = view.findViewById(R.id.repost_ll);
            share_ll = view.findViewById(R.id.share_ll);
            delete_ll = view.findViewById(R.id.delete_ll);
            copy_hastag_ll = view.findViewById(R.id.copy_hastag_ll);
            // Play is offered only for a single ".mp4" item; albums and images hide it.
            if (datumModel.getMedia_file_internal_path().contains(".mp4")) {
                if (datumModel.getMedia_type() == 2) {
                    play_ll.setVisibility(View.GONE);
                } else {
                    play_ll.setVisibility(View.VISIBLE);
                }
            } else {
                play_ll.setVisibility(View.GONE);
            }
            // The save action is hidden on tab 1, so saving can only start from tab 0.
            if (type_get == 1) {
                save_ll.setVisibility(View.GONE);
            } else {
                save_ll.setVisibility(View.VISIBLE);
            }
            play_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApp.show_Ad();
                    Utils_app.video_popup(datumModel.getMedia_file_internal_path(), mContext);
                    dialog.dismiss();
                }
            });
            copy_hastag_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApp.show_Ad();
                    Utils_app.copy_hastag(mContext, datumModel.getCaption());
                    dialog.dismiss();
                }
            });
            share_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares every album item's path for albums, otherwise only the single
                    // internal file path.
                    List<String> url_list = new ArrayList<>();
                    if (datumModel.getMedia_type() == 2) {
                        for (album_master_Datamodel master_datamodel : datumModel.getList_album()) {
                            url_list.add(master_datamodel.getMedia_url_path());
                        }
                    } else {
                        url_list.add(datumModel.getMedia_file_internal_path());
                    }
                    Utils_app.share(mContext, url_list);
                    dialog.dismiss();
                }
            });
            profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApp.show_Ad();
                    Utils_app.open_profile_ig(mContext, datumModel.getProfile_name());
                    dialog.dismiss();
                }
            });
            repost_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> url_list = new ArrayList<>();
                    if (datumModel.getMedia_type() == 2) {
                        for (album_master_Datamodel master_datamodel : datumModel.getList_album()) {
                            url_list.add(master_datamodel.getMedia_url_path());
                        }
                        // The caption is copied before reposting; for albums only the first item's
                        // path is passed to repost_ig_Test.
                        Utils_app.copy_caption(mContext, datumModel.getCaption());
                        Utils_app.repost_ig_Test(mContext, datumModel.getList_album().get(0).getMedia_url_path());
                    } else {
                        url_list.add(datumModel.getMedia_file_internal_path());
                        Utils_app.copy_caption(mContext, datumModel.getCaption());
                        Utils_app.repost_ig_Test(mContext, datumModel.getMedia_file_internal_path());
                    }
                    dialog.dismiss();
                }
            });
            save_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApp.show_Ad();
                    if (datumModel.getMedia_type() == 2) {
                        // Holds the last saved path; change_state turns true after the first item
                        // so later items take the continue branch.
                        String new_saved_path = null;
                        boolean change_state = false;
                        // Every album item is saved; only the first one updates the main record
                        for (album_master_Datamodel master_datamodel : datumModel.getList_album()) {
                            if (master_datamodel.getMedia_url_path().contains(".mp4")) {
                                // Videos are copied from their resolved file path, while images
                                // below are first decoded into a Bitmap with BitmapFactory and
                                // then saved.
                                new_saved_path = Utils_app.SaveVideo(Utils_app.getPathFromUri(mContext, Uri.parse(master_datamodel.getMedia_url_path())), mContext, false);
                                update_album(master_datamodel.getMedia_url_path(), new_saved_path);
                                if (change_state) {
                                    continue;
                                } else {
                                    change_state = true;
                                }
                            } else {
                                new_saved_path = Utils_app.SaveImage(BitmapFactory.decodeFile(Utils_app.getPathFromUri(mContext, Uri.parse(master_datamodel.getMedia_url_path()))), mContext, false);
                                update_album(master_datamodel.getMedia_url_path(), new_saved_path);
                                if (change_state) {
                                    continue;
                                } else {
                                    change_state = true;
                                }
                            }
                            // Reached only for the first album item. For items A (image) and B
                            // (video), A is saved, updates the record to A's new path and is
                            // removed via save_button at position; B is then saved and only its
                            // album row updated.
                            databas_helper.update_data(datumModel.getId(), new_saved_path);
                            save_button(Utils_app.getPathFromUri(mContext, Uri.parse(master_datamodel.getMedia_url_path())), position, new_saved_path, datumModel.getId());
                        }
                    } else {
                        String path = null;
                        // Single items pick the video or image save by the ".mp4" check, as in the
                        // album loop.
                        if (datumModel.getMedia_file_internal_path().contains(".mp4")) {
                            path = Utils_app.SaveVideo(Utils_app.getPathFromUri(mContext, Uri.parse(datumModel.getMedia_file_internal_path())), mContext, false);
                        } else {
                            path = Utils_app.SaveImage(BitmapFactory.decodeFile(Utils_app.getPathFromUri(mContext, Uri.parse(datumModel.getMedia_file_internal_path()))), mContext, false);
                        }
                        // Resolves the old Uri string to a filesystem path because save_button
                        // deletes it as a plain File.
                        save_button(Utils_app.getPathFromUri(mContext, Uri.parse(datumModel.getMedia_file_internal_path())), position, path, datumModel.getId());
                    }
                    dialog.dismiss();
                }
            });
            delete_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No ad is shown for delete or share, unlike most other actions.
                    if (datumModel.getMedia_type() == 2) {
                        boolean change_state = false;
                        // Every album item is deleted; only the first one removes the list entry
                        for (album_master_Datamodel master_datamodel : datumModel.getList_album()) {
                            if (master_datamodel.getMedia_url_path().contains(".mp4")) {
                                delete_album(master_datamodel.getId(), master_datamodel.getMedia_url_path());
                                if (change_state) {
                                    continue;
                                } else {
                                    change_state = true;
                                }
                            } else {
                                delete_album(master_datamodel.getId(), master_datamodel.getMedia_url_path());
                                if (change_state) {
                                    continue;
                                } else {
                                    change_state = true;
                                }
                            }
                            // Only the first album item reaches this call, so the list row at
                            // position is removed once, using that item's Uri path; every item's
                            // own row and file were already handled by delete_album.
                            delete(datumModel.getId(), master_datamodel.getMedia_url_path(), position);
                        }
                    } else {
                        // A single item goes straight through delete, which also fires
                        // call_adapter if the list becomes empty.
                        delete(datumModel.getId(), datumModel.getMedia_file_internal_path(), position);
                    }
                    dialog.dismiss();
                }
            });
            open_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApp.show_Ad();
                    Intent intent = new Intent(mContext, Explore_activity.class);
                    // Passes the model itself as an extra, which requires local_datamodel to be
                    // Parcelable or Serializable; tab_type lets the next screen know which tab it
                    // came from.
                    intent.putExtra("local_datamodel", datumModel);
                    intent.putExtra("tab_type", type_get);
                    mContext.startActivity(intent);
                    dialog.dismiss();
                }
            });
            copy_caption_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mApp.show_Ad();
                    Utils_app.copy_caption(mContext, datumModel.getCaption());
                    dialog.dismiss();
                }
            });
            // Shown only when mContext is non-null; otherwise the whole method does nothing.
            dialog.show();
        }
    }
}
