/*
 * A vertical layout that shows one feedback question and its answer as a pair of texts, inflated
 * into itself from TextPairItemBinding. bindQuestion writes the question text to subtitleText and
 * writes to titleText an answer string chosen by the question's answer type.
 */
package com.syrero.bamboo.features.performance.feedback.form

import app.ui.binding.TextPairItemBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.syrero.android.models.performance.feedback.FeedbackFormData
import com.syrero.bamboodata.models.performance.form.FormQuestionAnswerType

class FeedbackQuestionReviewView : LinearLayout {
    /**
     * Inflated with attach set to true, so the pair of texts becomes a child of this layout. Every
     * constructor then sets vertical orientation.
     */
    private val binding = TextPairItemBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    constructor(context: Context) : super(context) {
        orientation = VERTICAL
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        orientation = VERTICAL
    }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = VERTICAL
    }

    fun bindQuestion(question: FeedbackFormData) {
        // Set the question text
        binding.subtitleText.text = question.questionText

        // Set the answer text and selected rating
        when (question.type) {
            // The answer is the label of the selected rating, plus a blank line and the answer
            // text. For example, "Good" and "Nice work" give "Good\n\nNice work". If no rating
            // matches, the text starts with the blank line, and a null or empty answer leaves only
            // the label.
            FormQuestionAnswerType.TEXT_ANSWER_RATING -> {
                // build answer from the selected rating label and the answer text
                var answer = ""
                // Add selected rating
                question.selectedRatingId?.let { selectedRatingId ->
                    val selectedRating =
                        question.ratings?.find { rating -> rating.ratingScaleId == selectedRatingId }
                    answer += selectedRating?.label ?: ""
                }
                // Add answer text
                question.answerText?.let { answerText ->
                    if (answerText.isNotEmpty()) {
                        answer += "\n\n$answerText"
                    }
                }
                binding.titleText.text = answer
            }
            // Any other answer type leaves titleText unchanged.
            FormQuestionAnswerType.TEXT_ANSWER -> {
                // Set the answer text
                binding.titleText.text = question.answerText
            }
            else -> {}
        }
    }
}
