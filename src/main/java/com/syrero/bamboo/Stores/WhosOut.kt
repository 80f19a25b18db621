/*
 * Answers who is out on a given day, or later in the same month, from indexes in
 * CalendarController.store. whosOutDayIndex maps a year-month key to a sparse array of day keys,
 * each holding a set of ids that whosOutMap resolves to calendar items. Both query methods then
 * narrow those items by an employee filter, which defaults to the global one: ALL keeps
 * everything, ME keeps the current employee's items, and any other filter keeps listed employees
 * plus holidays. getHoliday reads a separate holiday index keyed by date.
 */
package com.syrero.bamboo.Stores

import android.util.SparseArray

import com.syrero.bamboo.Controllers.CalendarController
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Extensions.getLastIndex
import com.syrero.bamboo.Extensions.getDateKey
import com.syrero.bamboo.Lib.EmployeesFilter
import com.syrero.bamboodata.models.CalendarItem
import com.syrero.bamboodata.models.CalendarItemType

import java.util.Calendar

/**
 * Presents the currently loaded time off / holiday data
 */
object WhosOut {

    fun getHoliday(date: Calendar): CalendarItem? {
        val dateKey = date.getDateKey()
        return CalendarController.store.holidayIndex[dateKey]
    }

    /**
     * True only when whosOutForDay finds at least one item under the filter, so a null key always
     * gives false.
     */
    fun hasWhosOut(dateKey: Int?, yearMonthKey: Int?, overrideFilter: EmployeesFilter = EmployeeController.store.employeeGlobalFilter) : Boolean {
        return whosOutForDay(dateKey, yearMonthKey, overrideFilter).isNotEmpty()
    }

    fun whosOutForDay(dateKey: Int?, yearMonthKey: Int?, filter: EmployeesFilter = EmployeeController.store.employeeGlobalFilter) : List<CalendarItem> {
        if (dateKey == null || yearMonthKey == null) return listOf()
		
        // A missing month or day falls back to empty containers, so absent data yields an empty
        // list; ids with no entry in whosOutMap are dropped.
        val unfiltered = (CalendarController.store.whosOutDayIndex.get(yearMonthKey, SparseArray()).get(dateKey, HashSet())
                .map { CalendarController.store.whosOutMap[it] }
                .filterNotNull())
        
        // Filter the whos out to only include those which should be shown
        return when(filter) {
            EmployeesFilter.ALL -> {
                unfiltered
            }
            EmployeesFilter.ME -> {
                // When there is no current employee id, the ME filter returns an empty list.
                val myId = EmployeeController.currentEmployeeId
                (unfiltered.filter { myId != null && myId == (it.employeeId ?: "") }
                        )
            }
            else -> {
                // The filter's ordinal selects the id list, and holidays pass whatever their
                // employee id.
                val filterIds = CompanyController.store.directoryFilterIndex[filter.ordinal] ?: ArrayList()
                (unfiltered.filter {
                    (it.employeeId
                            ?: "").let { it in filterIds } || (it.type
                            ?: CalendarItemType.TIMEOFF) == CalendarItemType.HOLIDAY
                }
                        )
            }
        }
    }

    fun whosOutForRestOfMonth(dateKey: Int?, yearMonthKey: Int?, filter: EmployeesFilter = EmployeeController.store.employeeGlobalFilter): List<CalendarItem> {
        if (dateKey == null || yearMonthKey == null) return listOf()
        val whosOutMonthSparseArray = CalendarController.store.whosOutDayIndex.get(yearMonthKey, SparseArray())
        val currentWhosOut = (whosOutMonthSparseArray.get(dateKey, HashSet()))

        // Get all whos out from the given day to the end of the month
        val whosOutMonthSet = HashSet<Int>()

        // Gathers the ids from every day key on or after dateKey, which includes the requested day
        // itself.
        for (i in 0..whosOutMonthSparseArray.getLastIndex())
        {
            val nextDateKey = whosOutMonthSparseArray.keyAt(i)
            if (nextDateKey < dateKey) continue
            whosOutMonthSet.addAll(whosOutMonthSparseArray.get(nextDateKey))
        }
        // Keeps only ids that are out later in the month but not on the given day: ids {1,2} on
        // day 5 and {2,3} on day 9 give {3} for day 5.
        whosOutMonthSet.removeAll(currentWhosOut)
        // The result follows HashSet iteration order, not date order.
        val unfiltered = (whosOutMonthSet.map { CalendarController.store.whosOutMap[it] })

        return when (filter) {
            EmployeesFilter.ALL -> {
                unfiltered
            }
            EmployeesFilter.ME -> {
                val myId = EmployeeController.currentEmployeeId
                unfiltered.filter { myId != null && myId == (it?.employeeId ?: "") }
                
            }
            else -> {
                val filterIds = CompanyController.store.directoryFilterIndex[filter.ordinal] ?: ArrayList()

                (unfiltered.filter {
                    (it?.employeeId
                            ?: "").let { it in filterIds } || (it?.type
                            ?: CalendarItemType.TIMEOFF) == CalendarItemType.HOLIDAY
                })
                
            }
        }
    }

}
