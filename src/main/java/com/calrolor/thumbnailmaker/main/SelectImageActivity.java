/*
 * Lets the user pick a background for a new thumbnail from the camera, the gallery, a color
 * picker, or the tabbed pages of textures, gradients and bundled images. The pages report a pick
 * through ongetPosition, which stores the choice in fields that CallCropActivity and callActivity
 * read later. CallCropActivity turns the stored choice into a Bitmap off the UI thread, puts it in
 * the static CropActivity.bitmapImage and then starts CropActivity. Camera and gallery results
 * take the same static handoff from onActivityResult. Unless the isAdsDisabled preference is set,
 * a banner is shown and a rewarded video must be watched before a "viewAds" choice reaches the
 * crop step.
 */
package com.calrolor.thumbnailmaker.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.SimplyEntertaining.thumbnailmaker.main.JniUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.calrolor.thumbnailmaker.R;
import com.calrolor.thumbnailmaker.adapter.ViewPagerAdapter;
import com.calrolor.thumbnailmaker.utility.ImageUtils;

import it.neokree.materialtabs.MaterialTab;
import it.neokree.materialtabs.MaterialTabHost;
import it.neokree.materialtabs.MaterialTabListener;

import java.io.File;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Serves as its own tab listener, click listener, page-pick callback and rewarded-video listener,
 * so all of these share the selection fields below.
 */
public class SelectImageActivity extends AppCompatActivity implements MaterialTabListener,View.OnClickListener,OnGetImageOnTouch,RewardedVideoAdListener {
    MaterialTabHost tabHost;
    ViewPager pager;
    private Typeface ttf, ttfHeader;
    /**
     * Starting color of the picker dialog; updateColor overwrites it, so the picker reopens on the
     * last chosen color.
     */
    private int bColor = Color.parseColor("#4149b6");
    ViewPagerAdapter adapter;
    private Animation animSlideUp, animSlideDown;
    RelativeLayout btn_coverSize, btn_otherSize;
    float screenWidth, screenHeight;
    ProgressBar progress;
    String namebg, profile;
    /**
     * Static so the built image outlives this call; every path that starts CropActivity also puts
     * the same object in CropActivity.bitmapImage, and onDestroy recycles both.
     */
    public static Bitmap bitmap;
    /**
     * Output file for the camera app; the camera click handler recreates it and onActivityResult
     * decodes it back.
     */
    File tempFile;
    /**
     * The two request codes must differ so onActivityResult can tell a camera result from a
     * gallery result.
     */
    private static final int SELECT_PICTURE_FROM_CAMERA = 9062;
    private static final int SELECT_PICTURE_FROM_GALLERY = 9072;
    AdView mAdView;
    private RewardedVideoAd mRewardedVideoAd;
    RelativeLayout adscover;
    SharedPreferences preferences;
    /**
     * Static flag that onCreate sets only when ads are enabled; onResume clears it once, after
     * notifying the adapter, if ads are disabled by then.
     */
    static boolean refreshGrid;
    /**
     * Gradient colors from the last page pick; null for plain colors, textures and user photos.
     */
    int[] colorArr = null;
    /**
     * Hex text of the last color-picker color, for example 0xFF4149B6 becomes "ff4149b6"; the crop
     * task and its extras read this, not selectedHex.
     */
    String hex = "";
    String selectedHex;


    private GradientDrawable.Orientation orientation = null;
    /**
     * Radial gradient radius as a percent of the bitmap's shorter side.
     */
    int prog_radious = 0;
    String typeGradient = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets fullscreen before setContentView, so the layout is measured without the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_image);

        adscover = (RelativeLayout) findViewById(R.id.adcover);
        // Typefaces must be loaded before initUI, because the tab titles are styled with ttf.
        ttf = Constants.getTextTypeface(this);
        ttfHeader = Constants.getHeaderTypeface(this);


        // The isAdsDisabled flag read here is checked again in onResume, onPause and onDestroy to
        // decide whether ad objects exist and are used.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        initUI();
        mAdView = (AdView) findViewById(R.id.adView);
        if (preferences.getBoolean("isAdsDisabled", false)) {
            mAdView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
            // The cover view around the banner is shown only after an ad loads and is hidden again
            // if loading fails.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adscover.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    adscover.setVisibility(View.GONE);
                }
            });
            // The banner is still requested when offline; only the view is hidden.
            if (!isNetworkAvailable()) {
                mAdView.setVisibility(View.GONE);
            }
            refreshGrid = true;
            // The rewarded ad object is created only on this branch, so every later use is guarded
            // by the same preference check.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
        }

        animSlideUp = Constants.getAnimUp(this);
        animSlideDown = Constants.getAnimDown(this);
        btn_coverSize = (RelativeLayout) findViewById(R.id.btn_coverSize);
        btn_otherSize = (RelativeLayout) findViewById(R.id.btn_otherSize);
        progress = (ProgressBar) findViewById(R.id.progress);

        btn_coverSize.setOnClickListener(this);
        btn_otherSize.setOnClickListener(this);

        // Screen pixel size is the target size for every bitmap built on this screen.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        tempFile = new File(Environment.getExternalStorageDirectory(),
                "temp.jpg");
        TextView txt_appname = (TextView) findViewById(R.id.txt_appname);
        txt_appname.setTypeface(ttfHeader);
        TextView txt1 = (TextView) findViewById(R.id.txt1);
        txt1.setTypeface(ttf);
        TextView txt2 = (TextView) findViewById(R.id.txt2);
        txt2.setTypeface(ttf);
        TextView txt3 = (TextView) findViewById(R.id.txt3);
        txt3.setTypeface(ttf);
        TextView txt4 = (TextView) findViewById(R.id.txt4);
        txt4.setTypeface(ttf);
        TextView txt5 = (TextView) findViewById(R.id.txt5);
        txt5.setTypeface(ttf);
        TextView txt6 = (TextView) findViewById(R.id.txt6);
        txt6.setTypeface(ttf);

        ImageButton btn_camera = (ImageButton) findViewById(R.id.btn_camera);
        btn_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Requests a full-size photo written to tempFile through a FileProvider URI whose
                // authority is the package name plus ".provider".
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                tempFile = new File(Environment.getExternalStorageDirectory(),
                        "temp.jpg");
                Uri photoUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", tempFile);
                // Grants read and write on the URI to every activity that can handle the capture
                // intent, on top of the intent flags, so whichever camera app runs can write the
                // file.
                List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        photoUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, SELECT_PICTURE_FROM_CAMERA);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

            }
        });

        ImageButton btn_gallery = (ImageButton) findViewById(R.id.btn_gallery);
        btn_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks one image through a chooser; the result's data Uri is decoded in
                // onActivityResult.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(Intent.createChooser(intent, getString(R.string.select_picture)), SELECT_PICTURE_FROM_GALLERY);
                overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            }
        });

        final ImageButton btn_color = (ImageButton) findViewById(R.id.btn_color);

        btn_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK passes the color to updateColor, which goes straight to the crop step; cancel
                // does nothing.
                AmbilWarnaDialog dialog = new AmbilWarnaDialog(SelectImageActivity.this, bColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }

                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        updateColor(color);
                    }


                });
                dialog.show();
            }
        });
        ImageButton btn_gradient = (ImageButton) findViewById(R.id.btn_gradient);
        btn_gradient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to pager page 10; ViewPager clamps an index past the last page to
                // the last page.
                pager.setCurrentItem(10);

            }
        });


    }

    /**
     * Builds the pager adapter and one tab per page, and keeps the two in sync both ways: a swipe
     * selects the matching tab, and a tab tap moves the pager.
     */
    private void initUI() {
        this.tabHost = (MaterialTabHost) this.findViewById(R.id.tabHost);
        this.pager = (ViewPager) this.findViewById(R.id.pager);

        adapter = new ViewPagerAdapter(SelectImageActivity.this, getSupportFragmentManager(), "", null, null, 0);
        adapter.notifyDataSetChanged();
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabHost.setSelectedNavigationItem(position);
            }
        });

        for (int i = 0; i < adapter.getCount(); i++) {

            // Each tab title is styled with ttf, so ttf must be set before this loop runs.
            this.tabHost.addTab(this.tabHost.newTab().setText(ImageUtils.getSpannableString(SelectImageActivity.this, ttf, adapter.getPageTitle(i).toString()))
                    .setTabListener(this));
        }
    }

    @Override
    public void onTabSelected(MaterialTab tab) {
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabReselected(MaterialTab tab) {

    }

    @Override
    public void onTabUnselected(MaterialTab tab) {

    }

    @Override
    public void onDestroy() {
        // Destroys the rewarded ad only when it was created, that is, when ads were enabled.
        if (!preferences.getBoolean("isAdsDisabled", false)) {
            mRewardedVideoAd.destroy(this);
        }
        mAdView.destroy();

        super.onDestroy();
        tabHost = null;
        pager = null;
        ttf = null;
        ttfHeader = null;
        adapter = null;
        animSlideUp = null;
        animSlideDown = null;
        // Both static references can point to the same Bitmap, so recycling here also frees what
        // CropActivity was handed.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        if (CropActivity.bitmapImage != null) {
            CropActivity.bitmapImage.recycle();
            CropActivity.bitmapImage = null;
        }
        tempFile = null;

        btn_coverSize = null;
        btn_otherSize = null;

        Constants.freeMemory();


    }

    @Override
    public void onClick(View v) {
        // Only the two size buttons are registered with this listener in onCreate.
        switch (v.getId()) {
            case R.id.btn_bck:
                onBackPressed();
                break;
            case R.id.btn_coverSize:
                // Marks cover size as selected and opens the poster editor at ratio "2:1" with the
                // current selection.
                btn_coverSize.setBackgroundResource(R.drawable.overlay);
                btn_otherSize.setBackgroundResource(R.drawable.trans);
                callActivity("2:1");
                break;

            case R.id.btn_otherSize:

                // Only swaps the highlight; no screen is started for this size.
                btn_coverSize.setBackgroundResource(R.drawable.trans);
                btn_otherSize.setBackgroundResource(R.drawable.overlay);

                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Finishes with the reverse of the slide used to open screens.
        super.onBackPressed();
        this.finish();
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * Passes the last stored selection; before any pick these extras are null, empty or 0, and the
     * "orintation" key must match its spelling on the reading side.
     */
    private void callActivity(String ratio) {
        Intent intent = new Intent(this, PosterActivity.class);
        intent.putExtra("ratio", ratio);
        intent.putExtra("backgroundName", namebg);
        intent.putExtra("profile", profile);
        intent.putExtra("hex", selectedHex);
        intent.putExtra("loadUserFrame", true);
        intent.putExtra("typeGradient", typeGradient);
        intent.putExtra("colorArr", colorArr);
        intent.putExtra("orintation", orientation);
        intent.putExtra("prog_radious", prog_radious);
        startActivity(intent);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    /**
     * Stores every argument first, so the crop task and callActivity see the same selection even
     * when the crop starts later from onRewarded.
     */
    @Override
    public void ongetPosition(String imageResource, String type, String selectedHex, boolean callCrop, GradientDrawable.Orientation orientation, int[] colorArr, String linear, int prog_radios,String action) {


        namebg = imageResource;
        profile = type;
        this.selectedHex = selectedHex;
        this.colorArr = colorArr;
        this.orientation = orientation;
        this.typeGradient = linear;
        this.prog_radious = prog_radios;

        // A "viewAds" pick runs the crop only after a reward; with ads disabled such a pick just
        // stores the fields.
        if(action.equals("viewAds")) {
            if (!preferences.getBoolean("isAdsDisabled", false)) {
                // When shown, a granted reward reaches onRewarded, which starts the crop task with
                // the fields stored above.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                } else {
                    // Starts a new load for the next try and shows a one-button dialog that only
                    // closes itself.
                    loadRewardedVideoAd();

                    final Dialog dialog = new Dialog(SelectImageActivity.this, android.R.style.Theme_DeviceDefault_Dialog);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.interner_connection_dialog);
                    dialog.setCancelable(true);
                    TextView title = (TextView) dialog.findViewById(R.id.heater);
                    title.setTypeface(ttfHeader);

                    TextView message = (TextView) dialog.findViewById(R.id.txt_free);
                    message.setTypeface(ttf);

                    Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
                    btn_ok.setTypeface(ttf);

                    btn_ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();

                        }
                    });
                    dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
                    dialog.show();
                }
            }
        }else {


            // For any other action, the page decides through callCrop whether the crop screen
            // opens.
            if (callCrop)
                callCropActivity();
        }

    }


    private void callCropActivity() {

        new CallCropActivity().execute();

    }

    /**
     * Shows the progress bar on the UI thread, builds the image in the background, then hides the
     * progress bar and starts CropActivity only if a bitmap was made.
     */
    public class CallCropActivity extends AsyncTask<Void, Void, Boolean> {

        public CallCropActivity() {
            super();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Log.e("CallCropActivity", "CallCropActivity");
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // The branches are "Color", "Texture" and "Gradient"; any other profile is treated as
            // a bundled resource named by namebg.
            if (profile.equals("Color")) {
                Log.e("CallCropActivity", "Color");
                // Uses hex, not selectedHex. Both hold the same value when the call comes from
                // updateColor.
                String color = hex;
                // Fills a 600x300 (2:1) bitmap with the color, for example "#ff4149b6", and then
                // resizes it to the screen.
                Bitmap bitmap1 = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
                bitmap1.eraseColor(Color.parseColor("#" + color));
                bitmap = ImageUtils.resizeBitmap(bitmap1, (int) screenWidth, (int) screenHeight);
                if (bitmap != null) {
                    CropActivity.bitmapImage = bitmap;

                    return true;
                }
            } else if (profile.equals("Texture")) {
                // Tiles the texture named by namebg up to screen size.
                bitmap = ImageUtils.getTiledBitmap(SelectImageActivity.this, namebg, (int) screenWidth, (int) screenHeight);
                if (bitmap != null) {
                    CropActivity.bitmapImage = bitmap;

                    return true;
                }

            } else
                // Gradient
                if (profile.equals("Gradient")) {
                    Log.e("CallCropActivity", "Gradient");
                    try {

                        // mutate gives this drawable its own state, so setting the type and radius
                        // below does not change other drawables.
                        GradientDrawable gd = new GradientDrawable(orientation, colorArr);
                        gd.mutate();


                        // Asks for 2:1 dimensions fitted to the screen; index 0 is the width and
                        // index 1 is the height.
                        int[] testDimensArr = ImageUtils.getOptimazedDimension(2f, 1f, screenWidth, screenHeight);

                        // This bitmap only carries the target size to drawableToBitmap and is
                        // recycled right after.
                        Bitmap bmOverlay = Bitmap.createBitmap(testDimensArr[0], testDimensArr[1], Bitmap.Config.ARGB_8888);
                        if (typeGradient.equals("LINEAR")) {
                            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                            bitmap = Constants.drawableToBitmap(gd, bmOverlay.getWidth(), bmOverlay.getHeight());
                        } else {
                            gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                            // The radius is based on the shorter side, so the circle fits: with
                            // 1000x500 and prog_radious 50, the radius is 500*50/100 = 250, using
                            // integer division.
                            if (bmOverlay.getWidth() > bmOverlay.getHeight())
                                gd.setGradientRadius((bmOverlay.getHeight() * prog_radious) / 100);
                            else
                                gd.setGradientRadius((bmOverlay.getWidth() * prog_radious) / 100);

                            bitmap = Constants.drawableToBitmap(gd, bmOverlay.getWidth(), bmOverlay.getHeight());

                        }
                        bmOverlay.recycle();


                        if (bitmap != null) {
                            Log.e("CallCropActivity", "Boolean");
                            CropActivity.bitmapImage = bitmap;
                            return true;
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.e("Ex", "=========  " + ex.toString());
                    } catch (OutOfMemoryError error) {
                        error.printStackTrace();
                        Log.e("OutOfMemoryError", "=========  " + error.toString());
                    }
                } else {
                    // Gets the resource bytes through JniUtils and decodes them; decodeByteArray
                    // gives null for data it cannot decode, which leads to false.
                    byte[] bitmapdata = JniUtils.decryptResourceJni(SelectImageActivity.this, namebg);
                    bitmap = BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length);
                    if (bitmap != null) {
                        CropActivity.bitmapImage = bitmap;

                        return true;
                    }

                }
            // Reached when the chosen branch made no bitmap.
            return false;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Hidden on both outcomes, so a failure just ends the spinner.
            progress.setVisibility(View.GONE);
            if (result) {
                // The preset path sends value "image" with the stored selection, while user photos
                // send "user_image" with profile "Temp_Path".
                Intent intent = new Intent(SelectImageActivity.this, CropActivity.class);
                intent.putExtra("value", "image");
                intent.putExtra("backgroundName", namebg);
                intent.putExtra("profile", profile);
                intent.putExtra("hex", hex);
                intent.putExtra("typeGradient", typeGradient);
                intent.putExtra("colorArr", colorArr);
                intent.putExtra("orintation", orientation);
                intent.putExtra("prog_radious", prog_radious);
                intent.putExtra("selectedBy", "1");
                startActivity(intent);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the current page's fragment first, whatever its code or status, so
        // fragment-started requests are still handled.
        if (pager.getChildCount() != 0) {
            if (adapter.currentFragment(pager.getCurrentItem()) != null) {
                adapter.currentFragment(pager.getCurrentItem()).onActivityResult(
                        requestCode, resultCode, data);
            }
        }

        // Cancelled or failed results stop here after the fragment has seen them.
        if (resultCode != RESULT_OK) {
            return;
        }

        // The camera writes to tempFile through EXTRA_OUTPUT and may return no data Intent, so
        // only the gallery needs data.
        if (data == null && requestCode != SELECT_PICTURE_FROM_CAMERA) {
            final AlertDialog dialog1 = new AlertDialog.Builder(SelectImageActivity.this, android.R.style.Theme_DeviceDefault_Dialog).setMessage(Constants.getSpannableString(
                    this, Typeface.DEFAULT,
                    R.string.picUpImg))
                    .setPositiveButton(Constants.getSpannableString(this,
                            Typeface.DEFAULT, R.string.ok),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            }).create();
            dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;

            dialog1.show();
            return;
        }
        if (requestCode == SELECT_PICTURE_FROM_GALLERY) {
            try {
                Uri mImageCaptureUri = data.getData();
                // Decodes with the screen size as bounds, then scales up only when both sides are
                // smaller than the screen: on 720x1280, a 400x300 image is resized but 800x300 is
                // not.
                bitmap = Constants.getBitmapFromUri(this, mImageCaptureUri, screenWidth, screenHeight);

                if (bitmap != null && screenWidth > bitmap.getWidth() && screenHeight > bitmap.getHeight())
                    bitmap = ImageUtils.resizeBitmap(bitmap, (int) screenWidth, (int) screenHeight);

                Intent intent;
                if (bitmap != null) {
                    // Hands off through the static field, since the bitmap is not put in the
                    // Intent.
                    CropActivity.bitmapImage = bitmap;
                    intent = new Intent(SelectImageActivity.this, CropActivity.class);
                    intent.putExtra("value", "user_image");
                    intent.putExtra("profile", "Temp_Path");
                    intent.putExtra("selectedBy", "1");
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in,
                            R.anim.trans_left_out);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (requestCode == SELECT_PICTURE_FROM_CAMERA) {
            try {


                // Reads the photo back from the file the camera app wrote.
                bitmap = Constants.getBitmapFromUri(this, Uri.fromFile(tempFile), screenWidth, screenHeight);

                Intent intent;
                if (bitmap != null) {
                    CropActivity.bitmapImage = bitmap;
                    intent = new Intent(SelectImageActivity.this, CropActivity.class);
                    intent.putExtra("value", "user_image");
                    intent.putExtra("profile", "Temp_Path");
                    intent.putExtra("selectedBy", "1");
                    startActivity(intent);
                    overridePendingTransition(R.anim.trans_left_in,
                            R.anim.trans_left_out);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Stores the color for the next picker and as hex text, then acts as a "Color" page pick with
     * callCrop true and action "hideAds", so the rewarded-ad check is skipped and the crop starts
     * at once.
     */
    private void updateColor(int color) {
        bColor = color;
        hex = Integer.toHexString(color);

        // The empty name and null gradient arguments overwrite any earlier texture or gradient
        // choice.
        ongetPosition("", "Color", hex, true, null, null, "", 0,"hideAds");
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Loads the next rewarded video as soon as one closes, so a later "viewAds" pick can show
        // it at once.
        loadRewardedVideoAd();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Starts the crop with the selection stored by the ongetPosition call that showed the ad.
        callCropActivity();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    private void loadRewardedVideoAd() {
        // The ad unit id comes from a string resource.
        mRewardedVideoAd.loadAd(getResources().getString(R.string.video_ad_unit_id), new AdRequest.Builder().build());
    }

    @Override
    public void onResume() {
        // Resumes the rewarded ad only when it was created.
        if (!preferences.getBoolean("isAdsDisabled", false)) {
            mRewardedVideoAd.resume(this);
        }
        super.onResume();
        if (preferences.getBoolean("isAdsDisabled", false)) {
            // Refreshes the pages once after ads become disabled, so they can redraw without
            // ad-locked items.
            if (refreshGrid) {
                adapter.notifyDataSetChanged();
                refreshGrid = false;
            }
        }
        // onPause only pauses the banner, so each resume resumes it and loads a fresh request.
        mAdView = (AdView) findViewById(R.id.adView);
        mAdView.resume();
        if (preferences.getBoolean("isAdsDisabled", false)) {
            mAdView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
            if (!isNetworkAvailable()) {
                mAdView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        // The rewarded ad is paused before the activity pauses, and the banner after.
        if (!preferences.getBoolean("isAdsDisabled", false)) {
            mRewardedVideoAd.pause(this);
        }
        super.onPause();
        mAdView.pause();
    }

    /**
     * Checks connectivity only at the moment of the call; true needs an active network that is
     * connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Required by OnGetImageOnTouch; this screen takes no action on it.
     */
    @Override
    public void onHidePosition(boolean hideCropOption) {

    }


}
