/*
 * Builds and runs the job filter screen on top of FilterSortFragment. newInstance packs the
 * reset-button flag and a FilterSortType into the arguments. onCreate reads the type back, from
 * the arguments first and otherwise from the saved state, and onSaveInstanceState writes it out
 * again so it survives recreation. Every view-model lookup builds its factory from that type, so
 * filterType must be set in onCreate before reset or onDataReady run.
 */
package com.syrero.hiring_library.jobs

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import hiring.AppStrings
import app.jobs.JobFilterViewModel
import app.jobs.JobFilterViewModelFactory
import app.util.observeSafely
import com.syrero.hiring_library.filtersAndSorts.FilterSortFragment
import com.syrero.hiring_library.filtersAndSorts.FilterSortType

/**
 * Fragment that handles the job filter screen.
 */
class JobFilterFragment : FilterSortFragment() {
    companion object {
        private const val FILTER_SORT_TYPE_KEY = "filterSortType"

        /**
         * Exposes the private key so other code can read the filter type from a bundle this class
         * filled.
         */
        fun getArgumentKey(): String {
            return FILTER_SORT_TYPE_KEY
        }

        fun newInstance(
            canShowResetButton: Boolean,
            filterType: FilterSortType
        ): JobFilterFragment {
            return JobFilterFragment().apply {
                arguments = Bundle().apply {
                    // This key is a literal rather than a constant, so any code that reads it must
                    // use exactly the same spelling.
                    putBoolean("canShowResetButton", canShowResetButton)
                    putSerializable(
                        FILTER_SORT_TYPE_KEY,
                        filterType
                    )
                }
            }
        }
    }

    private lateinit var filterType: FilterSortType

    private fun getJobFilterViewModel(): JobFilterViewModel {
        // ViewModelProvider uses the factory only the first time for this fragment, and later
        // calls return the stored instance. The type passed in here therefore has no effect after
        // the first lookup.
        val factory = JobFilterViewModelFactory(filterType)
        return ViewModelProvider(this, factory)[JobFilterViewModel::class.java]
    }

    override fun reset() {
        super.reset()
        getJobFilterViewModel().refreshFilters()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments take precedence; the saved state is only a fallback.
        filterType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            (arguments?.getSerializable(FILTER_SORT_TYPE_KEY, FilterSortType::class.java)
                ?: savedInstanceState?.getSerializable(FILTER_SORT_TYPE_KEY, FilterSortType::class.java)) as FilterSortType
        } else {
            // If neither the arguments nor the saved state holds the type, the value is null, the
            // cast below fails and onCreate throws.
            @Suppress("DEPRECATION")
            val serializable = arguments?.getSerializable(FILTER_SORT_TYPE_KEY)
                ?: savedInstanceState?.getSerializable(FILTER_SORT_TYPE_KEY)
            serializable as FilterSortType
        }
    }

    override fun getFragmentTitle(): String {
        return getString(AppStrings.jobFilterTitle)
    }

    override fun onDataReady() {
        getJobFilterViewModel().getFilterOptions().observeSafely(this, getFilterInfoObserver())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(FILTER_SORT_TYPE_KEY, filterType)
    }
}
