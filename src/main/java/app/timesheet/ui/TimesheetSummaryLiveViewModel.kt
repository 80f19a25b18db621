/*
 * Exposes the timesheet summary LiveData for one employee by delegating to a
 * TimeTrackingRepository.
 */
package app.timesheet.ui

import androidx.lifecycle.MutableLiveData
import app.data.state.Resource2
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.domains.timeTracking.TimesheetSummary
import timetracking.clock.TimeTrackingRepository

internal class TimesheetSummaryLiveViewModel(
    employeeId: String,
) : BaseViewModel() {
    /**
     * The repository is built on the first call to getSummaryLiveData and reused after that.
     */
    private val repository: TimeTrackingRepository by lazy {
        TimeTrackingRepository(employeeId)
    }

    fun getSummaryLiveData(): MutableLiveData<Resource2<TimesheetSummary>> {
        return repository.getTimesheetSummaryData()
    }
}
