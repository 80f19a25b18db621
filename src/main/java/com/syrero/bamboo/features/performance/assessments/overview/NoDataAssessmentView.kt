/*
 * Shows an empty state in an inflated row layout: an icon sized to 72 by 72, a title and an
 * optional description. Each showEmptyState call sets every field again, including whether the
 * description line shows.
 */
package com.syrero.bamboo.features.performance.assessments.overview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import app.ui.binding.ItemRowBinding

class NoDataAssessmentView : LinearLayout {
    private val binding = ItemRowBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun showEmptyState(@DrawableRes iconResId: Int, title: String, description: String? = null) {
        with(binding) {
            iconView.setImageResource(iconResId)
            iconView.setSizeInDP(72, 72, ImageView.ScaleType.FIT_CENTER)
            // The title goes into subtitleText; the optional description goes into titleText.
            subtitleText.setText(title)

            if (description != null) {
                titleText.setText(description)
                titleText.visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE, so a missing description takes no space and hides
                // text left by an earlier call.
                titleText.visibility = View.GONE
            }
        }
    }
}
