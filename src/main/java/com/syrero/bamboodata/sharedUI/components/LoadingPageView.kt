/*
 * Shows a loading spinner tinted with the company colour, inside a frame sized to the spinner
 * along one axis. All three constructors run the same steps: inflate the layout into this view,
 * read the spinner size, tint the spinner and apply layout params. Changing scrollDirection
 * reapplies the params.
 */
package com.syrero.bamboodata.sharedUI.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import app.selbetra.LoadingPageBinding
import app.util.getCompanyColor
import app.util.getDimenPixelSize
import com.syrero.bamboodata.DimenRes

class LoadingPageView : FrameLayout {

    /**
     * spinnerSize must be read before applyLayoutParams, which uses it. scrollDirection's
     * initializer has already run, so it is 0 here.
     */
    constructor(context: Context) : super(context) {
        binding = LoadingPageBinding.inflate(LayoutInflater.from(getContext()), this, true)
        spinnerSize = getContext().getDimenPixelSize(DimenRes.loadingSpinnerSize)
        binding.progressBar.indeterminateTintList = ColorStateList.valueOf(getCompanyColor())
        applyLayoutParams()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = LoadingPageBinding.inflate(LayoutInflater.from(getContext()), this, true)
        spinnerSize = getContext().getDimenPixelSize(DimenRes.loadingSpinnerSize)
        binding.progressBar.indeterminateTintList = ColorStateList.valueOf(getCompanyColor())
        applyLayoutParams()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = LoadingPageBinding.inflate(LayoutInflater.from(getContext()), this, true)
        spinnerSize = getContext().getDimenPixelSize(DimenRes.loadingSpinnerSize)
        binding.progressBar.indeterminateTintList = ColorStateList.valueOf(getCompanyColor())
        applyLayoutParams()
    }

    private val binding: LoadingPageBinding
    private val spinnerSize: Int

    /**
     * 0 gives the view the spinner's size as width and full height;
     * any other value gives it full width and the spinner's size as height.
     */
    var scrollDirection = 0
        set(value) {
            field = value
            applyLayoutParams()
        }

    /**
     * Replaces any existing layoutParams with plain ViewGroup.LayoutParams, so parent-specific
     * settings such as margins are lost. For example, a 48px spinner with scrollDirection 0 gives
     * a 48px-wide, full-height view.
     */
    private fun applyLayoutParams() {
        layoutParams = if (scrollDirection == 0) {
            ViewGroup.LayoutParams(spinnerSize, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, spinnerSize)
        }

        invalidate()
    }
}
