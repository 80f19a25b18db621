/*
 * Pairs fetched jobs with the filter and sort state that produced them.
 */
package app.jobs

import app.filters.FilterAndSortState
import com.syrero.android.models.ats.JobInfo

data class JobListData(
    val jobs: List<JobInfo>,
    val filterAndSortState: FilterAndSortState?
)
