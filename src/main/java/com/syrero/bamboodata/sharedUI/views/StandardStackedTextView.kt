/*
 * Fills a stack of up to three text lines from one of two MiddleConfig shapes. bindSingleText sets
 * a name and an optional description, each with a tint color. bindDualText sets a primary line
 * plus optional secondary and tertiary lines. Optional lines are made visible when present, but
 * neither bind hides them when they are absent. When includeStartMargin is false, both binds
 * switch the primary text to a compact layout.
 */
package com.syrero.bamboodata.sharedUI.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import ui.row.MiddleConfig
import app.selbetra.StandardStackedTextViewBinding

class StandardStackedTextView : ConstraintLayout {
    private val binding: StandardStackedTextViewBinding

    constructor(context: Context) : super(context) {
        binding = StandardStackedTextViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = StandardStackedTextViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = StandardStackedTextViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun applyCompactLayout() {
        // Replaces the primary text's layout params entirely with wrap-content size and a 2-pixel
        // bottom margin, dropping any margins set in the layout file, including a start margin.
        binding.primaryText.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply{
            setMargins(0, 0, 0, 2)
        }

        requestLayout()
    }

    fun bindSingleText(config: MiddleConfig.NameAndDescription) {
        binding.primaryText.text = config.name
        // nameTintResId is a color resource id resolved through the context, not a color value.
        binding.primaryText.setTextColor(context.getColor(config.nameTintResId))

        config.description?.apply {
            binding.secondaryText.text = this
            binding.secondaryText.visibility = VISIBLE
            binding.secondaryText.setTextColor(context.getColor(config.descriptionTintResId))
        }

        // Once applied, the compact params stay in place; a later bind with includeStartMargin set
        // to true does not restore them.
        if (!config.includeStartMargin) {
            applyCompactLayout()
        }
    }

    fun bindDualText(config: MiddleConfig.Standard) {
        binding.primaryText.text = config.primary

        config.secondary?.apply {
            binding.secondaryText.text = this
            binding.secondaryText.visibility = VISIBLE
        }

        config.tertiary?.apply {
            binding.tertiaryText.text = this
            binding.tertiaryText.visibility = VISIBLE
        }

        // Same compact switch as in bindSingleText, with the same one-way effect.
        if (!config.includeStartMargin) {
            applyCompactLayout()
        }
    }
}
