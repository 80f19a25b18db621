/*
 * Holds clock-out state for one employee and passes a clock-out to a lazily built repository,
 * which reports back through one lazily created LiveData of one-shot events. Observers must read
 * that LiveData through getResultLiveData, because it is the same instance that clockOut hands to
 * the repository. Both lateinit dates must be set before endCalendar is read.
 */
package app.timesheet.approval

import androidx.lifecycle.MutableLiveData
import com.syrero.android.services.PostClockOutWithDateResponse
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.LocationDate
import app.data.state.ConsumableEvent
import timetracking.clock.TimeTrackingRepository
import app.util.toCalendar
import java.util.Calendar
import java.util.TimeZone

class ClockOutViewModel internal constructor(private val employeeId: String) : BaseViewModel() {

    private fun createResultLiveData() = MutableLiveData<ConsumableEvent<PostClockOutWithDateResponse>>()


    private val repository: Lazy<TimeTrackingRepository> = lazy { createRepository() }
    private val resultLiveData: Lazy<MutableLiveData<ConsumableEvent<PostClockOutWithDateResponse>>> =
        lazy { createResultLiveData() }

    lateinit var startDateTime: LocationDate

    lateinit var endDateTime: LocationDate


    private fun createRepository(): TimeTrackingRepository {
        return TimeTrackingRepository(employeeId)
    }

    private fun getRepository() = repository.value

    fun clockOut(locationDate: LocationDate) {
        getRepository().clockOutWithDate(locationDate, getResultLiveData())
    }

    fun getResultLiveData() = resultLiveData.value

    /**
     * Falls back to the current time in the start's zone when endDateTime gives no date.
     */
    val endCalendar: Calendar
        get() {
            endDateTime.asDate?.toCalendar(startDateTime.timezone)?.also {
                return it
            }

            return Calendar.getInstance(TimeZone.getTimeZone(startDateTime.timezone))
        }
}
