/*
 * Lists the selected items of a MultiListField as CheckboxView rows. When the field is editable, a
 * tap on the whole view calls the caller's callback with the field's id. Each bind removes the old
 * rows and builds them again, so repeated binds do not pile up rows. The label is hidden exactly
 * when the field is editable.
 */
package com.syrero.bamboo.features.employee.tables.editing.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.fields.display.CheckboxDisplayModel
import app.ui.binding.ToggleLabelBinding
import com.syrero.bamboo.features.employee.tables.viewing.shared.CheckboxView
import com.syrero.bamboodata.models.fields.lists.MultiListField

class EditMultiListFieldView : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    private val binding =
        ToggleLabelBinding.inflate(LayoutInflater.from(context), this, true)

    private fun bindSelected(field: MultiListField) {
        // Clearing first matters because recycled views are bound again.
        binding.container.removeAllViews()
        // A null label becomes an empty string, and a row is still added, so the number of rows
        // always equals the number of selected items.
        val list = field.selected.map { it.label ?: "" }
        list.forEach {
            CheckboxView(context).apply {
                bindDisplayModel(CheckboxDisplayModel(null, it, true, false), false, field.isEditable)
                binding.container.addView(this)
            }
        }
    }

    fun bindField(field: MultiListField, onFieldClicked: (String) -> Unit) {
        binding.setHideLabel(field.isEditable)

        bindSelected(field)

        if (field.isEditable) {
            // An editable field with a null id keeps no click listener from an earlier bind.
            setOnClickListener(null)
            // The id is read at bind time, so the listener passes the id the field had when it was
            // bound.
            field.id?.let { id ->
                setOnClickListener {
                    onFieldClicked(id)
                }
            }
        } else {
            // A read-only field removes any listener from an earlier editable bind.
            setOnClickListener(null)
        }
    }
}
