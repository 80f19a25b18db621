/*
 * Re-derives a list of keys from the source calendar items on every emission, posting an empty
 * list when the source value is null.
 */
package app.calendar2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.util.daysInRange
import app.util.toWeekKey
import com.syrero.android.models.calendar.NewCalendarItem

/**
 * Emits the key of each distinct day covered by the given calendar items.
 */
open class CalendarDatesLiveData(
    liveData: LiveData<List<NewCalendarItem>>
) : MediatorLiveData<List<Int>>() {

    init {
        addSource(liveData) { buildDates(it) }
    }

    private fun buildDates(calendarItems: List<NewCalendarItem>?) {
        if (calendarItems != null) {
            // Distinct runs before toWeekKey, so values that differ but share a key each keep
            // their key.
            postValue(calendarItems
                .flatMap { it.start.daysInRange(it.end) }
                .distinct()
                .map {it.toWeekKey() }
            )
        } else {
            postValue(emptyList())
        }
    }
}
