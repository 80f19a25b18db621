/*
 * Shows one employee's emergency contacts in a Compose screen hosted by a fragment, and sends taps
 * on a contact or on the add button to an edit-row screen. The employee id is read from the
 * fragment arguments in restoreState, and it must be set before the contacts view model is first
 * accessed, because that view model's factory reads it. The view model's uiState drives the list,
 * whether the add button appears, and the schema that the edit page needs. Results come back
 * through an activity-scoped shared view model: each Emergency row change is consumed, may show a
 * confirmation, and forces a reload.
 */
package com.syrero.bamboo.features.employee.tables.viewing.contacts

import accessibility.ConsumableEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.findNavController
import app.compose.companyColor
import app.tables.FieldChangeStatusViewModel
import com.syrero.bamboo.R
import com.syrero.bamboo.models.EditRowParams
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.models.RowChange
import com.syrero.bamboodata.models.RowChangeType
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.RowField
import compose.basicviews.EmptyStateViewConfig
import compose.basicviews.loadView
import contacts.ContactsView
import contacts.ContactsViewModel
import contacts.ContactsViewModelFactory
import employee.details.EmployeeDetailsDirections

class ContactsFragment : BaseFragment() {
    companion object {
        /**
         * The argument key written here must match the one restoreState reads back.
         */
        fun createForEmployee(employeeId: String): ContactsFragment =
            ContactsFragment().apply {
                arguments = Bundle().apply {
                    putString("employeeIdKey", employeeId)
                }
            }
    }

    /**
     * Assigned only in restoreState; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var employeeId: String
    /**
     * The delegate is lazy, so the factory lambda reads employeeId on first access, not when the
     * fragment is constructed.
     */
    private val contactsViewModel: ContactsViewModel by viewModels { ContactsViewModelFactory(employeeId = employeeId) }
    /**
     * Scoped to the activity, so the edit screen and this fragment observe the same row-change
     * data.
     */
    private val sharedViewModel: FieldChangeStatusViewModel by activityViewModels()

    @Composable
    private fun ContactsViewContainer() {
        val uiState by contactsViewModel.uiState.collectAsStateWithLifecycle()
        BoxWithConstraints {
            // The view model's loading and empty-state events pick the loader or the placeholder;
            // pulling down reloads.
            loadView(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                viewModel = contactsViewModel,
                emptyState = getPlaceholderConfig(),
                onRefresh = { refresh(true) },
            ) {
                ContactsView(
                    contactsState = uiState,
                    onEditContact = { onRowFieldSelected(it) }
                )
            }

            // A null contacts value or null schema hides the button, the same as a false flag.
            if (uiState.contacts?.schema?.canCreateOnMobile == true) {
                FloatingActionButton(
                    onClick = { editCurrentRow() },
                    modifier = Modifier.offset(maxWidth - 75.dp, maxHeight - 75.dp),
                    shape = CircleShape,
                    containerColor = companyColor(),
                ) {
                    Icon(Icons.Default.Add, null, tint = Color.White)
                }
            }
        }
    }

    private fun onRowFieldSelected(rowField: RowField) = openEditRowPage(rowField, isEdit = true)

    private fun onRowChangeEvent(action: ConsumableEvent<RowChange>?) {
        // Peeks first, so an event for another page type is left unconsumed and this fragment
        // neither reloads nor shows a dialog for it.
        if (action?.peekContent()?.pageType == PageType.Emergency) {
            // If consume yields null or a type not listed here, no dialog is shown, but the forced
            // refresh below still runs.
            val message = when (action.consume()?.type) {
                RowChangeType.Save -> R.string.edit_page_save_text
                RowChangeType.Request -> R.string.edit_page_request_sent_text
                RowChangeType.Delete -> R.string.edit_page_delete_text
                else -> null
            }

            message?.let {
                showMessageDialog(getString(it))
            }
            refresh(true)
        }
    }

    /**
     * When createNewRow returns null, the add button does nothing.
     */
    private fun editCurrentRow() {
        contactsViewModel
            .createNewRow()
            ?.let { newRow ->
                openEditRowPage(newRow, isEdit = false)
            }
    }

    private fun getPlaceholderConfig() = EmptyStateViewConfig(
        titleResId = R.string.contacts_placeholder_text,
        imageResource = R.drawable.contacts_icon,
    )

    private fun openEditRowPage(row: RowField, isEdit: Boolean) {
        // Until a schema has loaded, both editing and creating do nothing, because EditRowParams
        // needs the table schema.
        contactsViewModel.uiState.value.contacts?.schema?.let { schema ->
            EditRowParams
                .create(
                    pageType = PageType.Emergency,
                    employeeId = employeeId,
                    row = row,
                    isEdit = isEdit,
                    tableSchema = schema,
                    isHistoryTable = false,
                )
                .let { params ->
                    val canDelete = contactsViewModel.canDeleteRow(row)
                    // The delete permission is checked per row and passed along, so the edit
                    // screen does not have to work it out again.
                    findNavController()
                        .navigate(
                            EmployeeDetailsDirections.editContactAction(params, canDelete)
                        )
                }
        }
    }

    /**
     * Kept as one field, so each call to attachLifecycle registers the same observer instance.
     */
    private val changeObserver: Observer<ConsumableEvent<RowChange>?> =
        Observer(::onRowChangeEvent)

    override fun refresh(force: Boolean) {
        contactsViewModel.refresh(force)
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // Tied to the view lifecycle, so observation stops when the view is destroyed and does not
        // outlive the ComposeView.
        sharedViewModel.rowChangeData.observe(
            viewLifecycleOwner,
            changeObserver
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ContactsViewContainer()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This first load is not forced; pull-to-refresh and handled row changes pass true
        // instead.
        refresh(false)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // A missing argument becomes an empty string instead of a null, so the lateinit is always
        // assigned here.
        employeeId = arguments?.getString("employeeIdKey").orEmpty()
    }
}
