/*
 * Renders a thumbnail template into a new ARGB bitmap the size of the image view. The background
 * is chosen by profile type, then an optional blurred copy of it and a drawable overlay are
 * blended on, and then sticker and text components are drawn in ascending id order. Positions,
 * sizes and margins arrive in screen units and are divided by screenToImageRatio to map them into
 * the output bitmap. getTemplateBitmap must run before getWaterMarkedBitmap, because it creates
 * the outputBitmap and outputCanvas that the watermark is drawn on. When jobWork is set, the
 * AsyncTask is checked between stages, and a cancelled job makes the render return null.
 */
package com.calrolor.thumbnailmaker.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;

import com.SimplyEntertaining.thumbnailmaker.main.JniUtils;
import com.msl.demo.view.ColorFilterGenerator;
import com.msl.demo.view.ComponentInfo;
import com.calrolor.thumbnailmaker.R;
import com.calrolor.thumbnailmaker.main.TemplateInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the output of the last render, so each getTemplateBitmap call replaces the bitmap that
 * getWaterMarkedBitmap will later draw on.
 */
public class ViewTemplateCanvasFinal {
    /**
     * Size of the editing surface in screen units; it is used to clamp sticker sizes and to size
     * the gradient background.
     */
    float screenW;
    float screenH;
    private Context context;
    private int curTileId = 0;
    float viewWidth;
    float viewHeight;
    Canvas outputCanvas;
    /**
     * When false, job is never consulted because every check short-circuits on this flag, so job
     * may then be null.
     */
    boolean jobWork = false;
    AsyncTask job;
    /**
     * A fresh bitmap is created on every getTemplateBitmap call; getWaterMarkedBitmap draws onto
     * this same instance and returns it.
     */
    Bitmap outputBitmap = null;

    /**
     * Divisor from screen units to output pixels: a 1080-wide screen and a 540-wide image view
     * give 2, so a component at x=300 lands at 150.
     */
    float screenToImageRatio = 1;
    /**
     * Density stamped on decode options, canvases and bitmaps; the constructor overwrites this
     * default.
     */
    int targetDensity = 640;

    public ViewTemplateCanvasFinal(Context context, float screenW, float screenH, float imageViewW, float imageViewH, AsyncTask job, boolean jobWork, int density) {
        this.context = context;
        this.job = job;
        this.jobWork = jobWork;

        this.screenW = screenW;
        this.screenH = screenH;

        this.viewWidth = imageViewW;
        this.viewHeight = imageViewH;
        this.targetDensity = density;

        screenToImageRatio = screenW / imageViewW;
    }

    /**
     * Builds the background, blur, overlay and components in that order. It returns null on
     * cancellation, on any failure while decoding an image frame, and on any failure while drawing
     * components. Gradient JSON errors and Temp_Path decode errors are only logged, and rendering
     * continues with nothing drawn for that background.
     */
    public Bitmap getTemplateBitmap(TemplateInfo templateInfo, HashMap<Integer, Object> componentList) {

        if (jobWork && job.isCancelled()) {
            return null;
        }

        // Falls back to 90 when SEEK_VALUE is not an integer; otherwise it is scaled, so "200"
        // with a ratio of 2 gives 100. The value only sizes the Texture tiles.
        int shadowWidth = 90;
        try {
            shadowWidth = (int) (Integer.parseInt(templateInfo.getSEEK_VALUE()) / screenToImageRatio);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Canvas dimensions are the view size truncated to whole pixels.
        outputBitmap = Bitmap.createBitmap((int) viewWidth, (int) viewHeight, Bitmap.Config.ARGB_8888);
        outputCanvas = new Canvas(outputBitmap);
        outputCanvas.setDensity(targetDensity);


        if (jobWork && job.isCancelled()) {
            return null;
        }

        String type = templateInfo.getPROFILE_TYPE();
        // Image-frame profiles decode the frame bytes returned for FRAME_NAME, crop them to the
        // template's custom rectangle, and stretch the result to the view size.
        if (type.equals("Abstract") || type.equals("Zig Zag") || type.equals("Creative Design") || type.equals("Dot") ||
                type.equals("Wood") || type.equals("Water color") || type.equals("Blur") || type.equals("Nature") || type.equals("Black and white")) {
            try {
                // options is a field shared with setStickerDrawable and drawOnCanvas; each of them
                // sets inTargetDensity just before decoding.
                options.inTargetDensity = targetDensity;
                byte[] bitmapdata = JniUtils.decryptResourceJni(context, templateInfo.getFRAME_NAME());

                Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length, options);
                // Cropping happens before resizing so that the crop rectangle is measured in the
                // decoded bitmap's own pixel scale.
                bitmap = getCroppedBitmap(bitmap, templateInfo);
                bitmap = ImageUtils.resizeBitmap1(bitmap, (int) viewWidth, (int) viewHeight);
                bitmap.setDensity(targetDensity);

                Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                bitmapPaint.setAntiAlias(true);
                bitmapPaint.setFilterBitmap(true);
                outputCanvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
            } catch (Exception | Error e) {
                e.printStackTrace();
                // Any exception or Error here abandons the whole render rather than leaving an
                // empty background.
                return null;
            }
        } else if (templateInfo.getPROFILE_TYPE().equals("Texture")) {
            // The texture frame is tiled across the whole canvas with tiles of side shadowWidth
            // plus a small scaled margin.
            drawOnCanvas(templateInfo.getFRAME_NAME(), outputCanvas, shadowWidth, templateInfo.getOVERLAY_BLUR());
        } else if (templateInfo.getPROFILE_TYPE().equals("Color")) {
            String colorCode = templateInfo.getTEMPCOLOR();

            // Opaque white is drawn when the hex digits do not parse.
            int templateColor = Color.WHITE;
            try {
                templateColor = Color.parseColor("#" + colorCode);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            outputCanvas.drawColor(templateColor);
        } else if (templateInfo.getPROFILE_TYPE().equals("Gradient")) {

            try {
                // TEMPCOLOR holds JSON with Orient, Color1, Color2 and Type, plus Prog_radius when
                // the type is not LINEAR. Orient must be the exact name of a
                // GradientDrawable.Orientation constant for valueOf to resolve it.
                JSONObject jsonObject = new JSONObject(templateInfo.getTEMPCOLOR());
                String orientation = jsonObject.getString("Orient");
                int color1 = jsonObject.getInt("Color1");
                int color2 = jsonObject.getInt("Color2");

                // The gradient is first drawn at the size ImageUtils.getOptimazedDimension returns
                // for the 2:1 arguments, then cropped and stretched into the view.
                int[] wh = ImageUtils.getOptimazedDimension(2, 1, screenW, screenH);

                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.valueOf(orientation), new int[]{color1, color2});
                // mutate gives this drawable its own state, so the type and radius changes below
                // do not touch other drawables that share its constant state.
                gd.mutate();

                if (jsonObject.getString("Type").equals("LINEAR")) {
                    gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                } else {
                    gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
                    // The radius is Prog_radius percent of the shorter side: 800x400 with
                    // Prog_radius 50 gives 400*50/100 = 200.
                    if (wh[0] > wh[1]) {
                        gd.setGradientRadius((wh[1] * jsonObject.getInt("Prog_radius")) / 100);
                    } else {
                        gd.setGradientRadius((wh[0] * jsonObject.getInt("Prog_radius")) / 100);
                    }
                }

                Bitmap gradientbitmap = Bitmap.createBitmap(wh[0], wh[1], Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(gradientbitmap);

                gd.setBounds(0, 0, wh[0], wh[1]);
                gd.draw(canvas);

                // The custom crop is applied in gradient-bitmap pixels, in the same way as for
                // image frames.
                gradientbitmap = getCroppedBitmap(gradientbitmap, templateInfo);


                // A null source rect with the full view as destination stretches the cropped
                // gradient to fill the output.
                outputCanvas.drawBitmap(gradientbitmap, null, new Rect(0, 0, (int) viewWidth, (int) viewHeight), null);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (templateInfo.getPROFILE_TYPE().equals("Temp_Path")) {
            // Temp_Path backgrounds need the DCIM sticker directory. If it cannot be created a
            // toast is shown, and the file is decoded only when both the directory and TEMP_PATH
            // exist.
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".ThumbnailMaker Stickers/category1");
            if (!mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    Log.d("", "Can't create directory to save image.");
                    Toast.makeText(context, context.getResources().getString(R.string.create_dir_err),
                            Toast.LENGTH_LONG).show();
                }
            }

            // Existence is checked again after mkdirs, so a directory that could not be created
            // skips drawing without returning.
            File mediaStorageDir1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".ThumbnailMaker Stickers/category1");
            if (mediaStorageDir1.exists()) {
                File file1 = new File(templateInfo.getTEMP_PATH());
                if (file1.exists()) {
                    try {
                        BitmapFactory.Options option = new BitmapFactory.Options();
                        option.inTargetDensity = targetDensity;
                        Bitmap bitmap = BitmapFactory.decodeFile(file1.getAbsolutePath(), option);

                        bitmap.setDensity(targetDensity);
                        bitmap = ImageUtils.resizeBitmap(bitmap, (int) viewWidth, (int) viewHeight);

                        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
                        p.setAntiAlias(true);
                        p.setFilterBitmap(true);
                        outputCanvas.drawBitmap(bitmap, 0, 0, p);
                    } catch (Error | Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // OVERLAY_BLUR acts as the Paint alpha (0 to 255) for a blurred copy of everything drawn
        // so far, laid back over the sharp image; 0 skips the blur entirely.
        if (templateInfo.getOVERLAY_BLUR() > 0) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setAlpha(templateInfo.getOVERLAY_BLUR());
            // gaussianBlur rethrows OutOfMemoryError, and this block is not wrapped, so that error
            // reaches the caller.
            Bitmap bitmapWithFilterApplied = gaussianBlur(context, outputBitmap);
            bitmapWithFilterApplied.setDensity(targetDensity);
            outputCanvas.drawBitmap(bitmapWithFilterApplied, 0, 0, paint);
        }

        if (jobWork && job.isCancelled()) {
            return null;
        }

        // An empty OVERLAY_NAME means no overlay. Otherwise the drawable with that name is cropped
        // to the view's aspect ratio, resized to the view, drawn at OVERLAY_OPACITY alpha and then
        // recycled.
        if (!templateInfo.getOVERLAY_NAME().equals("")) {
            int overlayResourceId = context.getResources().getIdentifier(templateInfo.getOVERLAY_NAME(), "drawable", context.getPackageName());
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inTargetDensity = targetDensity;
            Bitmap overlayBitmap = BitmapFactory.decodeResource(context.getResources(), overlayResourceId, option);
            overlayBitmap = ImageUtils.cropInRatio(overlayBitmap, (int) viewWidth, (int) viewHeight);
            overlayBitmap = ImageUtils.resizeBitmap(overlayBitmap, (int) viewWidth, (int) viewHeight);

            Paint overlayPaint = new Paint();
            overlayPaint.setAntiAlias(true);
            overlayPaint.setFilterBitmap(true);
            overlayPaint.setAlpha(templateInfo.getOVERLAY_OPACITY());

            outputCanvas.drawBitmap(overlayBitmap, 0, 0, overlayPaint);
            overlayBitmap.recycle();
        }

        if (jobWork && job.isCancelled()) {
            return null;
        }

        // A failure in any component discards the partly drawn bitmap and returns null.
        try {
            addStickerAndTextToCanvas(outputCanvas, componentList);
        } catch (Error | Exception e) {
            e.printStackTrace();
            return null;
        }
        return this.outputBitmap;
    }

    /**
     * Decode options shared by every method that decodes resource bytes.
     */
    private BitmapFactory.Options options = new BitmapFactory.Options();


    /**
     * Scales the watermark to a quarter of the canvas width, keeping its aspect ratio, and draws
     * it in the bottom-right corner inset by 2dp. A 1000x500 canvas and a 400x100 watermark give
     * 250 by 62.5, created as 250x62 in the else branch.
     */
    public Bitmap getWaterMarkedBitmap(Bitmap watermarkBitmap) {
        watermarkBitmap.setDensity(targetDensity);
        float canvasWidth = outputCanvas.getWidth();
        float canvasHeight = outputCanvas.getHeight();

        float watermarkWidth = watermarkBitmap.getWidth();
        float watermarkHeight = watermarkBitmap.getHeight();

        float watermarkWandHRatio = watermarkWidth / watermarkHeight;
        float watermarkHandWRatio = watermarkHeight / watermarkWidth;

        float newWidth = canvasWidth / 4;
        float newHeight = newWidth * watermarkHandWRatio;

        if (newWidth > canvasWidth) {
            watermarkBitmap = Bitmap.createScaledBitmap(watermarkBitmap, (int) canvasWidth, (int) (canvasWidth * watermarkHandWRatio), false);
        } else if (newHeight > canvasHeight) {
            watermarkBitmap = Bitmap.createScaledBitmap(watermarkBitmap, (int) (canvasHeight * watermarkWandHRatio), (int) canvasHeight, false);
        } else {
            watermarkBitmap = Bitmap.createScaledBitmap(watermarkBitmap, (int) newWidth, (int) newHeight, false);
            Log.i("testing", "In else condition");
        }

        // The offset is the canvas size minus the scaled watermark size minus 2dp, so the
        // watermark's right and bottom edges sit 2dp inside the corner.
        outputCanvas.drawBitmap(watermarkBitmap, outputBitmap.getWidth() - watermarkBitmap.getWidth() - dpToPx(context, 2), outputBitmap.getHeight() - watermarkBitmap.getHeight() - dpToPx(context, 2), null);

        // The scaled copy is recycled once it is drawn; outputBitmap itself stays live and is
        // returned.
        watermarkBitmap.recycle();
        return outputBitmap;
    }

    /**
     * Draws components sorted by id, so lower ids end up underneath. A ComponentInfo is drawn as a
     * sticker, and any other value is cast to TextInfo. Sticker positions, sizes and margins are
     * divided by the ratio in place on the map's objects, so rendering the same map again would
     * divide them a second time.
     */
    private boolean addStickerAndTextToCanvas(Canvas cs, HashMap<Integer, Object> componentList) {
        boolean invalidStickerFound = false;

        if (componentList.size() != 0) {
            List<Integer> id_list = new ArrayList<Integer>(componentList.keySet());
            Collections.sort(id_list);

            int listSize = id_list.size();
            for (int i = 0; i < listSize; i++) {
                int id = id_list.get(i);
                Object object = componentList.get(id);
                if (object instanceof ComponentInfo) {
                    ComponentInfo sInfo = (ComponentInfo) object;

                    float width = sInfo.getWIDTH();
                    float height = sInfo.getHEIGHT();

                    // FIELD_TWO holds an "x,y" margin. A negative part widens the clamp limit:
                    // screenW 1080 with x margin -40 gives 1120, so a width of 1200 is clamped to
                    // 1120.
                    String margin = sInfo.getFIELD_TWO();
                    int[] marginVals = new int[]{0, 0};
                    if (!"".equals(margin)) {
                        String[] arr = margin.split(",");
                        marginVals[0] = Integer.parseInt(arr[0]);
                        marginVals[1] = Integer.parseInt(arr[1]);
                    }
                    float newScreenW = screenW;
                    float newScreenH = screenH;
                    if (marginVals[0] < 0) {
                        newScreenW = screenW - marginVals[0];
                    }
                    if (marginVals[1] < 0) {
                        newScreenH = screenH - marginVals[1];
                    }

                    // Clamping happens in screen units, before the division into image pixels.
                    if (width > newScreenW) {
                        width = newScreenW;
                    }

                    if (height > newScreenH) {
                        height = newScreenH;
                    }


                    // Scale position according to image
                    sInfo.setPOS_X(sInfo.getPOS_X() / screenToImageRatio);
                    sInfo.setPOS_Y(sInfo.getPOS_Y() / screenToImageRatio);

                    // Sizes are truncated to int after division, so a width of 301 with a ratio of
                    // 2 is stored as 150.
                    sInfo.setWIDTH((int) (width / screenToImageRatio));
                    sInfo.setHEIGHT((int) (height / screenToImageRatio));

                    // The margin string is rewritten in image pixels through getMargin; the clamp
                    // above already used the screen-unit values.
                    if (!sInfo.getFIELD_TWO().equals("")) {
                        sInfo.setFIELD_TWO(getMargin(sInfo.getFIELD_TWO()));
                    }

                    if (jobWork && job.isCancelled()) {
                        return false;
                    }
                    setStickerDrawable(cs, sInfo.getRES_ID(), sInfo.getSTKR_PATH(), sInfo);
                } else {
                    // For text only the margin is rewritten here; setTextDrawableOnCanvas divides
                    // position and size itself without storing them.
                    com.msl.textmodule.TextInfo textInfo = (com.msl.textmodule.TextInfo) object;
                    if (!textInfo.getFIELD_TWO().equals("")) {
                        textInfo.setFIELD_TWO(getMargin(textInfo.getFIELD_TWO()));
                    }

                    if (jobWork && job.isCancelled()) {
                        return false;
                    }
                    setTextDrawableOnCanvas(cs, textInfo);
                }
            }
        }
        return invalidStickerFound;
    }

    /**
     * An empty stkrPath means the sticker comes from the bytes returned for resId; otherwise the
     * file at stkrPath is decoded. If no bitmap results, nothing is drawn. When the sticker
     * directory cannot be created, a toast is shown and the method returns early.
     */
    private void setStickerDrawable(Canvas cs, String resId, String stkrPath, ComponentInfo info) {

        float width = info.getWIDTH();
        float height = info.getHEIGHT();

        float rawX = info.getPOS_X();
        float rawY = info.getPOS_Y();


        Bitmap bitmap = null;
        if (stkrPath.equals("")) {
            options.inTargetDensity = targetDensity;
            byte[] bitmapdata = JniUtils.decryptResourceJni(context, resId);

            bitmap = BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length, options);
        } else {

            File mediaStorageDir1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".ThumbnailMaker Stickers/category1");
            if (!mediaStorageDir1.exists()) {
                if (!mediaStorageDir1.mkdirs()) {
                    Log.d("", "Can't create directory to save image.");
                    Toast.makeText(context, context.getResources().getString(R.string.create_dir_err),
                            Toast.LENGTH_LONG).show();
                    return;
                }
            }

            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".ThumbnailMaker Stickers/category1");
            if (mediaStorageDir.exists()) {
                File file = new File(stkrPath);

                if (file.exists()) {
                    try {
                        BitmapFactory.Options option = new BitmapFactory.Options();
                        option.inTargetDensity = targetDensity;
                        bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), option);
                        Log.e("sfdfdf", "" + bitmap);
                    } catch (Error | Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.e("sfdfdf***", "" + bitmap);
        }

        // Every size below is in image pixels, because addStickerAndTextToCanvas has already
        // scaled info.
        if (bitmap != null) {
            float stkrAspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();

            // A 25dp padding, scaled, is removed from each side, and the remaining box is scaled
            // by ScaleProg/10 and centred. Width 300 with padding 25 leaves 250; ScaleProg 8 gives
            // 200, and pos_X becomes rawX + 25 + (250 - 200)/2 = rawX + 50.
            float padding = dpToPx(context, 25) / screenToImageRatio;

            float stkrWidth = width - (2 * padding);
            float stkrHeight = height - (2 * padding);

            stkrWidth = (stkrWidth * info.getScaleProg()) / 10;
            stkrHeight = (stkrHeight * info.getScaleProg()) / 10;

            float pos_X = rawX + padding + ((width - (2 * padding)) - stkrWidth) / 2;
            float pos_Y = rawY + padding + ((height - (2 * padding)) - stkrHeight) / 2;

            float maxSizeW = stkrWidth;
            float maxSizeH = stkrHeight;

            // newHeight and newWidth are the box sides that match the bitmap's aspect ratio, used
            // by the fitting branches below.
            float newHeight = stkrWidth / stkrAspectRatio;
            float newWidth = stkrHeight * stkrAspectRatio;

            // Fit the sticker inside the scaled box keeping its aspect ratio.
            if (stkrWidth <= maxSizeW && newHeight <= maxSizeH) {
                pos_Y = pos_Y + ((stkrHeight - newHeight) / 2);
                stkrHeight = newHeight;
            } else if (newWidth <= maxSizeW && stkrHeight <= maxSizeH) {
                pos_X = pos_X + ((stkrWidth - newWidth) / 2);
                stkrWidth = newWidth;
            }

            // A box that is zero or negative after padding is only logged, because
            // createScaledBitmap needs positive dimensions.
            if (stkrWidth <= 0 || stkrHeight <= 0) {
                Log.e("Less then 0", stkrWidth + " " + stkrHeight);
            } else {
                Bitmap stkrbitmap = Bitmap.createScaledBitmap(bitmap, (int) stkrWidth, (int) stkrHeight, true);

                // Translate to the image view's coordinates.
                float tx = pos_X, ty = pos_Y;

                // The Camera tilt is applied around the bitmap's centre. X and Y progress of 45,
                // and Z progress of -180, leave the sticker flat and unrotated.
                Camera camera = new Camera();
                int centerX, centerY;
                centerX = stkrbitmap.getWidth() / 2;
                centerY = stkrbitmap.getHeight() / 2;

                camera.save();

                camera.rotateX(45 - info.getXRotateProg());
                camera.rotateY(45 - info.getYRotateProg());
                camera.rotateZ(180 + info.getZRotateProg());

                // The camera depth is scaled by the ratio so the perspective strength follows the
                // output size.
                camera.setLocation(0, 0, -8f / screenToImageRatio);

                Matrix matrix = new Matrix();
                camera.getMatrix(matrix);

                // Moving the centre to the origin first makes the 3D tilt and the later ROTATION
                // both pivot on the sticker's centre.
                matrix.preTranslate(-centerX, -centerY);

                matrix.postRotate(info.getROTATION());
                camera.restore();

                Paint bitmapPaint = new Paint();

                // STC_OPACITY is a percentage: 50 gives round(127.5) = 128.
                bitmapPaint.setAlpha(Math.round((info.getSTC_OPACITY() / 100.0f) * 255.0f));
                ColorFilter filter = null;
                // For non-"white" stickers, hue 0 turns every pixel's colour white and 360 turns
                // it black, keeping alpha. Hue 1 to 5 leaves the sticker unfiltered, and any other
                // hue rotates colours through ColorFilterGenerator. "white" stickers take a flat
                // STC_COLOR tint unless that colour is 0.
                if (!info.getCOLORTYPE().equals("white")) {
                    if (info.getSTC_HUE() == 0) {
                        filter = new LightingColorFilter(0, Color.WHITE);
                    } else if (info.getSTC_HUE() == 360) {
                        filter = new LightingColorFilter(0, Color.BLACK);
                    } else if (info.getSTC_HUE() >= 1 && info.getSTC_HUE() <= 5) {
                        // no filter
                    } else {
                        filter = ColorFilterGenerator.adjustHue(info.getSTC_HUE());
                    }
                } else {
                    if (info.getSTC_COLOR() != 0) {
                        filter = new LightingColorFilter(0, info.getSTC_COLOR());
                    }
                }
                bitmapPaint.setColorFilter(filter);

                bitmapPaint.setAntiAlias(true);
                bitmapPaint.setFilterBitmap(true);


                // preScale is applied in bitmap space before the other steps, so a non-zero
                // Y_ROTATION mirrors the sticker horizontally about its own centre.
                if (info.getY_ROTATION() != 0) {
                    matrix.preScale(-1, 1, centerX, centerY);
                }

                // This moves the pivot back and places the sticker's top-left corner at the fitted
                // pos_X, pos_Y.
                matrix.postTranslate(tx + centerX, ty + centerY);

                cs.drawBitmap(stkrbitmap, matrix, bitmapPaint);

                stkrbitmap.recycle();
            }
        }
    }

    /**
     * Rasterizes one text component without changing textInfo. The text is fitted into a box inset
     * by 5dp, then copied into a mask of the same inset size, bent along curved rows by a mesh,
     * and tilted with a Camera. The result is centred on a full-size container filled with the
     * background colour or a tiled drawable, and the container is drawn rotated about its centre
     * at the component's position.
     */
    private void setTextDrawableOnCanvas(Canvas cs,
                                         com.msl.textmodule.TextInfo textInfo) {
        float width;
        float height;
        float rawX = textInfo.getPOS_X() / screenToImageRatio;
        float rawY = textInfo.getPOS_Y() / screenToImageRatio;
        width = textInfo.getWIDTH() / screenToImageRatio;
        height = textInfo.getHEIGHT() / screenToImageRatio;

        // padding sizes the text layout, and paddingText sizes the mask and curve pass; both are
        // 5dp scaled.
        float padding = dpToPx(context, 5) / screenToImageRatio;

        float paddingText = dpToPx(context, 5) / screenToImageRatio;

        float textViewWidth = (width) - (2 * padding);
        float textViewHeight = (height) - (2 * padding);
        Bitmap textAsBitmap = null;

        // Non-positive sizes are raised to 1 so that getTextBitmap2 always receives a rectangle of
        // at least one pixel.
        if(textViewWidth <= 0){
            textViewWidth = 1;
        }

        if(textViewHeight <= 0){
            textViewHeight = 1;
        }

        textAsBitmap = getTextBitmap2(textInfo, new Rect(0, 0, (int) (textViewWidth), (int) (textViewHeight)));


        // The size is recomputed without that clamp, so a box too small for the padding skips the
        // curve and tilt passes and textBitmap stays null.
        textViewWidth = width - (2 * paddingText);
        textViewHeight = height - (2 * paddingText);


        Bitmap textBitmap = null;
        if (!(textViewWidth <= 0 || textViewHeight <= 0)) {
            Bitmap maskBitmap = Bitmap.createBitmap((int) (textViewWidth), (int) (textViewHeight), Bitmap.Config.ARGB_8888);
            Canvas temp = new Canvas(maskBitmap);
            temp.setDensity(targetDensity);

            // Centres the laid-out text in the mask; both come from nearly the same size, so the
            // offsets are fractions of a pixel.
            float textXCor = (textViewWidth - textAsBitmap.getWidth()) / 2;
            float textYCor = (textViewHeight - textAsBitmap.getHeight()) / 2;

            Paint tempBitmapPaint = new Paint();

            tempBitmapPaint.setAntiAlias(true);
            tempBitmapPaint.setFilterBitmap(true);

            temp.drawBitmap(textAsBitmap, textXCor, textYCor, tempBitmapPaint);


            Bitmap tempMaskedBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas temp1 = new Canvas(tempMaskedBitmap);
            temp1.setDensity(targetDensity);

            // A CurveRotateProg of 200 means no curve; other values are scaled, so 100 with a
            // ratio of 2 bends each row by 50 pixels.
            int curve = textInfo.getCurveRotateProg() == 200 ? 0 : textInfo.getCurveRotateProg();
            float[] verts = getCurvingArray(maskBitmap.getWidth(), maskBitmap.getHeight(), (int) (curve / screenToImageRatio));

            temp1.translate(0, 0);
            // An 8 by 8 mesh needs 9 x 9 vertices, 162 floats, which is exactly the length
            // getCurvingArray returns.
            temp1.drawBitmapMesh(maskBitmap, curvingHorizontalMeshCount, curvingVerticalMeshCount, verts, 0, null, 0, tempBitmapPaint);

            maskBitmap.recycle();
            maskBitmap = tempMaskedBitmap;

            textBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas temp2 = new Canvas(textBitmap);
            temp2.setDensity(targetDensity);

            //Rotate Text
            {
                Camera camera = new Camera();
                int centerX, centerY;
                centerX = maskBitmap.getWidth() / 2;
                centerY = maskBitmap.getHeight() / 2;

                camera.save();

                // This uses the same tilt scheme as stickers, but there is no ROTATION here; the
                // result is recentred in a bitmap of the mask's size.
                camera.rotateX(45 - textInfo.getXRotateProg());
                camera.rotateY(45 - textInfo.getYRotateProg());
                camera.rotateZ(180 + textInfo.getZRotateProg());

                camera.setLocation(0, 0, -8f / screenToImageRatio);

                Matrix matrix = new Matrix();
                camera.getMatrix(matrix);

                matrix.preTranslate(-centerX, -centerY);
                camera.restore();
                matrix.postTranslate(centerX, centerY);

                temp2.drawBitmap(maskBitmap, matrix, tempBitmapPaint);
                maskBitmap.recycle();
                // Garbage collection is requested after the intermediate mask is recycled.
                System.gc();
                Runtime.getRuntime().gc();
            }
        }


        // Background or overlay or border
        if (width > 0 && height > 0) {
            Bitmap textContainerBitmap = Bitmap.createBitmap(
                    (int) (width), (int) (height),
                    Bitmap.Config.ARGB_8888);

            Canvas textContainerCanvas = new Canvas(textContainerBitmap);
            textContainerCanvas.setDensity(targetDensity);

            Paint bitmapPaint = new Paint();

            // Layer's BG color if color is other than #00000000.
            if (textInfo.getBG_COLOR() != 0) {
                bitmapPaint.setColor(textInfo.getBG_COLOR());
            } else {
                bitmapPaint.setColor(Color.TRANSPARENT);
            }

            textContainerCanvas.translate(0, 0);

            // setAlpha runs after setColor, so BG_ALPHA replaces the colour's own alpha and also
            // applies to a tiled drawable.
            bitmapPaint.setAlpha(textInfo.getBG_ALPHA());

            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setFilterBitmap(true);

            bitmapPaint.setSubpixelText(true);
            // A BG_DRAWABLE of "0" means a plain fill; any other value names a drawable that is
            // tiled across the whole box.
            if (textInfo.getBG_DRAWABLE().equals("0")) {
                textContainerCanvas.drawPaint(bitmapPaint);
            } else {

                int resID = context.getResources().getIdentifier(textInfo.getBG_DRAWABLE(), "drawable", context.getPackageName());
                Bitmap b = getTiledBitmap(context, resID, (int) (textInfo.getWIDTH() / screenToImageRatio), (int) (textInfo.getHEIGHT() / screenToImageRatio), 0.5f);

                textContainerCanvas.drawBitmap(b, 0, 0, bitmapPaint);
            }

            // draw text
            if (textBitmap != null) {
                // Centring a bitmap that is 2*paddingText smaller leaves the 5dp inset on every
                // side.
                float textXCor = (width - textBitmap.getWidth()) / 2;
                float textYCor = (height - textBitmap.getHeight()) / 2;

                textContainerCanvas.drawBitmap(textBitmap, textXCor, textYCor, null);
            }

            // The container is rotated about its centre and its top-left corner is placed at the
            // scaled POS_X, POS_Y.
            Matrix matrix = new Matrix();
            // Translate to the image view's coordinates.
            float tx = rawX, ty = rawY;

            int centerX, centerY;
            centerX = textContainerBitmap.getWidth() / 2;
            centerY = textContainerBitmap.getHeight() / 2;

            matrix.preTranslate(-centerX, -centerY);

            matrix.postRotate(textInfo.getROTATION());
            matrix.postTranslate(tx + centerX, ty + centerY);

            Paint bitmapPaint1 = new Paint();
            bitmapPaint1.setAntiAlias(true);
            bitmapPaint1.setFilterBitmap(true);

            bitmapPaint1.setSubpixelText(true);
            cs.drawBitmap(textContainerBitmap, matrix, bitmapPaint1);

            if (textBitmap != null)
            textBitmap.recycle();

            textContainerBitmap.recycle();
        }

    }

    /**
     * Mesh columns and rows for drawBitmapMesh. getCurvingArray builds exactly nine rows of nine
     * points, so changing either count also requires changing that method.
     */
    private int curvingHorizontalMeshCount = 8;
    private int curvingVerticalMeshCount = 8;

    /**
     * Builds mesh vertices row by row from top to bottom as x,y pairs. Each of nine curved
     * horizontal paths is sampled at nine evenly spaced lengths along its arc.
     */
    private float[] getCurvingArray(int width, int height, int curveAmount) {
        // Integer division places the rows unevenly. With height 100, rowHeight is 12, so rows sit
        // at 0, 12, ..., 84, and the last row (at the full height) is 16 below the row before it.
        int rowHeight = height / curvingVerticalMeshCount;

        Path path1 = getCurvedPath(0, 0, width, 0, curveAmount);
        Path path2 = getCurvedPath(0, rowHeight, width, rowHeight, curveAmount);
        Path path3 = getCurvedPath(0, rowHeight * 2, width, rowHeight * 2, curveAmount);
        Path path4 = getCurvedPath(0, rowHeight * 3, width, rowHeight * 3, curveAmount);
        Path path5 = getCurvedPath(0, rowHeight * 4, width, rowHeight * 4, curveAmount);
        Path path6 = getCurvedPath(0, rowHeight * 5, width, rowHeight * 5, curveAmount);
        Path path7 = getCurvedPath(0, rowHeight * 6, width, rowHeight * 6, curveAmount);
        Path path8 = getCurvedPath(0, rowHeight * 7, width, rowHeight * 7, curveAmount);
        Path path9 = getCurvedPath(0, height, width, height, curveAmount);

        Path paths[] = {path1, path2, path3, path4, path5, path6, path7, path8, path9};

        float point[] = new float[2];
        List<Float> coordinates = new ArrayList<>();
        for (int i = 0; i < paths.length; i++) {
            PathMeasure pmes = new PathMeasure(paths[i], false);
            // 0.125 is exact in binary floating point, so j reaches exactly 1.0 and each path
            // contributes nine points.
            for (float j = 0; j <= 1; j += 0.125f) {
                pmes.getPosTan(pmes.getLength() * j, point, null);
                coordinates.add(point[0]);
                coordinates.add(point[1]);
            }
        }

        float verts[] = new float[coordinates.size()];
        for (int i = 0; i < verts.length; i++) {
            verts[i] = coordinates.get(i);
        }
        return verts;
    }

    /**
     * Returns a cubic from start to end whose second control point sits curveAmount away from the
     * midpoint, at right angles to the line.
     */
    public Path getCurvedPath(int startX, int startY, int endX, int endY, int curveAmount) {
        int centerX = ((endX - startX) / 2) + startX;
        int centerY = ((endY - startY) / 2) + startY;

        // For a horizontal line atan2 gives 0 degrees, so angle2 is -90 degrees: the control point
        // is directly above the midpoint for a positive amount and below it for a negative one.
        double angle = Math.atan2(centerY - startY, centerX - startX);
        angle = angle * 180 / Math.PI;

        double angle2 = Math.toRadians(angle - 90);

        // Width 200 at y 0 with curveAmount 30 gives a midpoint of (100, 0) and a control point of
        // (100, -30).
        float controlPointX = (float) (centerX + (curveAmount * Math.cos(angle2)));
        float controlPointY = (float) (centerY + (curveAmount * Math.sin(angle2)));

        Path tempPath = new Path();
        tempPath.moveTo(startX, startY);
        // The first control point equals the start point, so only the second one shapes the bend.
        tempPath.cubicTo(startX, startY, controlPointX, controlPointY, endX, endY);
        return tempPath;
    }

    /**
     * Chooses the typeface, fits the font size by binary search, applies colour, alpha and shadow,
     * and lays the text out with the alignment from FIELD_THREE. The layout is drawn vertically
     * centred in a bitmap of rect's size.
     */
    private Bitmap getTextBitmap2(com.msl.textmodule.TextInfo textInfo, Rect rect) {
        String text = textInfo.getTEXT();
        float textSize;
        TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        tp.density = context.getResources().getDisplayMetrics().density;
        try {

            if (textInfo.getFONT_NAME().equals("default") || textInfo.getFONT_NAME().equals("")) {
                tp.setTypeface(Typeface.DEFAULT);
            } else {
                // If the font asset cannot be loaded, the error is logged and the paint keeps its
                // default typeface.
                tp.setTypeface(Typeface.createFromAsset(context.getAssets(), textInfo.getFONT_NAME()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // rect's width and height are passed as the right and bottom, which match the bounds only
        // because rect starts at 0,0.
        textSize = getOptimumTextSize(10, 1000, text, new RectF(rect.left, rect.top, rect.width(), rect.height()), tp);

        // The fitted size is reduced in steps. With a ratio of 1, size 60 becomes 50 and 100
        // becomes 70. Exactly 120 matches neither middle band, so it loses 60 and becomes 60.
        if (textSize <= (80 / screenToImageRatio)) {
            textSize = textSize - (10 / screenToImageRatio);
        } else if (textSize > (80 / screenToImageRatio) && textSize < (120 / screenToImageRatio)) {
            textSize = textSize - (30 / screenToImageRatio);
        } else if (textSize > (120 / screenToImageRatio) && textSize < (150 / screenToImageRatio)) {
            textSize = textSize - (40 / screenToImageRatio);
        } else {
            textSize = textSize - (60 / screenToImageRatio);
        }
        tp.setTextSize((int) textSize);
        tp.setColor(textInfo.getTEXT_COLOR());

        tp.setAntiAlias(true);
        tp.setFilterBitmap(true);

        // TEXT_ALPHA is a percentage: 40 gives round(102.0) = 102. The shadow uses the same alpha,
        // a scaled SHADOW_PROG radius and no offset.
        int opacity = Math.round(255 * ((float) textInfo.getTEXT_ALPHA() / 100));
        tp.setAlpha(opacity);
        int shadowColor = ColorUtils.setAlphaComponent(textInfo.getSHADOW_COLOR(), opacity);
        tp.setShadowLayer(((float) textInfo.getSHADOW_PROG() / screenToImageRatio), 0, 0, shadowColor);


        StaticLayout staticLayout = null;

        try {
            // "L" aligns text to the start and "R" to the opposite side; null and every other
            // value centre it.
            if (textInfo.getFIELD_THREE() == null) {
                staticLayout = new StaticLayout(text, tp, rect.width(),
                        Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0F, true);
            } else if (textInfo.getFIELD_THREE().equals("L")) {

                staticLayout = new StaticLayout(text, tp, rect.width(),
                        Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0F, true);
            } else if (textInfo.getFIELD_THREE().equals("R")) {

                staticLayout = new StaticLayout(text, tp, rect.width(),
                        Layout.Alignment.ALIGN_OPPOSITE, 1.0f, 0.0F, true);
            } else {

                staticLayout = new StaticLayout(text, tp, rect.width(),
                        Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0F, true);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Bitmap bitmap = Bitmap.createBitmap(
                rect.width(),
                rect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.setDensity(targetDensity);
        canvas.save();

        getTextHeight(text, tp);
        staticLayout.getLineCount();

        // The layout is shifted down by half the unused height so that it sits vertically centred.
        canvas.translate(rect.left, ((rect.height() - staticLayout.getHeight()) / 2));
        staticLayout.draw(canvas);

        canvas.restore();
        return bitmap;
    }


    /**
     * Searches font sizes from 10 up to 999, because binarySearch stops at end - 1.
     */
    private int getOptimumTextSize(int minTextSize, int maxTextSize, String text, RectF rectF, TextPaint textPaint) {
        return binarySearch(minTextSize, maxTextSize, text, rectF, textPaint);
    }

    /**
     * onTestSize returns only -1 (fits) or 1 (does not fit), so the loop always runs until lo
     * passes hi. If sizes up to 40 fit, the search ends with lo 41 and hi 40 and returns 40.
     */
    private int binarySearch(int start, int end, String text, RectF rectF, TextPaint textPaint) {
        int lastBest = start;
        int lo = start;
        int hi = end - 1;
        int mid = 0;
        while (lo <= hi) {
            mid = (lo + hi) >>> 1;
            int midValCmp = onTestSize(mid, text, rectF, textPaint);
            if (midValCmp < 0) {
                lastBest = lo;
                lo = mid + 1;
            } else if (midValCmp > 0) {
                hi = mid - 1;
                lastBest = hi;
            } else {
                return mid;
            }
        }

        // make sure to return last best
        // this is what should always be returned
        return lastBest;

    }

    /**
     * Sets the paint to suggestedSize and lays the text out at the box width. It returns 1 if a
     * line breaks somewhere other than after a space or hyphen, or if the widest line and the
     * total height do not fit in rectF; otherwise it returns -1. The paint keeps the last size
     * tried.
     */
    public int onTestSize(int suggestedSize, String text,
                          RectF rectF, TextPaint textPaint) {
        textPaint.setTextSize(suggestedSize);

        RectF rect2 = new RectF();
        StaticLayout staticLayout = new StaticLayout(text, textPaint, (int) rectF.width(), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);

        int maxX = -1;
        rect2.bottom = staticLayout.getHeight();
        int j = 0;

        for (int i = 0; i < staticLayout.getLineCount(); i++) {
            j = staticLayout.getLineEnd(i);
            // The last line is skipped and j must be positive, so text.charAt(j - 1) and
            // text.charAt(j) both stay in range.
            if (i < staticLayout.getLineCount() - 1 && j > 0
                    && !isValidWordWrap(text.charAt(j - 1), text.charAt(j))) {
                return 1;
            }
            if (maxX < (staticLayout.getLineRight(i) - staticLayout.getLineLeft(i))) {
                maxX = (int) (staticLayout.getLineRight(i) - staticLayout.getLineLeft(i));
            }
        }

        rect2.right = maxX;
        rect2.offsetTo(0, 0);
        // rect2 starts at 0,0, so this checks that the widest line and the layout height both fit
        // inside rectF.
        if (rectF.contains(rect2)) {
            return -1;
        }
        return 1;
    }


    /**
     * Only the character before the break is checked; c1 does not affect the result.
     */
    public boolean isValidWordWrap(char c0, char c1) {
        return c0 == ' ' || c0 == '-';
    }


    /**
     * Returns the height of the text's bounding box and also turns on antialiasing and bitmap
     * filtering for the paint.
     */
    private float getTextHeight(String text, Paint paint) {

        Rect rect = new Rect();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * Fills the whole canvas with the named texture repeated as square tiles; it either returns
     * true or lets a decoding exception propagate.
     */
    private boolean drawOnCanvas(String name, Canvas c, int thresh, int overlayBlur) {
        Rect r = new Rect(0, 0, c.getWidth(), c.getHeight());
        Paint paint = new Paint(
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        // The cast applies to the whole sum: thresh 90 with a ratio of 2 gives 95-pixel tiles.
        int tileSize = (int) (thresh + 10f / screenToImageRatio);
        options.inTargetDensity = targetDensity;
        byte[] bitmapdata = JniUtils.decryptResourceJni(context, name);
        Bitmap b = BitmapFactory.decodeByteArray(bitmapdata, 0, bitmapdata.length, options);
        // The texture is forced into a square, so a non-square source is stretched.
        Bitmap b1 = Bitmap.createScaledBitmap(b, tileSize, tileSize, true);
        b1.setDensity(targetDensity);
        // REPEAT and MIRROR are also available
        BitmapShader filter = new BitmapShader(b1, Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT);

        // The shader repeats the tile in both directions, so a single drawRect covers the canvas.
        paint.setShader(filter);
        c.drawRect(r, paint);
        b1.recycle();
        return true;

    }


    /**
     * Converts an "x,y" margin into image pixels, truncating toward zero: "-40,30" with a ratio of
     * 2 becomes "-20,15". The input must hold two comma-separated integers.
     */
    public String getMargin(String margin) {
        String[] split = margin.split(",");

        int xMargin = Integer.parseInt(split[0]);
        int yMargin = Integer.parseInt(split[1]);

        xMargin = (int) (xMargin / screenToImageRatio);
        yMargin = (int) (yMargin / screenToImageRatio);

        StringBuilder result = new StringBuilder();
        result.append(xMargin).append(",").append(yMargin);

        return result.toString();
    }

    /**
     * Returns a width by height bitmap covered by the drawable repeated at its decoded size.
     */
    private Bitmap getTiledBitmap(Context context, int drawableResId,
                                  int width, int height, float scale) {
        if (!(scale > 0))
            scale = 0.5f;

        Rect rect = new Rect(0, 0, width, height);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        // Get the source bitmap.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                drawableResId);

        // REPEAT and MIRROR are also available
        BitmapShader filter = new BitmapShader(bitmap, Shader.TileMode.REPEAT,
                Shader.TileMode.REPEAT);

        paint.setShader(filter);

        Bitmap tempB = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(tempB);
        canvas1.setDensity(targetDensity);
        canvas1.drawRect(rect, paint);

        return tempB;

    }

    /**
     * Uses the system display density rather than the passed context, and truncates: 25dp at
     * density 2.75 gives 68.
     */
    public int dpToPx(Context context, int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Returns a blurred copy of src made by GPUImage, with the Gaussian filter set through its
     * FilterAdjuster at 100. OutOfMemoryError is logged and rethrown.
     */
    private Bitmap gaussianBlur(Context context, Bitmap src) {
        try {
            GPUImage mGPUImage = new GPUImage(context);

            GPUImageGaussianBlurFilter blurfilter = new GPUImageGaussianBlurFilter();

            mGPUImage.setFilter(blurfilter);

            GPUImageFilterTools.FilterAdjuster filterAdjuster = new GPUImageFilterTools.FilterAdjuster(blurfilter);

            filterAdjuster.adjust(100);

            mGPUImage.requestRender();

            return mGPUImage.getBitmapWithFilterApplied(src);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Maps the template's custom rectangle from crop-view units to bitmap pixels: a
     * 2000-pixel-wide bitmap with Civ_width 1000 and Custom_X 100 starts at x 200. The mapped
     * rectangle must lie within the bitmap, or createBitmap throws.
     */
    private Bitmap getCroppedBitmap(Bitmap bitmap, TemplateInfo tinfo) {
        bitmap = Bitmap.createBitmap(bitmap,
                (int) (((bitmap.getWidth() / tinfo.getCiv_width()) * tinfo.getCustom_X())),
                (int) ((bitmap.getHeight() / tinfo.getCiv_height()) * tinfo.getCustom_Y()),
                (int) (((bitmap.getWidth() / tinfo.getCiv_width()) * tinfo.getCustom_Wi())),
                (int) (((bitmap.getHeight() / tinfo.getCiv_height()) * tinfo.getCustom_He())));

        return bitmap;
    }

}
