/*
 * Fetches an employee's review periods through PerformanceRepository into a LiveData of ApiResult,
 * and exposes items, a flat list that groups those periods into current and past sections. refresh
 * starts the fetch, and every result then passes through onResponse via switchMap. On success,
 * onResponse refills two shared detail lists and posts the list that buildItems assembles from
 * them. An error shows the default alert and emits an empty list. A success with no period list
 * shows the empty state.
 */
package app.assessments.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.fields.display.ReviewPeriodModel
import app.performance.PerformanceRepository
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.performance.assessments.ReviewPeriodDetail
import com.syrero.android.models.performance.assessments.ReviewPeriodHeaderItem
import com.syrero.android.models.performance.assessments.ReviewPeriodItem
import com.syrero.android.models.performance.assessments.ReviewPeriodResponse

class ReviewPeriodViewModel(private val employeeId: String) : BaseViewModel() {
    private val repository = lazy { PerformanceRepository() }
    private val reviewPeriodsData = lazy { MutableLiveData<ApiResult<ReviewPeriodResponse>>() }
    private val repo: PerformanceRepository get() = repository.value
    private val reviewPeriodsData_: MutableLiveData<ApiResult<ReviewPeriodResponse>> get() = reviewPeriodsData.value
    /**
     * Shared by onResponse and buildItems; both lists are cleared and refilled on every successful
     * response.
     */
    private val currentDetails = ArrayList<ReviewPeriodDetail>()
    private val pastDetails = ArrayList<ReviewPeriodDetail>()
    /**
     * Reading reviewPeriodsData_ here creates the source LiveData during construction; switchMap
     * builds a new result LiveData for each ApiResult, and does so only while items has an active
     * observer.
     */
    val items: LiveData<List<ReviewPeriodItem>> = reviewPeriodsData_.switchMap { onResponse(it) }

    var currentReviewPeriodId: String? = null

    /**
     * For 1 current and 2 past periods this yields current header, that period, spacer, past
     * header and both past periods, 6 items; with no current periods the list starts with the
     * spacer.
     */
    private fun buildItems(): List<ReviewPeriodItem> {
        val items = ArrayList<ReviewPeriodItem>()
        if (currentDetails.isNotEmpty()) {
            items.add(createHeader(true))
            items.addAll(currentDetails)
        }
        if (pastDetails.isNotEmpty()) {
            items.add(createSpacer())
            items.add(createHeader(false))
            items.addAll(pastDetails)
        }
        return items
    }

    private fun createHeader(isCurrentAssessment: Boolean): ReviewPeriodHeaderItem {
        val headerTextRes =
            if (isCurrentAssessment) R.string.assessments_header_current_assessment else R.string.assessments_header_past_assessments
        val headerText = BambooApplication.getInstance().getString(headerTextRes)

        val icon = if (isCurrentAssessment) {
            BambooApplication.getInstance().getDrawable(R.drawable.ic_routes)
        } else {
            BambooApplication.getInstance().getDrawable(R.drawable.ic_time)
        }

        return ReviewPeriodHeaderItem(headerText, icon)
    }

    /**
     * A ReviewPeriodModel built with null is the item placed between the current and past
     * sections.
     */
    private fun createSpacer(): ReviewPeriodModel {
        return ReviewPeriodModel(null)
    }

    fun refresh(force: Boolean) {
        // Without force, a fetch happens only while no result has been stored yet, so a later call
        // reuses the last response.
        if (force || reviewPeriodsData_.value == null) {
            loadReviewPeriods()
        }
    }

    private fun loadReviewPeriods() {
        repo.fetchReviewPeriods(employeeId, reviewPeriodsData_)
    }

    private fun onResponse(
        resource: ApiResult<ReviewPeriodResponse>?,
    ): LiveData<List<ReviewPeriodItem>> = MutableLiveData<List<ReviewPeriodItem>>().also { result ->
        when (resource?.status) {
            OutcomeState.SUCCESS -> {
                // postValue runs once per period, and LiveData keeps only the newest pending
                // posted value, so observers may see just the final full list; an empty period
                // list clears both lists but posts nothing.
                resource?.data?.reviewPeriods?.let { periods ->
                    currentDetails.clear()
                    pastDetails.clear()
                    periods.forEach { detail ->
                        when (detail.isCurrentAssessment) {
                            true -> currentDetails.add(detail)
                            else -> pastDetails.add(detail)
                        }
                        result.postValue(buildItems())
                    }
                } ?: showEmptyState(true)
            }
            // Posting an empty list clears items on error; other statuses post nothing and leave
            // the result empty.
            OutcomeState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                result.postValue(emptyList())
            }
            else -> {}
        }
    }
}
