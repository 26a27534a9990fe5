/*
 * Robolectric tests of the background picker. Each source is expected to put its picture into the
 * static CropActivity.bitmapImage and start CropActivity; the sources are bundled pages, tiled
 * textures, gradient presets, the colour picker, the gallery and the camera. Some items are locked
 * behind a rewarded ad unless isAdsDisabled is set. The size buttons choose between cropping and
 * opening the poster directly, and the banner reloads on resume. Some bitmaps are built off the
 * main thread, so the flows that need it wait with awaitStarted instead of reading the next intent
 * at once.
 */
package com.calrolor.thumbnailmaker.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrolor.thumbnailmaker.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.reward.RewardItem;

import it.neokree.materialtabs.MaterialTabHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectImageActivityTest {
    SelectImageActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
    }

    /** Waits for CallCropActivity, which builds the bitmap off the main thread. */
    static Intent awaitStarted(Activity activity) throws InterruptedException {
        // Makes up to 200 rounds of 20 ms, about four seconds, idling the main looper each time so
        // that results posted back from the worker run. It returns null if nothing started, which
        // callers use to assert that no crop happened.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    Intent tap(int page, int item) throws InterruptedException {
        // page selects the tab and item is the grid position. The page's fragment is fetched after
        // idling so that its view exists.
        activity.pager.setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.adapter.currentFragment(page).getView().findViewById(R.id.grid);
        grid.performItemClick(null, item, 0);
        return awaitStarted(activity);
    }

    static int assetPixel(String name) throws IOException {
        return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(name)).getPixel(0, 0);
    }

    static void assertCrop(Intent intent) {
        assertEquals(CropActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void tabBarHoldsTheElevenPageTitles() {
        String[] titles = {"Abstract", "Zig Zag", "Creative Design", "Dot", "Wood", "Water color", "Blur", "Nature",
                "Black and white", "Texture", "Gradient"};
        // The tab host's first child is the row holding one view per tab, in order.
        LinearLayout row = (LinearLayout) ((MaterialTabHost) activity.findViewById(R.id.tabHost)).getChildAt(0);
        assertEquals(titles.length, row.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) row.getChildAt(i)).getText().toString());
        }
    }

    @Test
    public void bundledItemIsCropped() throws Exception {
        // Page 7 is Nature; item n is expected to load file n+1, so item 1 loads Nature/2.png.
        Intent intent = tap(7, 1);
        assertCrop(intent);
        assertEquals("Nature", intent.getStringExtra("profile"));
        assertEquals(assetPixel("Nature/2.png"), CropActivity.bitmapImage.getPixel(10, 10));
    }

    @Test
    public void textureIsTiled() throws Exception {
        assertCrop(tap(9, 0));
        Bitmap bitmap = CropActivity.bitmapImage;
        assertEquals(assetPixel("Texture/1.png"), bitmap.getPixel(0, 0));
        // Points 48 px apart in both directions match while the corner differs, so the texture is
        // repeated rather than stretched.
        assertEquals(bitmap.getPixel(24, 24), bitmap.getPixel(24 + 48, 24 + 48));
        assertTrue(bitmap.getPixel(24, 24) != bitmap.getPixel(0, 0));
    }

    @Test
    public void gradientPresetsAreDrawn() throws Exception {
        activity.findViewById(R.id.btn_gradient).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, activity.pager.getCurrentItem());
        LinearLayout swatches = (LinearLayout) activity.adapter.currentFragment(10).getView();

        swatches.getChildAt(0).performClick();
        assertCrop(awaitStarted(activity));
        Bitmap linear = CropActivity.bitmapImage;
        // The linear preset is drawn at 2:1, and its green rises from the left edge to the right.
        assertEquals(2 * linear.getHeight(), linear.getWidth());
        assertTrue(Color.green(linear.getPixel(1, 10)) < 120);
        assertTrue(Color.green(linear.getPixel(linear.getWidth() - 2, 10)) > 200);

        swatches.getChildAt(1).performClick();
        assertCrop(awaitStarted(activity));
        Bitmap radial = CropActivity.bitmapImage;
        int w = radial.getWidth(), h = radial.getHeight();
        assertTrue(Color.red(radial.getPixel(w / 2, h / 2)) > 240);
        assertEquals(Color.parseColor("#3f51b5"), radial.getPixel(0, 0));
        // The radius is 80% of the shorter side: half way out the colour is still mixed.
        int half = radial.getPixel(w / 2 + h * 2 / 5, h / 2);
        // 0x3f is 63, so red must lie between 103 and 240: a mix that matches neither the centre
        // nor the edge colour.
        assertTrue(Color.red(half) > 0x3f + 40 && Color.red(half) < 240);
    }

    @Test
    public void pickedColourIsCropped() throws Exception {
        activity.findViewById(R.id.btn_color).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent intent = awaitStarted(activity);
        assertCrop(intent);
        assertEquals("Color", intent.getStringExtra("profile"));
        // Long.parseLong is used because an eight-digit hex with a high alpha byte, such as
        // ff4149b6, exceeds Integer.MAX_VALUE, and Integer.parseInt would throw. The cast keeps
        // the same 32 bits.
        int colour = (int) Long.parseLong(intent.getStringExtra("hex"), 16);
        assertEquals(colour, CropActivity.bitmapImage.getPixel(5, 5));
        // 0x41 is the red channel of ff4149b6, the poster test's BLUE, and a difference of up to 2
        // is allowed.
        assertEquals(0x41, Color.red(colour), 2);
    }

    @Test
    public void galleryPictureIsCroppedAndNoDataWarns() throws Exception {
        activity.findViewById(R.id.btn_gallery).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // The button starts a chooser. Its wrapped ACTION_PICK intent is read from EXTRA_INTENT,
        // and the queue is cleared so that the next started activity is the crop screen.
        shadowOf(activity).clearNextStartedActivities();
        Intent pick = request.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        writePicture(picture, Color.MAGENTA, Bitmap.CompressFormat.PNG);
        // The result is matched to the original request intent. The next intent is read at once,
        // so the crop is expected to start before receiveResult returns.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertCrop(intent);
        assertEquals("user_image", intent.getStringExtra("value"));
        assertEquals("Temp_Path", intent.getStringExtra("profile"));
        assertEquals(Color.MAGENTA, CropActivity.bitmapImage.getPixel(3, 3));

        // Null data is expected to show a warning dialog instead of cropping.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.picUpImg), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    static void writePicture(File file, int colour, Bitmap.CompressFormat format) throws IOException {
        // Fills a 400x300 bitmap with one colour. Quality 100 is ignored for PNG but keeps the
        // JPEG close to that colour.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
    }

    @Test
    public void cameraShotIsCropped() throws Exception {
        activity.findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output is a content URI from the app's file provider authority, not a file URI.
        assertEquals("com.calrolor.thumbnailmaker.provider", output.getAuthority());
        assertTrue(output.getPath().endsWith("temp.jpg"));

        // The file is written where the camera was told to save, and the result carries no data,
        // so the activity must read the path it chose.
        writePicture(new File(Environment.getExternalStorageDirectory(), "temp.jpg"), Color.BLUE, Bitmap.CompressFormat.JPEG);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertCrop(shadowOf(activity).getNextStartedActivity());
        // A tolerance of 4 because JPEG is lossy.
        assertEquals(0xff, Color.blue(CropActivity.bitmapImage.getPixel(3, 3)), 4);
    }

    @Test
    public void lockedItemNeedsARewardUnlessAdsAreDisabled() throws Exception {
        // Page 0, item 2 is locked: after the full wait nothing has started, and the reward dialog
        // is showing.
        assertNull(tap(0, 2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.btn_ok));

        // Simulates a completed rewarded ad, after which the pending item is expected to be
        // cropped.
        activity.onRewarded(new RewardItem() {
        });
        assertCrop(awaitStarted(activity));
        assertEquals(assetPixel("Abstract/3.png"), CropActivity.bitmapImage.getPixel(0, 0));

        // With ads disabled, a fresh activity crops item 2 of the texture page directly, without a
        // dialog.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("isAdsDisabled", true).commit();
        activity = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
        assertCrop(tap(9, 2));
        assertEquals(assetPixel("Texture/3.png"), CropActivity.bitmapImage.getPixel(0, 0));
    }

    @Test
    public void sizeButtons() throws Exception {
        tap(3, 0);
        // Choosing the other size only marks that button with a bitmap background and starts
        // nothing.
        activity.findViewById(R.id.btn_otherSize).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.btn_otherSize.getBackground() instanceof BitmapDrawable);
        assertFalse(activity.btn_coverSize.getBackground() instanceof BitmapDrawable);

        // The cover size opens the poster directly with the selected background instead of going
        // to the crop screen.
        activity.findViewById(R.id.btn_coverSize).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2:1", intent.getStringExtra("ratio"));
        assertEquals("Dot", intent.getStringExtra("profile"));
        assertEquals("Dot/1.png", intent.getStringExtra("backgroundName"));

        activity.findViewById(R.id.btn_bck).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bannerLoadsAgainAfterPauseAndResume() {
        ActivityController<SelectImageActivity> controller = Robolectric.buildActivity(SelectImageActivity.class).setup();
        final int[] loads = {0};
        // The listener is attached after setup(), and exactly one failure callback is expected:
        // the one from the load made on resume.
        controller.get().mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                loads[0]++;
            }
        });
        controller.pause().resume();
        assertEquals(1, loads[0]);
    }
}
