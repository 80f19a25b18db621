/*
 * Shows one question and its answer in a three-line text layout. The question goes in the subtitle
 * line. bindConfig chooses which of the rating and text answers fill the title and tertiary lines.
 */
package com.syrero.bamboo.features.performance.assessments.overview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.TextTripleBinding
import app.assessments.model.AssessmentQAOverviewConfig

class AssessmentQAOverviewView : LinearLayout {
    constructor(context: Context) : super(context) {
        binding = TextTripleBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = TextTripleBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        binding = TextTripleBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Assigned in every constructor, so the layout is inflated and attached however the view is
     * created.
     */
    private val binding: TextTripleBinding

    fun bindConfig(config: AssessmentQAOverviewConfig) {
        binding.mSubtitle.text = config.question
        // A null answer and an empty answer both count as absent.
        val hasRatingText = config.ratingAnswer?.isNotEmpty() == true
        val hasTextText = config.textAnswer?.isNotEmpty() == true
        // For example, rating "4" and text "Good" put "4" in the title and show "Good" in the
        // tertiary line.
        if (hasRatingText && hasTextText) {
            binding.mTitle.text = config.ratingAnswer
            binding.mTertiary.text = config.textAnswer
            binding.mTertiary.visibility = View.VISIBLE
        } else {
            // With one answer, the tertiary line is hidden and that answer becomes the title. With
            // neither answer, the title keeps whatever text it already had.
            binding.mTertiary.visibility = View.GONE
            if (hasRatingText) {
                binding.mTitle.text = config.ratingAnswer
            } else if (hasTextText) {
                binding.mTitle.text = config.textAnswer
            }
        }
    }
}
