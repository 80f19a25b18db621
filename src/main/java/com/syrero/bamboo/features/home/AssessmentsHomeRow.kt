/*
 * Row view that inflates an ImageButtonBinding into itself and exposes the binding so callers can
 * reach its child views. Its only constructor takes an AttributeSet.
 */
package com.syrero.bamboo.features.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.ImageButtonBinding

class AssessmentsHomeRow(context: Context, attrs: AttributeSet): FrameLayout(context, attrs) {

    val binding: ImageButtonBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = ImageButtonBinding.inflate(inflater, this, true)
    }
}
