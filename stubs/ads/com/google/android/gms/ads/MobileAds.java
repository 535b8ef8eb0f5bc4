// Stand-in for the ads SDK's MobileAds entry point, so the app compiles and runs without the SDK.
// getRewardedVideoAdInstance returns a rewarded ad that never fills: every loadAd reports
// onRewardedVideoAdFailedToLoad(3) ("no fill") to the listener, if one is set, and show() does
// nothing.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class MobileAds {
    /** The error code reported for a request that got no ad. */
    private static final int ERROR_CODE_NO_FILL = 3;

    private MobileAds() {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new NoFillRewardedVideoAd();
    }

    private static final class NoFillRewardedVideoAd implements RewardedVideoAd {
        private RewardedVideoAdListener listener;

        @Override
        public void loadAd(String adUnitId, AdRequest request) {
            if (listener != null) {
                listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        }

        @Override
        public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
        }

        @Override
        public void show() {
        }
    }
}
