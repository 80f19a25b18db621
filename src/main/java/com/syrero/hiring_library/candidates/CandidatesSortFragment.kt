/*
 * Shows candidate sort and filter options on top of the shared FilterSortFragment behaviour, for
 * one job or, when the job id is null, for all candidates. onCreate reads the job id from the
 * arguments or saved state, and onSaveInstanceState stores it again. The job id also goes to the
 * view model factory. Options are observed once data is ready, and reset also clears the view
 * model's filters.
 */
package com.syrero.hiring_library.candidates

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.util.observeSafely
import app.data.state.Resource2 as Resource
import app.listitems.FilterGroupItem as IFilterSortDisplayOption
import com.syrero.hiring_library.filtersAndSorts.FilterSortFragment
import hiring.AppStrings
import app.applicants.JobViewModel
import app.applicants.JobViewModelFactory

class CandidatesSortFragment : FilterSortFragment() {

	companion object {
		private val JOB_ID_KEY = "jobId"

		fun create(jobId: String?): CandidatesSortFragment {

			val bundle = Bundle()
			bundle.putString(JOB_ID_KEY, jobId)

			val fragment = CandidatesSortFragment()
			fragment.arguments = bundle

			return fragment
		}
	}

	private var jobId: String? = null

	/**
	 * The factory receives jobId, so onCreate must set it before the first access. Later accesses
	 * return the view model already created, even if jobId has changed.
	 */
	private val sortViewModel get() = ViewModelProvider(this, JobViewModelFactory(jobId)).get(JobViewModel::class.java)

	override fun getFragmentTitle() = getString(AppStrings.CANDIDATES_SORT_TITLE)

    override fun reset() {
        super.reset()

        sortViewModel.clearFilters()
    }

	@Suppress("UNCHECKED_CAST")
	override fun onDataReady() {
		// The cast treats the view model's filters as a list of filter group items wrapped in
		// Resource.
		val data = sortViewModel.filters as LiveData<Resource<List<IFilterSortDisplayOption>>>
		data.observeSafely(this, getOptionsObserver())
	}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments take precedence over saved state, and jobId stays null when neither has it.
        this.jobId = this.arguments?.getString(JOB_ID_KEY) ?: savedInstanceState?.getString(JOB_ID_KEY)
	}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(JOB_ID_KEY, jobId)
    }
}
