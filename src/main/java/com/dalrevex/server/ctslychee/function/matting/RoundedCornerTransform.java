/*
 * Glide transformation that draws a bitmap into a same-sized copy clipped to a rounded rectangle,
 * with chosen corners rounded, an inset margin and a stroked border on top. transform takes the
 * output bitmap from Glide's pool and sets up a shader paint and a border paint. drawRoundRect
 * then builds the path and paints both. The settings are fixed at construction, and all of them
 * feed the disk cache key.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class RoundedCornerTransform implements Transformation<Bitmap> {
    public int borderColor;
    public int borderWidth;
    public int cornerFlags;
    public int margin;
    public int radius;
    public BitmapPool bitmapPool;

    public RoundedCornerTransform(Context context, int radius, int margin, int borderWidth, int borderColor, int cornerFlags) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
        this.margin = margin;
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
        this.cornerFlags = cornerFlags;
    }

    @Override
    @NonNull
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // The output is sized from the source bitmap.
        int width = source.getWidth();
        int height = source.getHeight();
        // Reuses a pooled ARGB_8888 bitmap of the same size when one is available, and otherwise
        // allocates a new one.
        Bitmap result = this.bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The CLAMP shader paints the source at its own coordinates, so the path cuts out the
        // matching region without any scaling.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(this.borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(this.borderWidth);
        drawRoundRect(canvas, paint, width, height, borderPaint);
        // The result is wrapped with the same pool, so Glide can return it there when it is
        // released.
        return BitmapResource.obtain(result, this.bitmapPool);
    }

    public final void drawRoundRect(Canvas canvas, Paint paint, float width, float height, Paint borderPaint) {
        // The margin comes off both sides. With width 200, height 100, margin 10 and borderWidth
        // 4, the rectangle is (12, 12, 188, 88).
        float newWidth = width - this.margin;
        float newHeight = height - this.margin;
        // Integer division, so a border of 5 gives an inset of 2. The stroke is centered on the
        // path, and this inset moves the path in so the stroke's outer half stays inside the
        // margin edge.
        float halfBorderWidth = this.borderWidth / 2;
        Path path = new Path();
        float[] radius = new float[8];
        int cornerFlags = this.cornerFlags;
        // Each bit of cornerFlags enables one corner, lowest bit for the last corner
        for (int i = 3; i >= 0; i--) {
            // addRoundRect reads the radii as x,y pairs for top-left, top-right, bottom-right and
            // bottom-left. Bit 0 therefore maps to bottom-left and bit 3 to top-left, and flags 12
            // (binary 1100) round only the two top corners.
            radius[i * 2] = (cornerFlags & 1) > 0 ? this.radius : 0.0f;
            radius[(i * 2) + 1] = (cornerFlags & 1) > 0 ? this.radius : 0.0f;
            cornerFlags >>= 1;
        }
        path.addRoundRect(new RectF(this.margin + halfBorderWidth, this.margin + halfBorderWidth, newWidth - halfBorderWidth, newHeight - halfBorderWidth), radius, Path.Direction.CW);
        // The fill is drawn first, and the border is then stroked over its edge.
        canvas.drawPath(path, paint);
        canvas.drawPath(path, borderPaint);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Every setting goes into the key, so cached results of other settings are told apart.
        messageDigest.update((getClass().getName() + radius + "," + margin + "," + borderWidth + "," + borderColor + "," + cornerFlags).getBytes(Key.CHARSET));
    }
}
