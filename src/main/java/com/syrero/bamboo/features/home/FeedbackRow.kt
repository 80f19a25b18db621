/*
 * A FrameLayout that inflates the button row layout into itself when built and exposes the binding
 * to callers.
 */
package com.syrero.bamboo.features.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.ButtonRowBinding

class FeedbackRow(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * Inflating with this as parent and attach set to true adds the row's views as children during
     * construction.
     */
    val binding: ButtonRowBinding = ButtonRowBinding.inflate(LayoutInflater.from(context), this, true)
}
