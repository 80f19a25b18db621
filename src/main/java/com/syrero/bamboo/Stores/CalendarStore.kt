/*
 * Process-wide holder of five SparseArray indexes keyed by Int. Setup and teardown both empty
 * every index. No method here adds entries, so other code fills them between those two calls.
 */
package com.syrero.bamboo.Stores

import android.util.SparseArray
import com.syrero.bamboodata.models.CalendarItem

object CalendarStore {
    val whosOutDayIndex = SparseArray<SparseArray<MutableSet<Int>>>()
    val whosOutEmployeeIndex = SparseArray<SparseArray<MutableSet<String>>>()
    val whosOutMap = SparseArray<CalendarItem>()
    val outToday = SparseArray<CalendarItem>()
    val holidayIndex = SparseArray<CalendarItem>()

    fun setup() {
        whosOutDayIndex.clear()
        whosOutEmployeeIndex.clear()
        whosOutMap.clear()
        outToday.clear()
        holidayIndex.clear()
    }

    fun teardown() {
        whosOutDayIndex.clear()
        whosOutEmployeeIndex.clear()
        whosOutMap.clear()
        outToday.clear()
        holidayIndex.clear()
    }
}
