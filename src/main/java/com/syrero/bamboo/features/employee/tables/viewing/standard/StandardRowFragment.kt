/*
 * Shows the details of one table row, built from the navigation arguments, and opens the edit
 * screen for that row or for a new one. The row view model loads the row, and its response either
 * fills the list through StandardRowItemsModel or hides the content. Row-change events from the
 * activity-shared edit view model are handled only when their page type matches this screen's.
 * Each handled change reloads the row. Save and Request changes show a message here, while a
 * Delete closes this screen. The add button and field clicks both lead to launchEdit, which packs
 * the arguments into EditRowParams.
 */
package com.syrero.bamboo.features.employee.tables.viewing.standard

import accessibility.ConsumableEvent
import activity.getMainActivity
import android.content.res.ColorStateList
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
import com.syrero.android.services.RowDetailResponse
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.models.RowChange
import com.syrero.bamboodata.models.RowChangeType
import com.syrero.android.models.fields.RowField
import app.selbetra.HistoryTableBinding
import app.tablerow.StandardRowFragmentArgs
import app.tablerow.StandardRowItemsModel
import app.tablerow.StandardRowViewModel
import app.tablerow.StandardRowViewModelFactory
import app.tables.FieldChangeStatusViewModel
import app.util.viewBinding

class StandardRowFragment : ModalFragment() {

    override fun getSecondarySwipeRefresh(): SwipeRefreshLayout =
        binding.swipeRefresh

    override fun getViewModel(): BaseViewModel =
        rowViewModel

    /**
     * Scoped to this fragment and created through viewModelFactory from the navigation arguments.
     */
    private val rowViewModel: StandardRowViewModel by viewModels { viewModelFactory }
    private val binding: HistoryTableBinding by viewBinding { HistoryTableBinding.bind(requireView()) }
    /**
     * Scoped to the activity, so change events posted from other fragments of the activity reach
     * this one.
     */
    private val editViewModel: FieldChangeStatusViewModel by activityViewModels()
    private val rowParams: StandardRowFragmentArgs by navArgs()

    /**
     * Held as fields so each observe call registers the same observer instance.
     */
    private val detailObserver = Observer<RowDetailResponse?> { response -> onDetailResponse(response) }
    private val rowChangeObserver = Observer<ConsumableEvent<RowChange>?> { event -> onRowChanged(event) }

    /**
     * The getter builds a new factory on every read.
     */
    private val viewModelFactory: StandardRowViewModelFactory
        get() = StandardRowViewModelFactory(rowParams.params)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        createContentView(R.layout.history_table, inflater, container)

    override fun onStart() {
        super.onStart()
        getMainActivity()?.toolbar?.setTitle(rowParams.params.tableSchema.name)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupEditButton()
    }

    /**
     * Both observers are tied to the given lifecycle owner, so they are removed when it is
     * destroyed.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        editViewModel.rowChangeData.observe(viewLifecycleOwner, rowChangeObserver)

        rowViewModel.response.observe(viewLifecycleOwner, detailObserver)
    }

    /**
     * A response with a row replaces the adapter with a fresh StandardRowItemsModel; a null
     * response or one without a row hides the content.
     */
    private fun onDetailResponse(response: RowDetailResponse?) {
        val row = response?.getRowField()
        if (row != null) {
            binding.recyclerView.adapter = StandardRowItemsModel(
                row,
                rowParams.params.tableSchema.canEditOnMobile,
                response.summarization,
                ::onRowFieldClicked,
            )
            return
        }
        hideContent()
    }

    private fun onRowChanged(event: ConsumableEvent<RowChange>?) {

        // peekContent reads without consuming, so an event for another page type is left for
        // whichever screen it belongs to.
        val change = event?.peekContent()
        val isRelevant = change?.pageType == rowParams.params.pageType
        if (isRelevant) {
            // If consume returns null, nothing below runs.
            event?.consume()?.also { eventChange ->
                val errorStringId =
                    when (eventChange.type) {
                        RowChangeType.Save -> R.string.edit_page_save_text
                        RowChangeType.Request -> R.string.edit_page_request_sent_text
                        RowChangeType.Delete -> {
                            // A removed row closes this screen; the message goes to the previous one.
                            val string = getString(R.string.tables_removed_success_message)
                            editViewModel.requestRefresh(rowParams.params.pageType, string)
                            findNavController().popBackStack()
                            null
                        }
                        else -> null
                    }

                // Runs for every consumed change, including a Delete after the back stack has been
                // popped.
                rowViewModel.loadRow(eventChange.rowId)
                // Only Save and Request set a message id; Delete and any other type skip this
                // block.
                if (errorStringId != null) {
                    // A saved or requested row refreshes the other screen with no message, then
                    // says so here.
                    editViewModel.requestRefresh(rowParams.params.pageType, null)
                    showError(errorStringId)
                }
            }
        }
    }

    /**
     * The clicked field itself is not used; editing always starts from the row in the latest
     * response.
     */
    private fun onRowFieldClicked(field: RowField) = launchEdit(true)

    private fun onAddClicked() = launchEdit(false)

    /**
     * The button is shown, tinted with the company colour, only when the schema allows creating on
     * mobile; otherwise it is hidden and its listener cleared.
     */
    private fun setupEditButton() {
        val canCreate = rowParams.params.tableSchema.canCreateOnMobile

        if (canCreate) {
            binding.addButton.apply {
                backgroundTintList = ColorStateList.valueOf(CompanyController.companyColor)
                visibility = View.VISIBLE
                setOnClickListener { onAddClicked() }
            }
        } else {
            binding.addButton.apply {
                visibility = View.GONE
                setOnClickListener(null)
            }
        }
    }

    private fun launchEdit(isEdit: Boolean) {
        // Editing uses the row already loaded, while adding uses a new empty row from the view
        // model.
        val newField = if (isEdit) {
            rowViewModel.response.value?.getRowField()
        } else {
            rowViewModel.createEmptyRow()
        }

        // Navigation is skipped if no row is available, e.g. when editing before any response has
        // arrived.
        val field = newField ?: return

        // isEdit tells the edit screen whether it changes an existing row or creates one; the
        // final false is passed as is.
        val params = EditRowParams.create(
            rowParams.params.pageType,
            rowParams.params.employeeId,
            field,
            isEdit,
            rowParams.params.tableSchema,
            false,
        )

        findNavController().navigate(StandardRowFragmentDirections.actionToEditRow(params))
    }

    private fun showError(stringId: Int) {
        // The string is resolved through the main activity; without one, no message is shown.
        getMainActivity()?.getString(stringId)
            ?.let { string -> showMessage(string) }
    }

    override fun refresh(force: Boolean) {
        super.refresh(force)
        // Runs after the base refresh, reloading the current row through the view model.
        rowViewModel.reloadRow()
    }

}
