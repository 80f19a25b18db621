package timesheet2

import com.syrero.bamboodata.domains.timeTracking.TimesheetDetail

/**
 * Interface for views that show a [TimesheetDetail] and can be refreshed.
 */
interface TimesheetDetailView {

    /**
     * May be null, so callers must handle a view that holds no detail.
     */
    val timesheetDetail: TimesheetDetail?

    val employeeId: String?

    fun refresh()
}
