/*
 * Runs calendar fetches one at a time through a two-slot RequestQueue, and remembers which date
 * ranges were already requested so a later load fetches only the days that are missing.
 * loadCalendar, resetAndLoad and setFilter each build a CalendarRequest. trimRequest cuts it down
 * to the first missing chunk, and processNext hands one request at a time to startRequest, which
 * records the range and runs the call through doAsync. Results are written to the calendar
 * repository and reported on the caller's LiveData, which is held weakly. cacheLock guards the
 * queue, the recorded ranges and filter changes, while pendingLock guards only requestInFlight.
 */
package app.calendar2

import retrofit2.Call
import app.data.state.ConsumableEvent
import app.util.doAsync
import app.util.formatCalendarIso
import androidx.lifecycle.MutableLiveData
import com.syrero.bamboo.SyreRoDatabase
import com.syrero.bamboo.models.EmployeesFilter
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.android.models.calendar.CalendarResponse
import java.lang.ref.WeakReference
import java.util.Calendar

object CalendarSyncManager {

    private var requestInFlight = false
    private val cacheLock = Any()
    private val pendingLock = Any()
    /**
     * A range is added when its request starts and taken out again when that request fails, so
     * while it is here its days count as already loaded when requests are trimmed.
     */
    private val pendingRanges = mutableListOf<Pair<Calendar, Calendar>>()
    private val queueLazy: Lazy<RequestQueue> = lazy { createRequestQueue() }
    private val database
        get() = SyreRoDatabase.getInstance(BambooApplication.getContext()).getCalendarRepository()

    // Track the currently active filter so in-flight responses for a stale filter can be discarded
    var currentFilter: EmployeesFilter = EmployeesFilter.ALL
        private set

    fun clearAll() {
        doAsync {
            synchronized(cacheLock) {
                requestQueue().clear()
                pendingRanges.clear()
                currentFilter = EmployeesFilter.ALL
                database.clearAll()
            }
        }
    }

    fun loadCalendar(
        startDate: Calendar,
        endDate: Calendar,
        forceReload: Boolean,
        monitorLiveData: MutableLiveData<ConsumableEvent<Unit>>?
    ) {
        // Only forced reloads report loading at this point; other loads report it in startRequest
        // once a fetch really starts.
        if (monitorLiveData != null && forceReload) {
            monitorLiveData.postValue(ConsumableEvent.loading())
        }
        // If every day is already recorded, nothing is queued. trimRequest puts any leftover
        // chunks on the queue before this first chunk, and each request is trimmed again when it
        // is polled.
        val request = trimRequest(CalendarRequest(
            startDate,
            endDate,
            forceReload,
            false,
            WeakReference(monitorLiveData)
        ))
        request?.let { enqueueRequest(it) }
    }

    fun setFilter(filter: EmployeesFilter, startDate: Calendar, endDate: Calendar, monitorLiveData: MutableLiveData<ConsumableEvent<Unit>>?) {
        synchronized(cacheLock) {
            currentFilter = filter
            resetAndLoad(startDate, endDate, monitorLiveData)
        }
    }

    /**
     * Drops all waiting requests and recorded ranges, then queues one forced, full-reload request
     * for the whole span.
     */
    fun resetAndLoad(startDate: Calendar, endDate: Calendar, monitorLiveData: MutableLiveData<ConsumableEvent<Unit>>?) {
        synchronized(cacheLock) {
            requestQueue().clear()
            pendingRanges.clear()
            val request = CalendarRequest(
                startDate,
                endDate,
                true,
                true,
                WeakReference(monitorLiveData)
            )
            enqueueRequest(request)
        }
    }

    private fun enqueueRequest(request: CalendarRequest) {
        synchronized(cacheLock) {
            requestQueue().add(request)
        }
        processNext()
    }

    private fun processNext() {
        // The check and the set happen as one step, so two threads can never both start a request;
        // a caller that finds the flag set returns at once.
        synchronized(pendingLock) {
            if (requestInFlight) {
                return
            }
            requestInFlight = true
        }
        val nextRequest = pollRequest()
        if (nextRequest != null) {
            val trimmedRequest = trimRequest(nextRequest)
            if (trimmedRequest != null) {
                startRequest(trimmedRequest)
            } else {
                // A polled request whose days are all recorded is skipped, and clearInFlight moves
                // on to the next one in the queue.
                clearInFlight()
            }
        } else {
            synchronized(pendingLock) {
                requestInFlight = false
            }
        }
    }

    private fun clearInFlight() {
        synchronized(pendingLock) {
            requestInFlight = false
        }
        processNext()
    }

    private fun startRequest(request: CalendarRequest) {
        request.monitoringLiveData.get()?.postValue(ConsumableEvent.loading())
        // The range is recorded before the call, so a load that arrives meanwhile trims these days
        // out instead of fetching them twice.
        recordRange(request.startDate, request.endDate)
        // The filter is captured here so executeCall can tell whether setFilter changed it while
        // the call was running.
        val callFilter = currentFilter
        val call = fetchCalendar(request.startDate, request.endDate, callFilter)
        try {
            executeCall(call, callFilter, request)
        } catch (ex: Exception) {
            request.monitoringLiveData.get()?.postValue(ConsumableEvent.error(ex.message, -1))
            removeRange(request.startDate, request.endDate)
        } finally {
            // This runs as soon as the work is handed to doAsync, not when the response arrives,
            // so the next queued request can start while this one is still on the network.
            clearInFlight()
        }
    }

    private fun executeCall(
        call: Call<CalendarResponse>,
        callFilter: EmployeesFilter,
        request: CalendarRequest
    ) {
        doAsync {
            val response = try {
                call.execute()
            } catch (ex: Exception) {
                // When the filter has changed, the failure is ignored and the monitor gets no
                // event.
                if (callFilter == currentFilter) {
                    request.monitoringLiveData.get()?.postValue(ConsumableEvent.error(ex.message, -1))
                    removeRange(request.startDate, request.endDate)
                }
                return@doAsync
            }
            if (callFilter == currentFilter) {
                if (response.isSuccessful) {
                    // A successful response with no body is treated as an empty calendar, so
                    // replaceCalendar still runs for the range.
                    val body = response.body() ?: CalendarResponse(listOf(), listOf(), listOf(), listOf(), listOf())
                    body.prepareForDAO()
                    database.replaceCalendar(request.startDate, request.endDate, body, request.isFullReload)
                    request.monitoringLiveData.get()?.postValue(
                        ConsumableEvent.success(Unit)
                    )
                } else {
                    request.monitoringLiveData.get()?.postValue(
                        ConsumableEvent.error(
                            response.message(),
                            response.code()
                        )
                    )
                    // Removing the range lets a later load request these days again.
                    removeRange(request.startDate, request.endDate)
                }
            }
        }
    }

    private fun trimRequest(request: CalendarRequest): CalendarRequest? {
        val splitter = DateRangeSplitter()
        // The splitter works on a snapshot of the recorded ranges, so cacheLock is not held while
        // it runs; a forced request ignores the ranges and keeps its full span.
        val missing = splitter.missingRanges(request.startDate, request.endDate, copyRanges(), request.forceReload)
        if (missing != null) {
            val dayRanges = splitter.splitByDay(missing.first, missing.second)
            // Only the first chunk is fetched now; the other chunks go back on the queue as one
            // request, split the same way when its turn comes. That request is never a full
            // reload, so it does not empty the calendar that the first chunk filled.
            val fetchRange = dayRanges.first()
            // minus drops the first element equal to fetchRange. The chunks are consecutive, so
            // the start of the first remaining chunk and the end of the last one give the span
            // queued below.
            val remaining = dayRanges.minus(fetchRange)
            if (remaining.isNotEmpty()) {
                requestQueue().add(CalendarRequest(remaining.first().first, remaining.last().second, request.forceReload, false, request.monitoringLiveData))
            }
            return request.withDates(fetchRange.first, fetchRange.second)
        }
        return null
    }

    private fun recordRange(startDate: Calendar, endDate: Calendar) {
        synchronized(cacheLock) {
            // Any equal pair is removed first, so each exact range appears in the list at most
            // once.
            removeRange(startDate, endDate)
            pendingRanges.add(Pair(startDate, endDate))
        }
    }

    private fun removeRange(startDate: Calendar, endDate: Calendar) {
        synchronized(cacheLock) {
            // Only pairs whose start and end are both equal Calendars are removed; a range that
            // merely overlaps stays.
            val toRemove = pendingRanges.filter { it.first == startDate && it.second == endDate }
            pendingRanges.removeAll(toRemove)
        }
    }

    private fun copyRanges(): List<Pair<Calendar, Calendar>> {
        synchronized(cacheLock) {
            return pendingRanges.toList()
        }
    }

    private fun pollRequest(): CalendarRequest? {
        synchronized(cacheLock) {
            return requestQueue().poll()
        }
    }

    private fun requestQueue(): RequestQueue = queueLazy.value

    private fun fetchCalendar(start: Calendar, end: Calendar, filter: EmployeesFilter): Call<CalendarResponse> {
        // A date that fails to format is sent as an empty string.
        return ApiServiceFactory.getCalendarService().getCalendar(start.formatCalendarIso() ?: "", end.formatCalendarIso() ?: "", filter.apiQueryString())
    }

    // Keeps at most two waiting requests; older ones are dropped
    private fun createRequestQueue(): RequestQueue {
        return RequestQueue(2)
    }

}
