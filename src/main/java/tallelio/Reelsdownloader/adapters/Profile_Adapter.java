/*
 * Shows a list of saved profiles as rows with an avatar and two name lines. Tapping a row opens a
 * bottom sheet for that profile. The sheet can open Profile_pic_download with the username and
 * picture URL, open the profile through Utils_app.open_profile_ig, or copy the username or the
 * full name. Each action dismisses the sheet after it runs. update_list swaps in a new list by
 * reference and rebinds every row.
 */
package tallelio.Reelsdownloader.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import tallelio.Reelsdownloader.Activity.Profile_pic_download;
import tallelio.Reelsdownloader.Datamodel_local.local_datamodel;
import tallelio.Reelsdownloader.R;
import tallelio.Reelsdownloader.Utils.Utils_app;
import tallelio.Reelsdownloader.interfaces.call_adapter;

import java.util.List;

public class Profile_Adapter extends RecyclerView.Adapter<Profile_Adapter.Myview>{
    /**
     * Rows to display, held by reference; update_list replaces it.
     */
    private List<local_datamodel> list;
    private Context mContext;
    private int type_get;
    private boolean long_Click=false;
    private call_adapter call_adapter;

    public Profile_Adapter(List<local_datamodel> list, Context mContext, int type_get,call_adapter call_adapter) {
        this.list = list;
        this.mContext = mContext;
        this.type_get = type_get;
        this.call_adapter=call_adapter;
    }

    @NonNull
    @Override
    public Profile_Adapter.Myview onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.profile_single_cell, parent, false);
        return new Myview(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Myview holder, int position) {
        // Only the avatar and names are bound here; the row's click listener is attached once in
        // the holder.
        Glide.with(mContext).load(list.get(position).getProfile_pic_url()).into(holder.profile_iv);
        // The view named profile_name_tv shows the full name, and fullname_tv shows the username.
        holder.profile_name_tv.setText(list.get(position).getProfile_full_name());
        holder.fullname_tv.setText(list.get(position).getProfile_name());

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Builds a new sheet on each tap from the tapped model. It does nothing when mContext is null.
     */
    public void show_bottom_Dialouge(local_datamodel local_datamodel1, int position){
        if(mContext!=null) {
            BottomSheetDialog bottomSheet = new BottomSheetDialog(mContext);
            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View sheetView = layoutInflater.inflate(R.layout.fragment_historu_profile, null);
            bottomSheet.setContentView(sheetView);
            CircleImageView circleImageView =sheetView.findViewById(R.id.profile_pic);
            TextView p_name=sheetView.findViewById(R.id.profile_name);
            p_name.setText(local_datamodel1.getProfile_full_name());
            Glide.with(mContext).load(local_datamodel1.getProfile_pic_url()).into(circleImageView);
            RelativeLayout profile_rl=sheetView.findViewById(R.id.profile);
            LinearLayout download_pic_ll=sheetView.findViewById(R.id.download_pic_ll);
            LinearLayout copy_profile_ll=sheetView.findViewById(R.id.copy_profile_ll);
            LinearLayout copy_profile_fn_ll=sheetView.findViewById(R.id.copy_profile_fn_ll);


            download_pic_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Profile_pic_download receives the username as profile_name and the avatar
                    // URL as pic_url.
                    Intent intent=new Intent(mContext, Profile_pic_download.class);
                    intent.putExtra("profile_name",local_datamodel1.getProfile_name());
                    intent.putExtra("pic_url",local_datamodel1.getProfile_pic_url());
                    mContext.startActivity(intent);
                    bottomSheet.dismiss();
                }
            });

            profile_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils_app.open_profile_ig(mContext,local_datamodel1.getProfile_name());
                    bottomSheet.dismiss();
                }
            });
            
            copy_profile_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The third argument is false for the username and true for the full name in
                    // the copy action below.
                    Utils_app.copy_name(mContext,local_datamodel1.getProfile_name(),false);
                    bottomSheet.dismiss();
                }
            });
            copy_profile_fn_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils_app.copy_name(mContext,local_datamodel1.getProfile_full_name(),true);
                    bottomSheet.dismiss();
                }
            });

            bottomSheet.show();
        }

    }


    public class Myview extends RecyclerView.ViewHolder {
        private CircleImageView profile_iv;
        private TextView profile_name_tv;
        private TextView fullname_tv;



        public Myview(@NonNull View itemView) {
            super(itemView);
            profile_iv = itemView.findViewById(R.id.profile_iv);
            profile_name_tv = itemView.findViewById(R.id.profile_name_tv);
            fullname_tv = itemView.findViewById(R.id.fullname_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION (-1) while a row is being removed or
                    // before layout; such a tap is ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        show_bottom_Dialouge(list.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Unlike the reels adapter, there is no selection state to reset; this only swaps the list and
     * rebinds all rows.
     */
    public void update_list(List<local_datamodel> mlist){
        this.list=mlist;
        notifyDataSetChanged();
    }
}
