/*
 * Static helpers shared across screens: sticker asset paths per category, typeface and animation
 * lookups, and bitmap conversions. Most of the logic is in getBitmapFromUri, which decodes a
 * content Uri at a reduced size in two passes.
 */
package com.calrolor.thumbnailmaker.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.calrolor.thumbnailmaker.R;
import com.calrolor.thumbnailmaker.utility.ImageUtils;

import java.io.InputStream;

public class Constants {

    /** Asset names of the stickers of each category. */
    public static String[] Imageid_st1 = {"sticker/st1_1.png", "sticker/st1_2.png"};
    public static String[] Imageid_st2 = {"sticker/st2_1.png", "sticker/st2_2.png"};
    public static String[] Imageid_st3 = {"sticker/st3_1.png", "sticker/st3_2.png"};
    public static String[] Imageid_st4 = {"sticker/st4_1.png", "sticker/st4_2.png"};
    public static String[] Imageid_st5 = {"sticker/st5_1.png", "sticker/st5_2.png"};
    public static String[] Imageid_st6 = {"sticker/st6_1.png", "sticker/st6_2.png"};
    public static String[] Imageid_st7 = {"sticker/st7_1.png", "sticker/st7_2.png"};
    public static String[] Imageid_st8 = {"sticker/st8_1.png", "sticker/st8_2.png"};
    public static String[] Imageid_st9 = {"sticker/st9_1.png", "sticker/st9_2.png"};
    public static String[] Imageid_st10 = {"sticker/st10_1.png", "sticker/st10_2.png"};
    public static String[] Imageid_st11 = {"sticker/st11_1.png", "sticker/st11_2.png"};
    public static String[] Imageid_st12 = {"sticker/st12_1.png", "sticker/st12_2.png"};
    public static String[] Imageid_st13 = {"sticker/st13_1.png", "sticker/st13_2.png"};
    public static String[] Imageid_st14 = {"sticker/st14_1.png", "sticker/st14_2.png"};
    public static String[] Imageid_st15 = {"sticker/st15_1.png", "sticker/st15_2.png"};
    public static String[] Imageid_st16 = {"sticker/st16_1.png", "sticker/st16_2.png"};
    public static String[] Imageid_st17 = {"sticker/st17_1.png", "sticker/st17_2.png"};
    public static String[] Imageid_st18 = {"sticker/st18_1.png", "sticker/st18_2.png"};
    public static String[] Imageid_st19 = {"sticker/st19_1.png", "sticker/st19_2.png"};
    public static String[] Imageid_st20 = {"sticker/st20_1.png", "sticker/st20_2.png"};
    public static String[] Imageid_st21 = {"sticker/st21_1.png", "sticker/st21_2.png"};
    public static String[] Imageid_st22 = {"sticker/st22_1.png", "sticker/st22_2.png"};

    public static Typeface getTextTypeface(Context context) {
        return Typeface.DEFAULT;
    }

    public static Typeface getHeaderTypeface(Context context) {
        return Typeface.DEFAULT_BOLD;
    }

    public static Animation getAnimUp(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.slide_up);
    }

    public static Animation getAnimDown(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.slide_down);
    }

    public static void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * The drawable keeps the bounds set here. w and h must be positive, or createBitmap throws
     * IllegalArgumentException.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Looks up the resource text, then styles all of it through ImageUtils.
     */
    public static SpannableString getSpannableString(Context context, Typeface typeface, int stringRes) {
        return ImageUtils.getSpannableString(context, typeface, context.getString(stringRes));
    }

    /**
     * Decodes the picture, sampled down by a power of two toward maxW x maxH; null when it cannot.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, float maxW, float maxH) {
        try {
            // In the first pass, inJustDecodeBounds fills only outWidth and outHeight and
            // allocates no pixels. This pass uses up the stream, so the second pass opens the Uri
            // again.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // If either limit is zero or negative, the picture is decoded at full size.
            if (maxW > 0 && maxH > 0) {
                // Doubles the sample while half of the current sampled size still reaches the
                // limit on both sides, using integer division. For 4000 x 3000 with a 1000 x 1000
                // limit, sample 1 gives 2000 and 1500, so the sample becomes 2. Then 1000 and 750
                // stop the loop, and the picture decodes at 2000 x 1500. If the bounds pass
                // failed, both sizes are -1 and the sample stays 1.
                while (options.outHeight / 2 / sample >= maxH && options.outWidth / 2 / sample >= maxW) {
                    sample *= 2;
                }
            }
            // A fresh Options object clears inJustDecodeBounds, so this pass returns pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
