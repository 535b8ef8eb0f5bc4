// Stand-in for the ads SDK's RewardedVideoAdListener, so the app compiles and runs without the
// SDK. The eight callbacks the app implements; the stand-in only ever calls
// onRewardedVideoAdFailedToLoad.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoCompleted();
}
