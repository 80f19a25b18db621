/*
 * Shows one table row's fields in a list so the user can add, edit or delete the row. The row view
 * model is scoped to this destination's back stack entry and built from the navigation args, while
 * the adapter reports field edits, drill-downs, delete requests and currency-option requests back
 * to the fragment through lambdas. Observers registered in attachLifecycle react to the view
 * model: saveDone rebuilds the adapter and toolbar, and approver or loading results pop the screen
 * and notify the activity-scoped FieldChangeStatusViewModel. Values edited on a drill-down screen
 * come back through that shared view model and are applied to the row here.
 */
package com.syrero.bamboo.features.employee.tables.editing

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import android.app.AlertDialog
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import activity.getMainActivity
import activity.resetToolbar
import activity.setNavigationCloseIcon
import activity.setRightButtonActive
import activity.setRightButtonText
import activity.setupActionBar
import app.contact.edit.EditRowAdapter
import app.contact.edit.EditRowFragmentArgs
import app.contact.edit.EditRowViewModel
import app.contact.edit.EditRowViewModelFactory2
import app.currency.CurrencyOptionsViewModel
import app.tables.FieldChangeStatusViewModel
import app.util.hideKeyboard
import app.util.hideKeyboardFromView
import app.util.viewBinding
import com.syrero.bamboo.R
import com.syrero.bamboo.databinding.EditRowFragmentBinding
import com.syrero.bamboo.features.employee.editField.FieldFragment
import com.syrero.android.services.ApproverResponse
import com.syrero.android.services.CurrencyOption
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.models.RowChange
import com.syrero.bamboodata.models.RowChangeType
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.ValueField

open class EditRowFragment : BaseFragment() {
    private val args by navArgs<EditRowFragmentArgs>()
    private val fieldChangeViewModel by activityViewModels<FieldChangeStatusViewModel>()
    private val currencyOptionsViewModel by viewModels<CurrencyOptionsViewModel>()
    /**
     * Maps a field id to the callback the adapter registered when binding that currency field. A
     * later bind for the same id replaces the earlier callback, and options that arrive for an id
     * with no entry are dropped.
     */
    private val currencyCallbacks = mutableMapOf<String, (List<CurrencyOption>) -> Unit>()

    protected val binding by viewBinding { EditRowFragmentBinding.bind(requireView()) }

    /**
     * Resolved lazily because the nav controller is only reachable once the fragment is attached.
     * Using this entry as the view model owner keeps the row state alive while the destination
     * stays on the back stack.
     */
    private val editEntry by lazy { findNavController().getBackStackEntry(R.id.editRowFragment) }
    protected open val rowViewModel by viewModels<EditRowViewModel>(
        ownerProducer = { editEntry },
        factoryProducer = { EditRowViewModelFactory2(args.params) }
    )

    // --- Callbacks for adapter ---
    protected val onFieldUpdated = { updateRightButton() }

    /**
     * Does nothing if the id is unknown or createDirections returns null, and hides the keyboard
     * only when it actually navigates. The edited value returns through fieldDataObserver.
     */
    protected val onDrilldownFieldClicked: (fieldId: String) -> Unit = { fieldId ->
        rowViewModel.findField(fieldId)?.let { field ->
            FieldFragment.createDirections(field, false, args.params.employeeId, args.params.pageType)?.let {
                hideKeyboard()
                findNavController().navigate(it)
            }
        }
    }

    /**
     * Only asks for confirmation; the row is deleted by the dialog's positive button.
     */
    protected val onDeleteRequested = {
        hideKeyboard()
        showDeleteConfirmation()
    }
    private val onCurrencyOptionsRequested: (fieldId: String) -> Unit = { fieldId ->
        currencyOptionsViewModel.requestOptions(fieldId)
    }
    /**
     * The adapter hands over a pair of field id and callback, which is stored so
     * currencyOptionsObserver can route the matching response.
     */
    private val onBindCurrencyField: (Pair<String, (List<CurrencyOption>) -> Unit>) -> Unit = { (fieldId, callback) ->
        currencyCallbacks[fieldId] = callback
    }
    private val currencyOptionsObserver = Observer<Pair<String, List<CurrencyOption>>> { (fieldId, options) ->
        currencyCallbacks[fieldId]?.invoke(options)
    }

    // --- Lifecycle ---
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // Bound to the view lifecycle, so these observers detach when the view is destroyed and
        // reattach for a new view.
        rowViewModel.saveDone.observe(viewLifecycleOwner, saveDoneObserver)
        rowViewModel.approvers.observe(viewLifecycleOwner, approversObserver)
        rowViewModel.loadingState.observe(viewLifecycleOwner, loadingStateObserver)
        fieldChangeViewModel.fieldData.observe(viewLifecycleOwner, fieldDataObserver)
        currencyOptionsViewModel.currencyOptions.observe(viewLifecycleOwner, currencyOptionsObserver)
    }

    // --- Adapter ---
    protected open fun createAdapter(): RecyclerView.Adapter<RecyclerView.ViewHolder> = EditRowAdapter(
        rowViewModel.row,
        rowViewModel.canDelete,
        onFieldUpdated,
        onDrilldownFieldClicked,
        onDeleteRequested,
        onCurrencyOptionsRequested,
        onBindCurrencyField
    )

    override fun getViewModel(): BaseViewModel = rowViewModel

    private fun updateRightButton() {
        // For example, a saveable row while the loading indicator is active gives a disabled
        // button until the indicator clears.
        val isSaveActive = rowViewModel.row.isSaveable && !rowViewModel.isIndicatorActive()
        getMainActivity()?.setRightButtonActive(isSaveActive)
    }

    // --- Delete ---
    private fun showDeleteConfirmation() {
        AlertDialog.Builder(context, R.style.SyreRo_Dialog).run {
            setTitle(R.string.table_delete_confirmation_row_title)
            setMessage(R.string.table_delete_confirmation_row_message)
            // Records the delete event, then calls save(), which is separate from the saveRow()
            // used by the primary action. loadingStateObserver treats a true result as a completed
            // delete.
            setPositiveButton(getString(R.string.finder_delete)) { _, _ ->
                trackRowAction("delete")
                rowViewModel.save()
            }
            setNegativeButton(R.string.permission_declined_message_dismiss_alert) { _, _ -> }
            show()
        }
    }

    // --- Observers ---
    private val saveDoneObserver = Observer<Unit> {
        // Builds a fresh adapter from the current row each time saveDone emits, rather than
        // updating the existing one.
        binding.recyclerView.adapter = createAdapter()

        getMainActivity()?.run {
            setNavigationCloseIcon(true)
            setToolbarTitle(getString(rowViewModel.titleResId))
            resetToolbar()
            // Saves the row and then re-evaluates the button, so it stays disabled while the save
            // indicator is active. The action is tracked as "edit" or "add" according to the args.
            setPrimaryActionListener {
                rowViewModel.saveRow()
                updateRightButton()
                hideKeyboard()
                trackRowAction(if (args.params.isEdit) "edit" else "add")
            }
            setupActionBar()
            setRightButtonText()
            updateRightButton()
            // With popToId set, pops back to that destination and keeps it (inclusive is false);
            // otherwise pops just this screen.
            setPrimaryBackListener {
                args.params.popToId?.let { popToId ->
                    findNavController().popBackStack(popToId, false)
                } ?: run {
                    findNavController().popBackStack()
                }
            }
        }
    }

    /**
     * A non-null response means the save needs approvers, so the screen closes and a save change
     * type built from the page type and approvers is sent to listeners. A null response only
     * re-enables the save button.
     */
    private val approversObserver = Observer<ApproverResponse?> { approvers ->
        if (approvers != null) {
            // Request save of row with required approvers.
            findNavController().popBackStack()

            val changeType = RowChangeType.createSaveChangeType(args.params.pageType, approvers)
            fieldChangeViewModel.notifyRowChanged(changeType)
        } else {
            // Activate right button again
            updateRightButton()
        }
    }

    /**
     * Events whose consume() yields null are ignored. A true value pops the screen and reports a
     * Delete change carrying the row id; false means loading finished without a delete.
     */
    private val loadingStateObserver = Observer<ConsumableEvent<Boolean>> { event ->
        event.consume()?.let { didDelete ->
            if (didDelete) {
                findNavController().popBackStack()
                fieldChangeViewModel.notifyRowChanged(RowChange(args.params.pageType, RowChangeType.Delete, args.params.rowId))
            } else {
                updateRightButton() // Re-enable once loading is done.
            }
        }
    }

    /**
     * Receives the value chosen on a drill-down screen through the shared activity view model. It
     * applies the value, redraws the row, then re-checks the save button through onFieldUpdated.
     */
    private val fieldDataObserver = Observer<ConsumableEvent<ValueField>> { event ->
        event.consume()?.let { field ->
            val v = requireView()
            hideKeyboardFromView(v)
            rowViewModel.applyFieldUpdate(field)
            refreshRowInAdapter()
            onFieldUpdated.invoke()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = createContentView(R.layout.recycler_view_layout, inflater, container)

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears callbacks registered by the old adapter so currency options are not delivered to
        // them after the view is gone. A new view's adapter registers its callbacks again as it
        // binds.
        currencyCallbacks.clear()
    }

    override fun onStart() {
        super.onStart()
        // Bottom navigation stays hidden while this screen is started and is restored in onStop.
        getMainActivity()?.setBottomNavigationVisible(false)
    }

    override fun onStop() {
        super.onStop()
        getMainActivity()?.setBottomNavigationVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup recycler view
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
    }

    /**
     * Sends the analytics event for the given row action, adding the table type for non-emergency pages.
     */
    protected open fun trackRowAction(action: String) {
        // Starts from the is-me parameters for the employee and adds the action name;
        // non-emergency pages also add a tableType of "history" or "standard".
        val params = AnalyticsTracker.isMeParams(args.params.employeeId) + ("action" to action)
        if (args.params.pageType == PageType.Emergency) {
            AnalyticsTracker.trackEvent("Edit_Emergency_Contact", params)
        } else {
            val type = (if (args.params.isHistoryTable) "history" else "standard")
            AnalyticsTracker.trackEvent("Edit_Table_Row", params + ("tableType" to type))
        }
    }

    /**
     * The as? cast makes this a no-op when createAdapter was overridden to return a different
     * adapter type.
     */
    protected fun refreshRowInAdapter() {
        (binding.recyclerView.adapter as? EditRowAdapter)?.setRow(rowViewModel.row)
    }
}
