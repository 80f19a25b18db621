/*
 * Shows an empty-state panel made of an image, a main text, an optional subtitle, a primary action
 * button and a secondary text action, all inflated from one binding. Content comes either from XML
 * attributes at construction or later from applyConfig, setIconImage and setLabels, and the
 * private setters do the view work for both paths. The primary button starts hidden and tinted
 * with the company color. It becomes visible only when a config carries a button title, and no
 * code in this class hides it again.
 */
package com.syrero.bamboodata.sharedUI.components

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.common.ui.EmptyStateConfig
import selbetra.BambooEmptyStateViewBinding
import app.util.getCompanyColor
import com.syrero.bamboodata.BambooResourceIds
import com.syrero.bamboodata.DrawableIds
import com.syrero.bamboodata.StyleableRes

class BambooEmptyStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {
    private val binding = BambooEmptyStateViewBinding.inflate(
        LayoutInflater.from(context), this, true
    )
    /**
     * Backed directly by the button's visibility, so it reflects changes made elsewhere; false
     * maps to GONE, so the hidden button takes no layout space.
     */
    private var hasActionButton: Boolean
        get() = binding.actionButton.visibility == View.VISIBLE
        set(value) {
            binding.actionButton.visibility = if (value) View.VISIBLE else View.GONE
        }
    private var actionButtonColor: Int
        get() {
            // Falls back to the company color when the button has no tint list; otherwise it
            // returns the tint's default color.
            return binding.actionButton.backgroundTintList?.defaultColor ?: getCompanyColor()
        }
        set(value) {
            binding.actionButton.backgroundTintList = ColorStateList.valueOf(value)
        }
    private var actionButtonTitle: String
        get() {
            return binding.actionButton.text.toString()
        }
        set(value) {
            binding.actionButton.text = value
        }

    init {
        hasActionButton = false
        actionButtonColor = getCompanyColor()
        // Attributes are read only when the view is inflated from XML. A missing image yields 0,
        // and a missing text yields null, which hides the subtitle.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.BambooEmptyStateView)
            binding.image.setImage(
                typedArray.getResourceId(StyleableRes.BambooEmptyStateView_imageResource, 0)
            )
            setMainText(typedArray.getString(StyleableRes.BambooEmptyStateView_mainText))
            setSubtitle(typedArray.getString(StyleableRes.BambooEmptyStateView_subtitle))
            // The typed array must be recycled after the last read.
            typedArray.recycle()
        }
    }

    /**
     * Clear icon tint.
     */
    private fun clearActionButtonTint() {
        binding.image.imageTintList = null
    }

    /**
     * Displays a TextView with the given title and action that will show as a clickable button.
     */
    private fun setActionButton(title: String?, action: (() -> Unit)?) {
        // Both a title and an action are needed. If either is null, the secondary button is hidden
        // and any earlier click listener stays attached.
        if (title != null && action != null) {
            binding.secondaryActionButton.visibility = View.VISIBLE
            binding.secondaryActionButton.text = title
            binding.secondaryActionButton.setTextColor(getCompanyColor())
            binding.secondaryActionButton.setOnClickListener { action.invoke() }
        } else {
            binding.secondaryActionButton.visibility = View.GONE
        }
    }

    private fun setActionButtonClickListener(actionListener: View.OnClickListener?) {
        binding.actionButton.setOnClickListener(actionListener)
    }

    private fun setMainText(text: String?) {
        binding.mainText.text = text
    }

    private fun setSubtitle(text: String?) {
        if (text != null) {
            binding.subtitle.text = text
            binding.subtitle.visibility = View.VISIBLE
        } else {
            binding.subtitle.visibility = View.GONE
        }
    }

    fun applyConfig(config: EmptyStateConfig?) {
        if (config != null) {
            setMainText(config.title)
            setSubtitle(config.description)
            setIconImage(config.imageResource ?: 0)
            // Only an explicit false clears the tint; null leaves the current tint in place.
            if (config.hasTint == false) {
                clearActionButtonTint()
            }
            // A null title leaves the button's visibility and text as they were, so a reused view
            // can keep showing an earlier button.
            config.actionButtonTitle?.let {
                hasActionButton = true
                actionButtonTitle = it
            }
            // Runs even when the listener is null, replacing any earlier click listener.
            setActionButtonClickListener(config.actionButtonListener)
            setActionButton(config.secondaryActionTitle, config.secondaryActionHandler)
        } else {
            setMainText(context.getString(BambooResourceIds.emptyStateTitle))
            setSubtitle(context.getString(BambooResourceIds.emptyStateSubtitle))
            setIconImage(DrawableIds.emptyStateImage)
        }
    }

    fun setIconImage(imageResource: Int) {
        binding.image.setImage(imageResource)
    }

    fun setLabels(title: String, subtitle: String?) {
        setMainText(title)
        setSubtitle(subtitle)
    }
}
