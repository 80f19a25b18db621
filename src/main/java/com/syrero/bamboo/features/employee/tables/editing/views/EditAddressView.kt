/*
 * Binds an AddressField into the inflated EditFieldsBinding layout, one child view per part of the
 * address. Street lines, city, zip and a typed state share the onFieldUpdated callback, while the
 * country and a list-style state send taps to their own callbacks so the caller can open a picker.
 * Whether every part is read-only depends on a single flag, the address's isEditableInline. A null
 * address rebinds nothing, so the views keep whatever an earlier bind put there.
 */
package com.syrero.bamboo.features.employee.tables.editing.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.EditFieldsBinding
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.lists.ListItemField

class EditAddressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyle, defStyleRes) {

    private val binding =
        EditFieldsBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindAddress(
        address: AddressField?,
        onFieldUpdated: () -> Unit,
        onCountryClicked: () -> Unit,
        onStateAsListClicked: () -> Unit
    ) {
        address?.run {
            // Computed once and passed to every part, so the whole address is either editable
            // inline or read-only.
            val readOnly = !isEditableInline
            // street1, street2 and city go to locationField, phoneField and departmentField, in
            // that order.
            binding.locationField.bind(street1, onFieldUpdated, readOnly)
            binding.phoneField.bind(street2, onFieldUpdated, readOnly)
            binding.departmentField.bind(city, onFieldUpdated, readOnly)
            // The state is either typed or picked from a list. showDrilldown shows the typed one
            // (firstNameField) and hides the list one (emailField), and the other way round.
            val textState = state as? TextField
            // If state is neither a TextField nor a ListItemField, neither branch runs and
            // setShowDrilldown is not called, so the visibility from an earlier bind stays.
            if (textState != null) {
                binding.setShowDrilldown(true)
                binding.firstNameField.bind(textState, onFieldUpdated, readOnly)
            } else {
                (state as? ListItemField)?.let {
                    binding.setShowDrilldown(false)
                    binding.emailField.bindListItem(it, onStateAsListClicked, readOnly)
                }
            }
            binding.jobTitleField.bind(zip, onFieldUpdated, readOnly)
            // The country is always shown as a list item, with taps going to onCountryClicked.
            binding.divisionField.bindListItem(country, onCountryClicked, readOnly)
        }
    }
}
