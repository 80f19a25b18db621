/*
 * Lets the user pick employees for one field from a searchable person list in a modal screen, then
 * save the choice. The view model is scoped to this navigation destination and built from the
 * navigation arguments' params. It supplies the list through employees and the save result through
 * events, and attachLifecycle observes both against the view lifecycle. Search callbacks and row
 * clicks go to the view model, and the adapter and save button are then refreshed from its state.
 * When a save event arrives, the activity-scoped FieldChangeStatusViewModel is told to refresh or
 * is given the changed field, and then the screen pops off the back stack.
 */
package com.syrero.bamboo.features.employee.editField

import activity.mainActivity
import app.ui.lists.EmployeeSelectAdapter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.syrero.bamboo.R
import com.syrero.bamboo.databinding.SearchListFragmentBinding
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.Person
import app.employee.editfield.EditEmployeeFieldFragmentArgs
import app.employee.editfield.EditEmployeeFieldViewModel
import app.employee.editfield.EditEmployeeFieldViewModelFactory
import app.tables.FieldChangeStatusViewModel
import activity.setNavigationCloseIcon
import activity.setRightButtonActive
import activity.setupActionBar
import accessibility.ConsumableEvent
import app.common.ui.EmptyStateConfig
import app.util.viewBinding

class EditEmployeeFieldFragment : ModalFragment() {

    /**
     * Binds to requireView(), so it can only be read after onCreateView has returned the inflated
     * search_list_fragment layout.
     */
    private val binding by viewBinding { SearchListFragmentBinding.bind(requireView()) }

    private val navArgs by navArgs<EditEmployeeFieldFragmentArgs>()
    /**
     * The view model lives as long as the editEmployeeFieldFragment destination stays on the back
     * stack, and its factory receives the params from the navigation arguments.
     */
    private val viewModel by navGraphViewModels<EditEmployeeFieldViewModel>(R.id.editEmployeeFieldFragment) {
        EditEmployeeFieldViewModelFactory(editFieldParams.params)
    }

    private val employeeViewModel by activityViewModels<FieldChangeStatusViewModel>()
    /**
     * Kept across bindPersons calls, so later lists reuse one adapter instead of building a new
     * one.
     */
    private var personAdapter: EmployeeSelectAdapter? = null

    private val editFieldParams
        get() = navArgs

    /**
     * Each delivered list is shown and loading is then finished, including when the list is empty.
     */
    private val personsObserver =
        Observer<List<Person>> { persons ->
            showPersons(persons)
            finishLoading()
        }

    /**
     * Every event from the view model leads to navigateBack, and the event's content is not read.
     */
    private val rowChangeObserver = Observer<ConsumableEvent<Unit>>(::navigateBack)

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        viewModel.employees.observe(viewLifecycleOwner, personsObserver)
        viewModel.events.observe(viewLifecycleOwner, rowChangeObserver)
    }

    /**
     * For example, while searching with "ann" typed, an empty result shows the employees title and
     * directory icon. When the text is blank or no search is running, it shows the shared-with
     * title and icon.
     */
    override val emptyStateConfig: EmptyStateConfig get() {
        val (title, iconId) =
            if (viewModel.isSearching && !binding.searchHeader.text.isBlank()) {
                getString(R.string.employees) to R.drawable.ic_companydirectory
            } else {
                getString(R.string.shared_with) to R.drawable.ic_sharedwith
            }
        return EmptyStateConfig(title, null, iconId)
    }

    override fun getContentContainer(): ViewGroup = binding.contentView

    override fun getViewModel(): BaseViewModel? = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.search_list_fragment, container, false)

    /**
     * Runs on every start, so the close icon and save listener are attached again whenever the
     * screen becomes visible.
     */
    override fun onStart() {
        super.onStart()
        setupMainActivity()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTitleView()

        binding.searchHeader.onSearchTextChangedListener = { text -> viewModel.search(text) }
        binding.searchHeader.onCancelSearch = { viewModel.cancelSearch() }
        binding.searchHeader.onStartSearch = { viewModel.showSearchLoading() }
    }

    private fun initTitleView() {
        binding.titleView.bindTitle(
            View.VISIBLE,
            viewModel.field.name,
            viewModel.field.isRequired
        )
        binding.bottomDivider.visibility = View.GONE
    }

    private fun setupMainActivity() {
        mainActivity?.apply {
            setNavigationCloseIcon(true)
            setupActionBar()
            // Tapping save only calls onSave. Leaving the screen happens later, when the view
            // model emits on events.
            setPrimaryActionListener { viewModel.onSave() }
            updateToolbarTitle()
        }
    }

    private fun createAdapter(persons: List<Person>, sharedWithIds: List<Int>) =
        EmployeeSelectAdapter(persons, sharedWithIds, allowsSelection = true).apply {
            // After each toggle, the adapter's selection is copied back from
            // viewModel.employeeIds, so the view model stays the single source of selected ids.
            // The save button state is recomputed before the full redraw.
            onEmployeeClick = { employeeId ->
                viewModel.selectEmployee(employeeId)
                setSelectedEmployeeIds(viewModel.employeeIds)
                updateToolbarTitle()

                notifyDataSetChanged()
            }
        }

    @SuppressLint("NotifyDataSetChanged")
    private fun bindPersons(persons: List<Person>, sharedWithIds: List<Int>) {
        // On the first call personAdapter is null, so the cast yields null and a new adapter is
        // created and stored. Later calls replace that adapter's data in place.
        binding.recyclerView.adapter = personAdapter
        val adapter = binding.recyclerView.adapter as? EmployeeSelectAdapter
        if (adapter != null) {
            adapter.setEmployees(persons)
            adapter.setSelectedEmployeeIds(sharedWithIds)
            adapter.notifyDataSetChanged()
        } else {
            personAdapter = createAdapter(persons, sharedWithIds).apply {
                binding.recyclerView.adapter = this
            }
        }
    }

    /**
     * Only enables or disables the right toolbar button according to canSave, and no title text is
     * set here.
     */
    private fun updateToolbarTitle() {
        mainActivity?.apply {
            setRightButtonActive(viewModel.canSave())
        }
    }

    private fun showPersons(persons: List<Person>) {
        // An empty list hides the content container instead of binding an empty adapter.
        if (persons.isEmpty()) hideContent()
        else {
            showContent()
            bindPersons(persons, viewModel.employeeIds)
        }
    }

    private fun navigateBack(it: ConsumableEvent<Unit>) {
        // A standalone field asks for a refresh of its page type, and any other field passes the
        // updated field back. Both paths then pop this screen.
        if (editFieldParams.params.isStandaloneField) {
            employeeViewModel.requestRefresh(editFieldParams.params.pageType, null)

        } else {
            employeeViewModel.notifyFieldChanged(viewModel.field)
        }
        findNavController().popBackStack()
    }

}
