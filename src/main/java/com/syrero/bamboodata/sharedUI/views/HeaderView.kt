/*
 * A header with a title, an icon and an optional action label. Every constructor tints the title,
 * icon and action with the company color. bind then sets the title and image and shows the action
 * only when a label is given. The remaining methods adjust top padding, icon visibility and title
 * weight.
 */
package com.syrero.bamboodata.sharedUI.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import viewconfig.HeaderConfig
import app.selbetra.HeaderViewBinding
import app.util.getCompanyColor
import app.util.getDimenPixelSize
import com.syrero.bamboodata.DimenRes

class HeaderView : ConstraintLayout {

    /**
     * Initialized before any constructor body runs, so the tinting in each constructor finds the
     * inflated views.
     */
    private val binding: HeaderViewBinding = HeaderViewBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context) {
        binding.title.setTextColor(getCompanyColor())
        binding.icon.setImageTint(getCompanyColor())
        binding.action.setTextColor(getCompanyColor())
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding.title.setTextColor(getCompanyColor())
        binding.icon.setImageTint(getCompanyColor())
        binding.action.setTextColor(getCompanyColor())
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding.title.setTextColor(getCompanyColor())
        binding.icon.setImageTint(getCompanyColor())
        binding.action.setTextColor(getCompanyColor())
    }

    fun applyTopPadding() {
        // Only the top padding is set; left, right and bottom padding are reset to zero.
        val topPadding = context.getDimenPixelSize(DimenRes.headerTopPadding)
        binding.root.setPadding(0, topPadding, 0, 0)
    }

    fun bind(config: HeaderConfig) {
        binding.title.text = config.title
        binding.icon.setImage(config.image)
        // The action is shown whenever a label exists, even with a null onClick, in which case a
        // tap calls nothing.
        config.label?.let {
            binding.action.visibility = View.VISIBLE
            binding.action.text = it
            binding.action.setOnClickListener { view ->
                config.onClick?.invoke()
            }
        } ?: run {
            // Without a label the action is hidden and its listener removed, so a reused header
            // loses the old action.
            binding.action.visibility = View.GONE
            binding.action.setOnClickListener(null)
        }
    }

    fun hideIcon() {
        binding.icon.visibility = View.GONE
    }

    fun setTitleAsBold() {
        binding.title.typeface = Typeface.DEFAULT_BOLD
    }
}
