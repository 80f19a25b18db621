/*
 * A footer with two action buttons and an optional description, filled from an ActionButtonsState.
 * bind stores the state on the binding, then sets click actions, disabled flags, description
 * visibility and content descriptions on the buttons in code. The other public methods adjust
 * loading state, per-button config and the disabled-but-clickable state after binding.
 * applyLayoutConstraints edits the constraints currently in place, so its result depends on what
 * the layout already holds.
 */
package com.syrero.bamboodata.sharedUI.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import viewconfig.ActionButtonsState
import app.selbetra.FooterViewBinding
import ui.row.RightConfig

class FooterView : ConstraintLayout {

    private val binding: FooterViewBinding =
        FooterViewBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun bind(config: ActionButtonsState) {
        // The state is handed to the binding first, and the calls below then set listeners and
        // state directly on the buttons.
        binding.config = config

        // A missing primary listener is replaced by an empty lambda, so the first button always
        // gets a listener and a tap just does nothing.
        binding.button1.setClickListener(config.primary.onClickListener ?: {})
        binding.button1.setIsDisabled(config.primary.isDisabled)

        // With no secondary config the second button is enabled. Its click listener is only set
        // when one is given, so a listener from an earlier bind stays in place.
        binding.button2.setIsDisabled(config.secondary?.isDisabled ?: false)
        config.secondary?.onClickListener?.let {
            binding.button2.setClickListener(it)
        }

        // The description is hidden for both null and empty text.
        binding.description.visibility = when {
            config.description.isNullOrEmpty() -> View.GONE
            else -> View.VISIBLE
        }

        // Content descriptions are only assigned when present, so a value from an earlier bind is
        // not cleared.
        config.primary.buttonContentDescription?.let {
            binding.button1.contentDescription = it
        }

        config.secondary?.buttonContentDescription?.let {
            binding.button2.contentDescription = it
        }
    }

    /**
     * Both buttons always share one loading flag.
     */
    fun setLoading(isLoading: Boolean) {
        binding.button1.setLoadingState(isLoading)
        binding.button2.setLoadingState(isLoading)
    }

    // Stacks button2 below button1 and the description below button2
    fun applyLayoutConstraints() {
        val parentLayout = binding.parentLayout
        val button1 = binding.button1
        val button2 = binding.button2
        val description = binding.description

        // Each block clones the current constraints, edits one view and applies them back, so
        // later blocks see the earlier edits. This first block pins button1's end to the parent's
        // end.
        ConstraintSet().apply {
            clone(parentLayout)
            clear(button1.id, ConstraintSet.END)
            connect(button1.id, ConstraintSet.END, parentLayout.id, ConstraintSet.END)
            applyTo(parentLayout)
        }

        ConstraintSet().apply {
            clone(parentLayout)
            clear(button2.id, ConstraintSet.START)
            clear(button2.id, ConstraintSet.TOP)
            connect(button2.id, ConstraintSet.START, parentLayout.id, ConstraintSet.START)
            connect(button2.id, ConstraintSet.TOP, button1.id, ConstraintSet.BOTTOM)
            // ConstraintSet margins are in pixels, so these are 16 px regardless of screen
            // density.
            setMargin(button2.id, ConstraintSet.TOP, 16)
            setMargin(button2.id, ConstraintSet.BOTTOM, 16)
            applyTo(parentLayout)
        }

        ConstraintSet().apply {
            clone(parentLayout)
            clear(description.id, ConstraintSet.TOP)
            connect(description.id, ConstraintSet.TOP, button2.id, ConstraintSet.BOTTOM)
            applyTo(parentLayout)
        }
    }

    fun setButton1AsDisabledAndClickable(isDisabled: Boolean) {
        binding.button1.setIsDisabledAndClickable(isDisabled)
    }

    /**
     * These per-button setters can be called after bind to override, for one button, what bind
     * applied.
     */
    fun setButton1Config(config: RightConfig.ButtonConfig) {
        binding.button1.bindConfig(config)
    }

    fun setButton2AsDisabledAndClickable(isDisabled: Boolean) {
        binding.button2.setIsDisabledAndClickable(isDisabled)
    }

    fun setButton2Config(config: RightConfig.ButtonConfig) {
        binding.button2.bindConfig(config)
    }
}
