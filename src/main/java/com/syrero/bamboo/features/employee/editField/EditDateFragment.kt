/*
 * Edits a date field in the same flow as the other field fragments. The navigation-argument
 * parameters go to a factory that builds an EditFieldViewModel scoped to the editDateFragment
 * graph. The stub is then inflated into an EditDateView bound to the view model's DateField. Each
 * date change refreshes the toolbar.
 */
package com.syrero.bamboo.features.employee.editField

import android.view.ViewStub
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.syrero.bamboo.R
import com.syrero.bamboo.features.employee.tables.editing.views.EditDateView
import com.syrero.bamboo.models.EditFieldParams
import com.syrero.android.models.fields.DateField
import app.employee.editfield.EditDateFragmentArgs
import app.employee.editfield.EditFieldViewModel
import app.employee.editfield.EditFieldViewModelFactory

class EditDateFragment : FieldFragment() {

    private val navArgs: EditDateFragmentArgs by navArgs()
    override val params: EditFieldParams get() = navArgs.params

    override val viewModel: EditFieldViewModel by navGraphViewModels(R.id.editDateFragment) {
        createViewModelFactory()
    }

    override fun inflateEditView(editViewStub: ViewStub) {
        // Throws ClassCastException unless the view model's field is a DateField; this is read
        // once per inflation.
        val field = viewModel.field as DateField
        editViewStub.layoutResource = R.layout.widget_field_edit_date
        val view = editViewStub.inflate() as EditDateView
        view.bindDate(field) { notifyUpdated() }
    }

    private fun notifyUpdated() {
        updateToolbar()
    }

    /**
     * The factory receives the same params that the params override exposes, so the view model is
     * built for the field being edited.
     */
    private fun createViewModelFactory(): EditFieldViewModelFactory {
        return EditFieldViewModelFactory(navArgs.params)
    }
}
