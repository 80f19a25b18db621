/*
 * Fetches the current employee's time-off requests, balance estimates and time-off types from the
 * remote service asynchronously, and writes the results into the shared TimeOffStore. Each call
 * reads EmployeeController.currentEmployeeId when it runs. Most error handlers only print the
 * error and leave the store unchanged. setup prepares the store before starting the three initial
 * fetches, and teardown passes on to the store.
 */
package com.syrero.bamboo.Controllers

import com.syrero.bamboo.Extensions.CalendarUtil
import com.syrero.bamboo.Extensions.addYears
import com.syrero.bamboo.Stores.TimeOffStore
import com.syrero.bamboodata.Service
import com.syrero.bamboodata.helpers.Callback
import com.syrero.bamboodata.helpers.dateFormat
import com.syrero.bamboodata.models.TimeOffEstimate
import com.syrero.bamboodata.services.TimeOffQuery
import java.util.Calendar


object TimeOffController {

    val store = TimeOffStore

    fun getTimeOffRequests() {
        val query = TimeOffQuery()
        query.setEmployeeId(EmployeeController.currentEmployeeId)
        // The window runs from one year before today to one year after. On success the stored
        // request list is replaced, not merged.
        query.setStart(CalendarUtil.today().addYears(-1))
        query.setEnd(CalendarUtil.today().addYears(1))
        Service.timeoff.getTimeOffRequests(query.query()).enqueue(Callback({ requests ->
            store.timeOffRequests = requests
        }, { error ->
            println(error)
        }))
    }

    fun getTimeOffRequests(date: Calendar = CalendarUtil.today(), callback: (Int) -> Unit = {}) {
        val query = TimeOffQuery()
        query.setEmployeeId(EmployeeController.currentEmployeeId)
        query.setStart(date)
        // The end date is computed on a clone so the caller's date object is not the one passed to
        // addYears.
        query.setEnd((date.clone() as Calendar).addYears(1))
        // The callback gets the count before the new data is appended to the store's existing
        // requests.
        Service.timeoff.getTimeOffRequests(query.query()).enqueue(Callback({ data ->
            callback(data.size)
            store.timeOffRequests += data
        }, { error ->
            println(error)
        }))
    }

    fun fetchTimeOffEstimates() {
        Service.timeoff.estimateTimeOff(EmployeeController.currentEmployeeId, CalendarUtil.today().dateFormat()!!).enqueue(Callback({ estimates ->
            store.currentTimeOffEstimates = estimates
        }, { error ->
            println(error)
        }))
    }

    fun getTimeOffTypes() {
        Service.timeoff.getTimeOffTypes().enqueue(Callback({ list ->
            store.timeOffTypes = list.timeOffTypes ?: emptyList()
            store.defaultHoursList = list.defaultHours ?: emptyList()
        }, { error ->
            println(error)
        }))
    }

    fun getTimeOffEstimateForDate(calendar: Calendar, callback: ((List<TimeOffEstimate>) -> Unit)) {
        Service.timeoff.estimateTimeOff(EmployeeController.currentEmployeeId, calendar.dateFormat()!!).enqueue(Callback({ estimates ->
            callback(estimates)
        }, { error ->
            callback(emptyList())
        }))
    }

    fun getBestTimeOffId(): String? {
        var selectedTimeId: String? = store.lastSelectedTimeOffTypeId
        // An empty saved id falls back to the first sorted type's id, or to null when there are no
        // types.
        if (selectedTimeId!!.isEmpty()) {
            store.sortedTimeOffTypes.firstOrNull()?.let {
                selectedTimeId = it.id
            } ?: run {
                selectedTimeId = null
            }
        }
        return selectedTimeId
    }

    fun setup() {
        store.setup()
        getTimeOffRequests()
        fetchTimeOffEstimates()
        getTimeOffTypes()
    }

    fun teardown() {
        store.tearDown()
    }
}
