/*
 * Static helpers that turn image files and drawables into bitmaps and back. Every decoder goes
 * through decodeFile, which opens a fresh stream on each call. The sampled decoders therefore make
 * two passes: the first reads only the bounds, and the second decodes with a sample size chosen
 * from them. saveBitmap picks the format from the path, adjust draws a new bitmap through a colour
 * matrix, and drawableToBitmap renders any drawable. Read and write failures come back as null or
 * false.
 */
package app.template.viewmodel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.meet.module_base.BaseApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Bitmap decoding, saving and colour adjustment for templates, matting and saving.
 */
public class ImageProcessor {

    /**
     * Reads through a stream of its own; null when the file is missing or no image.
     */
    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        // A new stream on each call lets a bounds pass and a decode pass read the same file; the
        // stream closes on return.
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            // With inJustDecodeBounds the decoder returns null anyway, so callers read the bounds
            // from the options' out fields, not from this value.
            return null;
        }
    }

    public static Bitmap decodeBitmap(String path) {
        return decodeFile(path, null);
    }

    /**
     * Decodes with the largest power-of-two sample that keeps the longer side at least maxSize,
     * then scales it down to maxSize. mutable gives a bitmap that can be drawn on; argb8888 asks
     * for full colour depth.
     */
    public static Bitmap decodeBitmap(String path, int maxSize, boolean mutable, boolean argb8888) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        // outWidth and outHeight are not positive when the bounds pass fails, so a missing or
        // non-image file returns null here.
        int longer = Math.max(options.outWidth, options.outHeight);
        if (longer <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Example: with longer 4000 and maxSize 1000, 4000/2=2000 and 4000/4=1000 pass, 4000/8=500
        // stops, so inSampleSize is 4 and the decoded long side is about 1000.
        while (longer / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        options.inMutable = mutable;
        if (argb8888) {
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }
        Bitmap bitmap = decodeFile(path, options);
        // Sampling only divides by powers of two, so the decoded side is often still above maxSize
        // and is scaled next; a picture already within maxSize comes back as decoded.
        if (bitmap == null || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= maxSize) {
            return bitmap;
        }
        // Example: 1500x1000 with maxSize 1000 gives scale 0.667 and a 1000x667 result.
        float scale = maxSize * 1f / Math.max(bitmap.getWidth(), bitmap.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        // createScaledBitmap is not certain to give a mutable bitmap, so a mutable request copies
        // it to ARGB_8888.
        return mutable && !scaled.isMutable() ? scaled.copy(Bitmap.Config.ARGB_8888, true) : scaled;
    }

    /**
     * Decodes with the largest power-of-two sample that still covers width x height.
     */
    public static Bitmap decodeBitmapScaled(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Both sides must still cover the request after the next halving. Example: a 4000x3000
        // file for a 1080x1920 screen halves to 2000x1500, which fails on 1500 < 1920, so it is
        // decoded at full size. A width or height of zero or less also decodes at full size.
        while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        return decodeFile(path, options);
    }

    public static Bitmap loadBitmap(String path) {
        return loadBitmap(path, false);
    }

    /**
     * fitScreen samples the picture down to the screen size, for pictures picked from the phone.
     */
    public static Bitmap loadBitmap(String path, boolean fitScreen) {
        if (fitScreen) {
            // Only sampling applies here, so the result keeps at least the screen's width and
            // height when the picture has them.
            DisplayMetrics metrics = BaseApp.getContext().getResources().getDisplayMetrics();
            return decodeBitmapScaled(path, metrics.widthPixels, metrics.heightPixels);
        }
        return decodeBitmap(path);
    }

    /**
     * A .jpg path is written as JPEG, any other as PNG; missing folders are made.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        // The check is made on the lowercased path, so .JPG and .jpeg count too; any other ending,
        // .webp included, gets PNG bytes.
        boolean jpeg = path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".jpeg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 matters for JPEG only, since PNG is lossless. A false from compress is
            // passed up as it is.
            return bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A new bitmap with saturation 0..200 (100 leaves it) and light 0..255 (127 leaves it).
     */
    public static Bitmap adjust(Bitmap bitmap, int saturation, int light) {
        if (bitmap == null) {
            return null;
        }
        ColorMatrix matrix = new ColorMatrix();
        // setSaturation takes a factor: 0 is grey and 1 is unchanged. Example: saturation 150
        // gives 1.5.
        matrix.setSaturation(saturation / 100f);
        // postConcat applies the offset after saturation, adding it to R, G and B while alpha
        // stays. Example: light 200 adds 73 to each channel, light 0 subtracts 127, and results
        // clip to 0..255.
        float offset = light - 127;
        matrix.postConcat(new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0}));
        // The result is always a fresh ARGB_8888 bitmap of the same size, and the source is not
        // drawn on.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(bitmap, 0, 0, paint);
        return out;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable hands back its own bitmap, so the caller shares it with the drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Colour and shape drawables report -1 as their intrinsic size, and createBitmap rejects
        // sizes below 1, hence the floor of one pixel.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
