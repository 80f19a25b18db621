/*
 * Lets the user position a chosen photo under a circular crop overlay and save it. onStart wires
 * the toolbar and views and asks the activity-scoped view model to load the image from the
 * navigation URI. The loaded bitmap arrives through one live data and is sized to the screen width
 * in onBitmapLoaded, which then asks the view model to scale it. The second live data delivers a
 * bitmap that applyBitmap puts into the zoom view. The right toolbar button scales the view's
 * bitmap to its current on-screen size, hands it to the view model and leaves the screen.
 */
package com.syrero.bamboo.features.employee.personal

import accessibility.ConsumableEvent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import activity.getMainActivity
import androidx.core.net.toFile
import app.tellevia.AddProfileImageArgs
import app.tellevia.ProfilePhotoViewModel
import app.ui.binding.CropBinding
import app.util.viewBinding
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity

class AddProfileImageFragment : BaseFragment() {
    // region Private Properties
    private val args by navArgs<AddProfileImageArgs>()
    /**
     * Built lazily from requireView, so it can only be touched after onCreateView has returned the
     * inflated layout.
     */
    private val binding by viewBinding { CropBinding.bindView(requireView()) }
    /**
     * Scoped to the activity, so its state outlives this fragment and is shared with anything else
     * asking the activity for the same view model.
     */
    private val photoViewModel by viewModels<ProfilePhotoViewModel>({ requireActivity() })

    private val bitmapObserver = Observer<ConsumableEvent<Bitmap>> { onBitmapLoaded(it) }
    private val imageObserver = Observer<ConsumableEvent<Bitmap>> { applyBitmap(it) }
    // endregion

    // region View Properties
    private var cropOverlay: CropOverlayImageView? = null
    /**
     * Assigned in onStart; until then every method that goes through imageView does nothing.
     */
    private var imageView: PinchZoomImageView? = null
    // endregion

    // region Private Methods
    private fun saveCroppedBitmap() {
        imageView?.run {
            firstDraw = true
            var bitmap = getBitMap()
            bitmap = bitmap?.run {
                // The bitmap is resized to the view's current scaled size, truncated to whole
                // pixels; if the view has no bitmap nothing is saved.
                Bitmap.createScaledBitmap(this, scaledImageWidth.toInt(), scaledImageHeight.toInt(), true)
            }
            bitmap?.let {
                photoViewModel.saveCroppedBitmap(it, this)
            }
        }
    }

    private fun onBitmapLoaded(event: ConsumableEvent<Bitmap>) {
        // A null from consume() ends the method without touching the view, so an event that was
        // already handled is not applied twice.
        val bm = event.consume() ?: return
        // Example: a 2000 wide by 3000 tall bitmap gives ratio 1.5; on a 1080-pixel-wide screen
        // imageWidth is 1080 and imageHeight 1620.
        val ratio = bm.height.toFloat() / bm.width.toFloat()

        imageView?.apply {
            imageWidth = resources.displayMetrics.widthPixels.toFloat()
            imageHeight = (imageWidth * ratio)

            // For a wide image, e.g. ratio 0.5 giving height 540 in a 1080-wide view, scaleFactor
            // becomes 2 so the scaled height covers the view width, and minScale is set to that
            // same value.
            if (imageHeight < width) {
                scaleFactor = width / imageHeight
                minScale = scaleFactor
                applyScale()
            }

            photoViewModel.scaleBitmap(bm, imageWidth.toInt(), imageHeight.toInt())
        }
    }

    private fun applyBitmap(event: ConsumableEvent<Bitmap>) {
        // The bitmap is set, then the size is updated, and both invalidate and requestLayout run
        // so drawing and measurement pick up the new dimensions.
        event.consume()?.let { bitmap ->
            imageView?.apply {
                setBitMap(bitmap)
                updateImageSize()
                invalidate()
                requestLayout()
            }
        }
    }

    private fun loadImage() {
        val file = args.imageUri.toFile()
        val imagePath = file.absolutePath
        // Before the first layout pass measured sizes are 0, and a null imageView also yields 0.
        val width = imageView?.measuredWidth ?: 0
        val height = imageView?.measuredHeight ?: 0

        photoViewModel.loadBitmap(imagePath, width, height)
    }

    private fun setupToolbar() {
        getMainActivity()?.let {
            binding.toolbar.setupWithActivity(it)
        }

        binding.toolbar.rightButton?.setOnClickListener(::onRightButtonClick)

        binding.toolbar.mainToolbar?.apply {
            setNavigationIcon(R.drawable.ic_close)
            setNavigationOnClickListener(::onNavigateUp)
        }
    }

    private fun onRightButtonClick(view: View) {
        saveCroppedBitmap()
        // The screen closes right after the bitmap is handed to the activity-scoped view model.
        findNavController().popBackStack()
    }

    private fun onNavigateUp(view: View) {
        findNavController().popBackStack()
    }

    /**
     * Observing with the view lifecycle removes both observers when the view is destroyed.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        photoViewModel.run {
            getBitmapLiveData().observe(viewLifecycleOwner, bitmapObserver)
            getCroppedBitmapLiveData().observe(viewLifecycleOwner, imageObserver)
        }
    }
    // endregion

    // region View Override Methods
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.add_profile_image_fragment, container, false)
    }

    /**
     * The activity's own toolbar and bottom navigation are hidden on each resume and shown again
     * in onStop.
     */
    override fun onResume() {
        super.onResume()
        getMainActivity()?.setToolbarVisible(false)
        getMainActivity()?.setBottomNavigationVisible(false)
    }

    override fun onStart() {
        super.onStart()
        // The views must be assigned before loadImage reads imageView's measured size.
        setupToolbar()
        cropOverlay = binding.cropOverlay
        imageView = binding.photoView
        loadImage()
    }

    override fun onStop() {
        super.onStop()
        getMainActivity()?.setToolbarVisible(true)
        getMainActivity()?.setBottomNavigationVisible(true)
    }
    // endregion
}
