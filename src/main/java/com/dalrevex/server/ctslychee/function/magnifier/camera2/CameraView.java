/*
 * Wraps an inflated camera preview and exposes flash, zoom and picture capture on an integer zoom
 * scale of 0..100. Zoom set through zoomIn, zoomOut or setZoom reaches the preview as a 0..1
 * fraction through applyZoom. Pinch zoom reported by the preview's listener is scaled back to
 * 0..100, stored in zoomLevel and passed to the gesture listener. takePicture stores the caller's
 * callback, and the listener hands each finished picture and that callback to the shared
 * PictureResultHandler, whose bitmap the static accessors expose.
 */
package com.dalrevex.server.ctslychee.function.magnifier.camera2;

import camera.CameraViewListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import picture.GestureZoomListener;
import picture.PictureCallback;
import picture.PictureResultHandler;

import com.otaliastudios.cameraview.controls.Flash;

import java.util.Optional;

import app.databinding.CameraBinding;

public class CameraView extends FrameLayout {

    public final CameraBinding binding;
    /**
     * One handler per view; its busy state also gates takePicture.
     */
    public final PictureResultHandler pictureHandler = new PictureResultHandler();

    public Flash flash = Flash.OFF;
    public GestureZoomListener gestureZoomListener;
    /**
     * Written by takePicture and read when a picture arrives; a result that arrives while this is
     * null is dropped. It is not cleared after use.
     */
    public PictureCallback pendingCallback;

    // Zoom level in the range 0..100
    public int zoomLevel;

    public CameraView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
        binding = CameraBinding.inflate(LayoutInflater.from(context), this, true);
        binding.cameraView.addCameraListener(new CameraViewListener() {

            @Override
            public void onPictureTaken(@NonNull com.otaliastudios.cameraview.PictureResult result) {
                super.onPictureTaken(result);
                PictureCallback callback = pendingCallback;
                if (callback == null) {
                    return;
                }
                pictureHandler.handlePictureResult(result, callback);
            }

            @Override
            public void onZoomChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
                super.onZoomChanged(newValue, bounds, fingers);
                // The cast truncates toward zero, so a reported 0.456 becomes 45, not 46.
                int zoomValue = (int) (newValue * 100);
                zoomLevel = zoomValue;
                // No gesture listener may be set yet; Optional skips the call in that case.
                Optional.ofNullable(gestureZoomListener).ifPresent(listener ->
                        listener.onZoomChanged(zoomValue));
            }
        });
    }

    public void open() {
        binding.cameraView.open();
    }

    /**
     * Only OFF and TORCH are used; any other value left in the public field counts as on and
     * switches to OFF.
     */
    public void toggleFlash() {
        if (flash == Flash.OFF) {
            flash = Flash.TORCH;
            binding.cameraView.setFlash(Flash.TORCH);
        } else {
            flash = Flash.OFF;
            binding.cameraView.setFlash(Flash.OFF);
        }
    }

    public void takePicture(PictureCallback callback) {
        // The call is ignored while the preview is capturing or the handler is still busy: the
        // callback is never invoked and pendingCallback keeps its old value.
        if (binding.cameraView.isTakingPicture()) {
            return;
        }
        if (pictureHandler.isBusy()) {
            return;
        }
        pendingCallback = callback;
        binding.cameraView.takePicture();
    }

    public int zoomIn() {
        // Clamped at 100, so zoomIn at the top returns 100 and reapplies the same zoom.
        zoomLevel = Math.min(100, zoomLevel + 1);
        applyZoom();
        return zoomLevel;
    }

    public int zoomOut() {
        zoomLevel = Math.max(0, zoomLevel - 1);
        applyZoom();
        return zoomLevel;
    }

    /**
     * Nothing clamps here; the range is only a lint annotation, so callers must stay within
     * 0..100.
     */
    public void setZoom(@IntRange(from = 0, to = 100) int level) {
        zoomLevel = level;
        applyZoom();
    }

    public void setGestureZoomListener(GestureZoomListener gestureZoomListener) {
        this.gestureZoomListener = gestureZoomListener;
    }

    /**
     * Static, so the bitmap is shared by every CameraView instance.
     */
    public static void clearTakePictureBitmap() {
        PictureResultHandler.takePictureBitmap = null;
    }

    public static Bitmap getTakePictureBitmap() {
        return PictureResultHandler.takePictureBitmap;
    }

    public final void applyZoom() {
        // Multiplying by 1f forces float division: level 35 becomes 0.35f, whereas integer
        // division would give 0 for every level below 100.
        binding.cameraView.setZoom(zoomLevel * 1f / 100f);
    }

    /**
     * Returns the preview itself so a caller can register it with a lifecycle.
     */
    public LifecycleObserver getLifecycleObserver() {
        return binding.cameraView;
    }
}
