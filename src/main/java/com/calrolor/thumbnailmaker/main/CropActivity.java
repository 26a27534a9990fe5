/*
 * Shows the bitmap left in the static field. When the done button is pressed, it writes the
 * centred 2:1 crop as a PNG under the public DCIM folder and starts PosterActivity with that
 * file's path. The extras "ratio", "profile" and "tempPath" are the ones PosterActivity reads to
 * fill its TemplateInfo.
 */
package com.calrolor.thumbnailmaker.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calrolor.thumbnailmaker.R;
import com.calrolor.thumbnailmaker.utility.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the chosen background, crops it to the poster's 2:1 ratio, saves it where
 * ViewTemplateCanvasFinal reads Temp_Path pictures and opens the poster editor on it.
 */
public class CropActivity extends AppCompatActivity {
    /**
     * Set by SelectImageActivity before this screen starts.
     */
    public static Bitmap bitmapImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        ((ImageView) findViewById(R.id.crop_image)).setImageBitmap(bitmapImage);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".ThumbnailMaker Stickers/category1");
                // mkdirs runs only when the folder is missing. If the folder still cannot be
                // created, the user is told and the editor is not opened.
                if (!dir.exists() && !dir.mkdirs()) {
                    Toast.makeText(CropActivity.this, getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
                    return;
                }
                // The millisecond timestamp gives each crop its own file, so earlier crops are not
                // overwritten.
                File file = new File(dir, "crop_" + System.currentTimeMillis() + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // For a 1000 x 1000 picture, the saved crop is 1000 x 500, taken from y 250.
                    ImageUtils.cropInRatio(bitmapImage, 2, 1).compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed write shows the same message and also stops before the editor
                    // opens.
                    Toast.makeText(CropActivity.this, getResources().getString(R.string.create_dir_err), Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(CropActivity.this, PosterActivity.class);
                // PosterActivity splits this value on ":" to size the poster.
                intent.putExtra("ratio", "2:1");
                intent.putExtra("profile", "Temp_Path");
                intent.putExtra("tempPath", file.getAbsolutePath());
                startActivity(intent);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });
    }
}
