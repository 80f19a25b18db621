/*
 * A row that shows a field's text and forwards taps to a caller callback, such as one that opens a
 * picker. bindValue takes editability from a ValueField alone. bindListItem also honours
 * forceDisabled and shows a placeholder hint when the item has no value. Both apply the same
 * enabled state, typeface and click handling through applyEditState.
 */
package com.syrero.bamboo.features.employee.tables.editing.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.IconTextBinding
import app.util.applyDefaultPadding
import app.util.setEditableTypeface
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.lists.ListItemField

class EditDrilldownFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    private val binding =
        IconTextBinding.inflate(LayoutInflater.from(context), this, true)

    private fun applyEditState(onClickListField: () -> Unit, isEditable: Boolean) {
        binding.setEnabled(isEditable)
        binding.label.isEnabled = isEditable
        binding.label.setEditableTypeface(isEditable)
        isEnabled = isEditable
        // The listener is set whatever the editability; with isEnabled false the view does not
        // turn touches into clicks.
        setOnClickListener { onClickListField() }
    }

    fun bindValue(valueField: ValueField, onClickListField: () -> Unit) {
        applyEditState(onClickListField, valueField.isEditable)
        binding.label.setText(valueField.displayText)
        binding.label.applyDefaultPadding()
    }

    fun bindListItem(
        listItemField: ListItemField,
        onClickListField: () -> Unit,
        forceDisabled: Boolean
    ) {
        applyEditState(onClickListField, listItemField.isEditable && !forceDisabled)
        // The hint from emptyText is what shows while the text below is null.
        binding.label.hint = ListItemField.emptyText(listItemField, false, context)
        // With no value, the text is set to null so that the hint shows instead of displayText.
        binding.label.setText(if (listItemField.hasValue) listItemField.displayText else null)
        binding.label.applyDefaultPadding()
    }
}
