/*
 * Works like a ViewPager, but when the base class throws IllegalArgumentException while
 * intercepting touches, it logs the error and lets the child handle the touch.
 */
package com.dalrevex.server.ctslychee.function.filemanager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class FileViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    // ViewPager may throw IllegalArgumentException here; treat it as not intercepting
    return try {
      super.onInterceptTouchEvent(ev)
    } catch (e: IllegalArgumentException) {
      e.printStackTrace()
      false
    }
  }
}
