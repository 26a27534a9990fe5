/*
 * Robolectric tests of the crop screen, which reads its picture from the static
 * CropActivity.bitmapImage. The fixture stores a striped bitmap there before creating the
 * activity. The done button is then expected to save a 2:1 crop into the sticker folder and open
 * the poster screen. If that folder can't be created, it should show an error toast instead.
 */
package com.calrolor.thumbnailmaker.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.ImageView;

import com.calrolor.thumbnailmaker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {
    CropActivity activity;

    @Before
    public void start() {
        // A square picture: red band at the top, green middle, blue band at the bottom.
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Rows 0..69 turn red and rows 230..299 blue. A centred 300x150 crop covers rows 75..224,
        // so both of its edge rows should be green.
        bitmap.eraseColor(Color.GREEN);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 70; y++) {
                bitmap.setPixel(x, y, Color.RED);
                bitmap.setPixel(x, 299 - y, Color.BLUE);
            }
        }
        // This has to be set before buildActivity, because setup() runs onCreate, and the first
        // assertion shows that onCreate displays this exact bitmap.
        CropActivity.bitmapImage = bitmap;
        activity = Robolectric.buildActivity(CropActivity.class).setup().get();
    }

    @Test
    public void doneSavesTheCentreCropAndOpensThePoster() {
        assertSame(CropActivity.bitmapImage, ((android.graphics.drawable.BitmapDrawable)
                ((ImageView) activity.findViewById(R.id.crop_image)).getDrawable()).getBitmap());
        activity.findViewById(R.id.btn_done).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PosterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2:1", intent.getStringExtra("ratio"));
        assertEquals("Temp_Path", intent.getStringExtra("profile"));
        File file = new File(intent.getStringExtra("tempPath"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                ".ThumbnailMaker Stickers/category1"), file.getParentFile());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(300, saved.getWidth());
        // 150 is 300 divided by 2 for the "2:1" ratio, with the full width kept.
        assertEquals(150, saved.getHeight());
        assertEquals(Color.GREEN, saved.getPixel(150, 0));
        assertEquals(Color.GREEN, saved.getPixel(150, 149));
    }

    @Test
    public void folderThatCannotBeMadeIsReported() throws Exception {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();
        // A plain file in place of the parent folder stops the category folder from being created
        // beneath it.
        new File(dcim, ".ThumbnailMaker Stickers").createNewFile();
        activity.findViewById(R.id.btn_done).performClick();
        assertEquals(activity.getString(R.string.create_dir_err), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
