/*
 * Builds a poster from the background described by the intent extras, shows it, and lets the user
 * add stickers from a pager of categories and texts from a dialog. Each addition is appended to
 * componentList, and render then redraws the whole poster. render reads templateInfo,
 * componentList and the poster size, so onCreate sets all three before the first render. Stickers
 * arrive through the GetSnapListener callback onSnapFilter.
 */
package com.calrolor.thumbnailmaker.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calrolor.thumbnailmaker.R;
import com.calrolor.thumbnailmaker.sticker_fragment.GetSnapListener;
import com.calrolor.thumbnailmaker.sticker_fragment.StickerFragment;
import com.calrolor.thumbnailmaker.utility.ImageUtils;
import com.calrolor.thumbnailmaker.utility.ViewTemplateCanvasFinal;
import com.msl.demo.view.ComponentInfo;
import com.msl.textmodule.TextInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * The poster editor: renders the chosen background with ViewTemplateCanvasFinal and lets the user
 * add stickers and texts on it. The poster is rendered at ratio 1 (view size = screen size), so the
 * renderer's in-place rewrites of the components leave them unchanged.
 */
public class PosterActivity extends AppCompatActivity implements GetSnapListener {
    public static final String[] STICKER_CATEGORIES = {"sale", "offer", "banner", "sports", "ribbon", "birth", "decorat",
            "party", "music", "festival", "love", "college", "circle", "coffee", "cares", "nature", "word", "hallow",
            "animal", "cartoon", "white", "shapes"};
    TemplateInfo templateInfo = new TemplateInfo();
    /**
     * Each key is the list size at insertion time, so components get 0, 1, 2 and so on in the
     * order they were added.
     */
    HashMap<Integer, Object> componentList = new HashMap<>();
    ImageView posterImage;
    SharedPreferences preferences;
    /**
     * The largest box of the requested ratio that fits the screen. It is set once in onCreate.
     */
    int posterW, posterH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        posterImage = (ImageView) findViewById(R.id.poster_image);

        Intent intent = getIntent();
        String[] ratio = intent.getStringExtra("ratio").split(":");
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // For "2:1" on a 720 x 1280 screen this gives 720 x 360. The "ratio" extra must be present
        // and have the form "w:h".
        int[] wh = ImageUtils.getOptimazedDimension(Float.parseFloat(ratio[0]), Float.parseFloat(ratio[1]), metrics.widthPixels, metrics.heightPixels);
        posterW = wh[0];
        posterH = wh[1];

        String profile = intent.getStringExtra("profile");
        if (profile != null) {
            templateInfo.setPROFILE_TYPE(profile);
        }
        // Replaces the default empty name only when the extra is present.
        if (intent.getStringExtra("backgroundName") != null) {
            templateInfo.setFRAME_NAME(intent.getStringExtra("backgroundName"));
        }
        // The profile decides which field carries the background: a hex colour string, JSON text
        // for a gradient, or the path of a saved file.
        if ("Color".equals(profile)) {
            templateInfo.setTEMPCOLOR(intent.getStringExtra("hex"));
        } else if ("Gradient".equals(profile)) {
            int[] colorArr = intent.getIntArrayExtra("colorArr");
            try {
                JSONObject json = new JSONObject();
                // The extra keys "orintation" and "prog_radious" are spelled as shown, so senders
                // must use the same spelling. The orientation is stored by its enum name, and
                // colorArr needs at least two entries.
                json.put("Orient", ((GradientDrawable.Orientation) intent.getSerializableExtra("orintation")).name());
                json.put("Color1", colorArr[0]);
                json.put("Color2", colorArr[1]);
                json.put("Type", intent.getStringExtra("typeGradient"));
                json.put("Prog_radius", intent.getIntExtra("prog_radious", 0));
                templateInfo.setTEMPCOLOR(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("Temp_Path".equals(profile)) {
            templateInfo.setTEMP_PATH(intent.getStringExtra("tempPath"));
        }
        // Rendering happens before the pager is set up, so the background shows even before any
        // components are added.
        render();

        ViewPager stickerPager = (ViewPager) findViewById(R.id.sticker_pager);
        // Creates one StickerFragment per category, passing the category name and the page
        // position as a string.
        stickerPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                Fragment fragment = new StickerFragment();
                Bundle args = new Bundle();
                args.putString("categoryName", STICKER_CATEGORIES[position]);
                args.putString("position", String.valueOf(position));
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return STICKER_CATEGORIES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return STICKER_CATEGORIES[position];
            }
        });

        findViewById(R.id.btn_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText editText = new EditText(PosterActivity.this);
                // addText drops empty or blank input.
                new AlertDialog.Builder(PosterActivity.this).setView(editText)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                addText(editText.getText().toString());
                            }
                        }).show();
            }
        });
    }

    /**
     * Draws the poster and, while ads are not disabled, its watermark.
     */
    void render() {
        // A new renderer is built on every call, with the view size equal to the poster size and
        // no extra bitmap. The watermark request goes to the same instance that drew the poster.
        ViewTemplateCanvasFinal canvas = new ViewTemplateCanvasFinal(this, posterW, posterH, posterW, posterH, null, false,
                getResources().getDisplayMetrics().densityDpi);
        Bitmap bitmap = canvas.getTemplateBitmap(templateInfo, componentList);
        // A null poster skips the watermark and clears the image.
        if (bitmap != null && !preferences.getBoolean("isAdsDisabled", false)) {
            bitmap = canvas.getWaterMarkedBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.watermark));
        }
        posterImage.setImageBitmap(bitmap);
    }

    void addText(String text) {
        if (text.trim().isEmpty()) {
            return;
        }
        TextInfo textInfo = new TextInfo();
        textInfo.setTEXT(text);
        textInfo.setTEXT_COLOR(Color.WHITE);
        textInfo.setSHADOW_COLOR(Color.BLACK);
        textInfo.setSHADOW_PROG(4);
        // For a 720 x 360 poster, the text box is 576 x 120 at (72, 120): 80% of the width,
        // centred horizontally, in the middle third vertically.
        textInfo.setWIDTH(posterW * 0.8f);
        textInfo.setHEIGHT(posterH / 3f);
        textInfo.setPOS_X(posterW * 0.1f);
        textInfo.setPOS_Y(posterH / 3f);
        componentList.put(componentList.size(), textInfo);
        render();
    }

    @Override
    public void onSnapFilter(String snap, String colorType, String pos) {
        // The sticker is a square two thirds of the poster height, centred. On 720 x 360 it is 240
        // x 240 at (240, 60).
        int size = posterH * 2 / 3;
        ComponentInfo componentInfo = new ComponentInfo();
        componentInfo.setRES_ID(snap);
        componentInfo.setCOLORTYPE(colorType);
        componentInfo.setWIDTH(size);
        componentInfo.setHEIGHT(size);
        componentInfo.setPOS_X((posterW - size) / 2f);
        componentInfo.setPOS_Y((posterH - size) / 2f);
        componentList.put(componentList.size(), componentInfo);
        render();
    }

    @Override
    public void onSnapFilterPosition(String snap, String typefaceType, String pos) {
    }
}
