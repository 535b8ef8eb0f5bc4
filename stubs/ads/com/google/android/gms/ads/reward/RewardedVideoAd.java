// Stand-in for the ads SDK's RewardedVideoAd, so the app compiles and runs without the SDK.
// Only the members the app calls; MobileAds hands out an instance that never fills.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
    void loadAd(String adUnitId, AdRequest request);

    void setRewardedVideoAdListener(RewardedVideoAdListener listener);

    void show();
}
