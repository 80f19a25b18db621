/*
 * Shows a list of calendar items in a RecyclerView, fed by a CalendarViewModel that is shared
 * through the calendar graph's back stack entry. A boolean argument picks the source: when true
 * the list follows filterEvents, otherwise employeeEvents. Both feeds go through updateAdapter.
 * Scrolling by a nonzero amount posts an event to the view model's unitEvents. Tapping a person
 * who has an employee id opens that person's profile.
 */
package com.syrero.bamboo.features.calendar.calendarItemList

import accessibility.ConsumableEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import calendar.CalendarViewModel
import calendar.list.CalendarItemsAdapter
import calendar.list.CalendarItemsDataSource
import com.syrero.bamboo.R
import com.syrero.bamboo.common.views.LinearLayoutScrollManager
import app.ui.binding.CalendarItemListBinding
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.android.models.Person
import kotlin.math.abs
import navigation.NavigationDirections
import app.util.viewBinding

class CalendarItemListFragment : BaseFragment() {

    /**
     * The view model is scoped to the calendar graph's back stack entry (as CalendarFragment's navGraphViewModels), so it is shared with
     * every destination under that entry. Lazy, because the nav controller can only be looked up
     * once the fragment is attached.
     */
    private val navEntry by lazy { findNavController().getBackStackEntry(R.id.calendar_nav_graph) }

    /**
     * The view model's store, creation extras and factory all come from navEntry, so every
     * fragment that asks for it this way gets the same instance.
     */
    private val viewModel: CalendarViewModel by createViewModelLazy(
        CalendarViewModel::class, { navEntry.viewModelStore }, { navEntry.defaultViewModelCreationExtras },
        { navEntry.defaultViewModelProviderFactory }
    )

    /**
     * Defaults to true and is overwritten in restoreState from the arguments. A missing argument
     * or missing bundle also gives true.
     */
    private var isForWhosOut = true

    /**
     * Binds to the already inflated view through requireView, so it is only usable once
     * onCreateView has returned a view.
     */
    private val binding by viewBinding { CalendarItemListBinding.bind(requireView()) }

    private var scrollManager: LinearLayoutScrollManager? = null

    private val recycler: RecyclerView
        get() = binding.recycler

    /**
     * Only one of the two LiveData feeds is observed. The choice reads isForWhosOut at this
     * moment, so it must already hold the argument value; otherwise the default true applies.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        if (isForWhosOut) {
            viewModel.filterEvents.observe(viewLifecycleOwner) { onDataSourceChanged(it) }
        } else {
            viewModel.employeeEvents.observe(viewLifecycleOwner) { onDataSourceUpdated(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(R.layout.calendar_item_list, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The manager reports each vertical scroll delta back to this fragment's onScrolled.
        scrollManager = LinearLayoutScrollManager(requireActivity()).apply {
            onScrolled = { dy -> this@CalendarItemListFragment.onScrolled(dy) }
        }

        recycler.setHasFixedSize(true)
        recycler.layoutManager = scrollManager
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)

        isForWhosOut = arguments?.getBoolean(KEY_FOR_WHOS_OUT) ?: true
    }

    private fun onScrolled(dy: Int) {
        // A zero delta posts nothing. For example, dy = -12 posts one event and dy = 0 posts none.
        if (abs(dy) > 0) {
            viewModel.unitEvents.setValue(ConsumableEvent(Unit))
        }
    }

    private fun onDataSourceChanged(dataSource: CalendarItemsDataSource) {
        updateAdapter(dataSource)
    }

    private fun onDataSourceUpdated(dataSource: CalendarItemsDataSource) {
        updateAdapter(dataSource)
    }

    private fun updateAdapter(dataSource: CalendarItemsDataSource) {
        // On the first delivery there is no adapter yet. One is created around the data source and
        // installed, and the method returns without calling refresh. Later deliveries reuse the
        // existing adapter, assuming it is a CalendarItemsAdapter.
        val adapter = recycler.adapter ?: return run {
            val adapter = CalendarItemsAdapter(dataSource) { onCalendarItemClicked(it) }
            recycler.adapter = adapter
        }

        (adapter as CalendarItemsAdapter).run {
            setDataSource(dataSource)
            refresh()
        }
    }

    /**
     * Nothing happens when the tapped item is null or has no employeeId. The id is passed on as a
     * string.
     */
    private fun onCalendarItemClicked(calendarItem: Person?) {
        calendarItem?.let {
            it.employeeId?.let { empId -> openPersonProfile(empId.toString(), it.displayFirstName) }
        }
    }

    private fun openPersonProfile(employeeId: String, displayFirstName: String?) {
        val direction = NavigationDirections.actionToPersonProfile(employeeId, displayFirstName, null, false)
        findNavController().navigate(direction)
    }

    companion object {
        private const val KEY_FOR_WHOS_OUT = "isForWhosOutKey"

        /**
         * Stores the list mode in the arguments under KEY_FOR_WHOS_OUT, where restoreState reads
         * it back.
         */
        fun newInstance(forWhosOut: Boolean): CalendarItemListFragment {
            return CalendarItemListFragment().apply {
                arguments = Bundle().apply {
                    putBoolean(KEY_FOR_WHOS_OUT, forWhosOut)
                }
            }
        }
    }
}
