package tallelio.Reelsdownloader.Utils;

import android.app.Application;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Applies the stored language at start and keeps one interstitial ad ready for show_Ad.
 */
public class App extends Application {
    private InterstitialAd mInterstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        // "language" is written by Utils_app.set_language. Nothing stored keeps the system
        // language.
        String language = PreferenceManager.getDefaultSharedPreferences(this).getString("language", null);
        if (language != null) {
            Utils_app.set_language(this, language);
        }

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial when the user is not premium and one is loaded, then loads the next
     * one. Does nothing otherwise.
     */
    public void show_Ad() {
        if (!Utils_app.premium(this) && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
