/*
 * Edits a contact row through EditRowFragment. The view model is built from the navigation
 * arguments, the adapter is wired with the shared row callbacks plus country and state drilldowns,
 * and the screen pops back once the view model emits finishedEvent.
 */
package com.syrero.bamboo.features.employee.tables.editing

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent

import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView

import app.contact.edit.EditContactFragmentV1Args
import app.contact.edit.EditContactViewModelFactory
import app.contact.edit.EditContactViewModelV1
import app.contact.edit.EditRowAdapter2

class EditContactFragmentV1 : EditRowFragment() {
    private val args by navArgs<EditContactFragmentV1Args>()
    override val rowViewModel by viewModels<EditContactViewModelV1> {
        EditContactViewModelFactory(args.params)
    }

    private val resultObserver = Observer<ConsumableEvent<Unit>> {
        // The screen navigates only when consume() yields a value, so an event that was already
        // consumed does not pop the back stack again.
        if (it.consume() != null) {
            findNavController().popBackStack()
        }
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Observing with the view's lifecycle owner ties this observation to the fragment's view
        // rather than to the fragment itself.
        rowViewModel.finishedEvent.observe(viewLifecycleOwner, resultObserver)
    }

    override fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        val adapter = EditRowAdapter2(
            rowViewModel.row,
            rowViewModel.canDelete,
            onFieldUpdated,
            onDrilldownFieldClicked,
            onDeleteRequested,
            {
                // A missing country field gives an empty id instead of null before the shared
                // drilldown handler runs.
                val id = rowViewModel.countryField?.id.orEmpty()
                onDrilldownFieldClicked(id)
            },
            {
                val id = rowViewModel.stateField?.id.orEmpty()
                onDrilldownFieldClicked(id)
            },
            args.canEditPrimaryContact
        )

        return adapter
    }

    override fun trackRowAction(action: String) {
        // Merges the isMeParams map for this employee with the action pair into one event's
        // parameters.
        AnalyticsTracker.trackEvent(
            "Edit_Emergency_Contact", AnalyticsTracker.isMeParams(args.params.employeeId) + ("action" to action)
        )
    }
}
