/*
 * Builds the settings screen as a fragment. onCreateView inflates the layout into view, Init binds
 * every control from it into fields, and then each row gets a click listener that opens an
 * activity, a system settings page, a mail chooser, a store page, a dialog or a full-window popup.
 * The service checkbox reflects a stored boolean read through Utils_app.service, and every change
 * to it is written back through Utils_app.sharedPreferences_editer under the key "service". Rating
 * runs in two steps: rating_new shows a star popup, and its proceed button passes ratings above 3
 * to aleart_5_star and all others to aleart_3_star.
 */
package tallelio.Reelsdownloader.Fragments;

import static android.content.Context.LAYOUT_INFLATER_SERVICE;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import tallelio.Reelsdownloader.Activity.Language_activity;
import tallelio.Reelsdownloader.Activity.Privacy_activity;
import tallelio.Reelsdownloader.Activity.howtouse;
import tallelio.Reelsdownloader.R;
import tallelio.Reelsdownloader.Utils.Utils_app;

public class setting_fragment extends Fragment {
    /**
     * Root of the inflated layout. Init and every listener set up in onCreateView read controls
     * through it, so it must be assigned before Init runs.
     */
    private View view;
    private LinearLayout notification_ll,service_ll,language_ll,share_app_ll,how_to_use_ll,rateus_ll,feedback_ll,privacy_ll,disclaimer_ll,version_ll;
    private RelativeLayout remove_ads_rl, resotre_purchase_rl, manage_sub_rl;
    private CardView explore;
    private CheckBox check;
    private Button type_iv;
    private TextView version_tv;

    /**
     * Each lookup searches the view field, so this works only after onCreateView has inflated the
     * layout. If an id is not in that layout, its field stays null and onCreateView throws when it
     * attaches that field's listener.
     */
    private void Init() {
        notification_ll = view.findViewById(R.id.notification_ll);
        service_ll = view.findViewById(R.id.service_ll);
        check = view.findViewById(R.id.check);
        type_iv = view.findViewById(R.id.type_iv);
        remove_ads_rl = view.findViewById(R.id.remove_ads_rl);
        resotre_purchase_rl = view.findViewById(R.id.resotre_purchase_rl);
        language_ll = view.findViewById(R.id.language_ll);
        share_app_ll = view.findViewById(R.id.share_app_ll);
        how_to_use_ll = view.findViewById(R.id.how_to_use_ll);
        rateus_ll = view.findViewById(R.id.rateus_ll);
        feedback_ll = view.findViewById(R.id.feedback_ll);
        privacy_ll = view.findViewById(R.id.privacy_ll);
        disclaimer_ll = view.findViewById(R.id.disclaimer_ll);
        version_ll = view.findViewById(R.id.version_ll);
        version_tv = view.findViewById(R.id.version_tv);
        explore = view.findViewById(R.id.explore);
        manage_sub_rl = view.findViewById(R.id.manage_sub_rl);
    }

    /**
     * Shows the low-rating feedback popup. The v argument only supplies a context for the
     * inflater. Proceed closes the popup and opens a mail chooser, and cancel only closes it.
     */
    private void aleart_3_star(View v) {
        LayoutInflater inflater = (LayoutInflater) v.getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.rate_feedback, null);
        // The focusable flag lets the back key dismiss the popup. MATCH_PARENT in both dimensions
        // makes it cover the whole window. Like the other popups here, it is shown over this
        // screen's own view, which lends it its window.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        TextView proceedTv = popupView.findViewById(R.id.proceed);
        TextView cancel_tv = popupView.findViewById(R.id.cancel);

        proceedTv.setOnClickListener(view -> {
            popupWindow.dismiss();
            String deviceModel = Build.MODEL;
            String androidVersion = Build.VERSION.RELEASE;
            // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mailto. The
            // chooser asks the user to pick an app each time, and the body is prefilled with the
            // device model and Android release read from Build.
            Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
            mailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
            mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            mailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\nProduct Name:  Reels Downloader\n"
                    + "Device Model:  " + deviceModel + "\n" + "Android Version:  " + androidVersion + "\n" + "App Version:  2");
            startActivity(Intent.createChooser(mailIntent, "Send Mail"));

        });
        cancel_tv.setOnClickListener(view -> popupWindow.dismiss());
    }

    /**
     * Rating picks the message text. Only exactly 4 gives the four-star string, so 4.5 or 5 give
     * the five-star text. The only caller passes values above 3, so a half-step rating such as 3.5
     * also gets the five-star text.
     */
    private void aleart_5_star(View v, float Rating) {
        LayoutInflater inflater = (LayoutInflater) v.getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.rate_five_star, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        TextView rate_view = popupView.findViewById(R.id.rate_text);
        rate_view.setText(Rating == 4 ? R.string.rate_text_4_star : R.string.rate_text_5_star);
        TextView proceedTv = popupView.findViewById(R.id.proceed);
        TextView cancel_tv = popupView.findViewById(R.id.cancel);
        proceedTv.setOnClickListener(view -> {
            popupWindow.dismiss();
            // Proceed opens the app's store listing with ACTION_VIEW, which is handled by
            // whichever installed app claims that URL.
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=tallelio.Reelsdownloader");
            Intent storeIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(storeIntent);
        });

        cancel_tv.setOnClickListener(view -> popupWindow.dismiss());
    }

    /**
     * Shows the remove-ads popup. All three of its buttons (close, remove ads and restore) only
     * dismiss it.
     */
    private void in_app(View v) {
        LayoutInflater inflater = (LayoutInflater) v.getContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.remove_add_popup, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        Button restore_purchase = popupView.findViewById(R.id.restore_button);
        ImageButton close_btn = popupView.findViewById(R.id.close_ib);
        Button remove_ads = popupView.findViewById(R.id.remove_Ads_bv);
        close_btn.setOnClickListener(view -> {
            popupWindow.dismiss();
        });
        remove_ads.setOnClickListener(view -> popupWindow.dismiss());
        restore_purchase.setOnClickListener(view -> popupWindow.dismiss());

    }

    /**
     * Uses the activity for both the inflater and the anchor, not a passed view, so the popup
     * attaches to the activity's decor view. The direct getActivity() call assumes the fragment is
     * attached, which holds when this runs from a row click.
     */
    private void rating_new() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.rating_new, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Showing is deferred by 200 ms on the current thread's looper. getActivity() is read
        // again when the runnable fires; if the fragment has left its activity by then, nothing
        // is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }

            }
        }, 200);
        TextView proceed = popupView.findViewById(R.id.proceed);
        TextView maybe_later_tv = popupView.findViewById(R.id.may_be_later_tv);
        RatingBar rating_star = popupView.findViewById(R.id.rating_bar);
        proceed.setOnClickListener(view -> {
            // Only ratings strictly above 3 take the store path. A rating of 3, or 0 if the user
            // never touches the bar, goes to the feedback popup.
            if (rating_star.getRating() > 3) {
                popupWindow.dismiss();
                // The two branches order their steps differently: this one closes the rating popup
                // first, and the else branch opens the next popup first. Either way only the
                // follow-up popup stays open. The view passed on belongs to the rating popup and
                // serves only as a context.
                aleart_5_star(view, rating_star.getRating());
            } else {
                aleart_3_star(view);
                popupWindow.dismiss();
            }

        });
        maybe_later_tv.setOnClickListener(view -> {
            popupWindow.dismiss();
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_setting_fragment, container, false);
        Init();
        // The checkbox is synced from storage before its change listener is attached further down,
        // so this initial setChecked does not write the preference back.
        if (Utils_app.service(getContext())){
            check.setChecked(true);
        }else{
            check.setChecked(false);
        }
        explore.setOnClickListener(view -> Utils_app.open_profile_ig(getContext(),"sample.profile"));
        how_to_use_ll.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), howtouse.class).setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        });
        remove_ads_rl.setOnClickListener(view -> {

            in_app(view);

        });
        notification_ll.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // The package name tells the system notification settings screen which app's settings
            // to open.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
            getActivity().startActivity(intent);

        });
        // A tap on the row flips the checkbox. That setChecked fires the change listener below,
        // which already stores the new state, and the putBoolean here then stores the same value
        // !is_checked again. For example, if the box was checked, it is cleared, the listener
        // writes false, and then this line writes false.
        service_ll.setOnClickListener(view -> {
            boolean is_checked = check.isChecked();
            if (check.isChecked()) {
                check.setChecked(false);
            } else {
                check.setChecked(true);
            }
            Utils_app.sharedPreferences_editer(getContext()).putBoolean("service", !is_checked).apply();
        });
        check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Skips the preference write when the fragment has no context, that is, when it is not
            // attached.
            if (getContext() != null) {
                Utils_app.sharedPreferences_editer(getContext()).putBoolean("service", isChecked).apply();
            }
        });

        type_iv.setOnClickListener(view -> {
            Utils_app.open_profile_ig(getContext(), "sample.profile");
        });
        language_ll.setOnClickListener(view -> {
        Intent intent=new Intent(getContext(), Language_activity.class);
        startActivity(intent);
        });
        privacy_ll.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), Privacy_activity.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        });
        rateus_ll.setOnClickListener(view -> {
            rating_new();
        });
        share_app_ll.setOnClickListener(view -> {
            Utils_app.share(getContext());
        });
        // Builds the same mail intent as the proceed path in aleart_3_star, but with no popup
        // first.
        feedback_ll.setOnClickListener(view -> {
            String deviceModel = Build.MODEL;
            String androidVersion = Build.VERSION.RELEASE;
            Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
            mailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
            mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
            mailIntent.putExtra(Intent.EXTRA_TEXT, "\n\n\nProduct Name:  Reels Downloader\n"
                    + "Device Model:  " + deviceModel + "\n" + "Android Version:  " + androidVersion + "\n" + "App Version:  2");
            startActivity(Intent.createChooser(mailIntent, "Send Mail"));
        });
        manage_sub_rl.setOnClickListener(view -> {
            // Opens the store's subscription management page in whichever app handles the URL.
            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions"));
            startActivity(intent1);


        });
        disclaimer_ll.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Disclaimer")
                    .setMessage(R.string.popup)
                    .setPositiveButton("GOT IT", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
            ;
            AlertDialog alert = builder.create();
            alert.show();

        });
        // The version label is fixed text set here, not read from the package information.
        version_tv.setText("Version : 1.1");
        return view;
    }
}
