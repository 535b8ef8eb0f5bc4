// Stand-in for the ads SDK's AdSize, so the app compiles and runs without the SDK.
// Only the SMART_BANNER constant the app uses.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
