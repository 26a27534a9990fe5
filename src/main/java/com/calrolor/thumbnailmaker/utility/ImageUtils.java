/*
 * Bitmap and text helpers. Scaling, centred aspect-ratio cropping and box fitting all work from
 * integer width and height arithmetic, and the bitmap-producing helpers keep each side at one
 * pixel or more. getTiledBitmap paints the named art through a repeating shader, and TypefaceSpan
 * applies a typeface to both measuring and drawing.
 */
package com.calrolor.thumbnailmaker.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.SimplyEntertaining.thumbnailmaker.main.JniUtils;

public class ImageUtils {

    /**
     * The whole text in the given typeface; a null typeface leaves the paint as it is.
     */
    public static SpannableString getSpannableString(Context context, Typeface typeface, String text) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new TypefaceSpan(typeface), 0, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * Scaled to fit inside w x h, keeping the aspect ratio.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int w, int h) {
        // The smaller of the two scales keeps both sides inside the box. For example, 1000 x 500
        // into 300 x 300 scales by 0.3 to 300 x 150.
        float ratio = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        // Rounding can overshoot the box by a pixel, so each side is capped at the target and kept
        // at 1 or more.
        int newW = Math.max(1, Math.min(w, Math.round(bitmap.getWidth() * ratio)));
        int newH = Math.max(1, Math.min(h, Math.round(bitmap.getHeight() * ratio)));
        return Bitmap.createScaledBitmap(bitmap, newW, newH, true);
    }

    public static Bitmap resizeBitmap1(Bitmap bitmap, int w, int h) {
        // Stretches to exactly w x h, ignoring the aspect ratio.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, w), Math.max(1, h), true);
    }

    /**
     * The largest centred part of the bitmap with the w:h aspect.
     */
    public static Bitmap cropInRatio(Bitmap bitmap, int w, int h) {
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        int cropW = bw;
        int cropH = bh;
        // Compares bw/bh with w/h by cross-multiplying in long, which avoids both int overflow and
        // division. A relatively wider picture keeps its height and is narrowed, and a taller one
        // keeps its width. For 1000 x 1000 at 2:1, 1000 is not above 2000, so cropH becomes 500.
        if ((long) bw * h > (long) bh * w) {
            cropW = (int) Math.round((double) bh * w / h);
        } else {
            cropH = (int) Math.round((double) bw * h / w);
        }
        cropW = Math.max(1, Math.min(bw, cropW));
        cropH = Math.max(1, Math.min(bh, cropH));
        // The offsets centre the crop; in the 1000 x 1000 example the crop starts at (0, 250).
        return Bitmap.createBitmap(bitmap, (bw - cropW) / 2, (bh - cropH) / 2, cropW, cropH);
    }

    /**
     * {w, h} of the largest rw:rh box inside maxW x maxH.
     */
    public static int[] getOptimazedDimension(float rw, float rh, float maxW, float maxH) {
        float w = maxW;
        float h = maxW * rh / rw;
        // Starts at full width and switches to fitting by height if the matching height is too
        // tall. For 2:1 in 1280 x 500 the height would be 640, which is too tall, so the result is
        // {1000, 500}. The int cast truncates any fraction.
        if (h > maxH) {
            h = maxH;
            w = maxH * rw / rh;
        }
        return new int[]{(int) w, (int) h};
    }

    /**
     * A w x h bitmap with the named art tiled over it; null when the art does not decode.
     */
    public static Bitmap getTiledBitmap(Context context, String name, int w, int h) {
        // The bytes returned for name must decode as an image. If decoding fails, the method
        // returns null without allocating the result.
        byte[] data = JniUtils.decryptResourceJni(context, name);
        Bitmap tile = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (tile == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // REPEAT on both axes tiles from the top-left corner and cuts off the last row and column
        // at the edges.
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        new Canvas(result).drawRect(0, 0, result.getWidth(), result.getHeight(), paint);
        return result;
    }

    private static class TypefaceSpan extends MetricAffectingSpan {
        private final Typeface typeface;

        TypefaceSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        /**
         * Applying the typeface in both the draw and measure states keeps measured widths in line
         * with the drawn glyphs.
         */
        @Override
        public void updateDrawState(TextPaint paint) {
            apply(paint);
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint);
        }

        private void apply(TextPaint paint) {
            if (typeface != null) {
                paint.setTypeface(typeface);
            }
        }
    }
}
