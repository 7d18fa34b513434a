/*
 * Shows a base bitmap scaled to fit and centred in the view, and lets the user paint brush or
 * eraser marks over it. Each finished touch gesture becomes a PathStroke or PointStroke on
 * undoStack, and undo and redo move entries between the two stacks. onDraw rebuilds an overlay
 * mask on every frame by replaying undoStack plus the stroke in progress. getResultBitmap replays
 * the same marks at the base bitmap's own size. setBitmap should run before drawing, and the view
 * needs a laid-out size, because both the overlay and the export are derived from viewRect.
 */
package com.dalrevex.server.ctslychee.function.matting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Stack;

@SuppressLint("AllowVisibleForTesting")
public class DrawPathView extends View {

    /**
     * 画刷类型，画笔 Or 橡皮
     */
    public int mode = DrawPathView.MODE_BRUSH;

    /**
     * 底图Rect
     */
    public final Rect baseRect = new Rect();

    /**
     * View Rect
     */
    public final Rect viewRect = new Rect();

    /**
     * 蒙板Rect
     */
    public final Rect maskRect = new Rect();

    /**
     * 画笔
     */
    public final Paint bitmapPaint = new Paint();

    /**
     * 画笔
     */
    public final Paint strokePaint = new Paint();

    /**
     * 橡皮擦画笔
     */
    public final Paint eraserPaint = new Paint();

    /**
     * 撤销栈
     */
    public final Stack<Object> undoStack = new Stack<>();

    /**
     * 重做栈
     */
    public final Stack<Object> redoStack = new Stack<>();

    /**
     * 原图与蒙板图
     */
    public Bitmap baseBitmap, maskBitmap;

    /**
     * 上个触摸点X坐标
     */
    public int lastX;

    /**
     * 上个触摸点Y坐标
     */
    public int lastY;

    /**
     * 当前笔画
     */
    public PathStroke currentStroke;

    /**
     * 按下位置
     */
    public int downX, downY;

    /**
     * 是否移动过
     */
    public boolean moved = false;

    /**
     * 模式：画笔
     */
    private final static int MODE_BRUSH = 1;

    public float strokeWidth = 5f;//画笔宽度

    public DrawPathView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    /**
     * rect and mask init
     */
    public final void updateMask() {
        //base rect
        if (baseBitmap != null) {
            // Example: a 400x800 bitmap in a 600x900 view gives heightWeight 2 and a first guess
            // of 600x1200. That is too tall, so the result is 450x900 at left 75, top 0.
            baseRect.set(0, 0, baseBitmap.getWidth(), baseBitmap.getHeight());
            float heightWeight = baseBitmap.getHeight() * 1f / baseBitmap.getWidth();

            //view rect
            int newWidth = getWidth();
            int newHeight = (int) (heightWeight * newWidth);
            if (newHeight > getHeight()) {
                newHeight = getHeight();
                newWidth = (int) (newHeight / heightWeight);
            }
            int left = (getWidth() - newWidth) / 2;
            int top = (getHeight() - newHeight) / 2;
            viewRect.set(left, top, newWidth + left, newHeight + top);
        }
        if (maskBitmap != null) {
            maskBitmap.recycle();
        }

        //mask rect
        if (viewRect.isEmpty()) return;
        // The mask is rebuilt at viewRect size on every call, which also picks up changes to the
        // view's size.
        maskBitmap = Bitmap.createBitmap(viewRect.width(), viewRect.height(), Bitmap.Config.ARGB_8888);

        maskRect.set(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight());

        Canvas canvas = new Canvas(maskBitmap);
        // Strokes are stored in view coordinates, so shifting by viewRect's origin puts the
        // image's top-left corner at mask pixel (0,0).
        canvas.translate(-viewRect.left, -viewRect.top);
        drawStrokes(canvas);

        //current stroke draw
        if (currentStroke != null) {
            canvas.drawPath(currentStroke.path, getPaint(currentStroke.mode, currentStroke.width));

        }
    }

    /**
     * 绘制画笔轨迹
     *
     * @param canvas 画板
     */
    public final void drawStrokes(Canvas canvas) {
        for (Object stroke : undoStack) {
            if (stroke instanceof PathStroke) {
                PathStroke pathStroke = (PathStroke) stroke;
                canvas.drawPath(pathStroke.path, getPaint(pathStroke.mode, pathStroke.width));
            } else if (stroke instanceof PointStroke) {
                PointStroke pointStroke = (PointStroke) stroke;
                canvas.drawPoint(pointStroke.point.x, pointStroke.point.y, getPaint(pointStroke.mode, pointStroke.width));
            }
        }
    }

    /**
     * Returns one of two shared Paint objects with its width changed, so the width holds only
     * until the next call.
     */
    public final Paint getPaint(int mode, float width) {
        if (mode == MODE_BRUSH) {
            strokePaint.setStrokeWidth(width);
            return strokePaint;
        } else {
            eraserPaint.setStrokeWidth(width);
            return eraserPaint;
        }
    }

    public final void initPaints(Context context) {
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);//将相交的线段连接为圆弧
        //cap:样式
        //ROUND:圆角，在base点以外的位置加上一个半圆弧。
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        //绘制线段的端点形状
        strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // Pen marks are opaque red on the mask, drawn over the base bitmap as a highlight.
        strokePaint.setFlags(Paint.DITHER_FLAG);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        // 颜色
        strokePaint.setColor(Color.RED);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);//将相交的线段连接为圆弧
        eraserPaint.setStrokeCap(Paint.Cap.SQUARE);//样式
        //CLEAR:重叠的地方完全透明，就是橡皮擦
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraserPaint.setAntiAlias(true);
        eraserPaint.setStrokeWidth(strokeWidth);
        eraserPaint.setColor(Color.WHITE);//蒙版
        eraserPaint.setFilterBitmap(true);
    }

    /**
     * 重做
     */
    public void redo() {
        // Each of undo and redo moves one whole mark; invalidate makes onDraw rebuild the mask
        // from the changed undoStack.
        if (redoStack.isEmpty()) return;
        Object redoItem = redoStack.pop();
        undoStack.push(redoItem);
        invalidate();
    }

    /**
     * 撤销
     */
    public void undo() {
        if (undoStack.isEmpty()) return;
        Object undoItem = undoStack.pop();
        redoStack.push(undoItem);
        invalidate();
    }

    public final void reset() {
        undoStack.clear();
        redoStack.clear();
        currentStroke = null;
        // Drops all marks and the mask reference; the next updateMask allocates a fresh mask.
        maskBitmap = null;
    }

    /**
     * 获得保存的图像
     *
     * @return 最终保存的图像
     */
    public Bitmap getResultBitmap(Bitmap original) {
        // Output is at base bitmap size. The marks are replayed in order: a brush (keep) mark
        // takes the original back, an eraser (erase) mark clears the cut-out.
        updateMask();
        // The output starts as a copy of the base bitmap at full resolution, so marks must be
        // mapped from view space to bitmap space.
        Bitmap bitmap = Bitmap.createBitmap(baseRect.width(), baseRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (baseBitmap != null) {
            canvas.drawBitmap(baseBitmap, baseRect, new Rect(0, 0, baseRect.width(), baseRect.height()), bitmapPaint);
        }
        // With no view size there is no mapping for the marks, so only the plain base copy is
        // returned.
        if (viewRect.isEmpty()) {
            return bitmap;
        }
        Paint erase = new Paint(Paint.ANTI_ALIAS_FLAG);
        erase.setStyle(Paint.Style.STROKE);
        erase.setStrokeJoin(Paint.Join.ROUND);
        erase.setStrokeCap(Paint.Cap.ROUND);
        Paint keep = new Paint(erase);
        // The erase paint keeps the default opaque colour, so DST_OUT makes the output transparent
        // wherever an eraser mark falls.
        erase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        keep.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        if (original != null) {
            BitmapShader shader = new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            // The shader is stretched over viewRect in view coordinates, so a brush mark copies
            // the original's pixels from the same on-screen spot. SRC replaces whatever the mark
            // covers.
            matrix.setRectToRect(new RectF(0, 0, original.getWidth(), original.getHeight()), new RectF(viewRect), Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(matrix);
            keep.setShader(shader);
        }
        // Scale and then translate maps a view point (x,y) to ((x-left)*sx, (y-top)*sy). Example:
        // base 400x800 and viewRect 450x900 at left 75 give a factor of about 0.889, so x=300 maps
        // to about 200.
        canvas.scale(baseRect.width() * 1f / viewRect.width(), baseRect.height() * 1f / viewRect.height());
        canvas.translate(-viewRect.left, -viewRect.top);
        for (Object stroke : undoStack) {
            int mode = stroke instanceof PathStroke ? ((PathStroke) stroke).mode : ((PointStroke) stroke).mode;
            // Without an original there is nothing to restore, so brush marks are skipped and only
            // eraser marks change the output.
            if (mode == MODE_BRUSH && original == null) {
                continue;
            }
            Paint paint = mode == MODE_BRUSH ? keep : erase;
            if (stroke instanceof PathStroke) {
                paint.setStrokeWidth(((PathStroke) stroke).width);
                canvas.drawPath(((PathStroke) stroke).path, paint);
            } else {
                PointStroke point = (PointStroke) stroke;
                paint.setStrokeWidth(point.width);
                canvas.drawPoint(point.point.x, point.point.y, paint);
            }
        }
        return bitmap;
    }

    /**
     * 设置原图
     *
     * @param baseBitmap 原始bitmap
     * @return this
     */
    public DrawPathView setBitmap(Bitmap baseBitmap) {
        this.baseBitmap = baseBitmap;
        // A new image invalidates all earlier marks and both stacks.
        reset();
        invalidate();
        return this;
    }

    @SuppressLint({"CanvasSize", "DrawAllocation"})
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rebuilding the mask here also draws currentStroke, so a stroke shows as the finger
        // moves.
        updateMask();
        if (baseBitmap != null) {
            canvas.drawBitmap(baseBitmap, baseRect, viewRect, bitmapPaint);
        }
        if (maskBitmap != null) {
            canvas.drawBitmap(maskBitmap, maskRect, viewRect, bitmapPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Mode and width are captured when the stroke starts, so later calls to setMode or
                // setStrokeWidth do not change marks already made.
                currentStroke = new PathStroke(new Path(), mode, strokeWidth);
                currentStroke.path.moveTo(x, y);
                lastX = x;
                lastY = y;
                downX = x;
                downY = y;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement counts only if it goes beyond 1 pixel on an axis. Example: down at
                // (10,10), a move to (11,11) is not counted, but (12,10) is.
                if (Math.abs(x - downX) > 1 || Math.abs(y - downY) > 1) {
                    moved = true;
                }
                if (currentStroke != null) {
                    // The previous point becomes the control point and the midpoint becomes the
                    // end, which gives a smoothed curve between touch samples.
                    currentStroke.path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    // A tap stores a PointStroke at the lift position, and its width is read at
                    // lift time, unlike a path.
                    undoStack.add(currentStroke);
                } else {
                    undoStack.add(new PointStroke(new Point(x, y), mode, strokeWidth));
                }
                // A new mark drops the undone ones, so redo cannot replay them over it.
                redoStack.clear();
                currentStroke = null;
                moved = false;
                break;
            default:
                break;
        }
        invalidate();
        // Returning true keeps this view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    /**
     * 设置画笔模式
     *
     * @param mode 画笔模式：画笔、橡皮
     * @return this
     */
    public DrawPathView setMode(int mode) {
        this.mode = mode;
        return this;
    }

    /**
     * 设置画笔大小
     *
     * @param strokeWidth 画笔大小
     * @return this
     */
    public DrawPathView setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        return this;
    }

    /**
     * One recorded freehand mark: the path in view coordinates, the mode it was drawn with and its
     * stroke width.
     */
    public static class PathStroke {
        public Path path;
        public int mode;
        public float width;

        public PathStroke(Path path, int mode, float width) {
            this.path = path;
            this.mode = mode;
            this.width = width;
        }
    }

    /**
     * One recorded tap mark, drawn as a single point using the stroke width and the mode's cap.
     */
    public static class PointStroke {
        public Point point;
        public int mode;
        public float width;

        public PointStroke(Point point, int mode, float width) {
            this.point = point;
            this.mode = mode;
            this.width = width;
        }
    }
}
