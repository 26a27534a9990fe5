/*
 * Unit tests of the poster renderer, driven through getTemplateBitmap with a TemplateInfo for the
 * background and a map of stickers and texts keyed 0, 1, 2 in argument order. Each test builds a
 * renderer for a given screen width and image size. It then checks pixels, ink bounds, or how the
 * renderer rewrote the items' fields into image units. Many tests use a transparent Color
 * background, so any non-transparent pixel was drawn by an item.
 */
package com.calrolor.thumbnailmaker.utility;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextPaint;

import com.calrolor.thumbnailmaker.main.TemplateInfo;
import com.msl.demo.view.ComponentInfo;
import com.msl.textmodule.TextInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ViewTemplateCanvasFinalTest {
    private static final String CIRCLE = "sticker/st1_1.png"; // radius 40 in 96x96
    private static final int CIRCLE_COLOR = 0xFF2BA9D8;

    private static ViewTemplateCanvasFinal renderer(float screenW, int w, int h) {
        // Screen height is derived to keep the image's aspect, so the screen-to-image ratio is
        // screenW / w; for example, 400 over 200 gives 2. There is no job, and the last argument
        // 160 is what the sticker test treats as density 1.
        return new ViewTemplateCanvasFinal(RuntimeEnvironment.getApplication(), screenW, screenW * h / w, w, h, null, false, 160);
    }

    private static TemplateInfo color(String hex) {
        TemplateInfo t = new TemplateInfo();
        t.setPROFILE_TYPE("Color");
        t.setTEMPCOLOR(hex);
        return t;
    }

    private static Bitmap render(ViewTemplateCanvasFinal r, TemplateInfo t, Object... items) {
        HashMap<Integer, Object> map = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            map.put(i, items[i]);
        }
        return r.getTemplateBitmap(t, map);
    }

    private static ComponentInfo sticker(String res, float x, int w, int h) {
        ComponentInfo c = new ComponentInfo();
        c.setRES_ID(res);
        c.setPOS_X(x);
        c.setWIDTH(w);
        c.setHEIGHT(h);
        return c;
    }

    private static TextInfo text(String s, float y, float h, String align) {
        TextInfo t = new TextInfo();
        t.setTEXT(s);
        t.setPOS_Y(y);
        t.setWIDTH(200);
        t.setHEIGHT(h);
        t.setFIELD_THREE(align);
        return t;
    }

    /** {minX, maxX, minY, maxY} of the non-transparent pixels in rows y0..y1-1. */
    private static int[] ink(Bitmap b, int y0, int y1) {
        // Starts at MAX_VALUE and -1, so a region with no ink returns those values unchanged
        // rather than zeros.
        int[] r = {Integer.MAX_VALUE, -1, Integer.MAX_VALUE, -1};
        for (int y = y0; y < y1; y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                if (Color.alpha(b.getPixel(x, y)) > 0) {
                    r[0] = Math.min(r[0], x);
                    r[1] = Math.max(r[1], x);
                    r[2] = Math.min(r[2], y);
                    r[3] = Math.max(r[3], y);
                }
            }
        }
        return r;
    }

    private static boolean clear(Bitmap b, int x, int y) {
        return Color.alpha(b.getPixel(x, y)) == 0;
    }

    @Test
    public void marginsSizesAndPositionsAreRewrittenInImageUnits() {
        ViewTemplateCanvasFinal r = renderer(400, 200, 100); // ratio 2
        // -101 / 2 = -50.5 and 50 / 2 = 25, so the result is truncated toward zero, not floored.
        assertEquals("-50,25", r.getMargin("-101,50"));

        ComponentInfo wide = sticker(CIRCLE, 101, 500, 151); // a positive margin does not raise the cap
        wide.setFIELD_TWO("101,0");
        ComponentInfo negative = sticker(CIRCLE, 0, 600, 250); // the cap becomes 400+100 by 200+20
        negative.setFIELD_TWO("-100,-20");
        TextInfo label = text("A", 0, 40, null);
        label.setFIELD_TWO("30,-41");
        assertNotNull(render(r, color("ff000000"), wide, negative, label));

        assertEquals(50.5f, wide.getPOS_X(), 0f);
        // 500 / 2 = 250 is capped at the image width of 200, and 151 / 2 = 75.5 is truncated to
        // 75.
        assertEquals(200, wide.getWIDTH());
        assertEquals(75, wide.getHEIGHT());
        assertEquals("50,0", wide.getFIELD_TWO());
        // 600 / 2 = 300 is capped at (400 + 100) / 2 = 250, and 250 / 2 = 125 is capped at (200 +
        // 20) / 2 = 110.
        assertEquals(250, negative.getWIDTH());
        assertEquals(110, negative.getHEIGHT());
        assertEquals("-50,-10", negative.getFIELD_TWO());
        // -41 / 2 = -20.5, which truncates to -20.
        assertEquals("15,-20", label.getFIELD_TWO());
        assertEquals(200f, label.getWIDTH(), 0f); // text sizes stay in screen units
    }

    @Test
    public void stickerIsFittedAndScaledInsideItsPaddedBox() {
        // Density 1, so the padding is 25px on every side of the box.
        ComponentInfo full = sticker(CIRCLE, 0, 100, 100);
        ComponentInfo half = sticker(CIRCLE, 100, 100, 100);
        half.setScaleProg(5);
        ComponentInfo wideBox = sticker(CIRCLE, 200, 150, 100);
        ComponentInfo wideArt = sticker("Abstract/1.png", 350, 100, 100); // 200x100 art
        ComponentInfo none = sticker(CIRCLE, 450, 100, 100);
        none.setScaleProg(0);
        // Five 100-wide boxes side by side at ratio 1, drawn on a transparent background.
        Bitmap b = render(renderer(600, 600, 100), color("00000000"), full, half, wideBox, wideArt, none);

        // Full scale: a 50px circle image in the 50x50 inner box, circle radius about 21.
        assertEquals(CIRCLE_COLOR, b.getPixel(50, 31));
        // The radius is about 40 × 50 / 96 ≈ 20.8: y 31 is 19 px from the centre and inside the
        // circle, while y 27 is 23 px away and outside it.
        assertTrue(clear(b, 50, 27));
        // Scale 5: a 25px image centred on the box, circle radius about 10.
        assertEquals(CIRCLE_COLOR, b.getPixel(141, 50));
        assertEquals(CIRCLE_COLOR, b.getPixel(159, 50));
        // Points 9 px either side of x 150 lie inside the radius of about 10.4, while a point 13
        // px above the centre lies outside.
        assertTrue(clear(b, 150, 37));
        // 100x50 inner box: the circle stays round, 50x50 centred at x 275.
        assertEquals(CIRCLE_COLOR, b.getPixel(275, 50));
        // 251 and 299 are each 24 px from x 275, outside the circle though still inside the
        // 100-wide inner box.
        assertTrue(clear(b, 251, 50));
        assertTrue(clear(b, 299, 50));
        // 2:1 art in a 50x50 inner box: 50x25, centred at y 50.
        assertEquals(b.getPixel(400, 50), b.getPixel(377, 50));
        assertTrue(clear(b, 400, 35));
        assertTrue(clear(b, 400, 65));
        // Scale 0 draws nothing: the last ink is the 2:1 art's right edge.
        assertEquals(424, ink(b, 0, 100)[1], 1);
    }

    @Test
    public void hueTintAndOpacityRecolourTheSticker() {
        // Each hue gets its own 100-wide box at ratio 1. The test expects 0 to give white, 360
        // black, 5 the unchanged art and 6 some other opaque colour.
        int[] hues = {0, 360, 5, 6};
        Object[] items = new Object[7];
        for (int i = 0; i < hues.length; i++) {
            ComponentInfo c = sticker(CIRCLE, i * 100, 100, 100);
            c.setSTC_HUE(hues[i]);
            items[i] = c;
        }
        ComponentInfo tinted = sticker(CIRCLE, 400, 100, 100); // "white" ignores the hue
        tinted.setCOLORTYPE("white");
        tinted.setSTC_HUE(0);
        tinted.setSTC_COLOR(0xFFFF0000);
        ComponentInfo untinted = sticker(CIRCLE, 500, 100, 100);
        untinted.setCOLORTYPE("white");
        untinted.setSTC_HUE(360);
        ComponentInfo faded = sticker(CIRCLE, 600, 100, 100);
        faded.setSTC_OPACITY(50);
        items[4] = tinted;
        items[5] = untinted;
        items[6] = faded;
        Bitmap b = render(renderer(700, 700, 100), color("00000000"), items);

        assertEquals(Color.WHITE, b.getPixel(50, 50));
        assertEquals(Color.BLACK, b.getPixel(150, 50));
        assertEquals(CIRCLE_COLOR, b.getPixel(250, 50));
        int shifted = b.getPixel(350, 50);
        assertEquals(255, Color.alpha(shifted));
        assertNotEquals(CIRCLE_COLOR, shifted);
        assertNotEquals(Color.WHITE, shifted);
        assertNotEquals(Color.BLACK, shifted);
        // The sticker comes out pure red at hue 0, where the plain sticker at x 50 came out white.
        assertEquals(Color.RED, b.getPixel(450, 50));
        // Leaving STC_COLOR at 0 keeps the art's own colour, even at hue 360.
        assertEquals(CIRCLE_COLOR, b.getPixel(550, 50));
        // 50 percent of 255 is 127.5, so an alpha of 127 or 128 passes with a delta of 1.
        assertEquals(128, Color.alpha(b.getPixel(650, 50)), 1);
    }

    @Test
    public void yRotationMirrorsTheStickerAboutItsCentre() throws Exception {
        // An asymmetric file sticker: only its top-left quadrant is red.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".ThumbnailMaker Stickers/category1");
        // Passes whether the folder already exists or is created now.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        File file = new File(dir, "quadrant.png");
        Bitmap art = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        art.eraseColor(Color.TRANSPARENT);
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 20; x++) {
                art.setPixel(x, y, Color.RED);
            }
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            art.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ComponentInfo plain = sticker("", 0, 100, 100);
        plain.setSTKR_PATH(file.getPath());
        ComponentInfo mirrored = sticker("", 100, 100, 100);
        mirrored.setSTKR_PATH(file.getPath());
        mirrored.setY_ROTATION(180);
        Bitmap b = render(renderer(200, 200, 100), color("00000000"), plain, mirrored);

        // The quadrant covers 25..50 of the 25..75 inner box.
        assertEquals(Color.RED, b.getPixel(35, 35));
        // The scale is 50 / 40 = 1.25, which stretches the 20 px quadrant to 25 px.
        assertTrue(clear(b, 65, 35));
        // After mirroring, the red moves to the right half of 125..175 and stays in the top half,
        // so only left and right are swapped.
        assertEquals(Color.RED, b.getPixel(165, 35));
        assertTrue(clear(b, 135, 35));
        assertTrue(clear(b, 165, 65));
    }

    @Test
    public void overlayAndBlurBlendTheBackground() {
        ViewTemplateCanvasFinal r = renderer(200, 200, 100);
        TemplateInfo t = color("ff000000");
        t.setOVERLAY_NAME("overlay"); // white at alpha 110
        t.setOVERLAY_OPACITY(0);
        assertEquals(Color.BLACK, render(r, t).getPixel(100, 50));
        t.setOVERLAY_OPACITY(255);
        int over = render(r, t).getPixel(100, 50);
        // White at alpha 110 over black gives 255 × 110 / 255 = 110 in each channel, and equal red
        // and blue show that the result is grey.
        assertEquals(110, Color.red(over), 2);
        assertEquals(Color.red(over), Color.blue(over));

        // Texture/1 is a brown circle on pink, tiled at 90+10 = 100px: its top edge is at y 20.
        TemplateInfo texture = new TemplateInfo();
        texture.setPROFILE_TYPE("Texture");
        texture.setFRAME_NAME("Texture/1.png");
        texture.setSEEK_VALUE("90");
        Bitmap sharp = render(r, texture);
        texture.setOVERLAY_BLUR(255);
        Bitmap blurred = render(r, texture);
        int pink = sharp.getPixel(50, 2);
        int brown = sharp.getPixel(50, 50);
        assertEquals(pink, sharp.getPixel(50, 15));
        assertEquals(brown, sharp.getPixel(50, 25));
        // y 15 and y 25 sit 5 px either side of the circle's edge, and the blur mixes each into a
        // colour between pink and brown.
        for (int y : new int[]{15, 25}) {
            int red = Color.red(blurred.getPixel(50, y));
            assertTrue("y " + y + " red " + red, red < Color.red(pink) && red > Color.red(brown));
        }
    }

    @Test
    public void fieldThreeAlignsTheText() {
        // Three rows 100 px tall at ratio 1, each 200 wide as set by text().
        Bitmap b = render(renderer(200, 200, 300), color("00000000"),
                text("Hi", 0, 100, "L"), text("Hi", 100, 100, "R"), text("Hi", 200, 100, null));
        int[] left = ink(b, 0, 100);
        int[] right = ink(b, 100, 200);
        int[] centre = ink(b, 200, 300);
        assertTrue(left[0] < 20 && left[1] < 100);
        assertTrue(right[0] > 100 && right[1] > 180);
        // The centred ink has its midpoint at x 100, within 2 px.
        assertEquals(200, centre[0] + centre[1], 4);
        // Equal ink widths show that alignment moves the text without changing its size.
        assertEquals(centre[1] - centre[0], left[1] - left[0]);
    }

    @Test
    public void textIsSizedToFitItsBox() {
        ViewTemplateCanvasFinal r = renderer(200, 200, 200);
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        // -1 means the text fits at that size and 1 means it doesn't: size 12 fits a 100x40 box,
        // while size 60 does not.
        assertEquals(-1, r.onTestSize(12, "Hello", new RectF(0, 0, 100, 40), paint));
        assertEquals(1, r.onTestSize(60, "Hello", new RectF(0, 0, 100, 40), paint));
        // Tall enough for three lines, but each break would fall inside the word.
        assertEquals(1, r.onTestSize(12, "Supercalifragilistic", new RectF(0, 0, 60, 200), paint));

        Bitmap b = render(r, color("00000000"), text("HH", 0, 80, null), text("HHHHHHHHHH", 100, 80, null));
        int[] shortInk = ink(b, 0, 100);
        int[] longInk = ink(b, 100, 200);
        // Both boxes are 80 tall, so the ten-letter string must be drawn smaller to fit within the
        // 200 width.
        assertTrue(longInk[3] - longInk[2] < shortInk[3] - shortInk[2]);
        // The long text stays within 5..195 across and 105..175 down, inside its 100..180 box.
        assertTrue(longInk[0] >= 5 && longInk[1] < 195 && longInk[2] >= 105 && longInk[3] < 175);
    }

    @Test
    public void cancelledJobGivesNoBitmap() {
        AsyncTask<Void, Void, Void> job = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... v) {
                return null;
            }
        };
        // The job is cancelled before the renderer sees it. With the flag true its cancellation is
        // expected to yield null; with the flag false it is ignored.
        job.cancel(true);
        HashMap<Integer, Object> map = new HashMap<>();
        map.put(0, sticker(CIRCLE, 0, 100, 100));
        assertNull(new ViewTemplateCanvasFinal(RuntimeEnvironment.getApplication(), 200, 100, 200, 100, job, true, 160)
                .getTemplateBitmap(color("ff000000"), map));
        assertNotNull(new ViewTemplateCanvasFinal(RuntimeEnvironment.getApplication(), 200, 100, 200, 100, job, false, 160)
                .getTemplateBitmap(color("ff000000"), map));
    }
}
