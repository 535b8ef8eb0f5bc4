// Stand-in for the ads SDK's RewardItem, so the app compiles and runs without the SDK.
// Minimal members; the stand-in never grants a reward, so no instance is ever made.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();

    int getAmount();
}
