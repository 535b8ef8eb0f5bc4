// Stand-in for the ads SDK's banner AdView, so the app compiles and runs without the SDK.
// An empty FrameLayout: it remembers its size and unit id, and loadAd loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads nothing; the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
