/*
 * Shows a modal list of rows for one employee's table, loaded by a view model built from the
 * navigation arguments employeeId, tableSchema and groupMeta. Each emitted list replaces the
 * recycler adapter, and a tapped row opens the edit-row screen. An activity-scoped
 * FieldChangeStatusViewModel delivers row-change events: this screen shows a snackbar for matching
 * events, reloads with progress, and notifies that view model. attachLifecycle registers both
 * observers against the view lifecycle, and onViewCreated starts the first load.
 */
package com.syrero.bamboo.features.employee.tables.viewing.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrero.bamboo.R
import com.syrero.bamboo.models.EditRowParams
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.models.RowChange
import com.syrero.bamboodata.models.RowChangeType
import com.syrero.android.models.fields.RowField
import app.fields.display.ContactListItem
import accessibility.ConsumableEvent
import activity.getMainActivity
import app.features.history.FutureFragmentArgs
import app.features.history.FutureFragmentViewModel
import app.features.history.FutureFragmentViewModelFactory
import app.features.history.FutureRowAdapter
import app.selbetra.HistoryTableBinding
import app.tables.FieldChangeStatusViewModel
import app.common.ui.EmptyStateConfig
import app.util.viewBinding

class FutureFragment : ModalFragment() {

    private val args by navArgs<FutureFragmentArgs>()

    /**
     * requireView means the binding is only usable while the fragment's view exists.
     */
    private val binding by viewBinding { HistoryTableBinding.bind(requireView()) }
    /**
     * Activity scope lets this fragment receive change events posted by other fragments of the
     * same activity.
     */
    private val rowChangesViewModel: FieldChangeStatusViewModel by activityViewModels()

    /**
     * The factory reads args, so the navigation arguments must be present by the time the view
     * model is first accessed.
     */
    private val loaderViewModel: FutureFragmentViewModel by viewModels {
        FutureFragmentViewModelFactory(
            args.employeeId,
            args.tableSchema,
            args.groupMeta
        )
    }

    /**
     * A new adapter is built for every emission, and a null list is shown as an empty one.
     */
    private val rowsObserver = Observer<List<ContactListItem>?> {
        binding.recyclerView.adapter =
            FutureRowAdapter(flattenedItemDisplayModels = it ?: emptyList(), editRowHandler = ::onFieldSelected)
    }

    private val rowChangeObserver = Observer<ConsumableEvent<RowChange>?> { showChangeMessage(it) }

    /**
     * Observers tied to the view lifecycle stop with the view and are registered again when the
     * view is recreated.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        rowChangesViewModel.rowChangeData.observe(viewLifecycleOwner, rowChangeObserver)
        loaderViewModel.rows.observe(viewLifecycleOwner, rowsObserver)
    }

    override fun getViewModel(): BaseViewModel =
        loaderViewModel

    override val emptyStateConfig: EmptyStateConfig?
        get() = EmptyStateConfig(getString(R.string.tableHistoryNoFutureChanges), null, R.drawable.cloud_history)

    override fun getPrimarySwipeRefresh(): SwipeRefreshLayout =
        binding.swipeRefresh

    override fun getContentContainer(): ViewGroup? =
        binding.container

    /**
     * showProgress is false for the initial load and true for the reload after a change message.
     */
    override fun refresh(showProgress: Boolean) {
        loaderViewModel.refreshData(showProgress)
    }

    /**
     * A null row is ignored, so no navigation happens.
     */
    private fun onFieldSelected(row: RowField?) {
        row?.let {
            navigateToEdit(row)
        }
    }

    private fun navigateToEdit(row: RowField) {
        val schema = args.tableSchema
        val params = EditRowParams.create(
            args.pageType,
            args.employeeId,
            row,
            true,
            schema,
            true
        )
        findNavController().navigate(FutureFragmentDirections.toEditRowAction(params))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(R.layout.history_table, inflater, container)
    }

    override fun onStart() {
        super.onStart()

        getString(R.string.futureViewerTitle).let { title ->
            getMainActivity()?.setToolbarTitle(title)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The first load runs without a progress indicator.
        refresh(false)
    }

    private fun showChangeMessage(data: ConsumableEvent<RowChange>?) {
        // peekContent checks the page type without consuming, so events for other page types are
        // left untouched. A matching event is consumed; if consume yields null or a type other
        // than these three, nothing is shown or refreshed.
        if (data?.peekContent()?.pageType == args.pageType) {
            val messageId = when (data.consume()?.type) {
                RowChangeType.Save -> R.string.changeSavedMessage
                RowChangeType.Request -> R.string.changeRequestedMessage
                RowChangeType.Delete -> R.string.changeDeletedMessage
                else -> null
            }

            // Only a recognised change shows the message, reloads with progress and then notifies
            // rowChangesViewModel for this page type.
            messageId?.let {
                showRowChangeMessage(it)
                refresh(true)
                rowChangesViewModel.notifyFutureRowChanged(args.pageType)
            }
        }
    }

    private fun showRowChangeMessage(stringId: Int) {
        // With no context, as when the fragment is detached, the message is skipped.
        context?.getString(stringId)
            ?.let { message ->
                showSnackbarMessage(message)

            }
    }
}
