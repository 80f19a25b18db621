/*
 * Loads directory filters and paginated directory pages from EmployeeService. Filters are mirrored
 * into EmployeeStore when they load. Each directory page that loads is enriched with calendar data
 * from CalendarRepository before it is returned. A calendar failure does not fail the page:
 * employees then keep whatever todayCalendarItems they already had.
 */
package com.syrero.android.repositories

import com.syrero.android.models.Error
import com.syrero.android.models.PaginatedDirectory
import com.syrero.android.models.directory.CompanyDirectoryFilter
import com.syrero.android.models.directory.DirectoryFilter
import com.syrero.android.services.EmployeeService
import com.syrero.android.stores.EmployeeStore
import result.Failure
import result.Success
import result.Result

class CompanyDirectoryRepository(
    private val service: EmployeeService,
    private val calendarRepository: CalendarRepository,
) {

    suspend fun getDirectoryFilters(): Result<List<DirectoryFilter>, Error> {
        val serviceFilters = service.getDirectoryFilters()
        if (serviceFilters is Success) {
            // EmployeeStore is written only on Success, so a failed fetch leaves the previously
            // stored filters in place.
            EmployeeStore.setDirectoryFilters(serviceFilters.value)
        }
        return serviceFilters
    }

    suspend fun getPaginatedCompanyDirectory(
        url: String?,
        isSearching: Boolean,
        filter: CompanyDirectoryFilter,
        limit: String?,
        searchTerm: String?,
    ): Result<PaginatedDirectory, Error> {
        // A given url, such as a next-page link, is used as is, and the other parameters are
        // ignored. Otherwise the url is built from them, with a null limit passed as an empty
        // string.
        val realUrl: String = if (url != null) {
            url
        } else {
            EmployeeService.paginatedDirectoryUrl(isSearching, filter.queryString, limit.orEmpty(), searchTerm)
        }

        val directoryResult = this.service.getPaginatedDirectory(realUrl)

        // A Result is either Success or Failure, so anything not Success here is a Failure.
        if (directoryResult !is Success) {
            @Suppress("UNCHECKED_CAST")
            return directoryResult as Failure<Error>
        }

        // Uses the default dates and filter, so repeated page loads with the same defaults reuse
        // CalendarRepository's cached response.
        val calendarEvents = this.calendarRepository.getCalendarEvents()

        val paginatedDirectory = directoryResult.value

        if (calendarEvents is Success) {
            paginatedDirectory.employees.forEach { employee ->
                val employeeCalendar = calendarEvents.value.personalCalendar(employee.id.toInt())
                // personalCalendar can return null, which sets todayCalendarItems to null and
                // clears any earlier value.
                employee.todayCalendarItems = employeeCalendar?.eventFlatMap
            }
        }

        // The employees were changed in place, so the same Success now carries their calendar
        // items.
        return directoryResult
    }

}
