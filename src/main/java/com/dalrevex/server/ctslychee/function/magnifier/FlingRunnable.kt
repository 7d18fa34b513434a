/*
 * Drives a fling on a ZoomImageView one animation frame at a time, scrolling the view by the
 * distance the view's scroller has moved since the last frame.
 */
package com.dalrevex.server.ctslychee.function.magnifier

import androidx.core.view.ViewCompat

internal class FlingRunnable(private val view: ZoomImageView) : Runnable {
    /**
     * Holds the scroller position already applied. The first frame's delta is measured from 0.
     */
    var lastX = 0f
    var lastY = 0f

    override fun run() {
        if (!view.scroller.isFinished && view.scroller.computeScrollOffset()) {
            val newX = view.scroller.currX.toFloat()
            val newY = view.scroller.currY.toFloat()
            view.scrollBy(newX - lastX, newY - lastY)
            lastX = newX
            lastY = newY
            ViewCompat.postOnAnimation(view, this)
        }
    }
}
