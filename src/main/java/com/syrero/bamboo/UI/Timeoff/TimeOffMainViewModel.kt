/*
 * Builds the ordered row list for the time off screen from four data lists. Callers set estimates,
 * holidays, upcoming and history, then call build. build wraps each entry in a row type, sorts it,
 * adds section headers, empty placeholders and a footer, and assigns the result to list. The
 * callback on list runs notifyAdapter, which the owner replaces so it can refresh its adapter.
 */
package com.syrero.bamboo.UI.Timeoff

import com.syrero.bamboo.Extensions.observableSet
import com.syrero.bamboodata.models.CalendarItem
import com.syrero.bamboodata.models.TimeOffEstimate
import com.syrero.bamboodata.models.TimeOffRequest
import java.util.Calendar
import kotlin.properties.Delegates

class TimeOffMainViewModel {
    /**
     * The callbacks passed for upcoming and history set this to true. Until then, build leaves
     * empty sections out instead of adding placeholder rows.
     */
    var hasInitials = false
    var estimates: List<TimeOffEstimate> by Delegates.observableSet(listOf(), { })
    var holidays: List<CalendarItem> by Delegates.observableSet(listOf(), { })
    var upcoming: List<TimeOffRequest> by Delegates.observableSet(listOf(), { hasInitials = true })
    var history: List<TimeOffRequest> by Delegates.observableSet(listOf(), { hasInitials = true })
    var list: List<Any> by Delegates.observableSet(listOf(), { notifyAdapter() })

    var notifyAdapter: () -> Unit = {}

    fun build() {
        val list = mutableListOf<Any>()

        if (estimates.size > 0) {
            list.add(TimeOffTypesItem(estimates))
        }

        // Holidays and upcoming requests are merged and sorted by start date, earliest first. For
        // example, a request starting on the 1st comes before a holiday on the 5th, so the holiday
        // is the last row and gets isLast.
        val all = listOf(holidays, upcoming).flatten()
                .map {
                    when (it) {
                        is CalendarItem -> UpcomingCalendarItem(it)
                        else -> UpcomingTimeOffRequest(it as TimeOffRequest)
                    }
                }
                .sortedBy {
                    val date = when (it) {
                        is UpcomingCalendarItem -> it.calendarItem.startDate
                        is UpcomingTimeOffRequest -> it.timeOffRequest.start
                        else -> Calendar.getInstance() // will never happen, but provide default value anyway
                    }
                    date
                }

        if (all.size > 0) {
            val last: Any = all.last()
            when (last) {
                is UpcomingTimeOffRequest -> last.isLast = true
                is UpcomingCalendarItem -> last.isLast = true
            }
            list.add(UpcomingHeader())
            list.addAll(all)
        } else if (hasInitials) {
            list.add(UpcomingHeader())
            list.add(EmptyUpcomingItem())
        }

        // History is sorted newest first, so isLast marks the request with the earliest start.
        if (history.size > 0) {
            val all = history
                    .map { HistoryTimeOffRequest(it) }
                    .sortedBy { it.timeOffRequest.start }
                    .reversed();
            val last: Any = all.last()
            when (last) {
                is HistoryTimeOffRequest -> last.isLast = true
            }
            list.add(HistoryHeader())
            list.addAll(all)
        } else if (hasInitials) {
            list.add(HistoryHeader())
            list.add(EmptyHistoryItem())
        }

        // The footer is always added, even when every section is empty.
        list.add(AllFooter())
        this.list = list
    }
}
