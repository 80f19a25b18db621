package app.applicants

import app.filters.FilterDisplayList
import app.filters.FilterSelectionItem

class FilterStatus2(private val candidateStatusData: FilterDisplayList, private val jobStatusData: FilterDisplayList?) {

    private fun hasCandidateStatus(): Boolean {
        return !candidateStatusData.isDefaultSelected()
    }

    private fun isJobStatusEmpty(): Boolean {
        // True when job data is absent or its selection is not the default.
        return jobStatusData == null || !jobStatusData.isDefaultSelected()
    }

    /**
     * Active when the candidate status is non-default, the job status is non-default, or job data
     * is null.
     */
    val isFilterActive: Boolean
        get() = hasCandidateStatus() || isJobStatusEmpty()

    val statusOption: FilterSelectionItem
        get() = candidateStatusData.getSelectedFilter()

}
