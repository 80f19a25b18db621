/*
 * Hosts a single BambooButton inflated from its own layout and attached to this frame. It forwards
 * each assigned buttonConfig to that button: icon, title, destructive look, and background removal
 * when the config is borderless.
 */
package com.syrero.bamboodata.sharedUI.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.syrero.bamboodata.models.BambooButtonConfigV1
import app.selbetra.BambooButtonInCellBinding

/**
 * A button meant to be shown inside a cell, configured through [buttonConfig].
 */
class BambooButtonInCell @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0, defStyleRes: Int = 0
) :
    FrameLayout(context, attrs, defStyle, defStyleRes) {
    private val binding: BambooButtonInCellBinding = BambooButtonInCellBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    var buttonConfig: BambooButtonConfigV1? = null
        set(value) {
            field = value
            value?.let {
                binding.bambooButton.setButtonIcon(it.iconResId)
            }
            // Assigning null hides the title but leaves the icon and destructive state as they
            // were. A background removed for a borderless config is never restored by a later
            // config.
            binding.bambooButton.setButtonTitle(buttonConfig?.title)
            buttonConfig?.let {
                binding.bambooButton.setDestructive(it.isDestructive)
            }
            if (buttonConfig?.isBorderless == true) {
                binding.bambooButton.removeBackground()
            }
        }
}
