/*
 * Frame layout that inflates the item action layout into itself and exposes the binding for
 * callers to fill.
 */
package com.syrero.bamboo.features.home

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.ItemActionBinding

class TalriNorRow(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs) {

    val binding = ItemActionBinding.inflate(LayoutInflater.from(context), this, true)
}
