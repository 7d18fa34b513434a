/*
 * Runs the live magnifier camera screen: it opens the camera view, keeps the zoom seek bar, pinch
 * gestures and -/+ buttons in step, toggles the flash and captures a picture. Pinches and buttons
 * zoom the camera first and then move the seek bar to the level the camera returns. A seek bar
 * change is forwarded to the camera. A capture shows a full-screen progress dialog until the
 * camera's callback, then asks MagnifierActivity to switch to the photo screen.
 */
package com.dalrevex.server.ctslychee.function.magnifier

import android.widget.SeekBar
import base.BaseBindingFragment
import com.dalrevex.server.ctslychee.R
import com.dalrevex.server.ctslychee.function.filemanager.FullScreenDialog
import com.dalrevex.server.ctslychee.function.util.PermissionUtils2
import com.zenralix.matrix.SystemInfo
import app.databinding.MagnifierFragmentBinding
import viewmodel.AdSetUpViewModel

class MagnifierFragment : BaseBindingFragment<AdSetUpViewModel, MagnifierFragmentBinding>(){
    override fun getBindingClass(): Class<AdSetUpViewModel> {
        return AdSetUpViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_magnifier_camera
    }

    override fun initView() {
        binding.cameraView.setGestureZoomListener {
            setZoomProgress(it)
        }

        binding.zoomSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // The seek bar progress is passed to the camera unchanged as its zoom value. A pinch
                // or a -/+ button has already zoomed the camera to the level it mirrors here.
                if (progress == binding.cameraView.zoomLevel) return
                binding.cameraView.setZoom(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) =Unit
            override fun onStopTrackingTouch(seekBar: SeekBar?) =Unit
        })

        binding.captureButton.setOnClickListener {
            takePicture()
        }

        binding.zoomMinButton.setOnClickListener {
            setZoomProgress(binding.cameraView.zoomOut())
        }

        binding.zoomMaxButton.setOnClickListener {
            setZoomProgress(binding.cameraView.zoomIn())
        }

        binding.toggleButton.setOnClickListener {
            binding.cameraView.toggleFlash()
        }

        // Without camera permission the hosting activity closes instead of opening the camera. The
        // lifecycle observer is added before open so the camera is tied to this fragment's
        // lifecycle.
        if (PermissionUtils2.isCameraGranted()) {
            lifecycle.addObserver(binding.cameraView.lifecycleObserver)
            binding.cameraView.open()
        } else {
            activity?.finish()
        }
    }

    private var progressDialog: FullScreenDialog? = null
    override fun onDestroyView() {
        super.onDestroyView()
        // Releases any dialog still shown by a pending capture so it does not outlive the view.
        releaseProgressDialog()
    }

    private fun showProgressDialog(){
        // A dialog is created lazily for each capture; releasing it after the picture drops it.
        if (progressDialog==null){
            progressDialog = FullScreenDialog(requireActivity())
        }
        progressDialog?.showDialog(false)
    }
    private fun releaseProgressDialog(){
        // Returns early when there is no dialog, so repeated calls do nothing.
        progressDialog?:return
        progressDialog?.release()
        progressDialog = null
    }

    private fun takePicture() {
        showProgressDialog()
        binding.cameraView.takePicture {
            releaseProgressDialog()
            // The callback can arrive after the activity has gone. In that case it stops without
            // switching screens.
            if (!SystemInfo.isActivityAlive(activity)) return@takePicture
            val activity = activity
            if (activity is MagnifierActivity) {
                activity.showPhotoDisplay()
            }
        }
    }

    private fun setZoomProgress(value: Int) {
        // Setting progress fires onProgressChanged above, whose zoomLevel check prevents a second
        // setZoom.
        binding.zoomSeekBar.progress = value
    }
}
