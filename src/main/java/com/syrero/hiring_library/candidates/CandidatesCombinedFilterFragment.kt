package com.syrero.hiring_library.candidates

import android.content.res.ColorStateList
import hiring.viewBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.applicants.FilterStatus2
import app.applicants.JobViewModel
import app.applicants.JobViewModelFactory
import app.data.state.LoadState
import app.data.state.Resource2 as Resource
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.hiring_library.R
import app.ui.binding.CandidatesCombinedFiltersFragmentBinding
import com.syrero.hiring_library.filtersAndSorts.FilterSortType
import com.syrero.hiring_library.jobs.JobFilterFragment
import com.google.android.material.snackbar.Snackbar
import app.util.observeSafely
import app.util.viewBinding
import hiring.FilterNavigation

/**
 * A fragment that allows users to filter candidates based on status using a combined view.
 * This fragment updates UI elements based on filter state changes and supports error, loading, and success states.
 */
class CandidatesCombinedFilterFragment : Fragment() {

    // Job identifier, used to fetch related data and filters
    private var jobId: String? = null

    // ViewBinding delegate bound to the fragment's view
    private val binding by viewBinding(this) {
        // requireView throws before onCreateView returns or after the view is destroyed, so
        // binding is only usable while the view exists.
        CandidatesCombinedFiltersFragmentBinding.bind(requireView())
    }

    // ViewModel for the job-related data and filters
    private val viewModel: JobViewModel
        get() = ViewModelProvider(this, JobViewModelFactory(jobId))[JobViewModel::class.java]

    // Observer for tracking the state of filter data (loading, success, error)
    private val statusObserver = Observer<Resource<FilterStatus2>?> { resource ->
        handleState(resource)
    }

    /**
     * Arguments win over saved state. jobId must be set before the first viewModel access, because
     * the factory only runs when the ViewModel is first created; later accesses reuse the stored
     * instance whatever jobId holds then.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Retrieve jobId from arguments or from saved state
        jobId = arguments?.getString(JOB_ID_KEY) ?: savedInstanceState?.getString(JOB_ID_KEY)

        // If jobId is not available, show filter UI
        if (jobId == null) {
            // With no job, a candidates JobFilterFragment is added as a child into remove_filter.
            // The commit happens before this fragment's view exists, and the child's view is
            // attached once it does.
            val filter = JobFilterFragment.newInstance(false, FilterSortType.Candidates)

            childFragmentManager.beginTransaction()
                .add(R.id.remove_filter, filter)
                .commit()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.candidates_combined_filters_fragment, container, false)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Save the jobId to restore fragment state on recreation
        outState.putString(JOB_ID_KEY, jobId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observe job data from the view model
        viewModel.jobResult.observeSafely(this, statusObserver)

        // Set UI colors based on company theme
        binding.title.setTextColor(CompanyController.companyColor)
        binding.progressBar.indeterminateTintList =
            ColorStateList.valueOf(CompanyController.companyColor)
        // Hidden until a LOADING result arrives. Only SUCCESS with data hides it again.
        binding.progressBar.visibility = View.GONE

        setupCompanyColorAndClick()

        // The label stays empty until a SUCCESS result with data sets it.
        binding.filter.text = ""

        // Clickable filter container
        binding.filterContainer.setOnClickListener {
            openFilterSelection(it)
        }
    }

    /**
     * Tints the server error view with the company color and sets its click listener.
     */
    private fun setupCompanyColorAndClick() {
        binding.serverError.setTextColor(CompanyController.companyColor)
        binding.serverError.setOnClickListener { onRetryClicked(it) }
    }

    /**
     * Called when the server error view is clicked.
     */
    private fun onRetryClicked(view: View) {
        viewModel.refreshJob()
    }

    /**
     * Handles the UI updates based on the filter state.
     */
    private fun handleState(resource: Resource<FilterStatus2>?) {
        // A null resource or any unlisted status falls to the else branch and leaves the views
        // unchanged.
        when (resource?.status) {
            LoadState.SUCCESS -> {
                // SUCCESS without data returns early, so a visible progress bar stays visible.
                val data = resource.data ?: return
                // serverError is shown only while a filter is active. Clicking it calls
                // refreshJob.
                binding.serverError.visibility = if (data.isFilterActive) View.VISIBLE else View.GONE
                binding.filter.text = data.statusOption.stringRes
                binding.progressBar.visibility = View.GONE
            }

            LoadState.ERROR -> {
                // The snackbar is skipped when the view is already gone.
                view?.let {
                    Snackbar.make(it, getText(R.string.combined_filter_fragment_status_error), Snackbar.LENGTH_LONG).show()
                }
            }

            LoadState.LOADING -> {
                binding.progressBar.visibility = View.VISIBLE
            }

            else -> {
                // Do nothing for other states
            }
        }
    }

    /**
     * Navigates to the filter selection screen.
     */
    private fun openFilterSelection(view: View) {
        // jobId is passed as is, including null.
        val filterAction = FilterNavigation.jobCandidatesCombinedFilterToHiringStatusFilter(jobId)
        findNavController().navigate(filterAction)
    }

    companion object {
        private const val JOB_ID_KEY = "jobId"

        /**
         * Factory method to create a new instance of the fragment with a jobId.
         */
        fun newInstance(jobId: String?): CandidatesCombinedFilterFragment =
            CandidatesCombinedFilterFragment().apply {
                // A null jobId is stored as null, and onCreate then adds the job filter child.
                arguments = Bundle().apply { putString(JOB_ID_KEY, jobId) }
            }
    }
}
