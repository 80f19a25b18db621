/*
 * Shows a CheckboxField as a checkbox with a label and writes each toggle back into the field.
 * bindField is the entry point: it works out the effective editability and hands it to
 * bindCheckbox and then bindLabel. Taps anywhere on the view are forwarded to the checkbox and
 * also dismiss the soft keyboard.
 */
package com.syrero.bamboo.features.employee.tables.editing.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.CheckableFieldBinding
import app.util.hideSoftInput
import app.util.setEditableTypeface
import com.syrero.android.models.fields.lists.CheckboxField

class EditCheckboxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    private val binding =
        CheckableFieldBinding.inflate(LayoutInflater.from(context), this, true)

    private fun bindCheckbox(
        checkboxField: CheckboxField,
        isEditable: Boolean,
        onFieldUpdated: () -> Unit
    ) {
        binding.checkBox.run {
            this.isEnabled = isEditable
            // The listener is cleared before isChecked is set, so restoring the bound value does
            // not write back into the field or call onFieldUpdated.
            setOnCheckedChangeListener(null)
            // A null checked value is shown as unchecked.
            this.isChecked = checkboxField.checked == true
            setOnCheckedChangeListener { _, isChecked ->
                checkboxField.checked = isChecked
                onFieldUpdated()
            }
        }

        setOnClickListener {
            // performClick toggles the checkbox, which fires the listener above and updates the
            // field.
            binding.checkBox.performClick()
            context.hideSoftInput(this)
        }

        // A disabled view does not turn touches into clicks, so the row cannot be toggled when it
        // is not editable.
        isEnabled = isEditable
    }

    private fun bindLabel(checkboxField: CheckboxField, isEditable: Boolean) {
        binding.run {
            setTitleText(checkboxField.name)
            setChecked(checkboxField.checked)
            // This uses the field's own isEditable, not the effective flag, so the value's
            // visibility ignores forceDisableEdit while the label typeface follows it.
            setVisibleValue(!checkboxField.isEditable)
        }

        binding.label.setEditableTypeface(isEditable)
    }

    fun bindField(
        checkboxField: CheckboxField,
        forceDisableEdit: Boolean,
        onFieldUpdated: () -> Unit
    ) {
        // For example, an editable field with forceDisableEdit true gives false here.
        val isEditable = checkboxField.isEditable && !forceDisableEdit
        bindCheckbox(checkboxField, isEditable, onFieldUpdated)
        bindLabel(checkboxField, isEditable)
    }
}
