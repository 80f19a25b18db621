/*
 * Shows a paged list of job applications, either for one job, whose id is kept as the view model's
 * query, or for all candidates. The view model loads the pages, and each result reaches
 * filterCountObserver, which rebuilds or extends the adapter and reports filter counts to the
 * parent. Refresh requests come from two places: the view model's own refresh events and the apply
 * events of the filter-sort view model it shares with the parent. Reset events from that shared
 * view model open the filter screen, but only between onResume and onPause.
 */
package com.syrero.hiring_library.candidates

import accessibility.ConsumableEvent
import accessibility.EndlessScrollListener
import app.common.ui.EmptyStateConfig
import app.util.viewBinding
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.candidates.ApplicationAdapter
import app.candidates.ApplicationListViewModel
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.ats.Application
import app.ui.binding.CandidatesFragmentBinding
import com.syrero.hiring_library.filtersAndSorts.FilterSortType
import com.syrero.hiring_library.home.HomeActions
import com.syrero.hiring_library.home.HomeFragment
import com.syrero.hiring_library.jobs.jobDetails.JobDetailFragment
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import app.filters.FilterAndSortState
import app.filters.FilterSortFooterHolder
import app.filters.FilterSortViewModel
import hiring.AppStrings
import hiring.FilterNavigation
import hiring.IconRes
import hiring.LayoutIds
import app.applicants.ApplicationListData

class CandidatesFragment : BaseFragment() {

	companion object {
		/**
		 * Holds the job id in the creation arguments, and onSaveInstanceState also uses it as the
		 * key for the saved query.
		 */
		private const val JOB_ID_KEY = "jobIdKey"
		private const val FILTER_AND_SORT_STATE_KEY = "filterAndSortState"

		/**
		 * With a null jobId no arguments are set, so restoreState falls back to the saved query,
		 * or to no job at all.
		 */
		fun create(jobId: String? = null): CandidatesFragment {
			return CandidatesFragment().apply {
				if (jobId != null) {
					val bundle = Bundle()
					bundle.putString(JOB_ID_KEY, jobId)
					arguments = bundle
				}
			}
		}
	}

	private val binding by viewBinding { CandidatesFragmentBinding.bind(requireView()) }

    /**
     * Started in onAttach and stopped when results are delivered, so it measures the time from
     * attachment to data.
     */
    private val loadTrace: Trace = FirebasePerformance.getInstance().newTrace("screen_candidates_load")

    private val parentViewModel: FilterSortViewModel get() {
        // Scoped to the parent fragment (or this one when there is none) so its data is shared with the parent.
        val owner = parentFragment ?: this
        return ViewModelProvider(owner).get(FilterSortViewModel::class.java)
    }

    /**
     * Scoped to this fragment, so the list state survives configuration changes but is not shared
     * with the parent.
     */
    private val candidatesViewModel: ApplicationListViewModel
        get() = ViewModelProvider(this).get(ApplicationListViewModel::class.java)

	override fun getViewModel(): BaseViewModel = candidatesViewModel

    override fun getPrimarySwipeRefresh(): SwipeRefreshLayout? = binding.swipeRefreshLayout

    override val emptyStateConfig: EmptyStateConfig
        get() {
        // A null filter counts as zero active filters, so isFiltered is false.
        val isFiltered = (candidatesViewModel.filter?.countActiveFilters() ?: 0) != 0
        val noQuery = candidatesViewModel.query.isNullOrEmpty()

        var title = requireContext().getString(AppStrings.CANDIDATES_EMPTY_TITLE)
        var description = requireContext().getString(AppStrings.CANDIDATES_EMPTY_DESCRIPTION)

		// The generic candidates text stays only when filters are active. Without filters, the
		// text depends on whether a query (the job id) is set.
		if (!isFiltered) {
			if (noQuery) {
				title = requireContext().getString(AppStrings.NO_SEARCH_RESULTS_TITLE)
				description = requireContext().getString(AppStrings.NO_SEARCH_RESULTS_DESCRIPTION)
			} else {
				title = requireContext().getString(AppStrings.JOB_NO_CANDIDATES_TITLE)
				description = requireContext().getString(AppStrings.JOB_NO_CANDIDATES_DESCRIPTION)
			}
		}

		return EmptyStateConfig(
			title,
			description,
			IconRes.CANDIDATES
		)
    }

    /**
     * The type of the parent picks the navigation action. A home parent and a job detail parent
     * each use their own action, and any other parent ignores the click. A missing application id
     * is passed as -1.
     */
    private fun onApplicationClicked(application: Application) {
        this.parentFragment?.let { parent ->
            if (parent is HomeFragment){
                val action = HomeActions.candidateDetailAction(
                    application.id ?: -1,
                    application.applicant?.displayName
                )
                findNavController().navigate(action)
            }
        }

        this.parentFragment?.let { parent ->
            if (parent is JobDetailFragment ) {
                val action = HomeActions.candidateDetailDirections(
                    application.id ?: -1,
                    application.applicant?.displayName
                )
                findNavController().navigate(action)
            }
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        loadTrace.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createContentView(LayoutIds.CANDIDATES_FRAGMENT, inflater, container)

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The listener works through three callbacks: hasMore, isLoading and loadMore. It counts
		// as busy while the swipe refresh spinner is showing.
		val layoutManager = LinearLayoutManager(context)
		binding.recyclerView.layoutManager = layoutManager
		binding.recyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
			override fun hasMore(): Boolean {
				return candidatesViewModel.hasMore
			}

			override fun isLoading(): Boolean {
				return binding.swipeRefreshLayout.isRefreshing
			}

			override fun loadMore() {
				candidatesViewModel.loadNextPage()
			}
		})

		// The first load passes forceRefresh false. Only event-driven refreshes and a restored
		// filter pass true.
		refresh(false)
	}

    /**
     * These observers are tied to the view lifecycle, so they stop when the view is destroyed and
     * are added again for a new view. Refresh events from the list and apply events from the
     * parent both go through refreshObserver.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        candidatesViewModel.results.observe(viewLifecycleOwner, filterCountObserver)
        candidatesViewModel.refreshEvents.observe(viewLifecycleOwner, refreshObserver)
        parentViewModel.applyEvents.observe(viewLifecycleOwner, refreshObserver)
    }

    override fun onResume() {
        super.onResume()

        // Observed only while the fragment is resumed and removed in onPause, so a reset event
        // from the shared view model navigates only from the visible fragment.
        parentViewModel.resetEvents.observe(viewLifecycleOwner, filterNavObserver)
    }

    override fun onPause() {
        super.onPause()

        parentViewModel.resetEvents.removeObserver(filterNavObserver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The query holds the job id, so it is saved under the same key that restoreState reads.
        outState.putString(JOB_ID_KEY, candidatesViewModel.query)
        outState.putSerializable(FILTER_AND_SORT_STATE_KEY, candidatesViewModel.filter)
    }

    override fun refresh(forceRefresh: Boolean) {
        candidatesViewModel.refresh(forceRefresh)
    }

    override fun restoreState(savedInstanceState: Bundle?)
    {
        super.restoreState(savedInstanceState)

		// Arguments take precedence over saved state. With neither, the query is null and the list
		// is not tied to a job.
		candidatesViewModel.query = arguments?.getString(JOB_ID_KEY) ?: savedInstanceState?.getString(JOB_ID_KEY)

        // API 33 added the typed getSerializable. Older versions use the untyped call with a safe
        // cast, which yields null for a value of another type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            candidatesViewModel.filter = savedInstanceState?.getSerializable(FILTER_AND_SORT_STATE_KEY,
                FilterAndSortState::class.java)
        } else {
            candidatesViewModel.filter = savedInstanceState?.getSerializable(FILTER_AND_SORT_STATE_KEY) as? FilterAndSortState
        }

        // A restored filter forces a refresh so that the list is loaded with that filter applied.
        if (candidatesViewModel.filter != null) {
            refresh(true)
        }
    }

    private val filterCountObserver = Observer<ApplicationListData?> {
        // The count for the current filter is read from the status counts under the key
        // currentFilterCount. It is 0 when the data or the key is missing.
        val filterCount = it?.applicationStatusCounts?.get("currentFilterCount") ?: 0
        (parentFragment as FilterSortFooterHolder).onFilterChanged(
            this,
            candidatesViewModel.filter?.countActiveFilters() ?: 0,
            filterCount
        )

        // Page 1 replaces the adapter with a new one, and later pages append to the existing
        // adapter. For example, page 1 with 20 items followed by page 2 with 20 items gives 40
        // rows.
        if (candidatesViewModel.page > 1) {
            val adapter = binding.recyclerView.adapter as ApplicationAdapter
            adapter.addApplications(it?.applications ?: emptyList())
        } else {
            binding.recyclerView.adapter =
                ApplicationAdapter(it?.applications?.toMutableList() ?: mutableListOf()) { application ->
                    onApplicationClicked(application)
                }
        }

        finishLoading()

        this.loadTrace.stop()
    }

    /**
     * Only a non-null result from consume() triggers a forced refresh.
     */
    private val refreshObserver = Observer<ConsumableEvent<Unit>> {
        val event = it.consume()
        if (event != null) {
            refresh(true)
        }
    }

    private val filterNavObserver = Observer<ConsumableEvent<Unit>> {
        val event = it.consume()
        if (event != null) {
            // With a job id as the query, this opens that job's candidate filters. With no query,
            // it opens the general candidate filters.
            candidatesViewModel.query?.let { query ->
                // go to the candidate filters of this job
                val action = FilterNavigation.filterDirections(FilterSortType.JobCandidates, query)
                findNavController().navigate(action)
            } ?: run {
                // go to the general candidate filters
                val action = FilterNavigation.filterDirections(FilterSortType.Candidates, null)
                findNavController().navigate(action)
            }
        }

    }
}
