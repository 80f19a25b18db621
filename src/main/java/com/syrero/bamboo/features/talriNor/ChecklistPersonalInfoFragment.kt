package com.syrero.bamboo.features.talriNor

import accessibility.ConsumableEvent
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import activity.getMainActivity
import app.fieldactions.EditableFieldParent
import app.fieldactions.FieldParent2
import app.fieldactions.FieldParent
import app.navigation.NavGraphDirections
import app.navigation.actionToEditRow
import app.navigation.actionToEditRowMds
import app.tables.FieldChangeStatusViewModel
import app.util.viewBinding
import com.syrero.bamboo.R
import com.syrero.bamboo.databinding.ChecklistPersonalInfoFragmentBinding
import com.syrero.bamboo.features.employee.editField.FieldFragment
import com.syrero.bamboo.models.EditRowParams
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.models.RowChange
import com.syrero.android.models.fields.Field
import com.syrero.android.models.fields.IEditable
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.ValueField
import com.syrero.bamboodata.stores.FeatureToggle
import com.syrero.bamboo.main.SyreRoMainActivity
import talriNor.ChecklistPersonalInfoFragmentArgs
import talriNor.FieldsAdapter2
import talriNor.PersonalInfoViewModel
import talriNor.PersonalInfoViewModelFactory

/**
 * Screen for displaying a list of personal info fields in edit mode.
 */
class ChecklistPersonalInfoFragment : ModalFragment(), EditableFieldParent, FieldParent2, FieldParent {
    /**
     * Uses requireView(), so the binding is only usable while the fragment has a view.
     */
    private val binding by viewBinding { ChecklistPersonalInfoFragmentBinding.bind(requireView()) }
    /** The navigation arguments for this screen. */
    private val sessionModel: ChecklistPersonalInfoFragmentArgs by navArgs()

    /** The activity-scoped viewmodel that shares field change data across pages. */
    private val employeeViewModel: FieldChangeStatusViewModel by activityViewModels()

    /** The viewmodel that is powering this screen with data. */
    private val personalInfoViewModel: PersonalInfoViewModel by navGraphViewModels(R.id.ChecklistPersonalInfoFragment) {
        // Scoped to this screen's nav graph entry, so the viewmodel and its fields survive while
        // editor screens are pushed on top. The factory reads employeeId from the nav args when
        // the viewmodel is first accessed.
        PersonalInfoViewModelFactory(sessionModel.employeeId)
    }

    /** Whether a page was saved, so the checklist gets refreshed when leaving. */
    private var isDirty = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createContentView(R.layout.checklist_personal_info_fragment, inflater, container)
    }

    override fun onStart() {
        super.onStart()

        setupActionBar()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Either wait for the fields to be loaded, or show the current state right away
        if (sessionModel.shouldRetrieveFields || personalInfoViewModel.getEditingState()) {
            // Stops the swipe-refresh spinner so only the loading view shows while waiting.
            stopRefreshing()
            showLoadingIndicator()
        } else {
            personalInfoViewModel.reloadState()
            populateFields()
            updateStatusText()
            // Once set, any later view creation that reuses this nav-graph-scoped viewmodel takes
            // the loading branch and waits for navigationEvents before filling the list.
            personalInfoViewModel.setEditingState(true)
        }

        // Layout management
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun getViewModel(): BaseViewModel {
        return personalInfoViewModel
    }

    override fun refresh(force: Boolean) {
        super.refresh(force)
        // Reload the fields
        personalInfoViewModel.refreshData()
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // Hook up our lifecycle stuff
        personalInfoViewModel.saveEvents.observe(viewLifecycleOwner, firstLoadObserver)
        // Every handler consumes its event first, so a value redelivered after the view is
        // recreated is not handled a second time.
        personalInfoViewModel.navigationEvents.observe(viewLifecycleOwner, secondLoadObserver)
        employeeViewModel.refreshData.observe(viewLifecycleOwner, pageSaveObserver)
        employeeViewModel.rowChangeData.observe(viewLifecycleOwner, rowChangeObserver)
    }

    override fun getSecondarySwipeRefresh(): SwipeRefreshLayout {
        return binding.swipeRefresh
    }

    override val holderContext: Context?
        get() = context

    override fun getContentContainer(): ViewGroup {
        return binding.root
    }

    override fun updateField(employeeId: String, pageType: PageType, field: Field) {
        // Edit the selected row if there is one
        val selectedRow = personalInfoViewModel.selectedRow
        if (selectedRow != null) {
            // An existing selected row opens in edit mode. Otherwise a new row opens in add mode,
            // and nothing opens if no row can be created.
            openEmergencyContactEditor(selectedRow, true)
        } else {

            // Otherwise display the screen for adding a new row
            val newRow = personalInfoViewModel.createNewRow()

            if (newRow != null) {
                openEmergencyContactEditor(newRow, false)
            }
        }
    }

    override fun updateEditableField(employeeId: String, pageType: PageType, iEditable: IEditable) {
        openFieldEditor(iEditable, employeeId, pageType)
    }

    /**
     * Sets the data for the fragment to the SyreRoMainActivity so everything is correct in the header area.
     */
    private fun setupActionBar() {
        getMainActivity<SyreRoMainActivity>()?.setTitle2(getString(R.string.action_edit_basic_info))
        // Back and Save both just leave, because edits are saved from the separate field and row
        // editors.
        getMainActivity()?.setPrimaryBackListener {
            finishAndGoBack()
        }
        getMainActivity<SyreRoMainActivity>()?.setRightButtonDescription(getString(R.string.accessibility_save))
        getMainActivity()?.setPrimaryActionListener {
            finishAndGoBack()
        }
    }

    /**
     * Requests a refresh of the personal page if anything was saved, then goes back.
     */
    private fun finishAndGoBack() {
        if (isDirty) {
            // The Personal page is only asked to refresh when a save happened here, which avoids a
            // needless reload on plain back.
            employeeViewModel.requestRefresh(PageType.Personal, null)
        }

        findNavController().popBackStack()
    }

    private val firstLoadObserver = Observer<ConsumableEvent<Unit>> {
        onFirstCallFinished(it)
    }
    private val secondLoadObserver = Observer<ConsumableEvent<Unit>> {
        onSecondCallFinished(it)
    }
    private val pageSaveObserver = Observer<ConsumableEvent<Pair<PageType?, String?>>> {
        onPageSaved(it)
    }
    private val rowChangeObserver = Observer<ConsumableEvent<RowChange>> {
        onRowChanged(it)
    }

    /**
     * Reloads the fields when a row has changed.
     */
    private fun onRowChanged(rowChangeEvent: ConsumableEvent<RowChange>) {
        // Any row change reloads the whole field list, not just the changed row.
        val rowId = rowChangeEvent.consume()
        if (rowId != null) {
            personalInfoViewModel.refreshData()
        }
    }

    /**
     * Sets the value of dirty so we know that something has been updated on the server.
     * Also refreshes the data from the server.
     */
    private fun onPageSaved(pageDataEvent: ConsumableEvent<Pair<PageType?, String?>>) {
        val consumedEvent = pageDataEvent.consume()
        if (consumedEvent != null) {

            // Only show the message and mark as dirty while attached to the main activity
            if (getMainActivity() != null) {
                val message = consumedEvent.second
                if (message != null) {
                    showMessage(message)
                }

                isDirty = true
            }

            // Reload the fields
            personalInfoViewModel.refreshData()
        }
    }

    /**
     * Logs when the first call has finished.
     */
    private fun onFirstCallFinished(event : ConsumableEvent<Unit>) {
        val result = event.consume()
        if (result != null) {
            Log.v("FIELDS", "First call has finished!!")
        }
    }

    /**
     * Shows the fields once the second call has finished.
     */
    private fun onSecondCallFinished(event : ConsumableEvent<Unit>) {
        val result = event.consume()
        if (result != null) {
            // Fields are shown only after this second call; the first call is just logged.
            Log.v("FIELDS", "Second call has finished!!")

            populateFields()
            updateStatusText()

            hideCenteredLoadingIndicator()
        }
    }

    /**
     * Attaches the data that is ready in the viewmodel to the control for displaying to the user.
     */
    private fun populateFields() {
        // Filtering must run before the display items are built, or the list would be built from
        // unfiltered fields.
        personalInfoViewModel.filterPrimaryFields()

        val displayItems = personalInfoViewModel.buildDisplayItems()
        val fieldsAdapter = FieldsAdapter2(displayItems, this)
        binding.recyclerView.adapter = fieldsAdapter
    }

    private fun updateStatusText() {
        // Mixed editability is checked first, so its label wins over the read-only one.
        if (personalInfoViewModel.hasMixedEditability()) {
            binding.headerText.text = getString(R.string.label_personal_info_mixed)
            binding.headerText.visibility = View.VISIBLE
        } else if (personalInfoViewModel.isAllReadOnly()) {
            binding.headerText.text = getString(R.string.label_personal_info_read_only)
            binding.headerText.visibility = View.VISIBLE
        } else {
            binding.headerText.visibility = View.GONE
        }
    }

    /**
     * Pass through the schema for the emergency contact fields and open that up to edit.
     */
    private fun openEmergencyContactEditor(field : RowField, isEditing: Boolean) {
        val personalInfoTable = personalInfoViewModel.table
        // If the table or its schema is not loaded yet, nothing opens and the tap is ignored.
        if (personalInfoTable != null) {
            val schema = personalInfoTable.schema
            if (schema != null) {

                val rowFragmentParams = EditRowParams.create(
                    PageType.Emergency,
                    personalInfoViewModel.employeeId,
                    field,
                    isEditing,
                    schema,
                    false
                )

                val isRowEditable = personalInfoViewModel.isEditableRow(field)
                val action : NavDirections
                // Both destinations take the same params; the feature toggle only picks which row
                // editor opens.
                if (FeatureToggle.EmergencyContactsMDS.isEnabled) {
                    action = NavGraphDirections.actionToEditRowMds(rowFragmentParams, isRowEditable)
                } else {
                    action =
                        NavGraphDirections.actionToEditRow(rowFragmentParams, isRowEditable)
                }

                findNavController().navigate(action)
            }
        }
    }

    /**
     * Opens the editor for a single field.
     */
    private fun openFieldEditor(item : IEditable, employeeId : String, pageType : PageType) {
        // The item must be a ValueField; any other IEditable makes this cast throw.
        val navigationEvent = FieldFragment.createDirections(item as ValueField, true, employeeId, pageType)
        if (navigationEvent != null) {
            findNavController().navigate(navigationEvent)
        }
    }
}
