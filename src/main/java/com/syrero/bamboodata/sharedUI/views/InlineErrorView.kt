/*
 * An inline error block that shows a title and an optional detail from an ErrorConfig, or hides
 * itself when the config is null. The detail can carry a highlighted segment with its own font and
 * optional tint. Tapping works only when a tap action, a detail and a highlight are all present.
 * When accessibility is enabled, the title and detail are merged into one description on the root.
 */
package com.syrero.bamboodata.sharedUI.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import accessibility.AccessibilityUtils
import viewconfig.ErrorConfig
import app.selbetra.InlineErrorViewBinding
import app.util.applyFontSegments
import app.util.colorSegments

class InlineErrorView : ConstraintLayout {

    private val binding: InlineErrorViewBinding = InlineErrorViewBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun bind(config: ErrorConfig?) {
        when {
            config == null -> {
                // A null config hides the block but leaves earlier text and listeners in place.
                binding.root.visibility = View.GONE
            }
            else -> {
                binding.root.visibility = View.VISIBLE
                binding.title.text = config.title
                when (val detail = config.detail) {
                    null -> {
                        // The text is cleared as well as hidden, so a stale detail from an earlier
                        // bind is not kept.
                        binding.detail.text = null
                        binding.detail.visibility = View.GONE
                    }
                    else -> {
                        // setDetailText may attach the tap listener to the root, and the check
                        // below can remove it again.
                        setDetailText(detail, config.detailHighlight, config.tintColor, config.onTap)
                        binding.detail.visibility = View.VISIBLE
                    }
                }
                // Unless all three are set, the root is made non-clickable and loses its listener.
                // For example, an onTap with no highlight gives a block that ignores taps.
                if (config.onTap == null || config.detail == null || config.detailHighlight == null) {
                    AccessibilityUtils.makeNonClickable(binding.root)
                    binding.root.setOnClickListener(null)
                    binding.root.isClickable = false
                }
                if (AccessibilityUtils.isAccessibilityEnabled()) {
                    // Example: title "Failed" and detail "Retry later" give "Failed Retry later".
                    // A contentDescription in the config takes precedence over this text.
                    val accessibilityText = when (config.detail) {
                        null -> config.title
                        else -> "${config.title} ${config.detail}"
                    }
                    binding.root.contentDescription = config.contentDescription ?: accessibilityText

                    // Turn off accessibility for the title and detail, and move it to the root instead
                    binding.title.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    binding.detail.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    binding.root.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                }
            }
        }
    }

    private fun invokeTapAction(onTap: () -> Unit, view: View) {
        onTap()
    }

    private fun setDetailText(detail: String, detailHighlight: String?, tintColor: Int?, onTap: (() -> Unit)?) {
        when (detailHighlight) {
            null -> {
                binding.detail.text = detail
            }
            else -> {
                // The highlight's font is applied first, and the tint is layered on that result
                // only when tintColor is set.
                val fonts = detail.applyFontSegments(context, detailHighlight)
                binding.detail.text = when (tintColor) {
                    null -> fonts
                    else -> fonts.colorSegments(tintColor, detailHighlight)
                }

                // Only the highlighted path wires the tap, so a plain detail never sets a listener
                // here.
                when (onTap) {
                    null -> AccessibilityUtils.makeNonClickable(binding.root)
                    else -> binding.root.setOnClickListener { invokeTapAction(onTap, it) }
                }

            }
        }
    }
}
