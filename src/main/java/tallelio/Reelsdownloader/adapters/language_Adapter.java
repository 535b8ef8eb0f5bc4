/*
 * Lists the names from the languages array as RecyclerView rows. A tap on a row passes the code at
 * the same index in the language_codes array to Utils_app.set_language, then finishes the hosting
 * Activity.
 */
package tallelio.Reelsdownloader.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import tallelio.Reelsdownloader.R;
import tallelio.Reelsdownloader.Utils.Utils_app;

/**
 * Rows of the languages array; picking one stores and applies its code and closes the list.
 */
public class language_Adapter extends RecyclerView.Adapter<language_Adapter.Myview> {
    private Context mContext;
    private String[] languages;
    private String[] codes;

    public language_Adapter(Context mContext) {
        this.mContext = mContext;
        languages = mContext.getResources().getStringArray(R.array.languages);
        // The two arrays are matched by index, so language_codes must hold one code per language,
        // in the same order; a shorter array throws when a later row is tapped.
        codes = mContext.getResources().getStringArray(R.array.language_codes);
    }

    @NonNull
    @Override
    public Myview onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Myview(LayoutInflater.from(parent.getContext()).inflate(R.layout.language_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Myview holder, int position) {
        holder.language_tv.setText(languages[position]);
    }

    @Override
    public int getItemCount() {
        return languages.length;
    }

    public class Myview extends RecyclerView.ViewHolder {
        private TextView language_tv;

        public Myview(@NonNull View itemView) {
            super(itemView);
            language_tv = itemView.findViewById(R.id.language_tv);
            // The listener reads getAdapterPosition at tap time, so a recycled holder maps to the
            // row it now shows; mContext must be an Activity for the finish cast.
            itemView.setOnClickListener(view -> {
                Utils_app.set_language(mContext, codes[getAdapterPosition()]);
                ((Activity) mContext).finish();
            });
        }
    }
}
