/*
 * Shows the last picture captured by CameraView in a ZoomImageView and links its zoom to a seek
 * bar. A pinch reports a scale, which is mapped to seek bar progress. Moving the seek bar maps
 * progress back to a scale and applies it. If no captured bitmap exists, the image is left empty.
 */
package com.dalrevex.server.ctslychee.function.magnifier

import android.graphics.drawable.BitmapDrawable
import android.widget.SeekBar
import base.BaseBindingFragment
import com.dalrevex.server.ctslychee.R
import com.dalrevex.server.ctslychee.function.magnifier.camera2.CameraView
import app.databinding.MagnifierBinding
import viewmodel.AdSetUpViewModel

class PhotoDisplayFragment :BaseBindingFragment<AdSetUpViewModel , MagnifierBinding>(){
    override fun getBindingClass(): Class<AdSetUpViewModel> {
        return AdSetUpViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_photo_display_layout
    }

    companion object{
        private const val MAX_VALUE = 100
        private const val MIN_VALUE = 0
        private const val STEP = 0.02f
        private const val MIN_ZOOM = 1.0f

        fun newInstance(): PhotoDisplayFragment {
            return PhotoDisplayFragment()
        }

        /**
         * Progress is (scale - 1) / 0.02, truncated and then clamped to 0..100. For example, scale
         * 4.0 gives 150, which is clamped to 100. A scale below 1.0 gives a negative value, which
         * is clamped to 0.
         */
        private fun scaleToProgress(scale: Float): Int {
            val progress = ((scale - MIN_ZOOM) / STEP).toInt()
            return when {
                progress > MAX_VALUE -> MAX_VALUE
                progress < MIN_VALUE -> MIN_VALUE
                else -> progress
            }
        }

        /**
         * Maps progress 0..100 onto scales 1.0..3.0. For example, progress 50 gives about 2.0.
         */
        private fun progressToScale(progress: Int): Float {
            return progress * STEP + MIN_ZOOM
        }
    }

    override fun initView() {
        // Setting progress here fires onProgressChanged, which calls setCurrentZoom with the
        // mapped scale.
        binding.zoomImageView.scaleProgressListener = {
            binding.seekBar.progress = scaleToProgress(it)
        }

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val scale = progressToScale(progress)
                binding.zoomImageView.setCurrentZoom(scale)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
        // The bitmap is shared through CameraView and cleared in MagnifierActivity.onDestroy.
        val bitmap = CameraView.getTakePictureBitmap() ?: return
        binding.zoomImageView.setImageDrawable(BitmapDrawable(resources, bitmap))
    }
}
