// Stand-in for the ads SDK's AdRequest, so the app compiles and runs without the SDK.
// Only the members the app calls: new AdRequest.Builder().build(). Carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
