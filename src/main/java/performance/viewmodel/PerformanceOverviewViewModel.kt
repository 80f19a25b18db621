/*
 * Loads an employee's performance overview and turns each result into a one-shot navigation event.
 * refresh starts loading and asks the repository to fill the overview LiveData. navigationEvents
 * maps each result, copying goal, assessment and feedback details into read-only properties before
 * it emits, so observers should read those properties after the event arrives. The repository, the
 * overview LiveData and the refresh event are each created on first use and then reused.
 */
package performance.viewmodel

import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.performance.PerformanceRepository
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.android.models.performance.PerformanceOverview
import com.syrero.android.stores.EmployeeStore
import java.util.Calendar

class PerformanceOverviewViewModel : BaseViewModel() {
    private val performanceRepositoryLazy = lazy { createRepository() }
    private val overviewLiveDataLazy = lazy { createOverviewLiveData() }
    private val refreshEventLazy = lazy { createRefreshLiveData() }
    var employeeId = EmployeeStore.currentEmployeeId
    var tabTitle = ""
    var goalCount : Int? = null
        private set
    var reviewPeriodId : String? = null
        private set
    var reviewPeriodEndDate : Calendar? = null
        private set
    var unreadFeedbackCount : Int? = null
        private set
    var hasGoals = false
        private set
    var hasAssessments = false
        private set
    var hasFeedback = false
        private set

    /**
     * switchMap runs only while navigationEvents has an active observer, so the properties stay
     * unset until something observes it. This declaration must stay below overviewLiveDataLazy,
     * which it reads during construction.
     */
    val navigationEvents = getOverviewLiveData().switchMap { response ->
        return@switchMap mapOverviewResponse(response)
    }

    private fun createRefreshLiveData() : MutableLiveData<ConsumableEvent<Unit>>
    {
        return MutableLiveData()
    }

    private fun requestOverview()
    {
        getRepository().fetchPerformanceOverview(employeeId, getOverviewLiveData())
    }

    private fun getOverviewLiveData() : MutableLiveData<ApiResult<PerformanceOverview>>
    {
        return overviewLiveDataLazy.value
    }

    private fun getRepository() : PerformanceRepository
    {
        return performanceRepositoryLazy.value
    }

    private fun mapOverviewResponse(response: ApiResult<PerformanceOverview>): LiveData<ConsumableEvent<Unit>> {
        val nextLiveData: MutableLiveData<ConsumableEvent<Unit>> = MutableLiveData()

        // Only SUCCESS emits an event. ERROR shows the default alert, and any other status emits
        // nothing, but loading stops in every case.
        when (response.status) {
            OutcomeState.SUCCESS -> {
                // If the data is null, the old values and flags are kept, yet the event is still
                // sent.
                response.data?.let {
                    goalCount = it.goals?.goalCount
                    reviewPeriodId = it.assessments?.reviewPeriodId
                    reviewPeriodEndDate = it.assessments?.reviewPeriodEndDate
                    unreadFeedbackCount = it.feedback?.unreadCount

                    // A flag can be true while its count or id is null, because those fields are
                    // nullable inside each section.
                    hasGoals = it.goals != null
                    hasAssessments = it.assessments != null
                    hasFeedback = it.feedback != null
                }

                nextLiveData.value = ConsumableEvent(Unit)
            }
            OutcomeState.ERROR -> {
                showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
            }
        }

        stopLoading()
        return nextLiveData
    }

    fun getRefreshEvent() : MutableLiveData<ConsumableEvent<Unit>>
    {
        return refreshEventLazy.value
    }

    private fun createOverviewLiveData() : MutableLiveData<ApiResult<PerformanceOverview>>
    {
        return MutableLiveData()
    }

    fun refresh(reload: Boolean)
    {
        // Fetches when forced, or when the overview LiveData holds no value yet. For example,
        // refresh(false) after a result has arrived keeps the cached overview even if employeeId
        // has changed.
        if(reload || getOverviewLiveData().value == null) {
            startLoading()
            requestOverview()
        }
    }

    private fun createRepository() : PerformanceRepository
    {
        return PerformanceRepository()
    }
}
