// Stand-in for the Google Mobile Ads SDK banner listener, which is not served as a package.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
