/*
 * Builds the holidays view model from an employee id and an optional preloaded holiday list.
 */
package app.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.android.models.calendar.CalendarItem

class HolidaysViewModelFactory(
    private val employeeId: String,
    private val holidayList: List<CalendarItem>? = null
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Ignores modelClass and always returns HolidaysFragmentViewModel.
        return HolidaysFragmentViewModel(employeeId, holidayList) as T
    }
}
