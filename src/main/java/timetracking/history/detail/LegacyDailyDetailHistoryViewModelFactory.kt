/*
 * Creates LegacyDailyDetailHistoryViewModel from the arguments' employeeId, date, totalHours and
 * eventCount, without checking modelClass.
 */
package timetracking.history.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syrero.bamboo.models.DailyDetailHistoryArgs

class LegacyDailyDetailHistoryViewModelFactory constructor(private val data: DailyDetailHistoryArgs) : ViewModelProvider.NewInstanceFactory() {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        LegacyDailyDetailHistoryViewModel(data.employeeId, data.date, data.totalHours, data.eventCount) as T
}
