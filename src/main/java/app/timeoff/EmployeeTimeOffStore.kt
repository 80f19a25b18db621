/*
 * Keeps one store per employee ID in a process-wide map, each holding LiveData for that employee's
 * time off types and requests. Callers get a store with getOrCreate, register a WeakReference
 * through addRequestListener or addTypeListener to receive the shared LiveData, and unregister
 * when done. removeUnused then drops stores whose two listener lists are both empty. The range and
 * overlap queries read only the LiveData's current value, so they return empty lists until a value
 * with data is set.
 */
package app.timeoff

import androidx.lifecycle.MutableLiveData
import app.data.state.Resource2
import app.util.isOnOrAfterNextDay
import app.util.toWeekKey
import com.syrero.android.models.timeOff.TimeOffRequest
import com.syrero.bamboodata.models.timeOff.TimeOffType
import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * Per-employee holder of time off types and requests, shared between the listeners that registered on it.
 */
class EmployeeTimeOffStore(val employeeId: String) {

    companion object {

        private val instances = mutableMapOf<String, EmployeeTimeOffStore>()
        private val lock = Any()

        fun getOrCreate(employeeId: String): EmployeeTimeOffStore {
            synchronized(lock) {
                // getOrPut runs inside the lock, so concurrent calls for the same ID receive one
                // shared instance instead of creating two.
                return instances.getOrPut(employeeId) {
                    EmployeeTimeOffStore(employeeId)
                }
            }
        }

        /**
         * filter copies the matching entries into a new map first, so removing from instances
         * inside forEach does not change the map being iterated.
         */
        fun removeUnused() {
            instances
                .filter { it.value.requestListeners.isEmpty() && it.value.typeListeners.isEmpty() }
                .forEach { (key, store) ->
                    store.clear()
                    instances.remove(key)
                }
        }

        fun clearAll() {
            instances.values.forEach { it.clear() }
            instances.clear()
        }
    }

    /**
     * These lists are only counted by removeUnused and pruned by the remove methods; nothing is
     * called through them.
     */
    private val requestListeners = mutableListOf<WeakReference<Any>>()

    private val typeListeners = mutableListOf<WeakReference<Any>>()

    private val requestsLiveData = MutableLiveData<Resource2<List<TimeOffRequest>>>()

    private val typesLiveData = MutableLiveData<Resource2<List<TimeOffType>>>()

    fun getOverlappingDates(): List<Int> {
        val requests = requestsLiveData.value?.data ?: return emptyList()
        // Week keys from all eligible requests are concatenated with duplicates kept, and a
        // request with null dates adds nothing.
        return requests
            .filter { it.isEligibleForOverlapping() }
            .flatMap { it.dates?.dates?.map { value -> value.date.toWeekKey() } ?: emptyList() }
    }

    /**
     * Returns the default time off type ID to pre-select in request forms.
     * If a previously selected type was stored, returns that ID.
     * Otherwise, returns the first available type ID (if available).
     */
    fun getDefaultTypeId(): String? {
        val lastSelectedTypeId = LastSelectedTypeStore.lastSelectedTimeOffTypeId

        return if (lastSelectedTypeId.isNotEmpty()) {
            lastSelectedTypeId
        } else {
            typesLiveData.value?.data?.firstOrNull()?.id
        }
    }

    fun getRequestsInRange(startDate: Calendar, endDate: Calendar?): List<TimeOffRequest> {
        val requests = requestsLiveData.value?.data ?: return emptyList()
        return requests.filter { request ->
            if (endDate != null) {
                // Two-sided overlap test: the request is dropped only if it starts on or after the
                // day after endDate, or if the range starts on or after the day after the request
                // ends.
                !request.start.isOnOrAfterNextDay(endDate) && !startDate.isOnOrAfterNextDay(request.end)
            } else {
                request.dateIsInRequestDateRange(startDate)
            }
        }
    }

    fun clear() {
        typesLiveData.value = null
        requestsLiveData.value = null
    }

    /**
     * Every listener receives the same LiveData instance, so a value set through one is seen by
     * all.
     */
    fun addRequestListener(listener: WeakReference<Any>):  MutableLiveData<Resource2<List<TimeOffRequest>>> {
        requestListeners.add(listener)
        return requestsLiveData
    }

    fun addTypeListener(listener: WeakReference<Any>):  MutableLiveData<Resource2<List<TimeOffType>>> {
        typeListeners.add(listener)
        return typesLiveData
    }

    fun removeRequestListener(listener: WeakReference<Any>) {
        // Matches by referent rather than by WeakReference identity; if the passed referent has
        // been collected, every entry whose referent is also gone is removed.
        requestListeners.removeAll { listener.get() == it.get() }
    }

    fun removeTypeListener(listener: WeakReference<Any>) {
        typeListeners.removeAll { listener.get() == it.get() }
    }
}
