/*
 * Shows a list field for editing: the edit stub is filled with a recycler view, and preparing the
 * edit asks the fragment's options view model to reload options for the field. The observer
 * receives the result. On success with a non-empty list, it stores the options on the field,
 * refreshes a multi-select field's selection and builds the adapter. Empty lists and errors show a
 * snackbar instead. The adapter is built only once the recycler view exists and progressStatus has
 * left Prepping, so options must arrive after onPrepareEdit.
 */
package com.syrero.bamboo.features.employee.details.employeeFields

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.currency.CurrencyOptionsViewModel
import app.data.state.ConsumableEvent
import app.data.state.LoadState
import app.employee.editfield.EditableListAdapter
import app.util.observeSafely
import com.syrero.bamboo.R
import com.syrero.bamboodata.api.PrepState
import com.syrero.android.services.OptionsList
import com.syrero.android.models.fields.IEditableAsList
import com.syrero.android.models.fields.lists.ListField
import com.syrero.bamboodata.models.fields.lists.MultiListField
import com.google.android.material.snackbar.Snackbar

open class ListSelectionFragmentOld: EditFieldFragmentOld() {

    private var recyclerView: RecyclerView? = null
    private val viewModel by viewModels<CurrencyOptionsViewModel>()

    override fun inflateEditView(editViewStub: ViewStub) {
        inflateRecyclerView(editViewStub)
    }

    override fun shouldShowProgressOverlay(): Boolean = true

    override fun onPrepareEdit() {
        // Set before the request so populateAdapter will not build an adapter until the observer
        // marks the field Prepped.
        progressStatus = PrepState.Prepping
        // Throws if the field has no id.
        viewModel.resetField(editField.id!!)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.optionsState.observe(viewLifecycleOwner, optionsObserver)
    }

    private fun inflateRecyclerView(editViewStub: ViewStub) {
        editViewStub.layoutResource = R.layout.list_field_view
        recyclerView = (editViewStub.inflate() as RelativeLayout).findViewById(R.id.recycler_view)
    }

    private fun populateAdapter() {
        val recyclerView = recyclerView
        // The local copy lets the null check smart-cast. While still Prepping, nothing is built.
        if (recyclerView != null && progressStatus != PrepState.Prepping) {
            // Each single pick in the adapter calls onSingleSelect.
            recyclerView.adapter = EditableListAdapter(editField as IEditableAsList, this) { onSingleSelect() }
            updateProgressVisibility()
        }
    }

    private val optionsObserver = Observer<ConsumableEvent<OptionsList>> {
        // peekContent reads the event without consuming it.
        val resource = it?.peekContent()
        when (resource?.status) {
            LoadState.SUCCESS -> {
                // If data or options are null, the observer returns early and progressStatus stays
                // Prepping.
                val options = resource.data?.options?.toList() ?: return@Observer
                progressStatus = PrepState.Prepped
                // No options to choose from
                if (options.isEmpty()) {
                    showError()
                } else {
                    (editField as ListField).options = options
                    if (editField is MultiListField) {
                        (editField as MultiListField).selected = (editField as MultiListField).updateSelectedOptionsList()
                    }
                    populateAdapter()
                }
            }
            LoadState.ERROR -> {
                showError()
            }
            else -> {}
        }
    }

    /**
     * Called when an option of a single-select list is picked. Here the pick only updates the
     * list; saving is left to the save button.
     */
    protected open fun onSingleSelect() {
    }

    private fun showError() {
        // Does nothing when the fragment has no view.
        view?.let { Snackbar.make(it, getString(R.string.error_options_unavailable, editField.name) , Snackbar.LENGTH_LONG).show() }
    }
}
