/*
 * Contract for decoders that init from a Context and Uri, returning a Point, and decode Bitmaps
 * for source rectangles at a given sample size.
 */
package com.calrolor.thumbnailmaker.scale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * Interface for image region decoding classes.
 */
public interface ImageRegionDecoder {
    Point init(Context context, Uri uri) throws Exception;
    Bitmap decodeRegion(Rect sRect, int sampleSize);
    boolean isReady();
    void recycle();
}
