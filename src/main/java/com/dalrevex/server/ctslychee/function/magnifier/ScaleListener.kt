/*
 * Applies pinch gestures to a ZoomImageView's suppMatrix. It refuses further zoom-in past an X
 * scale of 3.0 and snaps back to scale 1 when a gesture ends below it. Each new scale is reported
 * through scaleProgressListener.
 */
package com.dalrevex.server.ctslychee.function.magnifier

import android.graphics.Matrix
import android.view.ScaleGestureDetector

internal class ScaleListener(private val zoomImageView: ZoomImageView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // A NaN or infinite factor is ignored, and the step is not consumed.
        if (detector.scaleFactor.isNaN() || detector.scaleFactor.isInfinite()) return false

        zoomImageView.suppMatrix.getValues(zoomImageView.matrixValues)
        // Past an X scale of 3.0 only zoom-out passes. A single step can still end somewhat above
        // 3.0.
        if (zoomImageView.matrixValues[Matrix.MSCALE_X] > 3.0f && detector.scaleFactor > 1.0f) return false

        zoomImageView.suppMatrix.getValues(zoomImageView.matrixValues)
        // baseScale records the X scale before this step is applied.
        zoomImageView.baseScale = zoomImageView.matrixValues[Matrix.MSCALE_X]
        zoomImageView.scaleBy(detector.scaleFactor, detector.focusX, detector.focusY)
        zoomImageView.scaleProgressListener.invoke(zoomImageView.suppMatrix.run {
            getValues(zoomImageView.matrixValues)
            zoomImageView.matrixValues[Matrix.MSCALE_X]
        })
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        super.onScaleEnd(detector)

        zoomImageView.suppMatrix.getValues(zoomImageView.matrixValues)
        zoomImageView.baseScale = zoomImageView.matrixValues[Matrix.MSCALE_X]

        zoomImageView.suppMatrix.getValues(zoomImageView.matrixValues)
        // A gesture that ends zoomed out below 1.0 is reset to 1.0 around its last focus point.
        if (zoomImageView.matrixValues[Matrix.MSCALE_X] < 1.0f) {
            zoomImageView.scaleTo(1.0f, detector.focusX, detector.focusY)
        }
    }
}
