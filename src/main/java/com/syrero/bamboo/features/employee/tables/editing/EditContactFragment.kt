/*
 * Shows a Compose form for adding or editing one table row, with a toolbar save button and, for
 * existing rows, a delete confirmation dialog. EditContactViewModel holds the row and its save and
 * delete results. The activity-scoped FieldChangeStatusViewModel carries edited field values back
 * from FieldFragment. It also receives the RowChange sent after a successful save or delete, just
 * after this screen pops itself. Most user actions end in updateActionBar, which enables the save
 * button only when viewModel.canSave() is true.
 */
package com.syrero.bamboo.features.employee.tables.editing

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.R
import com.syrero.bamboo.features.employee.editField.FieldFragment
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.models.RowChange
import com.syrero.bamboodata.models.RowChangeType
import com.syrero.android.models.fields.ValueField
import kotlinx.coroutines.launch
import compose.basicviews.loadView
import app.employee.contact.EditContactContent
import app.contact.edit.EditRowViewModelFactory
import app.contact.edit.EditContactFragmentArgs
import app.contact.edit.EditContactViewModel
import app.tables.FieldChangeStatusViewModel
import app.util.hideKeyboard
import accessibility.ConsumableEvent
import accessibility.AnalyticsTracker
import activity.mainActivity
import activity.setNavigationCloseIcon
import activity.setRightButtonActive
import activity.setRightButtonText

class EditContactFragment : BaseFragment() {

    private val navArgs by navArgs<EditContactFragmentArgs>()

    /**
     * Built by EditRowViewModelFactory from navArgs.params, so the navigation arguments must be
     * present the first time this property is read.
     */
    private val viewModel: EditContactViewModel by viewModels { createViewModelFactory() }

    /**
     * Shared with other screens of the activity, so a field value edited in FieldFragment and a
     * row change reported here outlive this fragment.
     */
    private val tableViewModel: FieldChangeStatusViewModel by activityViewModels()

    /**
     * Held as fields, so every recomposition passes the same lambda instances to
     * EditContactContent.
     */
    private val onFieldClick = { fieldId: String ->
        handleFieldClick(fieldId)
    }

    private val onDeleteRequest = {
        onDeleteRequested()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                renderEditContainer()
            }
        }
    }

    @Composable
    private fun renderEditContainer() {
        // Collection pauses while the view lifecycle is below STARTED and resumes with the latest
        // state.
        val editState by viewModel.editStateFlow.collectAsStateWithLifecycle()
        loadView(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            viewModel = viewModel,
            // The row is only loaded once, so pulling down only re-checks the save button.
            onRefresh = { updateActionBar() },
        ) {
            EditContactContent(
                state = editState,
                onFieldRowClick = onFieldClick,
                onFieldValueUpdated = {
                    updateActionBar()
                },
                onDelete = onDeleteRequest,
                showDelete = navArgs.params.isEdit && navArgs.params.tableSchema.canDeleteOnMobile
            )
        }
    }

    /**
     * A non-null event is treated as a finished save: the screen pops first, then the table is
     * told which kind of save happened. A null event only re-checks the save button.
     */
    private suspend fun collectSaveEvents() {
        viewModel.approverResponses.collect { event ->
            if (event != null) {
                findNavController().popBackStack()

                val rowChange = RowChangeType.createSaveChangeType(navArgs.params.pageType, event)
                tableViewModel.notifyRowChanged(rowChange)
            } else {
                updateActionBar()
            }
        }
    }

    /**
     * Runs from onStart, so the title, close icon and both toolbar listeners are set again each
     * time the screen returns, for example from FieldFragment.
     */
    private fun setupToolbar() {
        mainActivity?.run {
            val menuId = if (navArgs.params.isEdit) {
                R.string.edit_contact_title_edit
            } else {
                R.string.edit_contact_title_add
            }
            setBottomNavigationVisible(false)
            setNavigationCloseIcon(true)
            setToolbarTitle(getString(menuId))

            setRightButtonText()
            setPrimaryActionListener {
                onSaveClicked()
            }

            updateActionBar()

            setPrimaryBackListener {
                navigateBack()
            }
        }
    }

    /**
     * The save button is re-checked right after saveRow starts. The analytics action is "edit" for
     * existing rows and "add" for new ones.
     */
    private fun onSaveClicked() {
        viewModel.saveRow()
        updateActionBar()
        hideKeyboard()
        trackAction(if (navArgs.params.isEdit) "edit" else "add")
    }

    /**
     * With a popToId the stack is popped back to that destination, which stays on the stack
     * because the second argument is false; otherwise only this screen is removed.
     */
    private fun navigateBack() {
        val popToId = navArgs.params.popToId

        if (popToId != null) {
            findNavController().popBackStack(popToId, false)
        } else {
            findNavController().popBackStack()
        }
    }

    private fun observeFieldUpdates() {
        tableViewModel.fieldData.observe(viewLifecycleOwner) { field ->
            handleFieldUpdate(field)
        }
    }

    private fun observeDeleteResult() {
        viewModel.savingStateLiveData().observe(viewLifecycleOwner) { deleted ->
            handleDeleteResult(deleted)
        }
    }

    /**
     * Only a consumed, non-null value acts. True pops the screen and reports a Delete for this
     * rowId; false re-checks the save button.
     */
    private fun handleDeleteResult(event: ConsumableEvent<Boolean>) {
        val isDeleteSuccessful = event.consume()

        isDeleteSuccessful?.let {
            if (isDeleteSuccessful) {
                findNavController().popBackStack()

                val rowChange = RowChange(
                    pageType = navArgs.params.pageType,
                    type = RowChangeType.Delete,
                    rowId = navArgs.params.rowId
                )
                tableViewModel.notifyRowChanged(rowChange)
            } else {
                updateActionBar()
            }
        }
    }

    /**
     * A value edited in FieldFragment arrives through the shared view model; a null value from
     * consume changes nothing.
     */
    private fun handleFieldUpdate(field: ConsumableEvent<ValueField?>) {
        val inputData = field.consume()
        inputData?.let {
            hideKeyboard()
            viewModel.onFieldUpdated(it)
            updateActionBar()
        }
    }

    private fun onDeleteRequested() {
        hideKeyboard()
        showDeleteDialog()
    }

    /**
     * Nothing happens if findField finds no field for this id or createDirections returns null;
     * the keyboard is hidden only when navigation goes ahead.
     */
    private fun handleFieldClick(fieldId: String) {
        val field = viewModel.findField(fieldId)

        field?.let {
            val directions = FieldFragment.createDirections(
                valueField = it,
                isStandaloneField = false,
                employeeId = navArgs.params.employeeId,
                pageType = navArgs.params.pageType
            )

            if (directions != null) {
                hideKeyboard()
                findNavController().navigate(directions)
            }
        }
    }

    /**
     * The positive button starts the delete. Cancel runs an empty handler, so the dialog simply
     * closes.
     */
    private fun showDeleteDialog() {
        val dialogBuilder = AlertDialog.Builder(context, R.style.SyreRo_Dialog)
        dialogBuilder.setTitle(R.string.edit_contact_delete_title)
        dialogBuilder.setMessage(R.string.edit_contact_delete_message)
        dialogBuilder.setPositiveButton(getString(R.string.delete)) { di, _ ->
            confirmDelete(di)
        }
        dialogBuilder.setNegativeButton(R.string.cancel) { di, _ ->
            cancelDelete(di)
        }
        dialogBuilder.show()
    }

    /**
     * The result comes back later through savingStateLiveData and is handled in
     * handleDeleteResult.
     */
    private fun confirmDelete(di: DialogInterface) {
        trackAction("delete")
        viewModel.deleteRow()
    }

    private fun cancelDelete(di: DialogInterface) {
    }

    /**
     * Paired with onStop, which shows the bottom navigation again that setupToolbar hides here.
     */
    override fun onStart() {
        super.onStart()
        setupToolbar()
    }

    private fun trackAction(action: String) {
        // Merges the employee-based parameters from isMeParams with an "action" entry, e.g.
        // "delete".
        val params = AnalyticsTracker.isMeParams(navArgs.params.employeeId) + ("action" to action)
        AnalyticsTracker.trackEvent("Edit_Emergency_Contact", params)
    }

    private fun updateActionBar() {
        // If we can't save, the save button is inactive
        mainActivity?.setRightButtonActive(viewModel.canSave())
    }

    private fun createViewModelFactory(): EditRowViewModelFactory {
        return EditRowViewModelFactory(navArgs.params)
    }

    override fun onStop() {
        super.onStop()
        mainActivity?.setBottomNavigationVisible(true)
    }

    /**
     * Save events are collected only while the view is STARTED, and collection restarts on each
     * start. The LiveData observers are also bound to the view lifecycle, so they stop when the
     * view is destroyed.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collectSaveEvents()
            }
        }
        observeFieldUpdates()
        observeDeleteResult()
    }
}
