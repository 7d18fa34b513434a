/*
 * Bitmap helpers for the cutout flow. buildCutResult scales a segmentation mask to the source size
 * and asks WXBGEraserAPI for the opaque region's bounds. cropWithMask then keeps only the source
 * pixels under the mask inside those bounds, and the result is wrapped in an AiCutResult.
 * drawWatermark composes a copy of an image with a watermark scaled to 60% of its width, and
 * dpToPx converts the 30dp bottom margin used there.
 */
package com.dalrevex.server.ctslychee.function.matting;

import WX.WXBGEraserAPI;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.dalrevex.server.ctslychee.function.matting.model.AiCutResult;

import java.nio.ByteBuffer;

/**
 * Bitmap处理工具
 */
public class MattingBitmapUtils {

    /**
     * When false, buildCutResult returns null even after a successful crop, because the result is
     * only returned inside this branch.
     */
    public static boolean useAlphaRect = true;

    /**
     * 给图片添加水印
     *
     * @param background 背景
     * @param watermark  水印
     * @param context    如果传null 则居中
     * @return Bitmap 带水印的Bitmap
     */
    public static Bitmap drawWatermark(Bitmap background, Bitmap watermark, Context context) {
        // A null watermark returns the input itself rather than a copy, so callers may get back
        // the same Bitmap they passed.
        if (background == null) return null;
        if (watermark == null) return background;

        int backWidth = background.getWidth();
        int backHeight = background.getHeight();

        int watermarkSrcWidth = watermark.getWidth();
        int watermarkSrcHeight = watermark.getHeight();

        Rect srcRect = new Rect(0, 0, watermarkSrcWidth, watermarkSrcHeight);

        // The watermark keeps its aspect ratio at 60% of the background width; e.g. a 1000px-wide
        // background and a 300x100 watermark give a 600x200 destination.
        int watermarkWidth = (int) (backWidth * 0.6f);
        int watermarkHeight = watermarkSrcHeight * watermarkWidth / watermarkSrcWidth;
        Rect destRect;
        if (context != null) {
            // With a context the watermark is centered horizontally and its bottom sits 30dp above
            // the image bottom; at density 3 that margin is 90px.
            int waterMarkMargin = dpToPx(30, context);
            int watermarkLeft = (backWidth - watermarkWidth) / 2;
            int watermarkBottom = backHeight - waterMarkMargin;
            destRect = new Rect(watermarkLeft, watermarkBottom - watermarkHeight, watermarkLeft + watermarkWidth, watermarkBottom);
        } else {
            int watermarkLeft = (backWidth - watermarkWidth) / 2;
            int watermarkTop = (backHeight - watermarkHeight) / 2;
            destRect = new Rect(watermarkLeft, watermarkTop, watermarkLeft + watermarkWidth, watermarkTop + watermarkHeight);
        }

        Paint paint = new Paint();
        paint.setDither(true);//获取跟清晰的图像采样
        paint.setFilterBitmap(true);//过滤一些
        paint.setAntiAlias(true); // 设置画笔的锯齿效果
        Bitmap dstBmp = Bitmap.createBitmap(backWidth, backHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBmp);
        // Anti-aliasing smooths out the edges of what is being drawn, but is has no impact on the interior of the shape.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        canvas.drawBitmap(background, 0, 0, paint);
        canvas.drawBitmap(watermark, srcRect, destRect, paint);
        canvas.save();
        canvas.restore();
        return dstBmp;
    }

    /**
     * Output is the size of rect, and both bitmaps are read from the same rect, so they must share
     * a coordinate space; buildCutResult scales the mask to the source size for this.
     */
    public static Bitmap cropWithMask(Bitmap originBitmap, Bitmap maskBitmap, Rect rect) {
        Bitmap bmp = Bitmap.createBitmap(rect.right - rect.left, rect.bottom - rect.top, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        Rect dst = new Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top);

        // The mask is drawn first so that SRC_ATOP, set next, paints source pixels only where the
        // mask already has alpha, taking the mask's transparency as the cutout edge.
        canvas.drawBitmap(maskBitmap, rect, dst, paint);
        // 设置画笔的模式为取交集
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(originBitmap, rect, dst, paint);
        return bmp;
    }

    public static AiCutResult buildCutResult(Bitmap originBitmap, Bitmap maskBitmap) {

        // The mask is resized to the exact source dimensions so mask and source pixels line up one
        // to one for both the alpha scan and the crop.
        int originWidth = originBitmap.getWidth();
        int originHeight = originBitmap.getHeight();
        int originRowBytes = originBitmap.getRowBytes();
        int maskWidth = originWidth;
        int maskHeight = originHeight;
        Bitmap maskScaleBitmap = Bitmap.createScaledBitmap(maskBitmap, maskWidth, maskHeight, true);
        int maskRowBytes = maskScaleBitmap.getRowBytes();

        // Each buffer is sized rowBytes times height, the amount copyPixelsToBuffer writes for
        // that bitmap.
        ByteBuffer originByteBuffer = ByteBuffer.allocate(originRowBytes * originHeight);
        originBitmap.copyPixelsToBuffer(originByteBuffer);
        ByteBuffer maskByteBuffer = ByteBuffer.allocate(maskRowBytes * maskHeight);
        maskScaleBitmap.copyPixelsToBuffer(maskByteBuffer);
        int size = originWidth * originHeight * 4;
        ByteBuffer rgbaByteBuffer = ByteBuffer.allocate(size);
        int[] alphaRect = new int[]{0, 0, 0, 0};
        // alphaRect 返回有效区域的 left、top、width、height
        int code = new WXBGEraserAPI().WXAdjustAlpha(maskByteBuffer.array(), maskWidth, maskHeight, 1, maskRowBytes, alphaRect);
        // A negative code from the native call means no usable region, and the method returns
        // null.
        if (code >= 0) {
            // The width and height from alphaRect are turned into right and bottom edges; e.g.
            // {10, 20, 100, 50} becomes Rect(10, 20, 110, 70).
            Rect rect = new Rect(alphaRect[0], alphaRect[1], (alphaRect[0] + alphaRect[2]), (alphaRect[1] + alphaRect[3]));
            Bitmap bitmapCrop = MattingBitmapUtils.cropWithMask(originBitmap, maskScaleBitmap, rect);
            AiCutResult aiCutResult = new AiCutResult(bitmapCrop);
            if (useAlphaRect) {
                Rect srcRect = new Rect(0, 0, originWidth, originHeight);
                // cutRect repeats the crop bounds in source coordinates, and srcRect holds the
                // full source size, so callers can place the cropped bitmap back over the
                // original.
                Rect cutRect = new Rect(alphaRect[0], alphaRect[1], (alphaRect[0] + alphaRect[2]), (alphaRect[1] + alphaRect[3]));
                aiCutResult.setSrcRect(srcRect);
                aiCutResult.setCutRect(cutRect);
                return aiCutResult;
            }
        }
        return null;
    }

    /**
     * dp转px
     *
     * @param dp      px = dp * (dpi / 160)
     * @param context {@link android.util.DisplayMetrics#density}
     * @return int
     */
    public static int dpToPx(float dp, Context context) {
        // Adding 0.5 before truncating rounds to the nearest pixel; e.g. 30dp at density 2.625 is
        // 78.75 + 0.5, which gives 79.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
