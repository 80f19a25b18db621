package com.syrero.android.models.home

import com.syrero.android.models.Person
import com.syrero.android.models.enps.EnpsResponse
import com.syrero.android.models.performance.assessments.AssessmentsHomeData
import com.syrero.android.models.timeOff.TimeOffHomeData
import com.syrero.android.models.wellbeing.WellbeingSurveyData

/**
 * Everything the home page shows, in one response; a card's block is null when the employee does
 * not get that card. Calendar items refer to the persons list by employee id.
 */
data class HomeSummaryResponse(
    val calendar: CalendarSummaryData?,
    val timeOff: TimeOffHomeData?,
    val hiring: HiringHomeData?,
    val zalviRix: CountHomeData?,
    val feedback: CountHomeData?,
    val wellbeing: WellbeingSurveyData?,
    val enps: EnpsResponse?,
    val benefits: List<BenefitEnrollmentWindow>?,
    val assessments: AssessmentsHomeData?,
    val homeAnnouncementsData: HomeAnnouncementsData?,
    val persons: List<Person>?
) {
    /**
     * Attaches to each birthday, anniversary and who's-out event the person with its employee id.
     */
    fun populatePersons() {
        val people = persons ?: return
        fun find(employeeId: Int?) = employeeId?.let { id -> people.firstOrNull { it.employeeId == id } }
        calendar?.birthdays?.birthdays?.forEach { it.person = find(it.employeeId) }
        calendar?.anniversaries?.anniversaries?.forEach { it.person = find(it.employeeId) }
        calendar?.whosOut?.events?.forEach { it.person = find(it.employeeId) }
    }
}
