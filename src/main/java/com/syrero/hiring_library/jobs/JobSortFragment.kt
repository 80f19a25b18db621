/*
 * Shows the job sort screen through the shared FilterSortFragment base. onDataReady feeds the view
 * model's sort options to the base options observer, and reset reloads jobs after the base reset.
 * The view model is scoped to this fragment and built without a factory.
 */
package com.syrero.hiring_library.jobs

import app.jobs.JobFilterViewModel
import app.util.observeSafely
import hiring.AppStrings
import androidx.lifecycle.ViewModelProvider
import com.syrero.hiring_library.filtersAndSorts.FilterSortFragment

/**
 * Fragment that handles the job sort screen.
 */
class JobSortFragment : FilterSortFragment() {
    companion object {
        fun newInstance(): JobSortFragment {
            return JobSortFragment()
        }
    }

    private fun getJobFilterViewModel(): JobFilterViewModel {
        return ViewModelProvider(this)[JobFilterViewModel::class.java]
    }

    override fun reset() {
        super.reset()
        getJobFilterViewModel().refreshJobs()
    }

    override fun getFragmentTitle(): String {
        return getString(AppStrings.jobSortTitle)
    }

    override fun onDataReady() {
        getJobFilterViewModel().getSortOptions().observeSafely(this, getOptionsObserver())
    }
}
