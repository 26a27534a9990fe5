/*
 * Robolectric tests of the poster screen, each built from an intent naming a ratio, a background
 * profile and that profile's extras. Results are checked by reading pixels of the bitmap shown in
 * poster_image. The tests cover every background type, adding stickers from the paged grid, typing
 * text through a dialog, and the watermark tied to the isAdsDisabled preference. Every test starts
 * with ads disabled; a test that turns them on affects only the activities it opens afterwards.
 */
package com.calrolor.thumbnailmaker.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.calrolor.thumbnailmaker.R;
import com.msl.demo.view.ComponentInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PosterActivityTest {
    /**
     * The same ARGB value as the "hex" extra ff4149b6 that open() sends, so a Color profile should
     * fill the poster with it.
     */
    static final int BLUE = 0xff4149b6;

    @Before
    public void noAds() {
        // Written before each test so that the watermark, drawn only while ads are on, doesn't
        // change the sampled pixels.
        setAdsDisabled(true);
    }

    static void setAdsDisabled(boolean disabled) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("isAdsDisabled", disabled).commit();
    }

    static PosterActivity open(String profile, String backgroundName) {
        // Every profile receives the same extras, so the cases differ only in profile and
        // backgroundName. The key "orintation" is sent as spelled.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterActivity.class)
                .putExtra("ratio", "2:1").putExtra("profile", profile).putExtra("backgroundName", backgroundName)
                .putExtra("hex", "ff4149b6").putExtra("typeGradient", "LINEAR").putExtra("colorArr", new int[]{Color.RED, Color.BLUE})
                .putExtra("orintation", GradientDrawable.Orientation.LEFT_RIGHT).putExtra("prog_radious", 0);
        return Robolectric.buildActivity(PosterActivity.class, intent).setup().get();
    }

    static PosterActivity open(Intent intent) {
        return Robolectric.buildActivity(PosterActivity.class, intent).setup().get();
    }

    static Bitmap poster(PosterActivity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.poster_image)).getDrawable()).getBitmap();
    }

    static int centre(PosterActivity activity) {
        Bitmap bitmap = poster(activity);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void rendersEachBackgroundType() throws Exception {
        Bitmap abstractArt = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open("Abstract/2.png"));
        assertEquals(abstractArt.getPixel(0, 0), centre(open("Abstract", "Abstract/2.png")));
        assertEquals(BLUE, centre(open("Color", "")));

        Bitmap texture = poster(open("Texture", "Texture/1.png"));
        // The art is tiled: the corner differs from an inner point, while two points 100 px apart
        // along a row match.
        assertNotEquals(texture.getPixel(0, 0), texture.getPixel(50, 50));
        assertEquals(texture.getPixel(50, 50), texture.getPixel(150, 50));

        Bitmap gradient = poster(open("Gradient", ""));
        // colorArr and LEFT_RIGHT give a red-to-blue run from left to right, sampled one pixel in
        // from each edge.
        assertTrue(Color.red(gradient.getPixel(1, 5)) > 240);
        assertTrue(Color.blue(gradient.getPixel(gradient.getWidth() - 2, 5)) > 240);

        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".ThumbnailMaker Stickers/category1");
        dir.mkdirs();
        File crop = new File(dir, "crop.png");
        SelectImageActivityTest.writePicture(crop, Color.MAGENTA, Bitmap.CompressFormat.PNG);
        // A Temp_Path intent carries only the crop file, which the poster is expected to use as
        // its background.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PosterActivity.class)
                .putExtra("ratio", "2:1").putExtra("profile", "Temp_Path").putExtra("tempPath", crop.getPath());
        assertEquals(Color.MAGENTA, poster(open(intent)).getPixel(5, 5));
    }

    static GridView stickerGrid(PosterActivity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.sticker_pager)).setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (String.valueOf(page).equals(fragment.getArguments().getString("position"))) {
                return fragment.getView().findViewById(R.id.grid);
            }
        }
        throw new AssertionError("no page " + page);
    }

    @Test
    public void tappedStickerIsAddedAndWhiteOnesAreTinted() {
        PosterActivity activity = open("Color", "");
        assertEquals(22, ((ViewPager) activity.findViewById(R.id.sticker_pager)).getAdapter().getCount());
        // Clicks the first grid item with no view, which is expected to place that sticker at the
        // poster centre.
        stickerGrid(activity, 0).performItemClick(null, 0, 0);
        // 48,48 is the centre of the 96x96 sticker art, inside its circle.
        int saleColour = decodeAsset("sticker/st1_1.png").getPixel(48, 48);
        assertEquals(saleColour, centre(activity));

        activity = open("Color", "");
        stickerGrid(activity, 20).performItemClick(null, 0, 0);
        assertEquals(Color.WHITE, centre(activity));
        // This is the only component added, so it sits at index 0. Changing its colour and calling
        // render() must redraw from the list, which shows that the white sticker is recoloured by
        // STC_COLOR.
        ComponentInfo white = (ComponentInfo) activity.componentList.get(0);
        assertEquals("white", white.getCOLORTYPE());
        white.setSTC_COLOR(Color.YELLOW);
        activity.render();
        assertEquals(Color.YELLOW, centre(activity));
    }

    static Bitmap decodeAsset(String name) {
        try {
            return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(name));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Searches the dialog's views depth first and returns the first EditText found, or null if
     * there is none.
     */
    static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void typedTextIsDrawn() {
        PosterActivity activity = open("Color", "");
        activity.findViewById(R.id.btn_text).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText("Hello");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap bitmap = poster(activity);
        int light = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // The background's green channel is 0x49, so any pixel above 200 must have been
                // drawn on top of it, here by the typed text.
                if (Color.green(bitmap.getPixel(x, y)) > 200) {
                    light++;
                }
            }
        }
        assertTrue("text pixels: " + light, light > 100);
    }

    @Test
    public void watermarkOnlyWhileAdsAreOn() {
        Bitmap clean = poster(open("Color", ""));
        // Six pixels in from the bottom-right corner, where the watermark is expected to land.
        int x = clean.getWidth() - 6, y = clean.getHeight() - 6;
        assertEquals(BLUE, clean.getPixel(x, y));
        // This stays in effect only until the next test's @Before sets it back.
        setAdsDisabled(false);
        Bitmap marked = poster(open("Color", ""));
        assertTrue(Color.blue(marked.getPixel(x, y)) < 0x80);
        // The opposite corner still shows the background, so only the watermark region changed.
        assertEquals(BLUE, marked.getPixel(5, 5));
    }
}
