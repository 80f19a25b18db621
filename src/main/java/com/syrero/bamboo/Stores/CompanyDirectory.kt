/*
 * Keeps one in-memory company directory and a per-filter employee list built from it. Assigning
 * companyDirectory drives everything: a non-null value stamps the update time and rebuilds the
 * filter map, while null clears both and resets the chosen filter to ALL. A separate employees
 * list is set through updateEmployees. Calendar events from a calendar response are attached to
 * employees by id. Filter rebuilds, calendar attachment and employee updates synchronize on one
 * lock.
 */
package com.syrero.bamboo.stores

import app.activity.filterEmployees
import app.calendar2.CalendarRepository
import app.util.isToday
import com.syrero.bamboo.models.EmployeesFilter
import com.syrero.android.models.Directory
import com.syrero.android.models.Employee
import com.syrero.android.models.calendar.CalendarResponse
import com.syrero.bamboodata.stores.CacheableObj
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import kotlin.properties.Delegates

object CompanyDirectory {
    /**
     * Shared monitor for the filter map, the employees list and calendar attachment.
     */
    private val lock = Object()

    var employeeDirectoryFilter by EmployeesFilterDelegate()
    private var filteredEmployees: HashMap<EmployeesFilter, List<Employee>>? = null

    private fun clearFilteredEmployees() {
        synchronized(lock) {
            filteredEmployees = null
        }
        employeeDirectoryFilter = EmployeesFilter.ALL
    }

    private fun rebuildFilteredEmployees() {
        synchronized(lock) {
            // Sized to the number of filters, since exactly one entry is stored per filter value.
            filteredEmployees = HashMap(EmployeesFilter.values().size)
            EmployeesFilter.values().forEach { filter ->
                var filtered: List<Employee> = listOf()
                when (filter) {
                    // ALL maps straight to the directory's employees without calling
                    // filterEmployees.
                    EmployeesFilter.ALL -> {
                        filteredEmployees?.put(
                            filter,
                            companyDirectory?.employees ?: listOf()
                        )
                    }
                    else -> {
                        companyDirectory?.let {
                            filtered = it.filterEmployees(filter).orEmpty()
                        }
                        // Stored even when empty, so every filter has an entry after a rebuild;
                        // with no directory each non-ALL filter maps to an empty list.
                        filteredEmployees?.put(filter, filtered)
                    }
                }
            }
        }
    }

    /**
     * The observer runs after every assignment, including reassigning the same directory, so each
     * set restamps the update time and rebuilds the map.
     */
    var companyDirectory: Directory? by Delegates.observable<Directory?>(null) { _, _, directory ->
        if (directory != null) {
            lastDirectoryUpdate = Calendar.getInstance()
            rebuildFilteredEmployees()
        } else {
            lastDirectoryUpdate = null
            clearFilteredEmployees()
        }
    }
    private var lastDirectoryUpdate: Calendar? = null
    var employees: List<Employee>? = null
        private set

    private var cleanupLastDirectoryUpdate: Calendar? by CacheableObj(
        "lastDirectoryUpdate",
        null,
        Calendar::class.java
    )

    private var cleanupCompanyDirectory: Directory? by CacheableObj(
        "companyDirectory",
        null,
        object : TypeToken<Directory>() {}.type
    )

    /**
     * True when no directory is held or the update time is missing or not today; a null time
     * yields null, which the != true check catches.
     */
    val needsRefresh: Boolean get() = companyDirectory == null ||
        lastDirectoryUpdate?.isToday() != true

    fun attachTodayCalendarItems() {
        synchronized(lock) {
            // Without a cached calendar nothing changes and existing calendar items stay as they
            // were.
            CalendarRepository.cachedCalendar?.also { calResponse ->
                companyDirectory?.employees?.forEach { employee ->
                    employee.todayCalendarItems =
                        calResponse.personalCalendar(employee.id.toInt())?.eventFlatMap
                }
                // The employees list is set independently through updateEmployees, so it is
                // updated here as well.
                employees?.forEach { employee ->
                    employee.todayCalendarItems =
                        calResponse.personalCalendar(employee.id.toInt())?.eventFlatMap
                }
            }
        }
    }

    fun clear() {
        companyDirectory = null
        lastDirectoryUpdate = null
        employees = null
        clearFilteredEmployees()
    }

    /**
     * Returns the ids to request: none while the directory is fresh or
     * all requested ids are already known, otherwise the requested ids
     * joined with the known ones.
     */
    fun findMissingEmployeeIds(employeeIds: List<String>, force: Boolean): List<String> {
        // Known ids come from employees, not from companyDirectory, and are read before the lock
        // is taken.
        val directoryIds = employees?.map { it.id } ?: listOf()
        // Example: needsRefresh true, force false, requested [1, 2], known [2, 3]; 1 is missing,
        // so the result is [1, 2, 3], with the requested ids first.
        return synchronized(lock) {
            if (!needsRefresh) {
                listOf()
            } else if (force || (employeeIds - directoryIds.toSet()).isNotEmpty()) {
                (employeeIds union directoryIds).toList()
            } else {
                listOf()
            }
        }
    }

    fun attachCalendarItems(
        list: List<Employee>?,
        calendarList: CalendarResponse?
    ): List<Employee> {
        synchronized(lock) {
            if (calendarList == null) {
                // A null calendar leaves items untouched, and a null list always yields an empty
                // list.
                return list ?: listOf()
            }
            list?.forEach {
                // Ids are parsed with toInt, so a non-numeric id throws NumberFormatException.
                it.todayCalendarItems =
                    calendarList.personalCalendar(it.id.toInt())?.eventFlatMap
            }
            return list ?: listOf()
        }
    }

    fun updateEmployees(employees: List<Employee>?) {
        synchronized(lock) {
            this.employees = employees
        }
    }
}
