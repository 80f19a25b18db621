/*
 * Keeps time off data in one shared object, derives sorted and split views whenever a source list
 * is assigned, and announces the changes on the Bus. Assigning timeOffRequests splits the requests
 * on a background task into current and historical lists and counts the requests of each type.
 * Those counts feed weightedTimeOffTypesById, which re-sorts timeOffTypes into sortedTimeOffTypes.
 * Estimates and the last chosen type are cached and loaded by setup, and tearDown returns every
 * property to its starting value.
 */
package com.syrero.bamboo.Stores

import com.syrero.bamboo.App
import com.syrero.bamboo.Controllers.Bus
import com.syrero.bamboo.Extensions.calendarDayOfWeek
import com.syrero.bamboo.Extensions.doAsync
import com.syrero.bamboo.Extensions.isInTheFuture
import com.syrero.bamboo.Extensions.observableSet
import com.syrero.bamboodata.models.Status
import com.syrero.bamboodata.models.TimeOffEstimate
import com.syrero.bamboodata.models.TimeOffRequest
import com.syrero.bamboodata.models.TimeOffType
import com.syrero.bamboodata.models.TimeOffTypeDefault
import com.google.gson.reflect.TypeToken
import kotlin.properties.Delegates

/**
 * Store to hold data relating to Time Off, including estimates, requests, etc
 */
object TimeOffStore {

    var currentRequests: List<TimeOffRequest> = listOf()

    var historicalRequests: List<TimeOffRequest> = listOf()

    var defaultHoursMap: Map<Int, Float> = mapOf()

    /**
     * Fallback hours per day, replaced only when defaultHoursList has an entry named default;
     * otherwise the earlier value stays.
     */
    var defaultHours: Float = 8f

    var currentTimeOffEstimates: List<TimeOffEstimate> by CacheableList("currentTimeOffEstimates", listOf<TimeOffEstimate>(), object : TypeToken<List<TimeOffEstimate>>(){}.type, { Bus.post(CurrentTimeOffEstimatesMessage(), true) })

    var lastSelectedTimeOffTypeId: String by Cacheable("lastSelectedTimeOffTypeId", "")

    var timeOffTypes: List<TimeOffType> by Delegates.observableSet(listOf()) {
        if (weightedTimeOffTypesById.size > 0) {
            // Types are sorted ascending by how many requests use them, so unused types with
            // weight 0 come first; for example, weights {A: 2, B: 1} give B, then A.
            sortedTimeOffTypes = timeOffTypes.sortedBy {
                weightedTimeOffTypesById[it.id] ?: 0
            }
        } else {
            sortedTimeOffTypes = timeOffTypes
        }
        Bus.post(TimeOffTypesMessage(), true)
    }

    var defaultHoursList: List<TimeOffTypeDefault> by Delegates.observableSet(listOf()) {
        defaultHoursMap = defaultHoursList.associateBy({ it.name!!.calendarDayOfWeek() }, { it.amount })
        defaultHours = defaultHoursList.find { it.name == "default" }?.amount ?: defaultHours
    }

    var weightedTimeOffTypesById: Map<String, Int> by Delegates.observableSet(mapOf()) {
        // Sorting waits until types have arrived; once they do, the timeOffTypes setter sorts them
        // with these weights.
        if (timeOffTypes.size > 0) {
            sortedTimeOffTypes = timeOffTypes.sortedBy {
                weightedTimeOffTypesById[it.id] ?: 0
            }
        }
    }

    var timeOffRequests: List<TimeOffRequest> by Delegates.observableSet(listOf()) {
        App.context.doAsync {
            val current = arrayListOf<TimeOffRequest>()
            val historical = arrayListOf<TimeOffRequest>()
            val typeWeightMap = hashMapOf<String, Int>()

            it.forEach {
                // Only approved or requested requests that are still in the future count as
                // current, so a denied future request, or any past one, goes to historical.
                if ((it.status!!.status == Status.APPROVED || it.status!!.status == Status.REQUESTED) && it.isInTheFuture) {
                    current.add(it)
                } else {
                    historical.add(it)
                }
                // Every request adds one to its type's count, whichever list it lands in.
                typeWeightMap[it.type!!.id] = (typeWeightMap[it.type!!.id] ?: 0) + 1
            }

            currentRequests = current
            historicalRequests = historical
            weightedTimeOffTypesById = typeWeightMap

            Bus.post(TimeOffRequestsMessage(), true)
        }
    }

    var sortedTimeOffTypes: List<TimeOffType> by Delegates.observableSet(listOf()) {
        Bus.post(SortedTimeOffTypesMessage(), true)
    }

    fun setup() {
        // Reading the cached properties loads them from the cache
        lastSelectedTimeOffTypeId
        currentTimeOffEstimates
    }

    fun tearDown() {
        currentTimeOffEstimates = listOf()
        lastSelectedTimeOffTypeId = ""
        timeOffTypes = listOf()
        defaultHoursList = listOf()
        defaultHoursMap = mapOf()
        defaultHours = 8f
        weightedTimeOffTypesById = mapOf()
        currentRequests = listOf()
        historicalRequests = listOf()
        timeOffRequests = listOf()
        sortedTimeOffTypes = listOf()
    }

}
