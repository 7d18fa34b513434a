/*
 * Composites an editable picture: a background (bitmap or solid colour), a stack of movable
 * sticker boxes (RectView) that each show a cut-out bitmap, an optional foreground overlay and a
 * watermark. Every onDraw first calls refreshShowArea, which fits the background or origin bitmap
 * into the view as actualShowArea and repositions each box, either from template layers scaled out
 * of template pixels or by handing the box the new show rect. Touch handling picks the topmost box
 * under the finger on ACTION_DOWN, moves it to the end of rectViews so it draws last, and sends it
 * drags, two-finger zoom and rotation, and corner-button taps. Taps on a box's body are counted
 * and reported as single or double clicks after a delay through clickHandler. rectViews holds draw
 * order and bitMapInfos holds each box's bitmaps, so boxes must be added and removed through
 * methods that update both. exportBitmap replays the same layers onto an off-screen bitmap sized
 * to the background.
 */
package com.dalrevex.server.ctslychee.function.template;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dalrevex.server.ctslychee.R;
import com.dalrevex.server.ctslychee.function.matting.model.AiCutResult;
import com.dalrevex.server.ctslychee.function.matting.model.BitMapInfo;
import com.dalrevex.server.ctslychee.function.matting.model.CutImageLayOutBean;
import com.dalrevex.server.ctslychee.function.template.model.TemplateLayoutBean;

import common.RectView;
import common.DensityUtils;
import app.template.viewmodel.ImageProcessor;
import app.template.viewmodel.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CropImageView extends AppCompatImageView {

    public String TAG = "CropImageView";
    /**
     * Scale from background-layer template size to show-area pixels. updateTemplateLayout rebuilds
     * it, and onDraw uses it only to draw foregroundBitmap.
     */
    public Matrix matrix = new Matrix();

    /**
     * Set by setTemplateLayers and set back to null at the end of every refreshShowArea.
     */
    public TemplateLayoutBean.Layer bgLayer;
    public TemplateLayoutBean.Layer cutLayer;

    /**
     * Last layers given to updateTemplateLayout, kept so that each refreshShowArea can recompute
     * the foreground scale and offset for the current show area.
     */
    public TemplateLayoutBean.Layer layoutBgLayer;
    public TemplateLayoutBean.Layer layoutCutLayer;

    public TouchListener listener;

    /**
     * Pointer positions from the previous two-finger MOVE. The distance between them, compared
     * with the new distance, drives the zoom. All four are reset to 0 on UP or CANCEL.
     */
    public float firstPointerX;
    public float firstPointerY;
    public float secondPointerX;
    public float secondPointerY;
    /**
     * Previous single-finger position. Each MOVE passes only the delta since this point to
     * RectView.move.
     */
    public float lastX;
    public float lastY;
    /**
     * Touch mode that RectView.getTouchMode reported at ACTION_DOWN. It is reset to MODE_NONE when
     * the gesture ends.
     */
    public int dragMode;
    /**
     * Where the gesture began. On UP this decides whether the gesture started on a corner button
     * and whether it stayed a click.
     */
    public float downX;
    public float downY;
    /**
     * Vector from pointer 1 to pointer 0 at the last rotation step. Its angle to the current
     * vector is the rotation applied per MOVE.
     */
    public final PointF lastTouchVector = new PointF();
    public boolean showBorder = true;
    public boolean showWaterMark = true;
    public Bitmap watermarkBitmap = null;
    /**
     * Delay in milliseconds before a pending tap is reported, which gives a second tap time to
     * raise clickCount to 2.
     */
    public final int longPressTimeout = 400;
    /**
     * Taps on the same box that have not yet been reported. It is reset to 0 when ACTION_DOWN
     * lands on a different box and after the handler reports.
     */
    public int clickCount = 0;
    public final int singleClickType = 1;
    /**
     * Cap on the number of boxes, checked by duplicateRectView and isFull.
     */
    public int maxChild = 5;
    /**
     * Each qualifying tap posts one delayed message. The first message delivered reads clickCount
     * (1 reports a single click, 2 a double click), then clears every other pending message.
     * Example: two taps 200 ms apart post two messages; the first fires with clickCount 2, calls
     * onDoubleClick, and removes the second, so the double tap is reported once.
     */
    public Handler clickHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == singleClickType) {
                if (listener != null) {
                    RectView rv = (RectView) msg.obj;
                    if (clickCount == 1) {
                        listener.onSingleClick(rv);
                    } else if (clickCount == 2) {
                        listener.onDoubleClick(rv);
                    }
                    clickHandler.removeCallbacksAndMessages(null);
                    clickCount = 0;
                }
            }
        }
    };



    /**
     * Draw order: index 0 is painted first and the last element is on top. Hit testing walks from
     * the end, and touching a box moves it to the end.
     */
    public final List<RectView> rectViews = new ArrayList<>();

    /**
     * Box chosen at the last ACTION_DOWN, or null when that touch hit no box. The rest of the
     * gesture is routed to it.
     */
    public RectView activeRectView = null;

    /**
     * Used only to size the show area and the export canvas when there is no background bitmap;
     * this class does not paint it itself.
     */
    public Bitmap originBitmap = null;
    /**
     * Also set as the ImageView image, so super.onDraw paints it. It takes priority over
     * originBitmap for the show area and for export.
     */
    public Bitmap backgroundBitmap = null;
    public Bitmap foregroundBitmap = null;
    /**
     * Rectangle in view coordinates where the picture is shown. It is recomputed at the start of
     * every onDraw.
     */
    public Rect actualShowArea = new Rect();
    /**
     * 0 means no fill. Any other value is painted over the show area in onDraw and in export.
     * Setting a background bitmap sets this back to 0.
     */
    public int actualShowAreaColor = 0;
    /**
     * Its int value is nonzero, so it counts as a set colour, while its zero alpha leaves the
     * pixels unchanged when drawn.
     */
    public final int defaultShowAreaColor = Color.parseColor("#00FFFFFF");

    /**
     * One entry per box. onDraw skips a box with no entry, and export passes it a null bitmap.
     */
    public final HashMap<RectView, BitMapInfo> bitMapInfos = new HashMap<>();

    /**
     * While true, dispatchTouchEvent refuses every event, so no touch handling runs at all.
     */
    public boolean touchBlocked = false;
    /**
     * Default no-op listener, so the ACTION_DOWN handler can call it without a null check.
     */
    public ChooseTopRectViewListener chooseListener = new ChooseTopRectViewListener() {
        @Override
        public void onChooseTopRectView(RectView topRectView) {
        }
    };

    /**
     * Set when a second pointer appears and kept until UP or CANCEL, so single-finger moves after
     * a pinch do not drag the box.
     */
    public boolean zooming = false;

    public boolean dragging = false;
    public boolean resizing = false;
    /**
     * Turned on by ACTION_POINTER_DOWN with two pointers, which enables rotation during two-finger
     * moves.
     */
    public boolean rotateEnabled;

    /**
     * Places a template box. It maps the cut layer's left edge and bottom edge from template
     * pixels to view pixels by the ratio of show-area size to background-layer size, then sizes
     * the box to the layer while keeping the cut bitmap's aspect ratio, anchored at the
     * bottom-left. The result is stored on the box as a CutImageLayOutBean. The method returns
     * without change when the show area, either layer, the position or the box's cut result is
     * missing.
     */
    public final void placeCutImage(TemplateLayoutBean.Layer bg, TemplateLayoutBean.Layer cut, RectView rectView) {
        if (actualShowArea == null) {
            return;
        }

        if (bg == null) {
            return;
        }

        int bgHeight = bg.height;
        int bgWidth = bg.width;
        // Example: a show area 540 px wide with a 1080-px background layer gives rateW 0.5, so a
        // layer at x = 200 lands 100 px right of the show area's left edge.
        float rateW = 1f * actualShowArea.width() / bgWidth;
        float rateH = 1f * actualShowArea.height() / bgHeight;

        if (cut == null || !cut.hasPosition()) {
            return;
        }

        int layerX = cut.position.get(0);
        int layerY = cut.position.get(1);
        int layerBottom = cut.position.get(1) + cut.height;

        int l = (int) (layerX * rateW + actualShowArea.left);
        int b = (int) (layerBottom * rateH + actualShowArea.top);
        AiCutResult result = getCutResult(rectView);
        if (result == null) {
            return;
        }
        Bitmap bitMap = result.getCutBitmap();

        Matrix matrix = new Matrix();

        // 宽高比例：
        float srcRate = 1f * bitMap.getHeight() / bitMap.getWidth();
        // The box first takes the scaled layer width, and its height follows the bitmap's aspect
        // ratio.
        float width = cut.width * rateW;
        float height = width * srcRate;
        int r, t;
        // If that height would reach above the show area's top, the box fits the scaled layer
        // height instead. Example: layer 400×300 at rate 0.5 with a 100×300 bitmap (srcRate 3)
        // gives height 600; if b − 600 is above the top, the box becomes 50 wide and 150 high.
        if (b - height < actualShowArea.top) {
            height = cut.height * rateH;
            width = height / srcRate;
            r = (int) (l + width);
            t = (int) (b - height);
        } else {
            r = (int) (l + width);
            t = (int) (b - height);
        }


        // Keeps the layer position in template pixels alongside the box edges in view pixels.
        CutImageLayOutBean cutImageLayOutBean = new CutImageLayOutBean(matrix, layerX, layerY, l, t, r, b);
        rectView.setCutImageLayOutBean(cutImageLayOutBean);
        rectView.setFirstDraw(true);
    }

    /**
     * Rebuilds matrix to scale the background layer's template size onto the show area. It
     * converts the cut layer position into view pixels (foregroundX/Y) and also keeps it in
     * template pixels (cutPositionX/Y) for export. If the cut layer or its position is missing,
     * the matrix is still rebuilt and the offsets keep their previous values.
     */
    public void updateTemplateLayout(TemplateLayoutBean.Layer bg, TemplateLayoutBean.Layer cut) {

        // The layers are stored before the checks, so later refreshShowArea calls can apply them
        // once a background layer is available.
        layoutBgLayer = bg;
        layoutCutLayer = cut;

        if (actualShowArea == null) {
            return;
        }

        if (bg == null) {
            return;
        }

        int bgHeight = bg.height;
        int bgWidth = bg.width;
        float rateW = 1f * actualShowArea.width() / bgWidth;
        float rateH = 1f * actualShowArea.height() / bgHeight;

        matrix = new Matrix();
        matrix.setScale(rateW, rateH);

        if (cut == null || !cut.hasPosition()) {
            return;
        }

        cutPositionX = cut.position.get(0);
        cutPositionY = cut.position.get(1);

        foregroundX = (int) (cutPositionX * rateW + actualShowArea.left);
        foregroundY = (int) (cutPositionY * rateH + actualShowArea.top);

    }

    public final void deselectAll(List<RectView> views) {
        for (RectView rv : views) {
            rv.setActive(false);
        }
    }

    /**
     * Keeps the crop rect's left, bottom and width and recomputes its top from the new bitmap's
     * aspect ratio. Example: width 300 and a 200×400 bitmap (rate 2) give top = bottom − 600.
     */
    public final void adjustRectAspect(AiCutResult aiCutResult, RectView rv) {
        Bitmap bitMap = aiCutResult.getCutBitmap();
        float rate = 1f * bitMap.getHeight() / bitMap.getWidth();
        Rect dstRect = rv.getCropRect();
        int width = dstRect.width();

        dstRect.right = dstRect.left + width;
        dstRect.top = dstRect.bottom - (int) (width * rate);
        rv.setRects(rv.getShowRect(), dstRect);
        invalidate();
    }

    public CropImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The watermark is decoded once here and reused by every onDraw.
        loadWatermark(context);

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (touchBlocked) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Builds a centred box through createRectView, applies the options to it and registers it on
     * top. Template layers are applied only when both are set. A null result, null options or a
     * missing cut bitmap adds nothing.
     */
    public void addRectView(AiCutResult aiCutResult, @NonNull RectViewOptions options) {
        if (aiCutResult == null)
            return;
        if (options == null)
            return;
        if (aiCutResult.getCutBitmap() == null)
            return;

        RectView rv = createRectView(aiCutResult, RectViewOptions.getModelIndex(options), RectViewOptions.getWaterMark(options));
        rv.setShowClose(RectViewOptions.isShowClose(options));
        rv.setShowCopy(RectViewOptions.isCopy(options));
        rv.setActive(RectViewOptions.isSelected(options));
        registerRectView(rv, aiCutResult);
        if (RectViewOptions.getBgLayer(options) != null && RectViewOptions.getCutLayer(options) != null) {
            applyTemplateLayers(RectViewOptions.getBgLayer(options), RectViewOptions.getCutLayer(options), rv);
        }
    }

    /**
     * The new box goes on top. Both bitmap slots start as the same cut bitmap, with 100 and 127 in
     * the argument positions that duplicateRectView fills from saturationProgress and
     * lightProgress.
     */
    public final void registerRectView(RectView rectView, AiCutResult aiCutResult) {
        bitMapInfos.put(rectView, new BitMapInfo(aiCutResult.getCutBitmap(), aiCutResult.getCutBitmap(), 100, 127, aiCutResult));
        rectViews.add(rectView);
        invalidate();
    }

    /**
     * Signed difference of the two vectors' atan2 angles, in degrees. It is not normalised, so the
     * result lies between −360 and 360; for example, a at 170° and b at −170° gives −340, which is
     * the same turn as +20.
     */
    public final float angleBetween(PointF a, PointF b) {
        float angleA = (float) Math.atan2(a.y, a.x);
        float angleB = (float) Math.atan2(b.y, b.x);
        return (float) Math.toDegrees(angleB - angleA);
    }

    /**
     * Fit rect of originBitmap alone, ignoring any background bitmap. Returns null when there is
     * no origin bitmap.
     */
    @Nullable
    public Rect getOriginShowArea() {
        if (originBitmap == null) {
            return null;
        }
        return computeFitRect(originBitmap);
    }

    /**
     * The last element is both the one drawn on top and the first one hit-tested.
     */
    public RectView getTopRectView() {

        if (rectViews.size() <= 0) {
            return null;
        }
        return rectViews
                .get(rectViews.size() - 1);
    }


    /**
     * Letterboxes the bitmap inside the view by comparing height/width ratios, then centres it
     * along the axis that has spare space.
     */
    public final Rect computeFitRect(@NonNull Bitmap src) {
        if (src == null) {
            return null;
        }

        int w = getWidth();
        int h = getHeight();

        Rect rect = null;

        final int width = src.getWidth();
        final int height = src.getHeight();

        // A bitmap with no pixels gets the whole view as its area.
        if (width <= 0 || height <= 0) {
            rect = new Rect(0, 0, w, h);
            return rect;
        }

        // 原图宽高比 色图宽高比
        final float rateSrc = 1f * height / width;
        final float rateDst = 1f * h / w;

        // Example: view 1080×1920 (rateDst ≈ 1.78) and bitmap 1000×3000 (rateSrc 3) take the tall
        // branch: fitWidth = 640, left = 220, giving Rect(220, 0, 860, 1920).
        if (rateSrc > rateDst) { // 原图 很长
            // 图 和 色图的 高等长
            int fitWidth = (int) (1f * h / rateSrc);
            // 平分剩余的宽度， 算出 左边
            int left = (w - fitWidth) / 2;
            // 右边 就是 左边 + 图的宽度
            rect = new Rect(left, 0, left + fitWidth, h);
        } else { // 原图 很宽
            // 图 和 库的 长等宽
            int fitHeight = (int) (1f * w * rateSrc);
            // 算出顶边 上下 平分 多余的高度
            int top = (h - fitHeight) / 2;
            // 底边 就是 顶边 + 高度
            rect = new Rect(0, top, w, top + fitHeight);
        }

        return rect;
    }

    /**
     * Creates a copy of a box on top, offset by a small random amount and with the source's show
     * rect, degree, mirror, watermark and layout bean. The copy becomes the active box and the
     * source is deselected. At maxChild boxes it shows a toast and returns null.
     */
    public RectView duplicateRectView(RectView srcRectView) {
        if (srcRectView == null) {
            return null;
        }
        if (rectViews.size() >= maxChild) {
            ToastUtils.showToastById(getContext(), R.string.max_child_to_add);
            return null;
        }
        Rect dstRect = srcRectView.getCropRect();
        if (dstRect == null) {
            return null;
        }
        int l = dstRect.left;
        int t = dstRect.top;

        // x falls in 0..49. The offset is applied only when x is below the current coordinate:
        // even values add and odd values subtract, so a subtraction never takes the edge to zero
        // or below. Example: l = 100, x = 17 gives l = 83; l = 30, x = 40 leaves l unchanged.
        int x = (int) (50 * Math.random());

        if (x < l) {
            if (x % 2 == 0) {
                l += x;
            } else {
                l -= x;
            }
        }
        x = (int) (50 * Math.random());
        if (x < t) {
            if (x % 2 == 0) {
                t += x;
            } else {
                t -= x;
            }
        }

        int r = l + dstRect.width();
        int b = t + dstRect.height();
        Rect newDstRect = new Rect(l, t, r, b);

        RectView newRV = new RectView(getContext());
        newRV.setAttachView(this);
        newRV.setRects(srcRectView.getShowRect(), newDstRect);
        newRV.setActive(true);
        newRV.setCopy(true);
        newRV.setDegree(srcRectView.getDegree());
        newRV.setFirstDraw(false);
        newRV.setMirror(srcRectView.getMirror());
        newRV.setShowTopHint(false);
        newRV.setWaterMark(srcRectView.getWaterMark());

        CutImageLayOutBean layOutBean = srcRectView.getCutImageLayOutBean();
        newRV.setCutImageLayOutBean(layOutBean);

        // If the source has no bitmap entry, the copy gets none either, and onDraw skips it until
        // an entry is set.
        BitMapInfo srcBitMapInfo = bitMapInfos.get(srcRectView);
        if (srcBitMapInfo != null) {
            bitMapInfos.put(newRV, new BitMapInfo(
                    srcBitMapInfo.mOrgBitmap,
                    srcBitMapInfo.mbitMap,
                    srcBitMapInfo.saturationProgress,
                    srcBitMapInfo.lightProgress,
                    srcBitMapInfo.aiCutResult));
            // The copy's sliders adjust the same unadjusted picture as the source's.
            bitMapInfos.get(newRV).mBaseBitmap = srcBitMapInfo.mBaseBitmap;
        }

        // The copy is appended, so it draws on top and is hit first.
        rectViews.add(newRV);
        srcRectView.setActive(false);
        invalidate();
        return newRV;

    }

    /**
     * 画出底图、所有贴图和前景图
     */
    public Bitmap exportBitmap(ViewGroup.LayoutParams layoutParams, String path, boolean... stickerShow) {
        // The canvas is, in order of preference: the file at path (decoded with a 2000 limit), or
        // a bitmap the size of the background bitmap; else one the size of the origin bitmap
        // filled with the show-area colour; else 720×1280. Boxes are then drawn in view
        // coordinates under a transform that maps the show area onto the whole canvas.
        if (actualShowArea == null) {
            return null;
        }
        Paint mPaint = new Paint();
        mPaint.setDither(true);
        mPaint.setFilterBitmap(true);
        mPaint.setAntiAlias(true);


        // 算出画布
        Bitmap canvasBitmap = null;
        Canvas canvas = null;
        if (backgroundBitmap != null) {
            if (!TextUtils.isEmpty(path)) {
                // When a path is given, the decoded file itself is the canvas, and the background
                // bitmap is not drawn over it.
                canvasBitmap = ImageProcessor.decodeBitmap(path, 2000, true, true);
            } else {
                canvasBitmap = Bitmap.createBitmap(backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            }
            canvas = new Canvas(canvasBitmap);
            if (TextUtils.isEmpty(path)) {
                canvas.drawBitmap(backgroundBitmap, 0, 0, mPaint);

            }
        } else if (originBitmap != null) {
            canvasBitmap = Bitmap.createBitmap(originBitmap.getWidth(), originBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(canvasBitmap);
            if (actualShowAreaColor != 0) {
                canvas.drawColor(actualShowAreaColor);
            }
        } else {
            int w = 720;
            int h = 1280;

            canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(canvasBitmap);
            if (actualShowAreaColor != 0) {
                canvas.drawColor(actualShowAreaColor);
            }
        }

        // 画 贴到的 图层

        canvas.save();

        // Example: a 2160-px-wide canvas and a 540-px show area give scaleX = 4. Translating by
        // −left after scaling maps the show area's left edge to canvas x = 0.
        float scaleX = 1f * canvasBitmap.getWidth() / actualShowArea.width();
        float scaleY = 1f * canvasBitmap.getHeight() / actualShowArea.height();
        canvas.scale(scaleX, scaleY);
        canvas.translate(-actualShowArea.left, -actualShowArea.top);

        for (RectView rectView : rectViews) {
            Bitmap bitMap = getBitMap(rectView);
            rectView.drawToCanvas(rectView.isTemplateLayout(),
                    rectView.getCutImageLayOutBean(),
                    canvas,
                    bitMap);
        }

        canvas.restore();

        // The foreground is drawn after the restore, at the template-pixel position cutPositionX/Y
        // with no scaling, whereas onDraw scales it by matrix.
        if (foregroundBitmap != null) {
            canvas.save();
            canvas.translate(cutPositionX, cutPositionY);
            canvas.drawBitmap(foregroundBitmap, 0, 0, mPaint);
            canvas.restore();
        }


        return canvasBitmap;
    }

    /**
     * Sizes a new box to two thirds of the view width while keeping the bitmap's aspect ratio. If
     * that is too tall, it is capped to the view height minus 160 px. The box is then centred.
     * Example: view 1080×1920 and bitmap 500×1000 give 720×1440, under the 1760 cap, at left 180
     * and top 240.
     */
    public final RectView createRectView(AiCutResult aiCutResult, int modelIndex, String rectMaskerPath) {
        Bitmap cutBitmap = aiCutResult.getCutBitmap();
        int w = getWidth();
        int h = getHeight();
        int cutWidth = cutBitmap.getWidth();
        int cutHeight = cutBitmap.getHeight();

        int shownW = w * 2 / 3;
        int shownH = shownW * cutHeight / cutWidth;
        int maxH = h - 160; // 留点 尺
        // For a view 160 px high or shorter, the cap falls back to the full height.
        if (maxH <= 0) {
            maxH = h;
        }
        if (shownH > maxH) { // 以高为准
            shownH = maxH;
            shownW = shownH * cutWidth / cutHeight;
        }

        int left = (w - shownW) / 2;
        int top = (h - shownH) / 2;
        int right = left + shownW;
        int bottom = top + shownH;

        RectF dstRect = new RectF(left, top, right, bottom);
        Rect showRect = new Rect(0, 0, w, h);

        RectView newRV = new RectView(getContext());
        newRV.setAttachView(this);
        newRV.initRects(showRect, dstRect);
        newRV.setActive(true);
        newRV.setCopy(false);
        newRV.setShowClose(true);
        newRV.setSelected(true);
        newRV.setShowTopHint(true);
        newRV.setModelIndex(modelIndex);
        newRV.setMaskerPath(rectMaskerPath);

        return newRV;
    }

    /**
     * 移除指定的贴图框
     */
    public void removeRectView(RectView rectView) {
        // Removes the box from both the draw list and the bitmap map so the two stay in step.
        rectViews.remove(rectView);
        bitMapInfos.remove(rectView);
        invalidate();
    }

    /**
     * super.onDraw paints the background image. The show area is recomputed every frame so boxes
     * follow size changes. The colour fill and the boxes are clipped to the show area, while the
     * foreground and watermark are drawn after the clip is removed.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        refreshShowArea();
        canvas.save();

        if (actualShowArea == null) {
            return;
        }

        canvas.clipRect(actualShowArea);

        if (actualShowAreaColor != 0) {
            canvas.drawColor(actualShowAreaColor);
        }

        for (RectView rv : rectViews) {
            BitMapInfo data = bitMapInfos.get(rv);
            if (data == null) {
                continue;
            }
            canvas.save();
            // Boxes are drawn in list order, so later ones cover earlier ones.
            rv.drawContent(rv.getCutImageLayOutBean(), canvas, data.mbitMap);
            canvas.restore();
        }


        canvas.restore();

        if (foregroundBitmap != null) {
            canvas.save();
            canvas.translate(foregroundX, foregroundY);
            canvas.drawBitmap(foregroundBitmap, matrix, null);
            canvas.restore();
        }


        if (showWaterMark)
            drawWatermark(canvas, watermarkBitmap, actualShowArea);


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (rectViews == null || rectViews.isEmpty()) {
            return super.onTouchEvent(event);
        }

        // Hit testing happens only on ACTION_DOWN. The chosen box keeps receiving the rest of the
        // gesture even after the finger leaves it.
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            RectView touched = findTouchedRectView(event, rectViews);
            // double click
            if (touched != activeRectView) {
                // Touching a different box drops the pending tap count, so taps on two different
                // boxes never make a double click.
                clickCount = 0;
            }

            activeRectView = touched;
            if (activeRectView == null) {
                deselectAll(rectViews);
                invalidate();
            }
        }

        if (activeRectView == null) {
            return super.onTouchEvent(event);
        }

        // 屏蔽操作
        if (!activeRectView.isEnabled()) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onTouchDown();
                }
                dragMode = activeRectView.getTouchMode(event.getX(), event.getY());
                downX = event.getX();
                downY = event.getY();

                lastX = downX;
                lastY = downY;
                // Moving the box to the end of the list raises it to the top for both drawing and
                // hit testing.
                if (activeRectView != null) {
                    rectViews.remove(activeRectView);
                    rectViews.add(activeRectView);
                    chooseListener.onChooseTopRectView(activeRectView);
                }
                for (RectView rv : rectViews) {
                    rv.setActive(rv == activeRectView);
                }

                // getPoints holds x,y pairs for four handles: indexes 0–1 close, 2–3 copy, 4–5
                // scale and 6–7 mirror. Only the press state is set here; the action runs on UP.
                if (activeRectView != null && event.getPointerCount() == 1) {
                    float[] points = activeRectView.getPoints();
                    if (activeRectView.isNearPoint(downX, downY, points[0], points[1])) {
                        // 关闭按钮在抬起时处理
                    } else if (activeRectView.isNearPoint(downX, downY, points[2], points[3])) {
                        activeRectView.setCopyPress(true);
                    } else if (activeRectView.isNearPoint(downX, downY, points[4], points[5])) {
                        activeRectView.setScalePress(true);
                    } else if (activeRectView.isNearPoint(downX, downY, points[6], points[7])) {
                        activeRectView.setMirrorPress(true);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                resizing = false;
                zooming = false;
                rotateEnabled = false;
                dragMode = RectView.MODE_NONE;

                if (activeRectView != null && event.getPointerCount() == 1) {

                    float[] points = activeRectView.getPoints();
                    float x = event.getX();
                    float y = event.getY();

                    // A handle acts only if the gesture both started near it and stayed a click
                    // according to isClick. Any other click on the box counts toward a single or
                    // double tap.
                    if (activeRectView.isNearPoint(downX, downY, points[0], points[1])
                            && activeRectView.isClick(x, y, downX, downY)) {
                        if (activeRectView.canClose()) {
                            if (listener != null) {
                                listener.onCloseClick(activeRectView);
                            }
                        }

                    } else if (activeRectView.isNearPoint(downX, downY, points[2], points[3])
                            && activeRectView.isClick(x, y, downX, downY)) {

                        if (activeRectView.canCopy()) {
                            if (listener != null) {
                                listener.onCopyClick(activeRectView);
                            }
                        }
                    } else if (activeRectView.isNearPoint(downX, downY, points[4], points[5])
                            && activeRectView.isClick(x, y, downX, downY)) {
                        // 缩放按钮无点击动作
                    } else if (activeRectView.isNearPoint(downX, downY, points[6], points[7])
                            && activeRectView.isClick(x, y, downX, downY)) {
                        activeRectView.mirror();
                    } else {


                        if (activeRectView.isClick(x, y, downX, downY)) {
                            clickCount++;
                            Message msg = Message.obtain();
                            msg.what = singleClickType;
                            msg.obj = activeRectView;
                            // Each tap posts its own delayed message; clickHandler reports the
                            // total once the first message arrives.
                            clickHandler.sendMessageDelayed(msg, longPressTimeout);
                        }

                    }

                    activeRectView.resetPressState();
                }

                // Cleared so that the next pinch starts from zero stored positions.
                firstPointerX = 0;
                firstPointerY = 0;
                secondPointerX = 0;
                secondPointerY = 0;
                lastX = 0;
                lastY = 0;
                downX = 0;
                downY = 0;
                if (listener != null)
                    listener.onTouchUp();
                break;

            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 2) {
                    zooming = true;
                    if (activeRectView == null) {
                        firstPointerX = event.getX(0);
                        firstPointerY = event.getY(0);
                        secondPointerX = event.getX(1);
                        secondPointerY = event.getY(1);
                    } else {
                        // On the first two-finger MOVE the stored positions are still 0 from the
                        // last reset, so fd is 0 and only the positions are recorded.
                        float fd = distance(firstPointerX, firstPointerY, secondPointerX, secondPointerY);
                        firstPointerX = event.getX(0);
                        firstPointerY = event.getY(0);
                        secondPointerX = event.getX(1);
                        secondPointerY = event.getY(1);
                        float sd = distance(firstPointerX, firstPointerY, secondPointerX, secondPointerY);

                        if (rotateEnabled) {
                            PointF currentTouchVector = new PointF(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                            // Rotation uses the angle between the last and current pointer
                            // vectors, not the total angle since the second finger went down.
                            float angle = angleBetween(lastTouchVector, currentTouchVector);
                            activeRectView.rotate(angle);
                            lastTouchVector.set(currentTouchVector.x, currentTouchVector.y);
                        }

                        if (fd == 0) {
                            break;
                        }
                        // Zoom gets the previous and new pinch distances. Example: 200 px growing
                        // to 220 px is a 1.1 ratio for this step.
                        activeRectView.zoom(fd, sd);
                        break;
                    }
                } else {
                    if (zooming) {
                        // ignore moving actions after ACTION_POINTER_DOWN
                        break;
                    }
                    if (activeRectView != null) {
                        // If the box refuses dragging, the rest of the gesture moves it with
                        // MODE_NONE.
                        if (dragMode == RectView.MODE_DRAG && !activeRectView.canDrag(dragMode)) {
                            dragMode = RectView.MODE_NONE;
                        }
                        // Only the delta since the previous event is passed, so movement builds up
                        // step by step.
                        activeRectView.move(dragMode, event.getX() - lastX,
                                event.getY() - lastY, true);
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                }

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    zooming = true;
                    rotateEnabled = true;
                    // Records the starting vector between the two pointers for the first rotation
                    // step.
                    lastTouchVector.set(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
                }
                break;
        }

        // Every event that reaches the switch redraws the view and is consumed.
        invalidate();
        return true;
    }


    /**
     * Draws the watermark at a fixed size taken from dimension resources, whatever the bitmap's
     * own size. It is centred horizontally, with its bottom 30 dp above the show area's bottom
     * edge.
     */
    public final void drawWatermark(Canvas canvas, Bitmap watermark, Rect area) {
        if (watermark == null || area == null) {
            return;
        }

        Rect rect = new Rect(0, 0, watermark.getWidth(), watermark.getHeight());
        float w = getResources().getDimensionPixelSize(R.dimen.edit_p21);
        float h = getResources().getDimensionPixelSize(R.dimen.edit_p15);

        float b = area.bottom - DensityUtils.dp2px(30.0F);
        float l = area.left + (area.width() - w) / 2;
        float t = b - h;

        RectF dst = new RectF(l, t, l + w, b);

        canvas.drawBitmap(watermark, rect, dst, null);

    }

    /**
     * Returns null when the box has no bitmap entry.
     */
    public AiCutResult getCutResult(RectView rv) {
        BitMapInfo data = bitMapInfos.get(rv);
        if (data != null) {
            return data.aiCutResult;
        }
        return null;
    }

    /**
     * Returns the box's current display bitmap, or null when it has no entry.
     */
    public Bitmap getBitMap(RectView rv) {
        BitMapInfo data = bitMapInfos.get(rv);
        if (data != null) {
            return data.mbitMap;
        }
        return null;
    }


    /**
     * Clears both the ImageView image and backgroundBitmap, so the show area falls back to the
     * origin bitmap or the whole view, filled with this colour.
     */
    public void setActualShowAreaColor(int actualShowAreaColor) {
        super.setImageBitmap(null);
        backgroundBitmap = null;
        this.actualShowAreaColor = actualShowAreaColor;
        invalidate();
    }

    public void setBackgroundBitmap(Bitmap backGroundBitmap) {
        // Setting a background bitmap removes any colour fill.
        actualShowAreaColor = 0;
        super.setImageBitmap(backGroundBitmap);
        this.backgroundBitmap = backGroundBitmap;
        invalidate();
    }

    /**
     * Replaces every entry but leaves rectViews and the screen untouched; the change shows on the
     * next draw.
     */
    public void setBitMapInfos(Map<? extends RectView, ? extends BitMapInfo> bitMapInfoMap) {
        this.bitMapInfos.clear();
        this.bitMapInfos.putAll(bitMapInfoMap);
    }

    public void setForegroundBitMap(Bitmap foregroundBitMap) {
        this.foregroundBitmap = foregroundBitMap;
        invalidate();
    }

    public void setOriginBitmap(Bitmap bitmap) {
        // This only changes the show area when no background bitmap is set.
        this.originBitmap = bitmap;
        invalidate();
    }

    /**
     * Walks from the last box to the first so that, where boxes overlap, the topmost one wins.
     */
    public final RectView findTouchedRectView(MotionEvent event, List<RectView> rectViews) {

        for (int i = rectViews.size(); i > 0; i--) {
            RectView rv = rectViews.get(i - 1);
            if (rv.getTouchMode(event.getX(), event.getY()) != RectView.MODE_NONE) {
                return rv;
            }
        }
        return null;
    }

    public final void loadWatermark(Context context) {
        Resources res = getResources();

        try {
            // Any failure, including running out of memory, leaves watermarkBitmap null, and
            // drawWatermark then draws nothing.
            watermarkBitmap = BitmapFactory.decodeResource(res, R.drawable.edit_wm_1);
        } catch (Throwable e) {
        }

    }

    /**
     * Stores both layers on the box and marks it for a first draw. Nothing changes unless both
     * layers are given.
     */
    public final void applyTemplateLayers(TemplateLayoutBean.Layer bg, TemplateLayoutBean.Layer cut, RectView rectView) {

        if (bg != null && cut != null) {
            rectView.setFirstDraw(true);
            rectView.setBgLayer(bg);
            rectView.setCutLayer(cut);
        }
    }

    /**
     * The show area comes from the background bitmap, then the origin bitmap, then the whole view.
     * Template boxes are re-placed through placeCutImage; other boxes get the new rect plus the
     * previous one so they can adapt. On the first draw, the previous rect is the empty initial
     * Rect.
     */
    public final void refreshShowArea() {

        Rect oldShowArea = actualShowArea;
        Rect rect;
        if (backgroundBitmap != null)
            rect = computeFitRect(backgroundBitmap);
        else if (originBitmap != null) {
            rect = computeFitRect(originBitmap);
        } else {
            rect = new Rect(0, 0, getWidth(), getHeight());
        }
        actualShowArea = rect;

        for (RectView rv : rectViews) {
            if (rv.isTemplateLayout()) {
                placeCutImage(rv.getBgLayer(), rv.getCutLayer(), rv);
            } else {
                rv.setShowRect(rect);
                rv.onShowRectChanged(oldShowArea);
            }
        }
        bgLayer = null;
        cutLayer = null;
        updateTemplateLayout(layoutBgLayer, layoutCutLayer);

    }

    /**
     * Cut-layer position in template pixels, used by exportBitmap.
     */
    public int cutPositionX;
    public int cutPositionY;

    /**
     * Cut-layer position converted to view pixels, used by onDraw.
     */
    public int foregroundX;
    public int foregroundY;


    /**
     * Swaps in a new cut bitmap for an existing box with the same 100 and 127 values
     * registerRectView uses, then reshapes the box to the new aspect ratio.
     */
    public void updateRectView(AiCutResult aiCutResult, RectView rectView) {
        if (aiCutResult == null)
            return;
        if (rectView == null)
            return;
        if (aiCutResult.getCutBitmap() == null)
            return;

        bitMapInfos.put(rectView, new BitMapInfo(aiCutResult.getCutBitmap(), aiCutResult.getCutBitmap(), 100, 127, aiCutResult));
        adjustRectAspect(aiCutResult, rectView);

    }


    /**
     * The layers are kept only until the next draw's refreshShowArea sets them to null.
     */
    public void setTemplateLayers(TemplateLayoutBean.Layer bg, TemplateLayoutBean.Layer cut, boolean forceRefresh) {
        this.bgLayer = bg;
        this.cutLayer = cut;
        invalidate();
    }

    /**
     * onTouchDown and onTouchUp bracket each gesture on a box. Single and double clicks arrive
     * after the longPressTimeout delay.
     */
    public interface TouchListener {

        void onTouchDown();

        void onTouchUp();

        void onCloseClick(RectView rectView);

        void onCopyClick(RectView rectView);

        void onSingleClick(RectView rectView);

        void onDoubleClick(RectView rectView);


    }

    /**
     * Called on each ACTION_DOWN that selects a box, after the box has been moved to the top.
     */
    public interface ChooseTopRectViewListener {
        void onChooseTopRectView(RectView rv);
    }


    /**
     * 添加贴图框时的参数
     */
    public static class RectViewOptions {

        /**
         * Defaults: close and copy buttons shown and the box selected. Setters return this so
         * calls can be chained after create().
         */
        public int modelIndex;
        public String waterMark;
        public boolean showClose = true;
        public boolean copy = true;
        public boolean selected = true;
        public TemplateLayoutBean.Layer bgLayer;
        public TemplateLayoutBean.Layer cutLayer;


        public static int getModelIndex(RectViewOptions rectViewOptions) {
            return rectViewOptions.modelIndex;
        }

        public static String getWaterMark(RectViewOptions rectViewOptions) {
            return rectViewOptions.waterMark;
        }

        public static boolean isShowClose(RectViewOptions rectViewOptions) {
            return rectViewOptions.showClose;
        }

        public static boolean isCopy(RectViewOptions rectViewOptions) {
            return rectViewOptions.copy;
        }

        public static boolean isSelected(RectViewOptions rectViewOptions) {
            return rectViewOptions.selected;
        }

        public static TemplateLayoutBean.Layer getBgLayer(RectViewOptions rectViewOptions) {
            return rectViewOptions.bgLayer;
        }

        public static TemplateLayoutBean.Layer getCutLayer(RectViewOptions rectViewOptions) {
            return rectViewOptions.cutLayer;
        }

        public static RectViewOptions create() {
            return new RectViewOptions();
        }

        public RectViewOptions setBgLayer(TemplateLayoutBean.Layer bgLayer) {
            this.bgLayer = bgLayer;
            return this;
        }

        public RectViewOptions setCutLayer(TemplateLayoutBean.Layer cutLayer) {
            this.cutLayer = cutLayer;
            return this;
        }

        public RectViewOptions setModelIndex(int modelIndex) {
            this.modelIndex = modelIndex;
            return this;
        }

        public RectViewOptions setSelected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public RectViewOptions setShowClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public RectViewOptions setCopy(boolean copy) {
            this.copy = copy;
            return this;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public final float distance(float x0, float y0, float x1, float y1) {
        // Euclidean distance between the two points.
        return (float) Math.sqrt(Math.pow(x1 - x0, 2) + Math.pow(y1 - y0, 2));
    }

    public BitMapInfo getBitMapInfo(RectView rv) {
        return bitMapInfos.get(rv);
    }

    public boolean canHandleTouch = true;

    public Rect getActualShowArea() {
        return actualShowArea;
    }

    public int getActualShowAreaColor() {
        return actualShowAreaColor;
    }

    public Bitmap getBackGroundBitmap() {
        return backgroundBitmap;
    }

    public void setChooseTopRectViewListener(ChooseTopRectViewListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public int getMaxChild() {
        return maxChild;
    }

    public Bitmap getOriginBitmap() {
        return originBitmap;
    }

    public List<RectView> getRectViews() {
        return rectViews;
    }

    public void resetShowAreaColor() {
        // This also drops any background bitmap, through setActualShowAreaColor.
        setActualShowAreaColor(defaultShowAreaColor);
    }

    public HashMap<RectView, BitMapInfo> cloneBitMapInfos() {
        // Shallow copy: the keys and BitMapInfo values are the same objects as in the live map.
        HashMap<RectView, BitMapInfo> map = (HashMap<RectView, BitMapInfo>) bitMapInfos.clone();
        return map;
    }

    public void setListener(TouchListener listener) {
        this.listener = listener;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    public void setShowWaterMark(boolean showWaterMark) {
        this.showWaterMark = showWaterMark;
    }

    public boolean isFull() {
        // True once the box count reaches maxChild, the same limit duplicateRectView enforces.
        return rectViews.size() >= maxChild;
    }
}
