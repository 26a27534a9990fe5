/*
 * Contract for turning the content at a Uri into a full Bitmap, with any failure thrown to the
 * caller.
 */
package com.calrolor.thumbnailmaker.scale;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Interface for image decoding classes.
 */
public interface ImageDecoder {
    Bitmap decode(Context context, Uri uri) throws Exception;
}
