package app.applicants

import app.filters.FilterDisplayList
import app.filters.FilterSelectionItem

class FilterStatus2(private val candidateStatusData: FilterDisplayList, private val jobStatusData: FilterDisplayList?) {

    private fun hasCandidateStatus(): Boolean {
        return !candidateStatusData.isDefaultSelected()
    }

    private fun isJobStatusEmpty(): Boolean {
        // True when job data is present and its selection is not the default.
        return jobStatusData != null && !jobStatusData.isDefaultSelected()
    }

    /**
     * Active when the candidate status is non-default or the job status is non-default; absent job
     * data counts as no job filter.
     */
    val isFilterActive: Boolean
        get() = hasCandidateStatus() || isJobStatusEmpty()

    val statusOption: FilterSelectionItem
        get() = candidateStatusData.getSelectedFilter()

}
