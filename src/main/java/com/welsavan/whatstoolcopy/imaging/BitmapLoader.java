/*
 * Decodes an image file into a bitmap that fits within 1080x1920, keeps its aspect ratio and
 * applies its EXIF rotation. loadScaledBitmap first reads only the image bounds and computes a
 * target size from them. It then asks calculateSampleSize for a subsampling factor, decodes the
 * file, and draws the result scaled onto a canvas of the target size. Finally it rotates that
 * bitmap and passes it through JPEG at quality 85 before returning it. getInstance hands out one
 * shared instance kept in a static field.
 */
package com.welsavan.whatstoolcopy.imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapLoader {
    public static BitmapLoader instance;

    /**
     * Starts from 1 when the source already fits. Otherwise it starts from the smaller of the
     * rounded height and width ratios between the source bounds and the target, then increments
     * until the subsampled pixel count is at most twice the target's. Example: a 4000x3000 source
     * with a 1080x810 target gives round(3.70)=4 for both ratios. Since 12,000,000/16 = 750,000 is
     * below 1,749,600, it returns 4.
     */
    private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int sampleSize;
        if (height <= reqHeight && width <= reqWidth) {
            sampleSize = 1;
        } else {
            sampleSize = Math.round((float) height / reqHeight);
            int widthRatio = Math.round((float) width / reqWidth);
            if (sampleSize >= widthRatio) {
                sampleSize = widthRatio;
            }
        }
        float totalPixels = (float) (width * height);
        float maxPixels = (float) ((reqWidth * reqHeight) * 2);
        // Keep the decoded image at most twice the requested pixel count
        while (totalPixels / (sampleSize * sampleSize) > maxPixels) {
            sampleSize++;
        }
        return sampleSize;
    }

    /**
     * Creates the shared instance on the first call and returns the same object on every later
     * call.
     */
    public static BitmapLoader getInstance() {
        if (instance == null) {
            instance = new BitmapLoader();
        }
        return instance;
    }

    /**
     * Example: a 4000x3000 landscape photo has ratio 1.33, above 0.5625, so the target becomes
     * 1080 wide and 3000*1080/4000 = 810 high. A 1000x3000 portrait photo has ratio 0.33, so it
     * becomes 640x1920. An exact 9:16 image gets 1080x1920, and images within both limits keep
     * their own size.
     */
    public Bitmap loadScaledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int height = options.outHeight;
        int width = options.outWidth;
        float ratio = ((float) width) / ((float) height);
        // Fit the target size into 1080x1920 while keeping the aspect ratio
        if (height > 1920 || width > 1080) {
            if (ratio < 0.5625f) {
                width = (int) ((1920.0f / ((float) height)) * ((float) width));
                height = 1920;
            } else {
                if (ratio > 0.5625f) {
                    height = (int) ((1080.0f / ((float) width)) * ((float) height));
                } else {
                    height = 1920;
                }
                width = 1080;
            }
        }
        // At this point options still holds the full-size bounds from the bounds-only pass, and
        // calculateSampleSize compares those with the target.
        options.inSampleSize = calculateSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16384];
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        Bitmap scaledBitmap = null;
        try {
            scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // After the real decode, options.outWidth and outHeight hold the subsampled size, so these
        // factors stretch or shrink the decoded bitmap to exactly the target. For example,
        // 1000x750 decoded for a 1080x810 target gives 1.08 on both axes.
        float scaleX = ((float) width) / ((float) options.outWidth);
        float scaleY = ((float) height) / ((float) options.outHeight);
        float centerX = ((float) width) / 2.0f;
        float centerY = ((float) height) / 2.0f;
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, centerX, centerY);
        // Scaling about the canvas center, together with drawing the bitmap centered below, makes
        // the scaled image cover the canvas edge to edge.
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(matrix);
        // FILTER_BITMAP_FLAG smooths the scaled pixels.
        canvas.drawBitmap(bitmap, centerX - ((float) (bitmap.getWidth() / 2)), centerY - ((float) (bitmap.getHeight() / 2)), new Paint(Paint.FILTER_BITMAP_FLAG));
        try {
            // Any other orientation, including the default ORIENTATION_UNDEFINED, keeps an
            // identity matrix. On IOException the bitmap stays unrotated.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Matrix rotation = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation.postRotate(90.0f);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation.postRotate(180.0f);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation.postRotate(270.0f);
            }
            // The rotated copy replaces scaledBitmap. For 90 and 270 degrees, width and height
            // swap, so 1080x810 becomes 810x1080.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), rotation, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The caller receives a fresh decode of these JPEG bytes, not scaledBitmap itself.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        return decodeByteArray;
    }
}
