package com.syrero.bamboo.features.employee.tables.editing

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent

import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView

import app.contact.edit.EditContactFragmentV1Args
import app.contact.edit.EditContactViewModelFactory
import app.contact.edit.EditContactViewModelV1
import app.contact.edit.EditRowAdapter2

class EditContactFragmentV1 : EditRowFragment() {
    private val args by navArgs<EditContactFragmentV1Args>()
    override val viewModel by viewModels<EditContactViewModelV1> {
        EditContactViewModelFactory(args.params)
    }

    /**
     * Editing finishes only when consume() yields a value, so a repeated delivery returning null
     * is ignored.
     */
    private val resultObserver = Observer<ConsumableEvent<Unit>> {
        if (it.consume() != null) {
            finishEditing()
        }
    }

    override fun onViewLifecycleCreated(viewLifecycleOwner: LifecycleOwner) {
        super.onViewLifecycleCreated(viewLifecycleOwner)
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed.
        viewModel.finishedEvent.observe(viewLifecycleOwner, resultObserver)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        val adapter = EditRowAdapter2(
            viewModel.rows,
            viewModel.errors,
            onFieldUpdated,
            onDrilldownFieldClicked,
            onDeleteRequested,
            {
                // A missing country field still opens the drill-down, with an empty id.
                val id = viewModel.countryField?.id.orEmpty()
                onDrilldownFieldClicked(id)
            },
            {
                val id = viewModel.stateField?.id.orEmpty()
                onDrilldownFieldClicked(id)
            },
            args.canEditPrimaryContact
        )

        return adapter
    }

    override fun trackAction(actionName: String) {
        AnalyticsTracker.trackEvent(
            "Edit_Emergency_Contact", AnalyticsTracker.isMeParams(args.params.employeeId)
                .apply {
                    put("action", actionName)
                }
        )
    }
}
