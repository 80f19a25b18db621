/*
 * Shows one feedback form question and reports the user's answers back through callbacks.
 * bindFeedbackForm is the entry point and can be called again for each new question. It resets
 * both text fields and stores the callbacks. Then it shows either one required text field, or a
 * radio list of ratings with an optional text field. isOptionalTextMode records which field is
 * active, so getTextAnswer reads the one the last bind showed. Each field gets its text watcher
 * only once, and the watcher calls whatever callback the latest bind stored.
 */
package com.syrero.bamboo.features.performance.feedback.form

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import app.ui.binding.FeedbackQuestionBinding
import app.util.onTextChanged as afterTextChanged
import app.util.dpToPxInt
import app.util.hideKeyboard
import app.util.showKeyboardOnFocus
import com.syrero.bamboo.R
import com.syrero.android.models.performance.feedback.FeedbackFormData
import com.syrero.android.models.performance.feedback.FeedbackRating
import com.syrero.bamboodata.models.performance.form.FormQuestionAnswerType
import com.syrero.bamboodata.stores.CompanyStore

class FeedbackQuestionView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Inflated and attached as part of every constructor, so the child views exist before any bind
     * call.
     */
    private val binding = FeedbackQuestionBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Reassigned on each bind. The watchers read this property when they fire, so they always
     * report to the latest callback.
     */
    private lateinit var onTextChangedListener: (String) -> Unit

    private var onOptionSelectedListener: ((selectedOption: String) -> Unit)? = null

    /**
     * True while the optional field is the active answer field; it decides which field
     * getTextAnswer reads.
     */
    private var isOptionalTextMode: Boolean = false;

    /**
     * Buttons of the current rating list, kept so a click can recolour all of them; showRatings
     * rebuilds it.
     */
    private var ratingButtons: MutableList<RadioButton> = mutableListOf();

    /**
     * Set only inside clearTextFields, so the watchers ignore the change events that clearing
     * causes.
     */
    private var isClearingText: Boolean = false

    /**
     * This flag and the next make sure each field gets one watcher, however many questions are
     * bound. Without them every bind would add another listener, and each edit would be reported
     * once per bind.
     */
    private var isTextAnswerWatched: Boolean = false

    private var isOptionalTextWatched: Boolean = false

    fun bindFeedbackForm(
        feedbackFormData: FeedbackFormData,
        onTextChanged: (String) -> Unit,
        onOptionSelected: (String) -> Unit
    ) {
        // Clearing first, with the watchers muted, stops the previous question's text from
        // carrying over or being reported as a new answer.
        clearTextFields()
        onOptionSelectedListener = onOptionSelected

        binding.subtitleLabel.text = feedbackFormData.questionText
        onTextChangedListener = onTextChanged

        // Other answer types change nothing here, so the fields keep the visibility the previous
        // bind gave them.
        when (feedbackFormData.type) {
            FormQuestionAnswerType.TEXT_ANSWER -> {
                hideRatingGroup()
                showTextAnswer(feedbackFormData.answerText)
            }

            FormQuestionAnswerType.TEXT_ANSWER_RATING -> {
                context.hideKeyboard()
                showRatings(
                    feedbackFormData.ratings,
                    feedbackFormData.selectedRatingId,
                    feedbackFormData.answerText
                )
                // Runs after showRatings, so the required field ends up hidden, the optional group
                // shown and optional mode on, whatever showRatings set.
                showTextAnswer(feedbackFormData.answerText, isOptional = true)
            }

            else -> {

            }
        }
    }


    /**
     * Example: after a rating question is bound, this returns the optional field's text, even when
     * it is empty.
     */
    fun getTextAnswer() = if (isOptionalTextMode)
        binding.optionalEditText.text.toString()
    else
        binding.textAnswerEditText.text.toString()

    private fun clearTextFields() {
        isOptionalTextMode = false;
        isClearingText = true
        binding.textAnswerEditText.text?.clear()
        binding.optionalEditText.text?.clear()
        isClearingText = false
    }

    /**
     * Builds one radio button per rating. The rating scale id is parsed as an integer and becomes
     * the view id, so scale ids must be integer strings. Checked buttons get the company colour
     * for tint and text; unchecked ones get gray.
     */
    private fun createRatingButton(rating: FeedbackRating, isSelected: Boolean): RadioButton? {
        return context?.let { context ->
            RadioButton(context).apply {
                this.layoutParams = RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, context.dpToPxInt(12), 0, 0)
                }
                this.text = rating.label
                this.id = rating.ratingScaleId.toInt()
                this.isChecked = isSelected

                val colorStateList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf(-android.R.attr.state_checked)
                    ),
                    intArrayOf(
                        CompanyStore.getCompanyColor(),
                        context.getColor(R.color.colorGray)
                    )
                )

                this.buttonTintList = colorStateList
                if (this.isChecked)
                    this.setTextColor(CompanyStore.getCompanyColor())
                else
                    this.setTextColor(context.getColor(R.color.colorGray));

                // A radio button's checked state has already changed when its click listener runs.
                // This pass recolours every button from its new state, then reports the chosen
                // scale id string.
                this.setOnClickListener {
                    ratingButtons.forEach {
                        if (it.isChecked)
                            it.setTextColor(CompanyStore.getCompanyColor())
                        else
                            it.setTextColor(context.getColor(R.color.colorGray));
                    }
                    onOptionSelectedListener?.invoke(rating.ratingScaleId)
                }
            }
        }


    }

    private fun hideRatingGroup() {
        binding.radioGroup.visibility = GONE
    }

    private fun showRatings(
        ratings: List<FeedbackRating>?,
        selectedRatingId: String?,
        textAnswer: String?
    ) {
        val ratingsGroup = binding.radioGroup
        // Clearing the group and the tracked list together keeps ratingButtons matching the
        // buttons actually shown.
        ratingsGroup.removeAllViews()
        ratingButtons.clear()
        ratingsGroup.visibility = VISIBLE
        ratings?.forEach { rating ->
            val isSelected = rating.ratingScaleId == selectedRatingId
            val button = createRatingButton(rating, isSelected)
            if (button != null) {
                ratingButtons.add(button)

                ratingsGroup.addView(button)
            }
            // Each rating in turn sets the required field's visibility, so the last rating in the
            // list decides it.
            if (rating.explanationRequired && isSelected) {
                showTextAnswer(textAnswer)
            } else
                binding.textAnswerEditText.visibility = GONE
        }
    }

    /**
     * The optional field lives inside binding.group and the required one is textAnswerEditText;
     * each branch hides the other.
     */
    private fun showTextAnswer(textAnswer: String?, isOptional: Boolean = false) {
        if (isOptional) {
            binding.textAnswerEditText.visibility = GONE
            binding.group.visibility = VISIBLE
            isOptionalTextMode = true
            binding.optionalEditText.setText(textAnswer)
            if (!isOptionalTextWatched) {
                isOptionalTextWatched = true
                binding.optionalEditText.afterTextChanged { if (!isClearingText) onTextChangedListener(it) }
            }
        } else {
            binding.group.visibility = GONE
            binding.textAnswerEditText.visibility = VISIBLE
            isOptionalTextMode = false;
            binding.textAnswerEditText.showKeyboardOnFocus()
            // The saved answer is restored and the cursor moved to its end; for example, "Good
            // job" leaves the cursor at index 8.
            binding.textAnswerEditText.setText(textAnswer)
            textAnswer?.let {
                binding.textAnswerEditText.setSelection(it.length)
            }
            if (!isTextAnswerWatched) {
                isTextAnswerWatched = true
                binding.textAnswerEditText.afterTextChanged { if (!isClearingText) onTextChangedListener(it) }
            }
        }
    }
}
