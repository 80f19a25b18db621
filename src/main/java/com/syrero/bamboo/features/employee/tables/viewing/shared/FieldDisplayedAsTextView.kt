/*
 * Displays a field's name and value as text, with an optional summary line and a row of tappable
 * action icons. Assigning fieldAsText drives everything. It binds the model and sets the label,
 * value colour and value text. It then rebuilds the action row and updates the summary, and both
 * of these read the stored property back. As a FieldParent2, the view hands itself to each action
 * when its icon is tapped and exposes its context as holderContext.
 */
package com.syrero.bamboo.features.employee.tables.viewing.shared

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrero.bamboo.R
import app.fields.display.FieldAsTextDisplayModel
import app.fields.display.FieldStatus
import app.fieldactions.FieldAction
import app.fieldactions.FieldParent2
import app.ui.binding.LinearItemBinding
import app.util.DimensionUtils
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.SummarizationType
import com.syrero.bamboodata.sharedUI.views.VectorImageView

class FieldDisplayedAsTextView : ConstraintLayout, FieldParent2 {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Converted from dp once per view: the gap between icons, the square icon side, and the icon's
     * inner padding.
     */
    private val dividerWidth = DimensionUtils.dpToPx(12)
    private val iconSize = DimensionUtils.dpToPx(40)
    private val iconPadding = DimensionUtils.dpToPx(9)
    private val binding = LinearItemBinding.inflate(LayoutInflater.from(context), this, true)

    override val holderContext: Context get() = context

    var fieldAsText: FieldAsTextDisplayModel? = null
        set(displayModel) {
            field = displayModel

            binding.setViewModel(displayModel)

            // On null, the label and value text keep their previous contents, while rebuildActions
            // empties the action row and updateSummary hides the summary.
            if (displayModel != null) {
                binding.mFirstLabel.text = displayModel.displayName
                binding.mThirdLabel.maxLines = displayModel.maxLines

                // Any status other than the three listed falls back to the inactive colour.
                val textColor = when (displayModel.fieldStatus) {
                    FieldStatus.VALID -> R.color.bamboo_success_text_color
                    FieldStatus.ERROR -> R.color.bamboo_negative_text_color
                    FieldStatus.NORMAL -> R.color.base_text_dark

                    else -> R.color.inactive_text_color
                }

                binding.mThirdLabel.setTextColor(context.getColor(textColor))

                // An empty value shows a hint instead: list types ask the user to select an
                // option, and every other type asks for a value.
                binding.mThirdLabel.text = when (displayModel.fieldType) {
                    FieldType.List, FieldType.MultiList -> {
                        displayModel.displayValue.ifEmpty {
                            context.getString(R.string.bamboo_hint_select_an_option)
                        }
                    }
                    else -> {
                        displayModel.displayValue.ifEmpty { context.getString(R.string.bamboo_hint_enter_a_value) }
                    }
                }
            }

            rebuildActions()
            updateSummary()
        }

    /**
     * With no summarization, the icon and second label are hidden. Otherwise Total picks the total
     * label and any other type picks the last-change label, and both format displayAmount.
     */
    private fun updateSummary() {
        val summary = fieldAsText?.summarization

        if (summary != null) {
            binding.mIcon.visibility = View.VISIBLE
            binding.mSecondLabel.visibility = View.VISIBLE

            binding.mSecondLabel.text = if (summary.summarizationType == SummarizationType.Total) {
                context.getString(R.string.total_amount_summarization_label, summary.displayAmount)
            } else {
                context.getString(R.string.last_change_amount_summarization_label, summary.displayAmount)
            }

        } else {
            binding.mIcon.visibility = View.GONE
            binding.mSecondLabel.visibility = View.GONE
        }
    }

    private fun createDivider(): View {
        return View(context).apply {
            layoutParams = LayoutParams(dividerWidth, LayoutParams.MATCH_PARENT)
        }
    }

    private fun createActionIcon(action: FieldAction): View {
        return VectorImageView(context).apply {
            layoutParams = LayoutParams(iconSize, iconSize)
            setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
            // The tap passes this whole view, not the icon, to the action.
            setOnClickListener { action.performOn(this@FieldDisplayedAsTextView) }
            setImage(action.getIconRes())
            setImageTint(CompanyController.companyColor)
        }
    }

    private fun rebuildActions() {
        // Cleared first so that repeated assignments do not stack icons.
        binding.mRoot.removeAllViews()

        fieldAsText?.apply {
            if (actions.isEmpty()) {
                binding.mRoot.visibility = View.GONE
            } else {
                binding.mRoot.visibility = View.VISIBLE

                // Sensitive fields show no action icons
                if (!isSensitive) {
                    actions.forEachIndexed { index, it ->
                        binding.mRoot.addView(createActionIcon(it))
                        // Dividers go only between icons, so three actions give icon, divider,
                        // icon, divider, icon.
                        if (index < actions.size - 1) {
                            binding.mRoot.addView(createDivider())
                        }
                    }
                }
            }
        }
    }
}
