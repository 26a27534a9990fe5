package com.calrolor.thumbnailmaker.main;

import android.graphics.drawable.GradientDrawable;

/**
 * The background pages hand every choice to their activity through this callback.
 */
public interface OnGetImageOnTouch {
    void ongetPosition(String imageResource, String type, String selectedHex, boolean callCrop, GradientDrawable.Orientation orientation, int[] colorArr, String linear, int prog_radios, String action);

    void onHidePosition(boolean hideCropOption);
}
