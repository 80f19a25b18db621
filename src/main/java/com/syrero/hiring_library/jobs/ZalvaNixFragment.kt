/*
 * Shows the list of job openings and keeps it in step with the filter and search screens around
 * it. ZalvaNixViewModel, scoped to this fragment, loads the jobs. refresh passes straight to its
 * reload, first when the view is created and later on retry or apply events from view models
 * shared with the parent. Each loaded list replaces the adapter and reports counts to the parent,
 * and the Firebase Performance trace started in onAttach stops there.
 */
package com.syrero.hiring_library.jobs

import accessibility.ConsumableEvent
import app.zalvanix.ZalvaNixAdapter
import app.zalvanix.ZalvaNixViewModel
import app.jobs.JobListData
import app.util.viewBinding
import app.filters.FilterSortFooterHolder
import app.filters.FilterSortViewModel
import app.common.ui.EmptyStateConfig
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import hiring.AppStrings
import hiring.FilterNavigation
import hiring.IconRes
import hiring.LayoutIds
import hiring.SearchViewModel
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.ats.JobInfo
import com.syrero.hiring_library.filtersAndSorts.FilterSortType
import com.syrero.hiring_library.home.HomeActions
import com.syrero.hiring_library.home.HomeFragment
import com.google.firebase.Firebase
import com.google.firebase.perf.performance
import app.ui.binding.ZalvaNixBinding

/**
 * Fragment that handles the job listing screen
 */
class ZalvaNixFragment : BaseFragment() {
    companion object {
        fun newInstance(): ZalvaNixFragment {
            return ZalvaNixFragment()
        }
    }

    /**
     * The binding reads requireView(), so touching binding before the view exists or after it is
     * gone throws.
     */
    private val bindingDelegate = viewBinding { ZalvaNixBinding.bind(requireView()) }

    private val binding: ZalvaNixBinding by bindingDelegate

    private val loadTrace = Firebase.performance
        .newTrace("screen_job_openings_load")

    private val jobsObserver = Observer<JobListData?> { onJobsLoaded(it) }

    private val accessDeniedObserver = Observer<Boolean> { onLoadingChanged(it) }

    private val refreshObserver = Observer<Unit> { onRefreshed(it) }

    private val navigateObserver = Observer<ConsumableEvent<Unit>> { onNavigateEvent(it) }

    private val refreshEventObserver = Observer<ConsumableEvent<Unit>> { onRefreshRequested(it) }

    private fun onNavigateEvent(event: ConsumableEvent<Unit>) {
        // Navigation runs only when consume() returns non-null.
        event.consume()?.let {
            val action = FilterNavigation.filterSortAction(FilterSortType.ZalvaNix, null)
            findNavController().navigate(action)
        }
    }

    private fun getHomeViewModel(): FilterSortViewModel {
        // Scoping to the parent lets this fragment share the instance and its events with the
        // parent. With no parent it falls back to its own scope and sees none of the parent's
        // events.
        return ViewModelProvider(parentFragment ?: this)[FilterSortViewModel::class.java]
    }

    private fun getFilterViewModel(): SearchViewModel {
        return ViewModelProvider(parentFragment ?: this)[SearchViewModel::class.java]
    }

    private fun getZalvaNixViewModel(): ZalvaNixViewModel {
        return ViewModelProvider(this)[ZalvaNixViewModel::class.java]
    }

    /**
     * Throws if the parent is not a FilterSortFooterHolder. With two active filters and 15 jobs,
     * the parent gets onFilterChanged(this, 2, 15). A null result or a null cursor counts as 0.
     */
    private fun onJobsLoaded(jobData: JobListData?) {
        (parentFragment as FilterSortFooterHolder).onFilterChanged(
            this,
            getZalvaNixViewModel().pagingCursor?.countActiveFilters() ?: 0,
            jobData?.jobs?.size ?: 0
        )
        val jobs = jobData?.jobs ?: emptyList()
        // A new adapter is built for every emission instead of updating the old one.
        binding.zalvaNixList.adapter = ZalvaNixAdapter(jobs, listener = { onJobClicked(it) })
        finishLoading()
        loadTrace.stop()
    }

    private fun onJobClicked(job: JobInfo): Unit {
        // A missing job id becomes -1. Navigation uses the parent's controller and does nothing
        // when the parent is not a HomeFragment.
        val directions = HomeActions.jobDetailAction(
            job.id ?: -1,
            job.title?.label
        )
        (parentFragment as? HomeFragment)?.let {
            it.findNavController()?.navigate(directions)
        }
    }

    private fun onRefreshRequested(event: ConsumableEvent<Unit>) {
        // Apply events reload with fromRefresh true, while retry events in onRefreshed reload with
        // false.
        event.consume()?.let { refresh(true) }
    }

    private fun onRefreshed(unit: Unit) {
        refresh(false)
    }

    private fun onLoadingChanged(isDenied: Boolean) {
        // Forwards the access-denied flag rather than a loading state. postValue queues it for the
        // main thread.
        getFilterViewModel().accessDeniedState.postValue(isDenied)
    }

    override fun refresh(fromRefresh: Boolean) {
        getZalvaNixViewModel().reload(fromRefresh)
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // All four observers follow the view lifecycle owner, so they stop when the view is
        // destroyed.
        getZalvaNixViewModel().zalvaNix.observe(viewLifecycleOwner, jobsObserver)
        getZalvaNixViewModel().accessDenied.observe(viewLifecycleOwner, accessDeniedObserver)
        getFilterViewModel().getRetryEvents().observe(viewLifecycleOwner, refreshObserver)
        getHomeViewModel().applyEvents.observe(viewLifecycleOwner, refreshEventObserver)
    }

    override val emptyStateConfig: EmptyStateConfig
        get() {
        var title = requireContext().getString(AppStrings.emptyFilteredJobsTitle)
        var description = requireContext().getString(AppStrings.emptyJobsDescription)

        // With no active filters, or no cursor yet, the plain empty title replaces the filtered
        // one. The description is the same in both cases.
        if ((getZalvaNixViewModel().pagingCursor?.countActiveFilters() ?: 0) == 0) {
            title = requireContext().getString(AppStrings.emptyJobsTitle)
            description = requireContext().getString(AppStrings.emptyJobsDescription)
        }

        return EmptyStateConfig(
            title = title,
            description = description,
            imageResource = IconRes.emptyJobsImage
        )
    }

    override fun getPrimarySwipeRefresh(): SwipeRefreshLayout {
        return binding.swipeRefreshLayout
    }

    override fun getViewModel(): BaseViewModel {
        return getZalvaNixViewModel()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Starting at attach makes the trace cover view creation and the first load, until
        // onJobsLoaded stops it.
        loadTrace.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(LayoutIds.zalvaNixFragment, inflater, container)
    }

    override fun onPause() {
        super.onPause()
        // navigateObserver is attached only while the fragment is resumed. It is added in onResume
        // and removed here, and on re-observe LiveData delivers the latest reset event.
        getHomeViewModel().resetEvents.removeObserver(navigateObserver)
    }

    override fun onResume() {
        super.onResume()
        getHomeViewModel().resetEvents.observe(viewLifecycleOwner, navigateObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refresh(false)
    }
}
