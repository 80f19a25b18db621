/*
 * Edits a phone-and-extension field on one screen. The edit stub is inflated with a two-box
 * layout, and the field's phone and extension parts are each bound to their own EditText through
 * the shared setupEditable, so the toolbar state follows edits in either box.
 */
package com.syrero.bamboo.features.employee.editField

import android.view.ViewStub
import android.widget.EditText
import android.widget.LinearLayout

import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels

import com.syrero.bamboo.R
import com.syrero.bamboo.models.EditFieldParams
import com.syrero.android.models.fields.compounds.PhoneAndExtensionField

import app.employee.editfield.EditFieldViewModel
import app.employee.editfield.EditFieldViewModelFactory
import app.employee.editfield.EditPhoneAndExtFragmentArgs

class EditPhoneAndExtFragment : FieldFragment() {
    private val navArgs: EditPhoneAndExtFragmentArgs by
        navArgs()

    /**
     * Scoped to the editPhoneAndExtFragment graph id. The factory lambda, built from the
     * navigation params, is used only when no view model exists yet in that scope.
     */
    override val viewModel: EditFieldViewModel
            by navGraphViewModels(R.id.editPhoneAndExtFragment)
    {
        EditFieldViewModelFactory(navArgs.params)
    }

    override val params: EditFieldParams
        get() = navArgs.params

    override fun inflateEditView(editViewStub: ViewStub) {
        editViewStub.setLayoutResource(R.layout.edit_phone_layout)
        val layout = editViewStub.inflate() as LinearLayout

        // Throws ClassCastException if the view model's field is of any other type.
        val contactField = viewModel.field as PhoneAndExtensionField

        setupEditable(
            contactField.phone,
            layout.findViewById<EditText>(R.id.editTextPhone),
            contactField.isEditable,
            true,
        )
        setupEditable(
            contactField.extension,
            layout.findViewById<EditText>(R.id.editTextPhoneExtension),
            !contactField.isEditable,
            true,
        )
    }

}
