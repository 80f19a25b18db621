/*
 * Shows one page of an employee's fields in a RecyclerView and sends each edit to the editor
 * screen that fits the field. newInstance stores the arguments, and restoreState reads them back.
 * The view-model factories are built from those values. onViewCreated sets a sticky-header layout
 * manager and asks the fields view model to load. onStart then observes the sorted fields, refresh
 * events from an activity-scoped view model and unit events from a view model scoped to the
 * employee-details graph. When fields arrive, the existing adapter is reattached and updated or a
 * new one is built, and then a stored scroll state is restored.
 */
package com.syrero.bamboo.features.employee.details.employeeFields

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bindings.bindRootView
import app.util.viewBinding
import com.syrero.bamboo.R
import com.syrero.bamboo.databinding.EmployeeFieldsFragmentBinding
import com.syrero.bamboo.features.employee.editField.FieldFragment
import com.syrero.bamboo.features.employee.personal.PersonalFragment
import com.syrero.bamboo.features.employee.tables.viewing.standard.TableDisplayAdapter
import com.syrero.bamboo.models.EditGenderParams
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.Employee
import com.syrero.android.models.fields.GTKYField
import com.syrero.android.models.fields.GenderField
import com.syrero.android.models.fields.IEditable
import com.syrero.android.models.fields.IFieldDisplayWrapper
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.ValueField
import com.syrero.stickyHeaders.StickyHeadersLinearLayoutManager
import app.common.ui.EmptyStateConfig
import employee.details.EmployeeDetailsDirections
import employee.details.EmployeeDetailsViewModel
import employee.details.EmployeeDetailsViewModelFactory
import app.employee.fields.EmployeeFieldsAdapter
import app.employee.fields.EmployeeFieldsViewModel
import app.employee.fields.EmployeeFieldsViewModelFactory
import app.employee.fields.UnitEventViewModel
import accessibility.ConsumableEvent
import app.tables.FieldChangeStatusViewModel
import app.fieldactions.EditableFieldParent
import app.fieldactions.FieldParent2
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import activity.getMainActivity
import navgraph.MainGraphDirections
import app.data.state.Resource2

import app.fields.display.StandardTableSummaryDisplayModel

/**
 * Fragment to display employee fields
 */
open class EmployeeFieldsFragment : BaseFragment(), EditableFieldParent {

    companion object {
        /**
         * Returns PersonalFragment for PageType.Personal and this class for every other page type.
         * The bundle keys here must match the keys that restoreState reads.
         */
        fun newInstance(
            employee: Employee,
            isFromMainNav: Boolean,
            pageType: PageType,
            isApiPage: Boolean
        ): BaseFragment {
            val fragment =
                if (pageType == PageType.Personal) PersonalFragment() else EmployeeFieldsFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("employee", employee)
                putBoolean("isFromMainNav", isFromMainNav)
                putParcelable("pageType", pageType)
                putBoolean("isApiPage", isApiPage)
            }
            return fragment
        }
    }

    override fun getSecondarySwipeRefresh(): SwipeRefreshLayout = binding.refreshLayout
    override val holderContext: Context? get() = context

    override val emptyStateConfig: EmptyStateConfig get() = EmptyStateConfig(
        getString(R.string.employees_empty_no_employees, detailsViewModel.employee?.displayableFirstName),
        null,
        R.drawable.vector_illustration_empty_state_employees
    )

    override fun getViewModel(): BaseViewModel = fieldsViewModel

    /**
     * The binding is built from requireView, so it can only be read while the view exists, between
     * onCreateView and onDestroyView.
     */
    protected val binding: EmployeeFieldsFragmentBinding by viewBinding { EmployeeFieldsFragmentBinding.bind(requireView()) }

    /**
     * Scoped to the employee-details navigation graph, so fragments in that graph share one
     * instance. Its factory reads employee, so restoreState must run before the first access.
     */
    protected val detailsViewModel: EmployeeDetailsViewModel by navGraphViewModels(R.id.nav_graph_employee_details) {
        formViewModelFactory
    }

    /**
     * Activity scope lets screens outside this fragment post refresh events that eventObserver
     * receives.
     */
    private val formViewModel: FieldChangeStatusViewModel by activityViewModels()

    /**
     * fieldsFactory reads employee and pageType, so the first access must come after restoreState
     * has set them.
     */
    protected open val fieldsViewModel: EmployeeFieldsViewModel by viewModels { fieldsFactory }

    /**
     * Set only in restoreState. Reading either lateinit property before that throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var employee: Employee
    protected lateinit var pageType: PageType

    /**
     * Defaults to true when the argument is absent.
     */
    protected var isApiPage = true
        private set
    private var isFromMainNav = true

    /**
     * Set before leaving for an editor and before the reload that follows a message event.
     * onFieldsLoaded restores it on the next load and then clears it.
     */
    private var savedLayoutState: Parcelable? = null
    /**
     * Set only by refreshObserver, and applied and cleared by onFieldsLoaded after any
     * savedLayoutState.
     */
    private var pendingLayoutState: Parcelable? = null
    private var fieldsAdapter: EmployeeFieldsAdapter? = null
    /**
     * Given to the adapter as its drill-down callback and also called before each edit, so both
     * routes record the scroll position.
     */
    private var onNavigateToSummary: () -> Unit = ::saveScrollState

    private val formViewModelFactory: ViewModelProvider.Factory
        get() {
            return EmployeeDetailsViewModelFactory(employee.id, isFromMainNav, employee)
        }

    private val fieldsFactory: ViewModelProvider.Factory
        get() = EmployeeFieldsViewModelFactory(employee.id, pageType)

    /**
     * Read the employee, page type and flags from the fragment arguments
     */
    @Suppress("DEPRECATION")
    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        val sdkInt = Build.VERSION.SDK_INT
        // API 33 added the typed getParcelable overload, and older versions use the deprecated
        // one, hence the @Suppress. The !! makes a missing employee or pageType argument crash
        // here.
        employee = if (sdkInt >= 33) {
            arguments?.getParcelable("employee", Employee::class.java)!!
        } else {
            arguments?.getParcelable<Employee>("employee")!!
        }
        pageType = if (sdkInt >= 33) {
            arguments?.getParcelable("pageType", PageType::class.java)!!
        } else {
            arguments?.getParcelable<PageType>("pageType")!!
        }
        // The elvis fallback covers a null arguments bundle, so both flags default to true.
        isFromMainNav = arguments?.getBoolean("isFromMainNav", true) ?: true
        isApiPage = arguments?.getBoolean("isApiPage", true) ?: true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(R.layout.employee_fields_fragment, inflater, container)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // fieldsAdapter outlives the view. It is detached here, and onFieldsLoaded attaches it to
        // the next RecyclerView.
        view?.findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            adapter = null
        }
    }

    /**
     * Observers are kept as fields so each onStart passes the same instances. LiveData ignores a
     * repeat observe of an observer already registered with the same owner.
     */
    private val employeeObserver = Observer<Resource2<ArrayList<IFieldDisplayWrapper>>?> { fields ->
        onFieldsLoaded(fields)
    }

    /**
     * Peeking first leaves an event for another page type unconsumed. Only the fragment showing
     * that page type consumes it.
     */
    private val eventObserver = Observer<ConsumableEvent<Pair<PageType, String?>>> { event ->
        val content = event.peekContent()
        if (content.first == fieldsViewModel.pageType) {
            onMessageEvent(event.consume())
        }
    }

    /**
     * The body runs only when consume() yields a value, so a consumed event delivered again after
     * re-observing does not reload.
     */
    private val refreshObserver = Observer<ConsumableEvent<Unit>> {
        it.consume()?.let {
            // Keep the scroll position to restore it once the fields are reloaded
            val scrollPos = binding.recyclerView.layoutManager?.onSaveInstanceState()
            pendingLayoutState = scrollPos

            refreshFields(true)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registration is repeated on every start, but reusing the same observer instances keeps
        // one registration per view lifecycle.
        observeViewModels(viewLifecycleOwner)
    }

    private fun observeViewModels(lifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(lifecycleOwner)

        fieldsViewModel.sortedFieldsLiveData.observe(lifecycleOwner, employeeObserver)

        formViewModel.refreshData.observe(lifecycleOwner,  eventObserver)

        // sharedNavViewModel is looked up again from the nav back stack on each access.
        sharedNavViewModel.getUnitEvent().observe(lifecycleOwner, refreshObserver)
    }

    override fun refresh(force: Boolean) {
        refreshFields(force)
    }

    /**
     * Open field editor based on type
     */
    override fun updateEditableField(employeeId: String, pageType: PageType, iEditable: IEditable) {
        // The scroll position is saved before navigating, so the list comes back at the same place
        // after editing.
        onNavigateToSummary.invoke()
        openFieldEditor(iEditable, employeeId, pageType)
    }

    /**
     * Handle new field data
     */
    private fun onFieldsLoaded(fieldsResource: Resource2<ArrayList<IFieldDisplayWrapper>>?) {
        // A null resource or null data is ignored and changes nothing on screen.
        fieldsResource?.data?.let { fieldsList ->
            fieldsViewModel.clearSummaryCache()

            val adapter = fieldsAdapter
            if (adapter != null) {
                // The adapter is reattached every time because onDestroyView detaches it when the
                // view is recreated.
                binding.recyclerView.adapter = adapter
                adapter.updateFields(fieldsList)
            } else {
                createFieldsAdapter(fieldsList, this).also {
                    // The click listener is set only when the adapter is first built, using the
                    // employeeEnabled value read at that moment.
                    it.setTotalRewardsClickListener(fieldsViewModel.employeeEnabled) {
                        navigateToEmployeeSummary(employee.id)
                    }

                    binding.recyclerView.adapter = it
                    fieldsAdapter = it
                }
            }

            showContent()

            savedLayoutState?.let {
                binding.recyclerView.layoutManager?.onRestoreInstanceState(it)
                // Clearing this means the next check depends only on pendingLayoutState. If both
                // states were set, the saved one is applied first and the pending one last.
                savedLayoutState = null
            }

            if (savedLayoutState == null && pendingLayoutState != null) {
                binding.recyclerView.layoutManager?.onRestoreInstanceState(pendingLayoutState)
                pendingLayoutState = null
            }
        }
    }

    private fun navigateToEmployeeSummary(employeeId: String) {
        val action = MainGraphDirections.toEmployeeSummary(employeeId)
        findNavController().navigate(directions = action)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before the first load so onRestoreInstanceState in onFieldsLoaded has a layout
        // manager to restore into.
        binding.recyclerView.layoutManager = StickyHeadersLinearLayoutManager<EmployeeFieldsAdapter>(requireContext())

        refreshFields(false)

        bindRootView(view)
    }

    /**
     * Create field adapter to load the fields for an employee
     */
    private fun createFieldsAdapter(fieldsList: ArrayList<IFieldDisplayWrapper>, fieldParent: FieldParent2) =
        EmployeeFieldsAdapter(
            pageType = pageType,
            employeeId = employee.id,
            fieldsList = fieldsList,
            fieldParent = fieldParent,
            onDrillDownTapped = onNavigateToSummary,
            onAddedSummaryView = ::handleSummaryClick,
        )

    /**
     * With a table adapter, this starts a coroutine in the view scope that feeds the summary's
     * paging flow into that adapter. collectLatest drops work on an older page when a newer one
     * arrives. A null flow submits nothing. Without a table adapter, it only restores the given
     * summary layout state. Each call with an adapter launches another coroutine.
     */
    private fun handleSummaryClick(
        summaryDisplayModel: StandardTableSummaryDisplayModel,
        summaryTableAdapter: TableDisplayAdapter?,
        summaryLayoutManager: LinearLayoutManager?,
        summaryLayoutState: Parcelable?,
    ) {
        summaryTableAdapter?.let {
            val summaryFlow = fieldsViewModel.getSummaryFlow(summaryDisplayModel)
            (viewLifecycleOwner.lifecycleScope.launch {
                lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    summaryFlow?.collectLatest { pagingData ->
                        summaryTableAdapter.submitData(pagingData)
                    }
                }
            })
        } ?: summaryLayoutState?.let { summaryLayoutManager?.onRestoreInstanceState(it) }
    }

    /**
     * A new ViewModelProvider is made on each access, but its store is the details graph's
     * back-stack entry, so the same UnitEventViewModel comes back. getBackStackEntry throws if
     * that graph is not on the back stack.
     */
    private val sharedNavViewModel: UnitEventViewModel
        get() = ViewModelProvider(findNavController().getBackStackEntry(R.id.nav_graph_employee_details)).get(
            UnitEventViewModel::class.java)

    /**
     * Open field editor based on type
     */
    private fun openFieldEditor(field: IEditable, employeeId: String, pageType: PageType) {
        // Gender and GTKY fields have their own screens. Every other IEditable is cast to
        // ValueField, and the cast throws for any other type.
        when (field) {
            is GenderField -> {
                openGenderEditor(field, employeeId, pageType)
            }

            is GTKYField -> {
                // A null first name becomes an empty string and null questions become an empty
                // array.
                val action = MainGraphDirections.toTelleViaYou(employeeId, employee.displayableFirstName.orEmpty(), field.questions.orEmpty().toTypedArray())
                findNavController().navigate(directions = action)
            }

            else -> {
                // When createDirections returns null, nothing is opened.
                FieldFragment.createDirections(field as ValueField, true, employee.id, pageType)?.let { fieldFragment ->
                    findNavController().navigate(fieldFragment)
                }
            }
        }
    }

    /**
     * Open gender editor
     */
    private fun openGenderEditor(field: GenderField, employeeId: String, pageType: PageType) {
        // canonicalName is null for local or anonymous classes, and it is passed on as an empty
        // string. If create returns null, no editor opens.
        EditGenderParams.create(
            employeeId = employeeId,
            canonicalName = field::class.java.canonicalName.orEmpty(),
            pageType = pageType,
            genderField = field,
            isEdit = field.isEditable
        )?.let { params ->
            val action = EmployeeDetailsDirections.genderOptionsAction(params)
            findNavController().navigate(directions = action)
        }
    }

    /**
     * Save recycler scroll state, used before launching an edit
     */
    private fun saveScrollState() {
        savedLayoutState = binding.recyclerView.layoutManager?.onSaveInstanceState()
    }

    //region Load Data

    /**
     * Force a refresh of the fields
     */
    private fun refreshFields(forceRefresh: Boolean) {
        // With force false, as from onViewCreated, the view model decides whether to reload.
        // Refresh events and messages pass true.
        fieldsViewModel.refresh(force = forceRefresh)
    }

    private fun onMessageEvent(messageEvent: Pair<PageType, String?>?) {
        messageEvent?.let {
            // The dialog appears only when the main activity is found and the message is non-null.
            // The scroll save and forced reload below run either way.
            if (getMainActivity() != null) {
                it.second?.let {
                    showMessageDialog(it)
                }
            }

            // Saving here lets onFieldsLoaded put the list back at the same position after the
            // forced reload.
            savedLayoutState = binding.recyclerView.layoutManager?.onSaveInstanceState()

            refreshFields(forceRefresh = true)
        }
    }

    //endregion
}
