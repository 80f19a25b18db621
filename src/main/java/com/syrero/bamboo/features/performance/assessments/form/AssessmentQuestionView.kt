/*
 * Shows one assessment question and reports answers through the callbacks passed to bindQuestion.
 * bindQuestion clears the inputs and stores the callbacks, then shows a plain text field, a radio
 * group, or a radio group plus an optional text group, depending on the answer type. Each EditText
 * gets its text listener only once, on the first bind that shows it, and keeps it across later
 * binds. That listener always calls the current callback field, so rebinding redirects it.
 * isBinding stays true for the whole bind, so text the view sets for itself is never reported.
 * getTextAnswer reads whichever field the last showTextInput call chose.
 */
package com.syrero.bamboo.features.performance.assessments.form

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import com.syrero.bamboo.R
import com.syrero.android.models.performance.assessments.AssessmentFormData
import com.syrero.android.models.performance.assessments.DropDownOption
import com.syrero.bamboodata.models.performance.form.FormQuestionAnswerType
import com.syrero.bamboodata.stores.CompanyStore
import app.ui.binding.FeedbackQuestionBinding as FormBinding
import app.util.onTextChanged as addTextListener
import app.util.dpToPxInt
import app.util.hideKeyboard
import app.util.showKeyboardOnFocus

class AssessmentQuestionView : FrameLayout {

    /**
     * Set from the clicked option's otherOption flag, or by populateOptions when a selected
     * 'other' option is bound; reset to false on every bind.
     */
    var otherSelected: Boolean = false
    /**
     * Both callbacks are assigned in bindQuestion before any listener that reads them is attached,
     * so they are set whenever a listener fires.
     */
    private lateinit var onTextChangedListener: (String) -> Unit
    private lateinit var onOptionSelectedListener: (String?) -> Unit
    /**
     * Decides which EditText getTextAnswer reads.
     */
    private var optionalTextShown: Boolean = false
    private var isBinding: Boolean = false
    /**
     * Guards against stacking listeners when the same view is bound to several questions in turn.
     */
    private var optionalListenerAdded: Boolean = false
    private var textAnswerListenerAdded: Boolean = false
    /**
     * Inflated with attachToRoot true, so the layout becomes this FrameLayout's child as soon as
     * the view is constructed.
     */
    private val binding: FormBinding =
        FormBinding.inflate(LayoutInflater.from(context), this, true)


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    fun bindQuestion(
        question: AssessmentFormData,
        onOptionSelected: (String?) -> Unit,
        onTextChanged: (String) -> Unit
    ) {
        // Set before clearInputs, so clearing the previous answer does not call the previous
        // question's onTextChanged.
        isBinding = true
        clearInputs()
        onTextChangedListener = onTextChanged
        onOptionSelectedListener = onOptionSelected

        binding.subtitleLabel.text = question.title

        when (question.type) {
            FormQuestionAnswerType.TEXT_ANSWER -> {
                hideOptionGroup()
                showTextInput(question.value, false)
            }

            FormQuestionAnswerType.RATING_EXPLANATION,
            FormQuestionAnswerType.RATING -> {
                context.hideKeyboard()
                hideTextAnswer()
                // hideTextAnswer runs first, so populateOptions can still show the text field
                // again when a selected 'other' option is found.
                populateOptions(question.dropdownOptions, question.value)
            }

            FormQuestionAnswerType.TEXT_ANSWER_RATING -> {
                context.hideKeyboard()
                populateOptions(question.dropdownOptions, question.value)
                // Runs after populateOptions. If an 'other' option was selected, this hides the
                // plain field populateOptions showed and sets optionalTextShown back to true, so
                // the answer comes from the optional field.
                showTextInput(question.value, true)
            }

            else -> {
            }
        }
        isBinding = false
    }

    private fun clearInputs() {
        otherSelected = false
        optionalTextShown = false

        binding.textAnswerEditText.text?.clear()
        binding.optionalEditText.text?.clear()
    }

    /**
     * option.id must be a numeric string, because toInt() throws otherwise. A null id gives the
     * button id -1.
     */
    private fun createOptionButton(option: DropDownOption): RadioButton? {
        return context?.let { ctx ->
            RadioButton(ctx).apply {
                id = option.id?.toInt() ?: -1
                text = option.text
                isChecked = option.isSelected == true
                val params = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
                )
                val dp12 = ctx.dpToPxInt(12)
                params.setMargins(0, dp12, 0, 0)
                layoutParams = params
                // Colours come from option.isSelected when the button is built. A click does not
                // restyle it, so the highlight follows the data only on the next bind.
                if (isChecked) {
                    buttonTintList = ColorStateList.valueOf(CompanyStore.companyColor)
                    setTextColor(CompanyStore.companyColor)
                } else {
                    buttonTintList = ColorStateList.valueOf(ctx.getColor(R.color.ghost_grey))
                    setTextColor(ctx.getColor(R.color.ghost_grey))
                }
                setOnClickListener {
                    onOptionClicked(option, it)
                }
            }
        }
    }

    /**
     * Only records and reports the choice. The text field for an 'other' answer is shown only when
     * populateOptions sees that option as already selected.
     */
    private fun onOptionClicked(option: DropDownOption, view: View) {
        otherSelected = option.otherOption == true
        onOptionSelectedListener(option.id)
    }

    private fun hideOptionGroup() {
        binding.radioGroup.visibility = View.GONE
    }

    private fun hideTextAnswer() {
        binding.textAnswerEditText.visibility = View.GONE
        binding.group.visibility = View.GONE
    }

    /**
     * removeAllViews keeps rebinds from adding duplicate buttons. A null list leaves an empty,
     * visible group. For the options [A, Other(selected), B]: A hides the text field, Other shows
     * it with selectedValue and sets otherSelected, and B leaves it visible because otherSelected
     * is now true.
     */
    private fun populateOptions(options: List<DropDownOption>?, selectedValue: String?) {
        binding.radioGroup.removeAllViews()
        binding.radioGroup.visibility = View.VISIBLE

        options?.forEach { option ->
            binding.radioGroup.addView(createOptionButton(option))
            if (option.otherOption == true && option.isSelected == true) {
                showTextInput(selectedValue, false)
                otherSelected = true
            } else if (!otherSelected) {
                binding.textAnswerEditText.visibility = View.GONE
            }
        }
    }

    /**
     * Optional mode shows the grouped optional field and hides the plain one. Plain mode does the
     * reverse and also arranges for the keyboard to open on focus.
     */
    private fun showTextInput(text: String?, isOptional: Boolean) {
        if (isOptional) {
            binding.textAnswerEditText.visibility = View.GONE
            binding.group.visibility = View.VISIBLE
            optionalTextShown = true
            binding.optionalEditText.setText(text)
            if (!optionalListenerAdded) {
                optionalListenerAdded = true
                binding.optionalEditText.addTextListener {
                    notifyOptionalTextChanged(it)
                }
            }
        } else {
            binding.group.visibility = View.GONE
            binding.textAnswerEditText.visibility = View.VISIBLE
            optionalTextShown = false
            binding.textAnswerEditText.showKeyboardOnFocus()
            binding.textAnswerEditText.setText(text)
            // Puts the cursor after the existing answer. A null answer leaves the cursor where
            // setText put it.
            text?.let {
                binding.textAnswerEditText.setSelection(it.length)
            }
            if (!textAnswerListenerAdded) {
                textAnswerListenerAdded = true
                binding.textAnswerEditText.addTextListener {
                    notifyTextAnswerChanged(it)
                }
            }
        }
    }

    /**
     * Both notifiers forward to the same onTextChanged callback; they differ only in which field
     * they listen to.
     */
    private fun notifyOptionalTextChanged(text: String) {
        if (!isBinding) onTextChangedListener(text)
    }

    private fun notifyTextAnswerChanged(text: String) {
        if (!isBinding) onTextChangedListener(text)
    }

    /**
     * Reads the chosen field even when it is hidden. After a RATING bind with no 'other' option
     * selected, it returns the cleared, empty plain field.
     */
    fun getTextAnswer(): String {
        return if (optionalTextShown) {
            binding.optionalEditText.text.toString()
        } else {
            binding.textAnswerEditText.text.toString()
        }
    }
}
