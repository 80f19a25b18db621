package com.syrero.android.repositories

import com.syrero.android.models.Error
import com.syrero.android.models.calendar.CalendarItem
import com.syrero.android.models.home.CelebrationsSummaryData
import com.syrero.android.models.home.HomeSummaryResponse
import com.syrero.android.services.CompanyService
import result.Failure
import result.Result
import result.Success

/**
 * Repository class for the Home data set.
 * Coordinates network access for home data via [CompanyService].
 */
class HomeRepository constructor(
    private val companyService: CompanyService
) {
    // ===== SERVER  ===== //
    suspend fun getHolidays(
        employeeId: String,
        startDate: String,
        endDate: String
    ): Result<List<CalendarItem>, Error> {
        return companyService.getCompanyHolidays(employeeId, startDate, endDate)
    }

    suspend fun getSummary(): Result<HomeSummaryResponse, Error> {
        val result = companyService.getHomeSummary()

        // The response is mutated in place before it is returned, so callers get persons and
        // celebrations already populated. A Failure is returned untouched.
        return result.also {
            when (it) {
                is Success -> {
                    // When the response has no calendar, the null-safe calls skip this step and no
                    // celebrations summary is set.
                    val response = it.data

                    // Create person properties off raw API data
                    response.populatePersons()

                    // Group the calendar's birthdays and anniversaries into a celebrations summary
                    response.calendar?.celebrations = CelebrationsSummaryData(
                        birthdays = response.calendar?.birthdays,
                        anniversaries = response.calendar?.anniversaries
                    )
                }
                is Failure -> {
                    // no-op
                }
            }
        }
    }
}
