package com.syrero.hiring_library.candidates

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.applicants.JobViewModel
import app.applicants.JobViewModelFactory
import app.candidates.CandidateStatusFilterArgs
import app.data.state.Resource2 as Resource
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.hiring_library.R
import app.filters.FilterDisplayList
import com.syrero.hiring_library.filtersAndSorts.FilterSortFragment
import hiring.drawable
import hiring.mainActivityOf

/**
 * Fragment that provides UI and logic for filtering job candidates by their status.
 * Extends [FilterSortFragment] to reuse common filtering capabilities.
 */
class CandidateStatusFilterFragment : FilterSortFragment() {

    // Navigation arguments passed via Safe Args.
    private val filterArgs by navArgs<CandidateStatusFilterArgs>()

    /**
     * Returns the [JobViewModel] instance scoped to the fragment,
     * created through a [JobViewModelFactory].
     */
    private val viewModel: JobViewModel
        get() = ViewModelProvider(this, JobViewModelFactory(filterArgs.jobId))[JobViewModel::class.java]

    /**
     * Called after the view hierarchy is created.
     * Configures title, color, and navigation icon for the toolbar.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each toolbar call below is skipped when mainActivityOf returns null or there is no
        // toolbar, so the title, color and icon may not be applied.
        super.onViewCreated(view, savedInstanceState)

        // Update the toolbar title text.
        mainActivityOf(this)?.toolbar?.mainToolbar?.title = "Select Status"

        // Set the toolbar background color using the company's custom theme.
        mainActivityOf(this)?.toolbar?.setBackgroundColor(CompanyController.companyColor)

        // Set a close icon as the navigation icon of the toolbar.
        mainActivityOf(this)?.toolbar?.mainToolbar?.navigationIcon = drawable(
            this,
            R.drawable.ic_baseline_close_24_white
        )
    }

    /**
     * Observes the status filter options from the view model.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onDataReady() {
        (viewModel.options as LiveData<Resource<FilterDisplayList>>).observe(
            viewLifecycleOwner,
            getFilterInfoObserver()
        )
    }

    /**
     * Called during fragment creation.
     * Disables the reset button for this filter screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the flag is already false before onCreateView and onViewCreated run.
        setCanShowResetButton(false)
    }
}
