/*
 * Shows the city-picking screen under a transparent status bar. It finishes with RESULT_CANCELED
 * whether the user presses back or taps the cancel view.
 */
package com.dalrevex.server.ctslychee.function.city

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalrevex.server.ctslychee.R

open class ChooseCityActivity : AppCompatActivity() {

    fun Activity?.setTransparentStatusBar() {
        this?.window?.apply {
            // The layout-fullscreen flag lets the content draw behind the status bar, which the
            // next line makes transparent.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            statusBarColor = Color.TRANSPARENT
        }
    }

    override fun onBackPressed() {
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
        setContentView(R.layout.activity_choose_city)
        findViewById<View>(R.id.tv_cancel).setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }
}
