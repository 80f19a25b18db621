/*
 * Wraps an inflated text label styled as a pill, with two ways to bind it. bindConfig resolves
 * colours, optionally swaps in a bordered background, sets the text and opacity, and makes the
 * whole view clickable. bindCompactConfig only sets the text, colours and background transparency.
 * Each constructor inflates the layout and applies the default pill background first.
 */
package com.syrero.bamboodata.sharedUI.components

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.selbetra.PillBinding
import com.syrero.bamboodata.DrawableIds
import androidx.core.content.ContextCompat
import ui.row.RightConfig

class PillView : FrameLayout {
    constructor(context: Context) : super(context) {
        binding = PillBinding.inflate(LayoutInflater.from(getContext()), this, true)
        binding.label.setBackground(ContextCompat.getDrawable(getContext(), DrawableIds.pillBackground))
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = PillBinding.inflate(LayoutInflater.from(getContext()), this, true)
        binding.label.setBackground(ContextCompat.getDrawable(getContext(), DrawableIds.pillBackground))
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = PillBinding.inflate(LayoutInflater.from(getContext()), this, true)
        binding.label.setBackground(ContextCompat.getDrawable(getContext(), DrawableIds.pillBackground))
    }

    private val binding: PillBinding
    /**
     * Border stroke width in pixels, used only when showBorder is set.
     */
    private val strokeWidth = 3

    /**
     * Forwards the click to the config's onClick.
     */
    private fun invokeClickAction(config: RightConfig.PillButtonConfig, view: View) {
        config.onClick()
    }

    @SuppressLint("ResourceAsColor")
    fun bindConfig(config: RightConfig.PillButtonConfig) {
        val bgColor = if (config.bgColorIsCompanyColor) {
            config.bgTintResId
        } else {
            getContext().getColor(config.bgTintResId)
        }

        val fgColor = if (config.fgColorIsCompanyColor) {
            config.fgTintResId
        } else {
            getContext().getColor(config.fgTintResId)
        }

        if (config.showBorder) {
            // mutate gives this label its own copy of the drawable, so setColor and setStroke
            // don't affect other users of the same resource. The cast below requires this drawable
            // to be a GradientDrawable, or it throws.
            binding.label.setBackground(ContextCompat.getDrawable(getContext(), DrawableIds.pillBorderBackground)?.mutate())

            // Set Background
            val background = binding.label.background as GradientDrawable
            background.setColor(bgColor)
            background.setStroke(strokeWidth, fgColor)
        } else {
            // Without a border, the existing pill background is only tinted.
            binding.label.setBackgroundTintList(ColorStateList.valueOf(bgColor))
        }

        // Set Label
        binding.label.setText(config.label)

        // Set Text color
        binding.label.setTextColor(fgColor)

        // Disabled pills are drawn at 38% opacity.
        binding.root.alpha = if (config.isDisabled) 0.38f else 1f

        // The listener is set on the PillView itself, and rebinding replaces it with the new
        // config's action.
        setOnClickListener { view: View ->
            invokeClickAction(config, view)
        }
    }

    /**
     * Colours here are already colour ints, not resource ids.
     */
    fun bindCompactConfig(config: RightConfig.PillTextConfig) {
        binding.label.text = config.text
        binding.label.setTextColor(config.fgColor)
        binding.label.setBackgroundTintList(ColorStateList.valueOf(config.bgColor))
        // Fading sets the background alpha to 53 of 255, roughly 21%. Otherwise the background is
        // fully opaque.
        binding.label.getBackground().setAlpha(if (config.shouldFadeBackground) 53 else 255)
    }
}
