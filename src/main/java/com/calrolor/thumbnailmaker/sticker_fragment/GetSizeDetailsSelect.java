/*
 * Callback for a purchase completing and for ratio and size choices passed as strings.
 */
package com.calrolor.thumbnailmaker.sticker_fragment;

public interface GetSizeDetailsSelect {
    void onPremiumPurchaseCompleted();
    void ongetRatioOptions(String param);
    void ongetSizeOptions(String param);
}
