/*
 * Shows a DateField as a non-typing text box that opens a DatePickerDialog, next to a control that
 * clears the date. bindDate has to run first: it stores the field in the lateinit dateField, which
 * both setup methods and their listeners read, and any earlier use throws. Picking or clearing a
 * date follows the same steps: update the field, reset the text from displayText, then call
 * onFieldUpdated.
 */
package com.syrero.bamboo.features.employee.tables.editing.views

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.syrero.bamboo.R
import app.ui.binding.ToolbarContainerBinding
import app.util.hideSoftInput
import app.util.setEditableTypeface
import com.syrero.android.models.fields.DateField
import java.util.Calendar

class EditDateView : LinearLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private val binding =
        ToolbarContainerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These getters read the binding on each access: the clear control is the binding's content
     * and the text box is the toolbar root.
     */
    private val clearDate: FrameLayout
        get() = binding.content
    private val editDate: EditText
        get() = binding.toolbar.root

    /**
     * Listeners read this property when they are clicked, so after a rebind they act on the newest
     * field.
     */
    private lateinit var dateField: DateField

    private fun setupClearButton(onFieldUpdated: () -> Unit) {
        // The clear control is hidden when the field is required, because it may not be empty, or
        // when it is not editable.
        clearDate.visibility = if (dateField.isRequired || !dateField.isEditable) GONE else VISIBLE
        clearDate.setOnClickListener {
            context.hideSoftInput(this)
            dateField.clearDate()
            editDate.setText(dateField.displayText)
            onFieldUpdated()
        }
    }

    private fun setupEditDate(onFieldUpdated: () -> Unit) {
        editDate.run {
            setText(dateField.displayText)
            // Not focusable, so no keyboard opens and a tap reaches the click listener, which
            // opens the picker.
            isFocusable = false
            isEnabled = dateField.isEditable
            hint = context.getString(R.string.edit_text)
            setEditableTypeface(dateField.isEditable)
        }

        // The dialog reports a zero-based month as Calendar does, and it is passed on as given, so
        // March arrives as 2.
        val listener = DatePickerDialog.OnDateSetListener { _, selectedYear, selectedMonth, selectedDay ->
            dateField.setDateFromParts(selectedYear, selectedMonth, selectedDay)
            editDate.setText(dateField.displayText)
            onFieldUpdated()
        }

        if (dateField.isEditable) {
            editDate.setOnClickListener {
                context.hideSoftInput(this)
                // The dialog opens on safeDate's year, month and day; Calendar.MONTH is also
                // zero-based, so it matches what the listener gets back.
                val safeDate = dateField.safeDate
                DatePickerDialog(
                    context,
                    R.style.BambooSpinnerPickerDialogTheme,
                    listener,
                    safeDate.get(Calendar.YEAR),
                    safeDate.get(Calendar.MONTH),
                    safeDate.get(Calendar.DAY_OF_MONTH)
                ).show()
            }
        } else {
            // Removes any listener left from an earlier bind to an editable field.
            editDate.setOnClickListener(null)
        }
    }

    fun bindDate(dateField: DateField, onFieldUpdated: () -> Unit) {
        // Has to be set before either setup call, since both read it.
        this.dateField = dateField
        setupClearButton(onFieldUpdated)
        setupEditDate(onFieldUpdated)
    }
}
