// Stand-in for the Google Mobile Ads SDK request, which is not served as a package: it carries
// nothing because no ad is ever filled.
package com.google.android.gms.ads;

public class AdRequest {
    /** The "no fill" error code passed to failure callbacks. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
