/*
 * Builds a flat row list for a calendar screen: the block given with calendar fetches from WhosOut
 * who is out on the chosen day and the rest of its month, then build turns both sets into header
 * and item rows. Assigning list passes the result on through notifyAdapter, which the owner sets.
 */
package com.syrero.bamboo.UI.Calendar

import com.syrero.bamboo.Extensions.getDateKey
import com.syrero.bamboo.Extensions.getYearMonthKey
import com.syrero.bamboo.Extensions.monthDayFormat
import com.syrero.bamboo.Extensions.monthFormat
import com.syrero.bamboo.Extensions.Models.EmptyCalendarItem
import com.syrero.bamboo.Extensions.observableSet
import com.syrero.bamboo.Stores.WhosOut
import com.syrero.bamboodata.models.CalendarItem
import java.util.Calendar
import kotlin.properties.Delegates

class CalendarItemsViewModel {

    /**
     * These blocks do nothing, so setting either list alone does not rebuild rows; that is left to
     * the calendar block or a direct build call.
     */
    var whosOut: List<CalendarItem> by Delegates.observableSet(emptyList()) {  }
    var whosRest: List<CalendarItem> by Delegates.observableSet(emptyList()) {  }

    var calendar: Calendar by Delegates.observableSet(Calendar.getInstance()) {

        whosOut = WhosOut.whosOutForDay(calendar.getDateKey(), calendar.getYearMonthKey())
        whosRest = WhosOut.whosOutForRestOfMonth(calendar.getDateKey(), calendar.getYearMonthKey())

        build()
    }

    var list: List<Any> by Delegates.observableSet(emptyList()) {
        notifyAdapter()
    }

    /**
     * Defaults to a no-op, so list changes made before the owner assigns it reach no adapter.
     */
    var notifyAdapter: () -> Unit = {}

    fun build() {
        val items = mutableListOf<Any>()

        // out on ("day")
        items.add(CalendarItemHeader("Out on ${calendar.monthDayFormat()}"))
        // An empty section still gets one placeholder row, so each section yields a header plus at
        // least one row.
        if(whosOut.isNotEmpty()) {
            items.addAll(whosOut.sortedBy { it.startDate }.map { CalendarItemViewModel(it) })
        } else {
            items.add(CalendarItemViewModel(EmptyCalendarItem("No one should be out on ${calendar.monthDayFormat()}. Enjoy it!")))
        }

        // rest of the month
        items.add(CalendarItemHeader("Out the rest of ${calendar.monthFormat()}"))
        if(whosRest.isNotEmpty()) {
            items.addAll(whosRest.sortedBy { it.startDate }.map { CalendarItemViewModel(it) })
        } else {
            items.add(CalendarItemViewModel(EmptyCalendarItem("The rest of the month looks clear!")))
        }

        // trigger the observer
        list = items
    }
}
