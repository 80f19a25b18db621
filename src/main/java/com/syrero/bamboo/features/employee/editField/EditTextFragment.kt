/*
 * Edits a single text-valued field. Validation type 4 gets a full-size notes layout, and every
 * other type gets a TextEntryView configured from the field. Both paths end with one EditText,
 * which setupEditable wires to the field before the keyboard is shown. For type 4 with a maximum
 * length, a remaining-character counter in the header is refreshed on every toolbar update.
 */
package com.syrero.bamboo.features.employee.editField

import android.view.ViewGroup
import android.view.ViewStub
import android.widget.EditText

import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels

import com.syrero.bamboo.R
import com.syrero.bamboo.models.EditFieldParams
import com.syrero.android.models.fields.IEditableAsText
import com.syrero.bamboodata.sharedUI.views.TextEntryView

import app.employee.editfield.EditFieldViewModel
import app.employee.editfield.EditFieldViewModelFactory
import app.employee.editfield.EditTextFragmentArgs

import entry.EntryConfig

import app.util.showKeyboard

class EditTextFragment : FieldFragment() {
    private val navArgs: EditTextFragmentArgs by
        navArgs()

    override val viewModel: EditFieldViewModel
            by navGraphViewModels(R.id.editTextFragment)
    {
        EditFieldViewModelFactory(navArgs.params)
    }

    /**
     * Re-read on each access; throws if the view model's field does not implement IEditableAsText.
     */
    private val editable: IEditableAsText
        get() = viewModel.field as IEditableAsText

    override val params: EditFieldParams
        get() = navArgs.params

    /**
     * Assigned in inflateEditView, and it must be set before updateMaxLength reads it.
     */
    private lateinit var editText: EditText

    // Shows how many characters are left for validation type 4 fields that have a maximum length
    private fun updateMaxLength() {
        // The view check keeps binding, which is built from the view, from being used once the
        // view is gone. For example, with maxLength 500 and 120 characters typed, the header shows
        // 380.
        if (view != null && editable.textValidationType() == 4 && editable.maxLength > 0) {
            val itemsRemaining = editable.maxLength - editText.length()
            binding.fieldHeader.updateCounter(itemsRemaining)
        }
    }

    /**
     * Also reached from the callback that setupEditable hands to setEditableText, so the counter
     * is refreshed along with the done button.
     */
    override fun updateToolbar() {
        super.updateToolbar()
        updateMaxLength()
    }

    override fun inflateEditView(editViewStub: ViewStub) {
        val useDeprecatedEditText = editable.textValidationType() == 4
        val emptyField: Boolean

        if (useDeprecatedEditText) {
            // Set before inflating so the inflated notes view takes these fill-parent params from
            // the stub.
            editViewStub.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            editViewStub.setLayoutResource(R.layout.edit_notes_layout)
            val editTextField = editable.textValue
            emptyField = editTextField.isNullOrBlank()
            editText = editViewStub.inflate() as EditText
        } else {
            // The TextEntryView path always requests auto-select, while the notes path requests it
            // only when the stored text is null or blank.
            emptyField = true
            editViewStub.setLayoutResource(R.layout.edit_text_entry_layout)
            editViewStub.inflate().let { view ->
                val textEntryView = view as TextEntryView
                val entryConfig = EntryConfig.create(
                    editable,
                    editViewStub.context,
                )
                editText = textEntryView.bind(entryConfig)
            }
        }

        setupEditable(editable, editText, emptyField, false)
        editText.context.showKeyboard(editText)
        updateMaxLength()
    }
}
