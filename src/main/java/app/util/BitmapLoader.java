/*
 * Turns a drawable resource into a bitmap. Image files are decoded with the largest power-of-two
 * sample that still covers the requested size. A resource the decoder cannot read, such as a
 * vector or shape drawable, is drawn through ImageProcessor.drawableToBitmap.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.content.ContextCompat;

import app.template.viewmodel.ImageProcessor;

public class BitmapLoader {

    /**
     * Decodes a bundled image sampled down to about width x height; a drawable that is no image
     * file is drawn at its own size. Null when the resource cannot be read.
     */
    public static Bitmap decodeResource(int resId, int width, int height, Context context) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(context.getResources(), resId, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Example: a 2000x2000 image for 500x500 halves to 1000 and then 500, and stops before
            // 250, giving sample 4. A width or height of zero keeps sample 1.
            while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                    && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
            // A null from the decoder means the resource is not a bitmap file; the sample chosen
            // above has no effect on the drawn fallback.
            return bitmap != null ? bitmap : ImageProcessor.drawableToBitmap(ContextCompat.getDrawable(context, resId));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
