/*
 * Decodes image files into bitmaps capped at a maximum side length, and builds new bitmaps from
 * existing ones: contrast and alpha changes, a coloured border, a blurred drop shadow, mirroring,
 * centred zoom, and three resize-and-place pipelines. Each resize pipeline fills a canvas with a
 * background colour, draws a scaled copy of the source on it at a position set by an optional
 * percentage offset (-999999 keeps it centred), then runs the result through mirrorImage and
 * zoomImage, and the square variant also through createSquareSizedImage. applyResizePhotSettings1
 * and applyResizePhotSettings2 read the loaded image size from static fields on WatermarkActivity,
 * so those fields must hold the current image before either is called. Intermediate scaled copies
 * and the shadow mask are recycled here, while the caller's input bitmaps are left untouched.
 */
package com.melrinix.iwatermarkpluslib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Log;

import com.melrinix.iwatermarkpluslib.WatermarkActivity;

import java.io.File;
import java.io.FileInputStream;

public class ImageHandler {

    /**
     * Resize Image from file to MAX_SIZE
     *
     * @param f        - Image File
     * @param MAX_SIZE - Pixel Value
     * @return - Resized Bitmap
     */
    public static Bitmap decodeFile(File f, int MAX_SIZE) {
        // Decodes in two passes over the same file: one reads only the dimensions, and one decodes
        // pixels at a power-of-two sample size. If the sampled size still differs from the target,
        // the result is then scaled exactly to the target.
        Bitmap b = null;
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
            // stream has to be opened again for the real decode.
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();
            int width = o.outWidth;
            int height = o.outHeight;
            int newWidth = width;
            int newHeight = height;
            int scale = 1;
            // The longer side becomes MAX_SIZE and the other side keeps the aspect ratio, cut down
            // to an int; for 3000x2000 with MAX_SIZE 1000, iPercent is 0.667 and the target is
            // 1000x666.
            if (width > MAX_SIZE || height > MAX_SIZE) {
                if (width > height) {
                    double iPercent = (double) height / (double) width;
                    newWidth = MAX_SIZE;
                    newHeight = (int) ((double) newWidth * iPercent);
                } else {
                    double iPercent = (double) width / (double) height;
                    newHeight = MAX_SIZE;
                    newWidth = (int) ((double) newHeight * iPercent);
                }
                // The exponent is log base 0.5 of MAX_SIZE over the longest side, rounded. For
                // 4000 against 1000 that is 2, giving scale 4 and a 1000x750 decode. For 3000
                // against 1000 it is 1.58, which rounds to 2, so the image is decoded at 750x500
                // and then scaled up to 1000x666.
                scale = (int) Math.pow(2, (int) Math.round(Math.log(MAX_SIZE / (double) Math.max(height, width)) / Math.log(0.5)));
            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            // inSampleSize makes the decoder keep one pixel in every scale pixels along each axis,
            // which keeps the full-size image out of memory.
            o2.inSampleSize = scale;
            FileInputStream fisScale = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fisScale, null, o2);
            fisScale.close();
            // Skipped when the image already fits within MAX_SIZE, so a small image comes back at
            // its decoded size.
            if (newWidth != width || newHeight != height) {
                b = Bitmap.createScaledBitmap(b, newWidth, newHeight, true);
            }

        } catch (Exception e) {
            // On any exception the method returns whatever b held at that moment: null if the
            // failure came before the second decode, otherwise the sampled but unscaled bitmap.
            Log.d("iWatermark+", "Exception=" + e.getMessage());
        }
        return b;
    }

    /**
     * Resize Image from file to MAX_SIZE
     *
     * @param f        - Image File
     * @param MAX_SIZE - Pixel Value
     * @return - Resized Bitmap
     */
    public static Bitmap decodeFile(Context context, File f, int MAX_SIZE) {
        // Runs the same two-pass decode and sizing as the overload without a Context. Here
        // exceptions are swallowed without logging, so a failure shows up only as a null or
        // unscaled result.
        Bitmap b = null;
        try {
            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;

            FileInputStream fis = new FileInputStream(f);
            BitmapFactory.decodeStream(fis, null, o);
            fis.close();
            int width = o.outWidth;
            int height = o.outHeight;
            int newWidth = width;
            int newHeight = height;
            int scale = 1;
            if (width > MAX_SIZE || height > MAX_SIZE) {
                if (width > height) {
                    double iPercent = (double) height / (double) width;
                    newWidth = MAX_SIZE;
                    newHeight = (int) ((double) newWidth * iPercent);
                } else {
                    double iPercent = (double) width / (double) height;
                    newHeight = MAX_SIZE;
                    newWidth = (int) ((double) newHeight * iPercent);
                }
                scale = (int) Math.pow(2, (int) Math.round(Math.log(MAX_SIZE / (double) Math.max(height, width)) / Math.log(0.5)));
            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            FileInputStream fisScale = new FileInputStream(f);
            b = BitmapFactory.decodeStream(fisScale, null, o2);
            fisScale.close();
            if (newWidth != width || newHeight != height) {
                b = Bitmap.createScaledBitmap(b, newWidth, newHeight, true);
            }

        } catch (Exception e) {
        }
        return b;
    }

    /**
     * change contrast of source bitmap
     * <p/>
     * range: 0-1=dark, 1 = same, 1-2= bright
     *
     * @param source
     * @param contrast
     * @return bitmap with the changed contrast
     */
    public static Bitmap changeBitmapContrast(Bitmap source, float contrast) {
        // The matrix multiplies red, green and blue by contrast with no offset and leaves alpha
        // alone. With contrast 0.5 a channel value of 200 becomes 100, and with 2 it becomes 400,
        // which is clamped to 255.
        ColorMatrix cm = new ColorMatrix(new float[]{
                contrast, 0, 0, 0, 0,
                0, contrast, 0, 0, 0,
                0, 0, contrast, 0, 0,
                0, 0, 0, 1, 0
        });

        // The blank target has the source's size and config, and the filtered source is painted
        // onto it.
        Bitmap ret = Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());

        Canvas canvas = new Canvas(ret);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(source, 0, 0, paint);

        return ret;
    }

    /**
     * Applies the given alpha to light pixels (all channels above 64)
     *
     * @param bit   - Source Bitmap
     * @param alpha - value between 0-255
     * @return - ARGB_8888 copy with the light pixels made transparent
     */
    public static Bitmap makeBitmapColorTransparent(Bitmap bit, int alpha) {
        int picw = bit.getWidth();
        int pich = bit.getHeight();

        // The output is always ARGB_8888 whatever the source config is, so it can carry the
        // per-pixel alpha written below.
        Bitmap myBitmap = Bitmap.createBitmap(picw, pich, Bitmap.Config.ARGB_8888);
        int[] allpixels = new int[myBitmap.getHeight() * myBitmap.getWidth()];
        // getPixels fills the array row by row with packed ARGB ints, using the image width as the
        // row stride; the loop then walks it as one flat array.
        bit.getPixels(allpixels, 0, myBitmap.getWidth(), 0, 0,
                myBitmap.getWidth(), myBitmap.getHeight());

        for (int i = 0; i < myBitmap.getHeight() * myBitmap.getWidth(); i++) {
            int R = Color.red(allpixels[i]);
            int G = Color.green(allpixels[i]);
            int B = Color.blue(allpixels[i]);

            // Only pixels with all three channels above 64 get their alpha replaced. For example,
            // (100,80,70) receives the given alpha, while (100,50,200) keeps its original alpha
            // because green is too low.
            if (R > 64 && G > 64 && B > 64) {
                allpixels[i] = Color.argb(alpha, R, G, B);
            }
        }

        myBitmap.setPixels(allpixels, 0, myBitmap.getWidth(), 0, 0,
                myBitmap.getWidth(), myBitmap.getHeight());

        return myBitmap;
    }

    /**
     * Creates and returns Bitmap Border
     *
     * @param bmp             - Bitmap
     * @param borderColor     - integer value
     * @param borderThickness - integer value
     * @return - Border bitmap
     */
    public static Bitmap createBitmapBorder(Bitmap bmp, int borderColor, int borderThickness) {
        // The whole output is filled with borderColor, and the image is shrunk by borderThickness
        // and drawn offset by half of it. For 200x100 with thickness 10, the image becomes 190x90
        // at (5,5), leaving a 5px band on every side.
        Bitmap ret = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());

        // Filtering is off, so the shrink uses nearest-neighbour sampling. With an odd thickness
        // the integer halving leaves the right and bottom band one pixel wider than the left and
        // top.
        Bitmap org = Bitmap.createScaledBitmap(bmp, bmp.getWidth() - borderThickness,
                bmp.getHeight() - borderThickness, false);

        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();
        paint.setColor(borderColor);
        paint.setStrokeWidth(3);
        canvas.drawRect(0, 0, bmp.getWidth(), bmp.getHeight(), paint);

        canvas.drawBitmap(org, borderThickness / 2, borderThickness / 2, paint);

        return ret;
    }

    /**
     * Crops or letterboxes the source into a square whose side is its shorter dimension, then
     * mirrors it when flipH or flipV is "1". It then stretches the square to size x size and zooms
     * it by zoom percent around its centre.
     */
    public static Bitmap applyResizePhotSettings(Bitmap srcBmp, int zoom, int bgColor, int size,
                                                 int horOffset, int vertOffset, String flipH, String flipV) {

        int squareSideDimen = 0;
        if (srcBmp.getWidth() > srcBmp.getHeight()) {
            squareSideDimen = srcBmp.getHeight();
        } else {
            squareSideDimen = srcBmp.getWidth();
        }

        Bitmap ret = Bitmap.createBitmap(squareSideDimen, squareSideDimen, srcBmp.getConfig());
        int leftPosition = 0;
        int topPosition = 0;

        // Landscape
        Bitmap dstBmp = null;
        // For landscape or square input, the image is scaled to the square's width with a height
        // of h*h/w. A 400x300 source gives a 300x225 copy on a 300x300 square, with topPosition
        // (300-225)/2 = 37.
        if (srcBmp.getWidth() >= srcBmp.getHeight()) {
            int trgtBmpHeight = (int) ((float) srcBmp.getHeight() *
                    (float) (srcBmp.getHeight() * 1.0 / srcBmp.getWidth()));

            dstBmp = Bitmap.createScaledBitmap(srcBmp, srcBmp.getHeight(),
                    trgtBmpHeight, false);
            topPosition = (srcBmp.getHeight() - trgtBmpHeight) / 2;
            // -999999 leaves the image centred
            if (vertOffset != -999999) {
                float offset = vertOffset / 100.0f;
                int marginOffset = (int) (topPosition * offset);
                if (vertOffset < 0) {
                    topPosition = marginOffset * -1;
                } else {
                    topPosition += marginOffset;
                }
            }
        }
        // Portrait
        else {
            // Portrait input is handled the same way on the other axis: the width becomes w*w/h,
            // the height the full square side, and horOffset moves leftPosition.
            int trgtBmpWidth = (int) ((float) srcBmp.getWidth() *
                    (float) (srcBmp.getWidth() * 1.0 / srcBmp.getHeight()));

            dstBmp = Bitmap.createScaledBitmap(srcBmp, trgtBmpWidth,
                    srcBmp.getWidth(), false);
            leftPosition = (srcBmp.getWidth() - trgtBmpWidth) / 2;
            if (horOffset != -999999) {
                float offset = horOffset / 100.0f;
                int marginOffset = (int) (leftPosition * offset);
                if (horOffset < 0) {
                    leftPosition = marginOffset * -1;
                } else {
                    leftPosition += marginOffset;
                }
            }
        }
        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();
        paint.setColor(bgColor);
        paint.setStrokeWidth(3);
        canvas.drawRect(0, 0, squareSideDimen, squareSideDimen, paint);

        // A null paint draws the bitmap unchanged over the background rectangle, which covers
        // every pixel of the square left uncovered by the scaled copy.
        canvas.drawBitmap(dstBmp, leftPosition, topPosition, null);
        // createScaledBitmap can hand back its own input when the size is unchanged, so this check
        // keeps the caller's bitmap from being recycled.
        if (dstBmp != srcBmp) {
            dstBmp.recycle();
        }

        // Mirror the resized bitmap if mirror is on
        ret = mirrorImage(ret, flipH, flipV);

        // Make the background square with the given dimensions
        ret = createSquareSizedImage(ret, size);

        // Apply Zoom
        return zoomImage(ret, zoom / 100.0f);
    }

    public static Bitmap applyResizePhotSettings1(Bitmap srcBmp, int zoom, int bgColor, int width, int height,
                                                  int horOffset, int vertOffset, String flipH, String flipV) {

        // Each percentage is how much smaller the requested size is than the loaded image on that
        // axis. With a loaded image of 1000x800, width 500 gives 50 and height 600 gives 25.
        float trgtWPer = ((WatermarkActivity.loadedImgWidth - width) * 100) / WatermarkActivity.loadedImgWidth;
        float trgtHPer = ((WatermarkActivity.loadedImgHeight - height) * 100) / WatermarkActivity.loadedImgHeight;

        // The canvas is the source shrunk by those same percentages on each axis. A 2000x1600
        // source gives 2000 - 1000 = 1000 wide and 1600 - 400 = 1200 high.
        int trgtBmpWidth1 = (int) (srcBmp.getWidth() * (trgtWPer / 100.0f * 1.0));
        trgtBmpWidth1 = (srcBmp.getWidth() - trgtBmpWidth1);

        int trgtBmpHeight1 = (int) (srcBmp.getHeight() * (trgtHPer / 100.0f * 1.0));
        trgtBmpHeight1 = (srcBmp.getHeight() - trgtBmpHeight1);

        int trgtBmpWidth = 0;
        int trgtBmpHeight = 0;
        // The axis shrunk by the larger percentage fixes that dimension, and the other dimension
        // follows the source aspect. In the example, width 50 beats 25, so the image becomes
        // 1000x800 and is centred vertically with topPosition 200.
        if ((int) trgtWPer > (int) trgtHPer) {
            trgtBmpWidth = trgtBmpWidth1;
            trgtBmpHeight = (int) ((float) trgtBmpWidth *
                    (float) (srcBmp.getHeight() * 1.0 / srcBmp.getWidth()));
        } else {
            trgtBmpHeight = trgtBmpHeight1;
            trgtBmpWidth = (int) ((float) trgtBmpHeight *
                    (float) (srcBmp.getWidth() * 1.0 / srcBmp.getHeight()));
        }

        Bitmap ret = Bitmap.createBitmap(trgtBmpWidth1, trgtBmpHeight1, srcBmp.getConfig());
        Bitmap dstBmp = Bitmap.createScaledBitmap(srcBmp, trgtBmpWidth,
                trgtBmpHeight, false);

        // The vertical and horizontal offsets follow the same rules as in applyResizePhotSettings,
        // but both are applied because either axis can have a margin here.
        int topPosition = (trgtBmpHeight1 - trgtBmpHeight) / 2;
        if (vertOffset != -999999) {
            float offset = vertOffset / 100.0f;
            int marginOffset = (int) (topPosition * offset);
            if (vertOffset < 0) {
                topPosition = marginOffset * -1;
            } else {
                topPosition += marginOffset;
            }
        }

        int leftPosition = (trgtBmpWidth1 - trgtBmpWidth) / 2;
        if (horOffset != -999999) {
            float offset = horOffset / 100.0f;
            int marginOffset = (int) (leftPosition * offset);
            if (horOffset < 0) {
                leftPosition = marginOffset * -1;
            } else {
                leftPosition += marginOffset;
            }
        }

        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();
        paint.setColor(bgColor);
        paint.setStrokeWidth(3);
        canvas.drawRect(0, 0, trgtBmpWidth1, trgtBmpHeight1, paint);
        canvas.drawBitmap(dstBmp, leftPosition, topPosition, null);
        if (dstBmp != srcBmp) {
            dstBmp.recycle();
        }

        // Mirror the resized bitmap if mirror is on
        ret = mirrorImage(ret, flipH, flipV);

        // Apply Zoom
        return zoomImage(ret, zoom / 100.0f);
    }

    /**
     * Works like applyResizePhotSettings1, except the canvas is exactly width x height and the
     * percentages only decide which axis the image fits to.
     */
    public static Bitmap applyResizePhotSettings2(Bitmap srcBmp, int zoom, int bgColor, int width, int height,
                                                  int horOffset, int vertOffset, String flipH, String flipV) {

        float trgtWPer = ((WatermarkActivity.loadedImgWidth - width) * 100) / WatermarkActivity.loadedImgWidth;
        float trgtHPer = ((WatermarkActivity.loadedImgHeight - height) * 100) / WatermarkActivity.loadedImgHeight;

        int trgtBmpWidth1 = width;

        int trgtBmpHeight1 = height;

        int trgtBmpWidth = 0;
        int trgtBmpHeight = 0;
        // With a loaded image of 1000x800, a 2000x1600 source, and width 500 and height 600, width
        // wins (50 against 25). The image is scaled to 500x400 and centred at top 100 on a 500x600
        // canvas.
        if ((int) trgtWPer > (int) trgtHPer) {
            trgtBmpWidth = trgtBmpWidth1;
            trgtBmpHeight = (int) ((float) trgtBmpWidth *
                    (float) (srcBmp.getHeight() * 1.0 / srcBmp.getWidth()));
        } else {
            trgtBmpHeight = trgtBmpHeight1;
            trgtBmpWidth = (int) ((float) trgtBmpHeight *
                    (float) (srcBmp.getWidth() * 1.0 / srcBmp.getHeight()));
        }

        Bitmap ret = Bitmap.createBitmap(trgtBmpWidth1, trgtBmpHeight1, srcBmp.getConfig());
        Bitmap dstBmp = Bitmap.createScaledBitmap(srcBmp, trgtBmpWidth,
                trgtBmpHeight, false);

        int topPosition = (trgtBmpHeight1 - trgtBmpHeight) / 2;
        if (vertOffset != -999999) {
            float offset = vertOffset / 100.0f;
            int marginOffset = (int) (topPosition * offset);
            if (vertOffset < 0) {
                topPosition = marginOffset * -1;
            } else {
                topPosition += marginOffset;
            }
        }

        int leftPosition = (trgtBmpWidth1 - trgtBmpWidth) / 2;
        if (horOffset != -999999) {
            float offset = horOffset / 100.0f;
            int marginOffset = (int) (leftPosition * offset);
            if (horOffset < 0) {
                leftPosition = marginOffset * -1;
            } else {
                leftPosition += marginOffset;
            }
        }

        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();
        paint.setColor(bgColor);
        paint.setStrokeWidth(3);
        canvas.drawRect(0, 0, trgtBmpWidth1, trgtBmpHeight1, paint);
        canvas.drawBitmap(dstBmp, leftPosition, topPosition, null);
        if (dstBmp != srcBmp) {
            dstBmp.recycle();
        }

        // Mirror the resized bitmap if mirror is on
        ret = mirrorImage(ret, flipH, flipV);

        // Apply Zoom
        return zoomImage(ret, zoom / 100.0f);
    }

    // Zooms the source bitmap
    public static Bitmap zoomImage(Bitmap src, float zoom) {
        // The output is the same size as the source, so a zoom above 1 crops the edges and a zoom
        // below 1 leaves transparent margins around the shrunken image.
        Bitmap dst = Bitmap.createBitmap(src.getWidth(), src.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dst);
        Matrix matrix = new Matrix();
        Paint paint = new Paint();

        // Scaling pivots on the centre, found by integer division. For a 200x100 source at zoom
        // 1.5, the pivot is (100,50) and a 300x150 image is cut to the middle 200x100.
        matrix.setScale(zoom, zoom, src.getWidth() / 2,
                src.getHeight() / 2);
        canvas.drawBitmap(src, matrix, paint);
        return dst;
    }

    /**
     * Does the same square crop, letterbox and offset placement as the first stage of
     * applyResizePhotSettings, without mirroring, resizing or zooming.
     */
    public static Bitmap squareImage(Bitmap srcBmp, int bgColor, int horOffset, int vertOffset) {
        int squareSideDimen = 0;
        if (srcBmp.getWidth() > srcBmp.getHeight()) {
            squareSideDimen = srcBmp.getHeight();
        } else {
            squareSideDimen = srcBmp.getWidth();
        }

        Bitmap ret = Bitmap.createBitmap(squareSideDimen, squareSideDimen, srcBmp.getConfig());
        int leftPosition = 0;
        int topPosition = 0;

        // Landscape
        Bitmap dstBmp = null;
        if (srcBmp.getWidth() >= srcBmp.getHeight()) {
            int trgtBmpHeight = (int) ((float) srcBmp.getHeight() *
                    (float) (srcBmp.getHeight() * 1.0 / srcBmp.getWidth()));

            dstBmp = Bitmap.createScaledBitmap(srcBmp, srcBmp.getHeight(),
                    trgtBmpHeight, false);
            topPosition = (srcBmp.getHeight() - trgtBmpHeight) / 2;
            if (vertOffset != -999999) {
                float offset = vertOffset / 100.0f;
                int marginOffset = (int) (topPosition * offset);
                if (vertOffset < 0) {
                    topPosition = marginOffset * -1;
                } else {
                    topPosition += marginOffset;
                }
            }
        }
        // Portrait
        else {
            int trgtBmpWidth = (int) ((float) srcBmp.getWidth() *
                    (float) (srcBmp.getWidth() * 1.0 / srcBmp.getHeight()));

            dstBmp = Bitmap.createScaledBitmap(srcBmp, trgtBmpWidth,
                    srcBmp.getWidth(), false);
            leftPosition = (srcBmp.getWidth() - trgtBmpWidth) / 2;
            if (horOffset != -999999) {
                float offset = horOffset / 100.0f;
                int marginOffset = (int) (leftPosition * offset);
                if (horOffset < 0) {
                    leftPosition = marginOffset * -1;
                } else {
                    leftPosition += marginOffset;
                }
            }

        }
        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();
        paint.setColor(bgColor);
        paint.setStrokeWidth(3);
        canvas.drawRect(0, 0, squareSideDimen, squareSideDimen, paint);

        canvas.drawBitmap(dstBmp, leftPosition, topPosition, null);
        if (dstBmp != srcBmp) {
            dstBmp.recycle();
        }
        return ret;
    }

    // Make the background square with the given dimensions
    public static Bitmap createSquareSizedImage(Bitmap srcBmp, int size) {
        // The image is stretched to size x size with nearest-neighbour sampling, whatever its
        // aspect ratio; in the resize pipeline the input is already square, so its proportions
        // hold.
        return Bitmap.createScaledBitmap(srcBmp, size, size, false);
    }

    /**
     * Note that the height parameter comes before the width. The result is dstWidth x dstHeight,
     * holding bm fitted and centred, with a blurred shadow offset by dx and dy behind it.
     */
    public static Bitmap createBitmapShadow(Bitmap bm, int dstHeight, int dstWidth, int color, int size, float dx, float dy) {
        Bitmap mask = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ALPHA_8);

        Matrix scaleToFit = new Matrix();
        RectF src = new RectF(0, 0, bm.getWidth(), bm.getHeight());
        // The fit area is reduced by dx and dy so that the copy shifted by the same amounts still
        // lands inside the output.
        RectF dst = new RectF(0, 0, dstWidth - dx, dstHeight - dy);

        // CENTER keeps bm's aspect ratio and centres it within the reduced area.
        scaleToFit.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);

        Matrix dropShadow = new Matrix(scaleToFit);
        dropShadow.postTranslate(dx, dy);

        Canvas maskCanvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskCanvas.drawBitmap(bm, scaleToFit, paint);

        // SRC_OUT keeps the shifted copy only where the first draw left the mask empty. This
        // leaves just the sliver of shadow that sticks out past the original.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        maskCanvas.drawBitmap(bm, dropShadow, paint);

        // The blur radius is size in pixels. The paint is reset before the colour is set, which
        // also clears the SRC_OUT transfer mode.
        BlurMaskFilter filter = new BlurMaskFilter(size, BlurMaskFilter.Blur.NORMAL);
        paint.reset();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setMaskFilter(filter);
        paint.setFilterBitmap(true);

        Bitmap ret = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888);
        Canvas retCanvas = new Canvas(ret);
        // An ALPHA_8 bitmap drawn with a paint is filled with the paint's colour through its
        // alpha, so the mask becomes the coloured, blurred shadow.
        retCanvas.drawBitmap(mask, 0, 0, paint);


        // The original is drawn on top at the unshifted fit position, covering the shadow except
        // where it is offset.
        retCanvas.drawBitmap(bm, scaleToFit, null);

        mask.recycle();

        return ret;
    }

    // Mirrors the image horizontally and/or vertically when the flag is "1"
    public static Bitmap mirrorImage(Bitmap src, String flipH, String flipV) {
        // create new matrix for transformation
        Matrix matrix = new Matrix();
        float flipHorizontal = 1;
        float flipVertical = 1;
        // Both flags are logged before use. The comparison below calls equals on them directly, so
        // both must be non-null.
        Log.d("iWatermark+", "flipH=" + flipH + " flipV=" + flipV);
        // Only the exact string "1" turns on mirroring for an axis; any other value leaves that
        // axis unchanged.
        if (flipH.equals("1")) {
            flipHorizontal = -1;
        }
        if (flipV.equals("1")) {
            flipVertical = -1;
        }
        // a scale of -1 mirrors along that axis
        matrix.preScale(flipHorizontal, flipVertical);

        // Bitmap.createBitmap moves the mirrored content back into positive coordinates, so the
        // result has the source's size, and filtering is enabled for the transform.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }
}
