/*
 * Models one movable, rotatable cut-out in an image editor and draws it. The box lives in cropRect
 * in unrotated view coordinates. degree and mirror are applied only while drawing and hit-testing,
 * always about the box centre. A host view routes touches through getTouchMode, move, zoom, rotate
 * and mirror, sets the press flags for handle feedback, and calls drawContent from its own
 * drawing. showRect is the area of the shown picture, and onShowRectChanged rescales the box when
 * that area changes.
 */
package common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import com.dalrevex.server.ctslychee.function.matting.model.CutImageLayOutBean;
import com.dalrevex.server.ctslychee.function.template.model.TemplateLayoutBean;

/**
 * One sticker box of CropImageView: where a cut-out is drawn (cropRect, turned by degree and
 * mirrored), with four corner handles: close (top left), copy (top right), scale (bottom right)
 * and mirror (bottom left).
 */
public class RectView {
    /**
     * Mode codes that getTouchMode returns and that move and canDrag take. In move, any value
     * other than MODE_DRAG or MODE_SCALE leaves the box where it is.
     */
    public static final int MODE_NONE = 32;
    public static final int MODE_DRAG = 2;
    public static final int MODE_SCALE = 4;

    private final float density;
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View attachView;
    /**
     * The setters store a copy of the caller's Rect, so later changes to the caller's object don't
     * move it. getShowRect hands out this stored instance itself.
     */
    private Rect showRect = new Rect();
    /**
     * The box in unrotated coordinates. Rotation and mirroring are never stored here, only applied
     * on top when drawing and hit-testing.
     */
    private final RectF cropRect = new RectF();
    private CutImageLayOutBean cutImageLayOutBean;
    private TemplateLayoutBean.Layer bgLayer;
    private TemplateLayoutBean.Layer cutLayer;
    private float degree;
    private boolean mirror;
    private boolean active;
    private boolean selected;
    private boolean copy;
    private boolean showCopy = true;
    private boolean showClose = true;
    private boolean showTopHint;
    /**
     * While set, the next drawToCanvas given a bean overwrites cropRect from that bean and then
     * clears this flag.
     */
    private boolean firstDraw;
    private boolean copyPress;
    private boolean scalePress;
    private boolean mirrorPress;
    private int modelIndex;
    private String waterMark;
    private String maskerPath;

    public RectView(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
    }

    public void setAttachView(View view) {
        attachView = view;
    }

    public void initRects(Rect showRect, RectF dstRect) {
        this.showRect = new Rect(showRect);
        cropRect.set(dstRect);
    }

    public void setRects(Rect showRect, Rect dstRect) {
        this.showRect = new Rect(showRect);
        cropRect.set(dstRect);
    }

    public Rect getCropRect() {
        Rect rect = new Rect();
        cropRect.round(rect);
        return rect;
    }

    public Rect getShowRect() {
        return showRect;
    }

    public void setShowRect(Rect showRect) {
        this.showRect = new Rect(showRect);
    }

    /**
     * Keeps the box at the same place and size relative to the shown picture when that moves or
     * is resized.
     */
    public void onShowRectChanged(Rect oldShowRect) {
        // Nothing is done for a missing or empty old area, which would divide by a zero size, or
        // for an unchanged one.
        if (oldShowRect == null || oldShowRect.isEmpty() || oldShowRect.equals(showRect)) {
            return;
        }
        // Each edge keeps its offset from the picture's corner, scaled per axis. Old area
        // 0,0,100,100 becoming 0,0,200,200 gives sx = sy = 2, so a box at 10,10,20,20 becomes
        // 20,20,40,40.
        float sx = showRect.width() * 1f / oldShowRect.width();
        float sy = showRect.height() * 1f / oldShowRect.height();
        cropRect.set(showRect.left + (cropRect.left - oldShowRect.left) * sx, showRect.top + (cropRect.top - oldShowRect.top) * sy,
                showRect.left + (cropRect.right - oldShowRect.left) * sx, showRect.top + (cropRect.bottom - oldShowRect.top) * sy);
    }

    public CutImageLayOutBean getCutImageLayOutBean() {
        return cutImageLayOutBean;
    }

    public void setCutImageLayOutBean(CutImageLayOutBean cutImageLayOutBean) {
        this.cutImageLayOutBean = cutImageLayOutBean;
    }

    public TemplateLayoutBean.Layer getBgLayer() {
        return bgLayer;
    }

    public void setBgLayer(TemplateLayoutBean.Layer bgLayer) {
        this.bgLayer = bgLayer;
    }

    public TemplateLayoutBean.Layer getCutLayer() {
        return cutLayer;
    }

    public void setCutLayer(TemplateLayoutBean.Layer cutLayer) {
        this.cutLayer = cutLayer;
    }

    /**
     * A box placed by a template's layers rather than by the user.
     */
    public boolean isTemplateLayout() {
        return bgLayer != null && cutLayer != null;
    }

    public boolean isEnabled() {
        return true;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCopy(boolean copy) {
        this.copy = copy;
    }

    public void setShowCopy(boolean showCopy) {
        this.showCopy = showCopy;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public void setShowTopHint(boolean showTopHint) {
        this.showTopHint = showTopHint;
    }

    /**
     * The next draw takes the box from the layout bean.
     */
    public void setFirstDraw(boolean firstDraw) {
        this.firstDraw = firstDraw;
    }

    public float getDegree() {
        return degree;
    }

    public void setDegree(float degree) {
        this.degree = degree;
    }

    public boolean getMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public String getWaterMark() {
        return waterMark;
    }

    public void setWaterMark(String waterMark) {
        this.waterMark = waterMark;
    }

    public void setMaskerPath(String maskerPath) {
        this.maskerPath = maskerPath;
    }

    public int getModelIndex() {
        return modelIndex;
    }

    public void setModelIndex(int modelIndex) {
        this.modelIndex = modelIndex;
    }

    /**
     * Draws the cut-out and, while the box is active, its border and handles.
     */
    public void drawContent(CutImageLayOutBean bean, Canvas canvas, Bitmap bitmap) {
        drawToCanvas(isTemplateLayout(), bean, canvas, bitmap);
        if (!active) {
            return;
        }
        canvas.save();
        canvas.rotate(degree, cropRect.centerX(), cropRect.centerY());
        borderPaint.setColor(Color.WHITE);
        canvas.drawRect(cropRect, borderPaint);
        canvas.restore();
        float[] points = getPoints();
        // A colour of 0 marks a hidden handle, which the loop skips. Close and copy can be hidden;
        // scale and mirror always show.
        int[] colors = {showClose ? Color.RED : 0, showCopy ? Color.GREEN : 0, Color.BLUE, Color.YELLOW};
        boolean[] pressed = {false, copyPress, scalePress, mirrorPress};
        Paint handle = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < 4; i++) {
            if (colors[i] != 0) {
                handle.setColor(colors[i]);
                handle.setAlpha(pressed[i] ? 140 : 255);
                // The circle is drawn at half the hit radius, 8 dp, while isNearPoint accepts
                // touches up to 16 dp from the centre. Close has no press flag, so it is always
                // drawn opaque.
                canvas.drawCircle(points[i * 2], points[i * 2 + 1], handleRadius() / 2, handle);
            }
        }
    }

    /**
     * Draws the cut-out alone; a template box first takes its place from the layout bean.
     */
    public void drawToCanvas(boolean templateLayout, CutImageLayOutBean bean, Canvas canvas, Bitmap bitmap) {
        // The bean is applied before the bitmap check, so a null bitmap still sets the box.
        // Clearing the flag keeps later drags from being reset by the next draw.
        if (firstDraw && bean != null) {
            cropRect.set(bean.cutleft, bean.cuttop, bean.cutright, bean.cutbotoom);
            firstDraw = false;
        }
        if (bitmap == null) {
            return;
        }
        canvas.save();
        // Rotation is applied first, then the horizontal flip about the same centre, so the mirror
        // acts along the box's own turned axis.
        canvas.rotate(degree, cropRect.centerX(), cropRect.centerY());
        if (mirror) {
            canvas.scale(-1, 1, cropRect.centerX(), cropRect.centerY());
        }
        canvas.drawBitmap(bitmap, null, cropRect, bitmapPaint);
        canvas.restore();
    }

    /**
     * The handle centres as x,y pairs: close, copy, scale, mirror.
     */
    public float[] getPoints() {
        // Corners start unrotated in handle order and are turned by degree about the centre. At 90
        // degrees the top-left corner lands where the top-right corner was.
        float[] points = {cropRect.left, cropRect.top, cropRect.right, cropRect.top,
                cropRect.right, cropRect.bottom, cropRect.left, cropRect.bottom};
        Matrix matrix = new Matrix();
        matrix.setRotate(degree, cropRect.centerX(), cropRect.centerY());
        matrix.mapPoints(points);
        return points;
    }

    private float handleRadius() {
        return 16 * density;
    }

    public boolean isNearPoint(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= handleRadius();
    }

    public boolean isClick(float x, float y, float downX, float downY) {
        return Math.hypot(x - downX, y - downY) <= 8 * density;
    }

    /**
     * MODE_SCALE on the scale handle, MODE_DRAG inside the box, else MODE_NONE.
     */
    public int getTouchMode(float x, float y) {
        float[] points = getPoints();
        // The scale handle is tested first, so where it overlaps the box a touch scales rather
        // than drags. An inactive box has no handles to hit.
        if (active && isNearPoint(x, y, points[4], points[5])) {
            return MODE_SCALE;
        }
        // The touch point is turned back by -degree about the centre, so the unrotated cropRect
        // can test whether a turned box contains it.
        float[] local = {x, y};
        Matrix matrix = new Matrix();
        matrix.setRotate(-degree, cropRect.centerX(), cropRect.centerY());
        matrix.mapPoints(local);
        if (cropRect.contains(local[0], local[1])) {
            return MODE_DRAG;
        }
        // Handles sit on the corners and reach partly outside the box. On an active box, a touch
        // near any of them, close, copy or mirror included, still starts a drag.
        if (active) {
            for (int i = 0; i < 8; i += 2) {
                if (isNearPoint(x, y, points[i], points[i + 1])) {
                    return MODE_DRAG;
                }
            }
        }
        return MODE_NONE;
    }

    public boolean canClose() {
        return showClose;
    }

    public boolean canCopy() {
        return showCopy;
    }

    public boolean canDrag(int mode) {
        return mode == MODE_DRAG;
    }

    /**
     * Drags the box, or on the scale handle grows it by the distance gained from its centre.
     */
    public void move(int mode, float dx, float dy, boolean redraw) {
        if (mode == MODE_DRAG) {
            cropRect.offset(dx, dy);
        } else if (mode == MODE_SCALE) {
            float[] points = getPoints();
            // Scaling follows the scale handle's distance from the centre. With a 100 by 100 box
            // centred at 50,50 and degree 0, the handle at 100,100 is about 70.7 away. A drag of
            // dx = dy = 50 makes it about 141.4, so zoom doubles the box to -50,-50,150,150.
            float before = (float) Math.hypot(points[4] - cropRect.centerX(), points[5] - cropRect.centerY());
            float after = (float) Math.hypot(points[4] + dx - cropRect.centerX(), points[5] + dy - cropRect.centerY());
            zoom(before, after);
        }
        if (redraw && attachView != null) {
            attachView.invalidate();
        }
    }

    /**
     * Scales the box about its centre by to / from.
     */
    public void zoom(float from, float to) {
        // A zero or negative distance is ignored, so the ratio never divides by zero and never
        // turns negative.
        if (from <= 0 || to <= 0) {
            return;
        }
        // Width and height scale by the same ratio about a fixed centre, so the aspect ratio
        // holds: going from 50 to 75 turns a 40 by 20 box into 60 by 30.
        float scale = to / from;
        float cx = cropRect.centerX();
        float cy = cropRect.centerY();
        float hw = cropRect.width() * scale / 2;
        float hh = cropRect.height() * scale / 2;
        cropRect.set(cx - hw, cy - hh, cx + hw, cy + hh);
    }

    public void rotate(float angle) {
        // Java's remainder keeps the sign, so the angle stays strictly between -360 and 360: 350
        // plus 20 gives 10, and -10 plus -355 gives -5.
        degree = (degree + angle) % 360;
    }

    public void mirror() {
        mirror = !mirror;
    }

    public void setCopyPress(boolean press) {
        copyPress = press;
    }

    public void setScalePress(boolean press) {
        scalePress = press;
    }

    public void setMirrorPress(boolean press) {
        mirrorPress = press;
    }

    public void resetPressState() {
        copyPress = false;
        scalePress = false;
        mirrorPress = false;
    }
}
