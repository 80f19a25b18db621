/*
 * Shows an address editor inside a FieldFragment by inflating EditAddressView into the edit stub.
 * It rebinds that view from the view model's address whenever the view model signals an update or
 * an edited field comes back. The edit view model is scoped to the R.id.detailsFragment navigation
 * graph, so it is shared across that graph's destinations and keeps its state while child edit
 * screens are shown. Edited values arrive through the activity-scoped FieldChangeStatusViewModel.
 * Each one is applied to the view model and then triggers a rebind and a toolbar refresh.
 */
package com.syrero.bamboo.features.employee.editField

import accessibility.ConsumableEvent
import android.view.ViewStub
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.syrero.bamboo.R
import com.syrero.bamboo.features.employee.tables.editing.views.EditAddressView
import com.syrero.bamboo.models.EditFieldParams
import com.syrero.android.models.fields.ValueField
import app.employee.editfield.EditAddressFieldViewModel
import app.employee.editfield.EditFieldViewModelFactory2
import app.employee.editfield.EditListFragmentArgs
import app.tables.FieldChangeStatusViewModel
import app.util.hideKeyboard

class EditAddressFragment: FieldFragment() {
    private val navArgs: EditListFragmentArgs by navArgs()

    /**
     * The factory is used only when the graph-scoped instance is first created, so later navArgs
     * do not replace an existing view model.
     */
    private val editFieldViewModel by navGraphViewModels<EditAddressFieldViewModel>(R.id.detailsFragment) {
        EditFieldViewModelFactory2(navArgs.params)
    }

    private val fieldViewModel: FieldChangeStatusViewModel by activityViewModels()
    override val viewModel: EditAddressFieldViewModel get() = editFieldViewModel
    override val params: EditFieldParams
        get() = navArgs.params

    private lateinit var editAddressView: EditAddressView

    private val onReturn = { super.updateToolbar() }

    /**
     * Add or edit starts from viewModel.country. Editing a selected entry needs viewModel.state
     * and does nothing while it is null.
     */
    private val onAddOrEdit = { navigateToEdit(viewModel.country) }

    private val onEditSelected: () -> Unit = {
        viewModel.state?.let {
            navigateToEdit(it)
        }
    }

    private val unitObserver = Observer<ConsumableEvent<Unit>> { onRefreshObserved(it) }
    private val fieldObserver = Observer<ConsumableEvent<ValueField>> { onFieldUpdated(it) }

    private fun onRefreshObserved(event: ConsumableEvent<Unit>) {
        // Only a non-null consume() result rebinds, so each event is acted on at most once here.
        if (event.consume() != null) {
            bindAddressView()
        }
    }

    private fun onFieldUpdated(event: ConsumableEvent<ValueField>) {
        event.consume()?.let { field ->
            viewModel.onFieldUpdated(field)
            // The view model applies the field before the rebind, so the view and toolbar both
            // show the new value.
            bindAddressView()
            updateToolbar()
        }
    }

    private fun navigateToEdit(field: ValueField) {
        // When createDirections returns null, nothing happens and the keyboard is left as it is.
        createDirections(
            valueField = field,
            isStandaloneField = false,
            employeeId = navArgs.params.employeeId,
            pageType = navArgs.params.pageType
        )?.let {
            hideKeyboard()
            findNavController().navigate(it)
        }
    }

    private fun bindAddressView() {
        editAddressView.bindAddress(viewModel.address, onReturn, onAddOrEdit, onEditSelected)
    }

    /**
     * Both observers call bindAddressView, which reads editAddressView, so inflateEditView must
     * run before any event is delivered.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        viewModel.updates.observe(viewLifecycleOwner, unitObserver)
        fieldViewModel.fieldData.observe(viewLifecycleOwner, fieldObserver)

    }

    override fun inflateEditView(editViewStub: ViewStub) {
        editViewStub.apply {
            layoutResource = R.layout.widget_field_edit_address
            // The layout's root must be an EditAddressView or this cast throws. This is the only
            // place editAddressView is assigned.
            editAddressView = inflate() as EditAddressView
        }

        bindAddressView()
    }
}
