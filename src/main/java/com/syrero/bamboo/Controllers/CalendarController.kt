/*
 * Fetches who's-out calendar items from the service for date ranges, indexes them into
 * CalendarStore by year-month and day, and announces results on Bus. getWhosOutForRange records
 * the months a request covers in whosOutRequested, so getWhosOutForMonthBlock can skip
 * neighbouring months, and unmarks them if the call fails. processWhosOutData indexes a response
 * on a background thread, then runs its done callback on the UI thread to post WhosOutMessage.
 * setup clears state and fetches the block around the current month, while teardown only clears.
 */
package com.syrero.bamboo.Controllers

import android.util.SparseArray

import com.syrero.bamboo.App
import com.syrero.bamboo.Extensions.doAsync
import com.syrero.bamboo.Extensions.endOfMonth
import com.syrero.bamboo.Extensions.getDateKey
import com.syrero.bamboo.Extensions.getYearMonthKey
import com.syrero.bamboo.Extensions.isSameMonth
import com.syrero.bamboo.Extensions.nextMonth
import com.syrero.bamboo.Extensions.onUiThread
import com.syrero.bamboo.Extensions.previousMonth
import com.syrero.bamboo.Extensions.startOfMonth
import com.syrero.bamboo.Extensions.till
import com.syrero.bamboo.Stores.CalendarStore
import com.syrero.bamboo.Stores.WhosOut
import com.syrero.bamboo.Stores.WhosOutMessage
import com.syrero.bamboo.Stores.WhosOutTodayMessage
import com.syrero.bamboodata.Service
import com.syrero.bamboodata.helpers.Callback
import com.syrero.bamboodata.helpers.dateFormat
import com.syrero.bamboodata.models.CalendarItem
import com.syrero.bamboodata.models.CalendarItemType

import java.util.Calendar
import java.util.LinkedList

import retrofit.Call

object CalendarController {

    val store = CalendarStore
    /**
     * Maps a year-month key to true once a fetch covering that month is started; access is
     * synchronized because the mark methods write from a background thread.
     */
    val whosOutRequested = SparseArray<Boolean>()
    val callStack = LinkedList<Call<List<CalendarItem>>>()

    fun hasMonthBeenRequested(month: Calendar): Boolean {
        // Absent keys read as false, so a month never marked, or opened again after a failure,
        // counts as not requested.
        return synchronized(whosOutRequested) { whosOutRequested[month.getYearMonthKey(), false] }
    }

    fun markRangeRequested(startDate: Calendar, endDate: Calendar) {
        // Marking runs asynchronously, so a check made right after getWhosOutForRange may still
        // see false.
        App.context.doAsync {
            for (date in startDate.till(endDate)) {
                synchronized(whosOutRequested) { whosOutRequested.put(date.getYearMonthKey(), true) }
            }
        }
    }

    fun markRangeOpen(startDate: Calendar, endDate: Calendar) {
        App.context.doAsync {
            for (date in startDate.till(endDate)) {
                synchronized(whosOutRequested) { whosOutRequested.remove(date.getYearMonthKey()) }
            }
        }
    }

    fun setupWhosOutForToday() {
        val outTodayList = WhosOut.whosOutForDay(Calendar.getInstance().getDateKey(), Calendar.getInstance().getYearMonthKey())
        // Keyed by the employee id's hash; items without an employee id are skipped.
        outTodayList.forEach { item -> item.employeeId?.let { store.outToday.put(it.hashCode(), item) } }
        Bus.post(WhosOutTodayMessage(true))
    }

    fun getWhosOutForRange(startDate: Calendar, endDate: Calendar) {
        // push adds at the head, so pop cancels the most recently queued call once more than two
        // are pending; exceptions from cancel are ignored.
        if (callStack.size > 2) {
            try {
                callStack.pop().cancel()
            } catch (e: Exception) {
            }
        }

        val call: Call<List<CalendarItem>>
        // A null dateFormat result throws here, before any call is queued or any month is marked.
        call = Service.employees.getWhosOut(startDate.dateFormat()!!, endDate.dateFormat()!!, "off")
        call.enqueue(Callback<List<CalendarItem>>({ response ->
            processWhosOutData(response, done = {
                Bus.post(WhosOutMessage(startDate, endDate, true))
                if (startDate.isSameMonth(Calendar.getInstance())) {
                    setupWhosOutForToday()
                }
                callStack.remove(call)
            })
        }, { error ->
            markRangeOpen(startDate, endDate)
            Bus.post(WhosOutMessage(startDate, endDate, false))
            callStack.remove(call)
        }))
        callStack.push(call)
        markRangeRequested(startDate, endDate)
    }

    fun getWhosOutForCurrentMonth() {
        val month = Calendar.getInstance()
        val start = month.previousMonth()
        val end = month.nextMonth()

        // With today in May, this requests the start of April through the end of June.
        getWhosOutForRange(start.startOfMonth(), end.endOfMonth())
    }

    fun getWhosOutForMonthBlock(month: Calendar) {
        var start = month.previousMonth()
        // For June with May already requested and July not, the range is June 1 to the end of
        // July; June itself is always included.
        if (hasMonthBeenRequested(start)) {
            start = month
        }
        var end = month.nextMonth()
        if (hasMonthBeenRequested(end)) {
            end = month
        }

        getWhosOutForRange(start.startOfMonth(), end.endOfMonth())
    }

    /**
     * For every day from startDate to endDate, the item's id hash joins that day's set in
     * whosOutDayIndex and its employee id joins the matching set in whosOutEmployeeIndex, both
     * nested by year-month key then date key.
     */
    fun processWhosOutData(whosOut: List<CalendarItem>, done: () -> Unit = {}) {
        App.context.doAsync {
            for (item in whosOut) {
                val idHash = item.id.hashCode()
                val employeeId = item.employeeId
                val startDate = item.startDate
                val endDate = item.endDate

                for (date in startDate.till(endDate)) {
                    val yearMonthKey = date.getYearMonthKey()
                    val dateKey = date.getDateKey()
                    // Missing buckets default to new empty containers, which the put calls below
                    // store, so the first item on a day creates its entries.
                    val yearMonthIndex = store.whosOutDayIndex[yearMonthKey, SparseArray<MutableSet<Int>>()]
                    val yearMonthEmployeeIndex = store.whosOutEmployeeIndex[yearMonthKey, SparseArray<MutableSet<String>>()]
                    val dateIndex = yearMonthIndex[dateKey, hashSetOf<Int>()]
                    val dateEmployeeIndex = yearMonthEmployeeIndex[dateKey, hashSetOf<String>()]
                    dateIndex.add(idHash)
                    if (employeeId != null) {
                        dateEmployeeIndex.add(employeeId)
                    }
                    yearMonthIndex.put(dateKey, dateIndex)
                    yearMonthEmployeeIndex.put(dateKey, dateEmployeeIndex)
                    store.whosOutDayIndex.put(yearMonthKey, yearMonthIndex)
                    store.whosOutEmployeeIndex.put(yearMonthKey, yearMonthEmployeeIndex)

                    if (item.type == CalendarItemType.HOLIDAY) {
                        // One holiday per date key, so a later holiday on the same day replaces
                        // the earlier one.
                        store.holidayIndex.put(dateKey, item)
                    }
                }

                store.whosOutMap.put(idHash, item)
            }
            // done runs on the UI thread only after every item is indexed.
            App.context.onUiThread {
                done()
            }
        }
    }

    fun setup() {
        synchronized(whosOutRequested) { whosOutRequested.clear() }
        callStack.clear()
        store.setup()

        getWhosOutForCurrentMonth()
    }

    fun teardown() {
        synchronized(whosOutRequested) { whosOutRequested.clear() }
        callStack.clear()
        store.teardown()
    }
}
