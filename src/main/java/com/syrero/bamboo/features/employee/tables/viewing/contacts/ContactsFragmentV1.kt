/*
 * Shows one employee's emergency contacts as a list, with an add button and navigation to an
 * editor for new or existing rows. The employee ID comes from the fragment arguments in
 * restoreState and is captured by the view model factory, so it must be set before the view model
 * is first used. Each emission of contactsLiveData rebuilds the adapter and the add button. A row
 * change for the Emergency page, posted on the activity-scoped view model, shows a message and
 * forces a reload. A performance trace runs from onAttach until contacts are delivered.
 */
package com.syrero.bamboo.features.employee.tables.viewing.contacts

import accessibility.ConsumableEvent
import android.content.Context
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.common.ui.EmptyStateConfig
import contacts.ContactsAdapter
import contacts.ContactsViewModelV1
import contacts.LegacyContactsViewModelFactory
import app.selbetra.HistoryTableBinding
import app.tables.FieldChangeStatusViewModel
import app.util.viewBinding
import com.syrero.bamboo.R
import com.syrero.bamboo.models.EditRowParams
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.models.RowChange
import com.syrero.bamboodata.models.RowChangeType
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.TableField
import com.google.firebase.perf.FirebasePerformance
import employee.details.EmployeeDetailsDirections

class ContactsFragmentV1 : BaseFragment() {
  companion object {

    /**
     * @param employeeId The ID of the employee whose emergency contacts this fragment displays.
     */
    fun newInstance(employeeId: String): ContactsFragmentV1 {
      val fragment = ContactsFragmentV1()

      val args = Bundle()
      // This key must match the one read back in restoreState.
      args.putString("employeeIdKey", employeeId)

      fragment.arguments = args
      return fragment
    }
  }

  /**
   * Started in onAttach and stopped in contactsObserver, so it measures the time until the first
   * contact list arrives; later emissions call stop again.
   */
  private val loadTrace = FirebasePerformance.getInstance().newTrace("screen_emergency_tab_load")
  private val binding by viewBinding { HistoryTableBinding.bind(requireView()) }
  private val sharedViewModel by activityViewModels<FieldChangeStatusViewModel>()
  /**
   * The factory reads the lateinit employeeId when the delegate first resolves, which throws if
   * restoreState has not assigned it yet.
   */
  private val viewModel by viewModels<ContactsViewModelV1> { LegacyContactsViewModelFactory(employeeId) }

  private lateinit var employeeId: String

  /**
   * Create a new emergency contact and open the editor for it.
   */
  private fun onAddClicked() {
    // When newRow returns null, no editor opens; otherwise the row is edited as an insert, not an
    // update.
    viewModel.newRow()?.also { row -> openEditor(row = row, isUpdate = false) }
  }

  /**
   * Show or hide the add button based on the user's permission and set its click listener.
   */
  private fun showAddButton(canCreate: Boolean) {
    if (canCreate) {
      binding.addContactBtn.backgroundTintList =
        ColorStateList.valueOf(CompanyController.companyColor)
      binding.addContactBtn.visibility = View.VISIBLE
      binding.addContactBtn.setOnClickListener { onAddClicked() }
    } else {
      binding.addContactBtn.visibility = View.GONE
      binding.addContactBtn.setOnClickListener(null)
    }
  }

  private val contactsObserver = Observer<TableField> { contacts ->
    val schema = contacts.schema
    // A missing schema is treated as no create permission, which hides the button.
    val canCreate = schema != null && schema.canCreateOnMobile
    showAddButton(canCreate)
    // Without a value the empty state shows; the list is rebuilt either way, so a deleted last
    // contact leaves it.
    if (contacts.hasValue) {
      showContent()
    }
    // A new adapter is built for every emission, so row clicks always reach editRow with the
    // latest data.
    binding.contactsList.adapter = ContactsAdapter(contacts) { row -> editRow(row) }
    loadTrace.stop()
  }

  // Shows a message and reloads after an emergency contact was saved, requested or deleted.
  private val rowChangeObserver = Observer<ConsumableEvent<RowChange>?> {
    // Peeking first leaves events for other page types unconsumed, so other observers of the
    // shared view model still receive them.
    val pageType: PageType? = it?.peekContent()?.pageType
    if (pageType == PageType.Emergency) {
      val rowChange = it?.consume()
      val messageResId = when (rowChange?.type) {
        RowChangeType.Save -> R.string.saved_contact
        RowChangeType.Delete -> R.string.deleted_contact
        RowChangeType.Request -> R.string.request_requested
        // An absent event type shows no message but still falls through to the reload.
        null -> null
      }

      if (messageResId != null) {
        showMessage(messageResId)
      }

      refresh(/* force = */ true)
    }
  }

  private fun openEditor(row: RowField, isUpdate: Boolean) {
    // Without a schema the editor cannot be set up, so the click does nothing.
    val schema = viewModel.getSchema() ?: return
    val hideDeleteButton = false
    val params = EditRowParams.create(
      PageType.Emergency,
      employeeId,
      row,
      isUpdate,
      schema,
      hideDeleteButton,
    )
    // Only a row that passes the view model's validity check may be edited as the primary contact.
    val isValid = viewModel.isRowValid(row)
    val direction = EmployeeDetailsDirections.editContactV1Action(
      params = params,
      canEditPrimaryContact = isValid,
    )

    findNavController().navigate(direction)
  }

  private fun editRow(row: RowField?) {
    // Null rows are ignored; existing rows open with isUpdate true.
    row?.also { nonNullRow -> openEditor(nonNullRow, true) }
  }

  override fun refresh(force: Boolean) {
    viewModel.refresh(force)
  }

  override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
    super.attachLifecycle(viewLifecycleOwner)
    // Both observers are tied to the view lifecycle, so they stop when the view is destroyed and
    // attach again with a new view.
    sharedViewModel.rowChangeData.observe(viewLifecycleOwner, rowChangeObserver)
    viewModel.contactsLiveData.observe(viewLifecycleOwner, contactsObserver)
  }

  override val emptyStateConfig: EmptyStateConfig
    get() = EmptyStateConfig(
      title = requireContext().getString(R.string.home_tab_emergency),
      description = null,
      imageResource = R.drawable.ic_contact_red_24dp
    )

  override fun getPrimarySwipeRefresh(): SwipeRefreshLayout =
    binding.swipeRefresh
  override fun getContentContainer(): ViewGroup =
    binding.container
  override fun getViewModel(): BaseViewModel =
    viewModel


  override fun onAttach(context: Context) {
    super.onAttach(context)

    loadTrace.start()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = createContentView(R.layout.history_table, inflater, container)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)


    binding.contactsList.layoutManager = LinearLayoutManager(view.context)

    // The first load passes false; reloads after a saved, requested or deleted contact pass true.
    refresh(false)
  }

  /**
   * Restore this fragment's state and read the employee ID from its arguments.
   */
  override fun restoreState(savedInstanceState: Bundle?) {
    super.restoreState(savedInstanceState)
    // Missing arguments give an empty ID instead of leaving the lateinit field unset.
    employeeId = arguments?.getString("employeeIdKey").orEmpty()
  }
}
