/*
 * Hosts the magnifier screens in one frame container. It opens on the live camera fragment, swaps
 * to the captured-photo fragment when asked, and clears CameraView's captured bitmap when
 * destroyed.
 */
package com.dalrevex.server.ctslychee.function.magnifier

import androidx.fragment.app.Fragment
import base.BaseActivity
import com.dalrevex.server.ctslychee.R
import com.dalrevex.server.ctslychee.function.magnifier.camera2.CameraView
import app.databinding.FrameContainerBinding
import viewmodel.AdSetUpViewModel

open class MagnifierActivity : BaseActivity<AdSetUpViewModel, FrameContainerBinding>() {
    override fun onDestroy() {
        super.onDestroy()
        // Drops the shared bitmap that PhotoDisplayFragment reads, so it is not kept after the
        // flow ends.
        CameraView.clearTakePictureBitmap()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_magnifier_layout
    }

    override fun getBindingClass(): Class<AdSetUpViewModel> {
        return AdSetUpViewModel::class.java
    }

    override fun initView() {
        addDefaultFragment()
        // Tapping the container acts as back.
        binding.linearContainer.setOnClickListener {
            onBackPressed()
        }
    }

    fun addDefaultFragment() {
        replaceFragment(MagnifierFragment())
    }

    fun replaceFragment(fragment: Fragment) {
        // commitAllowingStateLoss lets the swap run even after state is saved, for example when a
        // capture callback arrives late. Such a transaction can be lost on restore.
        supportFragmentManager.beginTransaction().replace(binding.frameContainer.id, fragment).commitAllowingStateLoss()
    }

    fun showPhotoDisplay() {
        replaceFragment(PhotoDisplayFragment.newInstance())
    }
}
