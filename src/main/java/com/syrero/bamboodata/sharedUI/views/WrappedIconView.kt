/*
 * Shows an icon over a background view whose tint is set once, at construction, to the icon
 * background color. Both entry points go through setConfig, which sets the icon image and, for a
 * non-zero iconTint, also its tint.
 */
package com.syrero.bamboodata.sharedUI.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrero.bamboodata.ColorIds
import selbetra.WrappedIconViewBinding
import ui.row.LeftConfig

class WrappedIconView : FrameLayout {
    private val binding = WrappedIconViewBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    init {
        binding.backgroundView.backgroundTintList =
            ColorStateList.valueOf(context.getColor(ColorIds.iconBackground))
    }

    fun setIconResource(resourceId: Int) {
        setConfig(LeftConfig.WrappedIcon(resourceId))
    }

    fun setConfig(config: LeftConfig.WrappedIcon) {
        binding.iconImageView.setImage(config.iconResId)

        // A zero iconTint skips tinting, so the icon view keeps whatever tint it already had.
        if (config.iconTint != 0) {
            binding.iconImageView.setImageTint(config.iconTint)
        }
    }
}
