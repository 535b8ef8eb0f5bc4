// Stand-in for the ads SDK's InterstitialAd, so the app compiles and runs without the SDK.
// Never loads: isLoaded() is always false and show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads nothing. */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /** Does nothing, since no ad is ever loaded. */
    public void show() {
    }
}
