/*
 * Displays a summary panel for an empty table: an image, a main text, and a subtitle that is
 * hidden when null. Each of the three constructors inflates the same binding into this layout,
 * which is how the non-null binding field is set before any setter can run. setLabels combines the
 * two text setters.
 */
package com.syrero.bamboodata.sharedUI.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import selbetra.BambooEmptyTableSummaryViewBinding

class BambooEmptyTableSummaryView : FrameLayout {
    private val binding: BambooEmptyTableSummaryViewBinding

    constructor(
        context: Context
    ) : super(context) {
        binding = BambooEmptyTableSummaryViewBinding.inflate(
            LayoutInflater.from(getContext()), this, true
        )
    }

    constructor(
        context: Context, attrs: AttributeSet
    ) : super(context, attrs) {
        binding = BambooEmptyTableSummaryViewBinding.inflate(
            LayoutInflater.from(getContext()), this, true
        )
    }

    constructor(
        context: Context, attrs: AttributeSet, defStyle: Int
    ) : super(context, attrs, defStyle) {
        binding = BambooEmptyTableSummaryViewBinding.inflate(
            LayoutInflater.from(getContext()), this, true
        )
    }

    fun setIconImage(resId: Int) {
        binding.image.setImage(resId)
    }

    /**
     * Takes a drawable directly, where setIconImage takes a resource id.
     */
    fun setImageIcon(image: Drawable?) {
        binding.image.setImage(image)
    }

    fun setLabels(title: String, subtitle: String?) {
        setMainText(title)
        setSubtitle(subtitle)
    }

    fun setMainText(text: String?) {
        binding.mainText.setText(text)
    }

    /**
     * Null hides the subtitle with GONE but keeps its old text; any non-null value, even an empty
     * one, shows it.
     */
    fun setSubtitle(text: String?) {
        if (text != null) {
            binding.subtitle.setText(text)
            binding.subtitle.visibility = VISIBLE
        } else {
            binding.subtitle.visibility = GONE
        }
    }
}
