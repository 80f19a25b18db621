/*
 * Builds a MultiHourEntryViewModel from the screen's arguments whatever modelClass asks for. It
 * sets editing to true exactly when an existing hourEntry is passed in.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboodata.models.timeTracking.HourEntry

class MultiHourEntryViewModelFactory(
    private val employeeId: String, 
    private val timesheetId: Int, 
    private var hourEntry: HourEntry?, 
    private val canEdit: Boolean, 
    private val canUseProjects: Boolean, 
    private val selectedDate: String, 
    private val hoursWorkedToday: Double) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The constructor takes selectedDate and hoursWorkedToday before canEdit, unlike this
     * factory's own parameter order.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MultiHourEntryViewModel(
            employeeId, 
            timesheetId, 
            selectedDate, 
            hoursWorkedToday, 
            canEdit, 
            canUseProjects, 
            hourEntry, 
            hourEntry != null
        ) as T
    }
}
