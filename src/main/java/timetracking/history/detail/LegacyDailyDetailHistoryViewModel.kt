/*
 * LiveData and data-binding version of the same screen. loadHistory asks the repository to post
 * Resource2 updates into resultLiveData, and result turns each update into loading, alert or
 * success handling. On success the history is stored, and its setter refreshes the two observables
 * the layout binds to.
 */
package timetracking.history.detail

import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.LoadState
import app.data.state.Resource2
import app.util.DateUtils
import app.util.formatHoursAndMinutes
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.models.timeTracking.history.DailyDetailHistory
import timetracking.clock.TimeTrackingRepository

class LegacyDailyDetailHistoryViewModel(
    private val employeeId: String,
    private val date: String,
    private val initialTotalTime: Double,
    private val initialHistoryCount: Int
) : BaseViewModel() {

    private val repository by lazy {
        TimeTrackingRepository(employeeId)
    }

    private val resultLiveData = MutableLiveData<Resource2<DailyDetailHistory>>()

    /**
     * switchMap runs only while result has an active observer, so resource updates are not handled
     * unless the screen observes it. It emits Unit only for SUCCESS.
     */
    val result: LiveData<Unit> = resultLiveData.switchMap {
        handleResult(it)
    }

    /**
     * The null initializer does not call the setter, so the observables keep their constructor
     * values until a result arrives. Setting null later resets them to those same values.
     */
    var dailyDetailHistory: DailyDetailHistory? = null
        set(value) {
            field = value
            historyCountObservable.set(value?.changeHistoryEvents?.size ?: initialHistoryCount)
            totalHoursObservable.set((value?.dailyTotalHours ?: initialTotalTime).formatHoursAndMinutes())
        }

    fun loadHistory() {
        repository.loadDailyDetailHistory(date, resultLiveData)
    }

    private fun handleResult(resource: Resource2<DailyDetailHistory>): LiveData<Unit> {
        return MutableLiveData<Unit>().also {
            when (resource.status) {
                LoadState.SUCCESS -> {
                    dailyDetailHistory = resource.data
                    stopLoading()
                    it.value = Unit
                }
                LoadState.ERROR -> {
                    showAlert(BaseViewModelEvents.ErrorEvents.DefaultError())
                    stopLoading()
                }
                LoadState.LOADING -> startLoading()
            }
        }
    }

    val historyCountObservable = ObservableField(initialHistoryCount)
    val totalHoursObservable = ObservableField(initialTotalTime.formatHoursAndMinutes())
    val displayDate = DateUtils.parseDateWithZone(date)?.let { DateUtils.formatWeekdayShortAndDate(it) } ?: date
}
