/*
 * Builds the NavDirections the home screen navigates with, from either the NavGraph actions or the
 * main-navigation actions. Each function only creates a directions object and navigates nowhere
 * itself; callers hand the result to a NavController. Arguments pass straight through, so nullable
 * ones such as the holiday list, employee id or daily detail stay null in the action.
 */
package com.syrero.bamboo.features.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.navigation.NavDirections as MainNavDirections
import app.navigation.NavGraphDirections
import com.syrero.bamboo.R
import com.syrero.bamboodata.domains.timeTracking.DailyDetail
import com.syrero.android.models.calendar.CalendarItem
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo
import com.syrero.android.models.performance.assessments.AssessmentInfo
import com.syrero.bamboodata.models.timeTracking.TimeEntryData

class HomeRequests {
    /**
     * A named companion, so calls work both as HomeRequests.timeTab() and through
     * HomeRequests.Requests.
     */
    companion object Requests {
        /**
         * Uses the graph's default action, which carries no arguments.
         */
        fun emptyRequest(): NavDirections = NavGraphDirections.createDefaultAction()
        fun assessmentDetails(info: AssessmentInfo): NavDirections = NavGraphDirections.createAssessmentDetail(info)

        fun assessmentSummary(info: AssessmentInfo): NavDirections = NavGraphDirections.createAssessmentSummary(info)
        fun enrollmentWindow(enrollmentWindowId: String): NavDirections = NavGraphDirections.createEnrollmentWindow(enrollmentWindowId)
        fun holidayCalendar(employeeId: String, holidayList: Array<CalendarItem>?): NavDirections = MainNavDirections
            .holidayListAction(employeeId, holidayList)
        fun selfAssessments(employeeId: String, viewSelfAssessments: Boolean): NavDirections = MainNavDirections
            .selfAssessmentsAction(employeeId, viewSelfAssessments)
        /**
         * Profile, status and settings share mainNavEmployeeAction with two null middle arguments;
         * only the profile passes true as the last flag.
         */
        fun employeeProfile(employeeId: String): NavDirections = MainNavDirections.mainNavEmployeeAction(employeeId, null, null, true)

        fun employeeStatus(employeeId: String): NavDirections = MainNavDirections.mainNavEmployeeAction(employeeId, null, null, false)
        fun timeEntryDetail(
            employeeId: String?,
            timeEntryData: TimeEntryData,
            dailyDetail: DailyDetail?,
        ): NavDirections = MainNavDirections.timeEntryAction(employeeId, timeEntryData, dailyDetail)
        fun communityPostHeaders(selectedPostId: String, headerInfos: Array<ECPostHeaderInfo>): NavDirections = MainNavDirections
            .postHeadersAction(selectedPostId, headerInfos)
        fun employeeSettings(employeeId: String): NavDirections = MainNavDirections.mainNavEmployeeAction(employeeId, null, null, false)

        /**
         * Tab directions carry only a nested graph id and no arguments, so navigating with them
         * opens that tab graph at its start destination.
         */
        fun homeTab(): NavDirections = ActionOnlyNavDirections(R.id.mobile_nav_home_fragment_graph)

        fun timeTab(): NavDirections = ActionOnlyNavDirections(R.id.mobile_nav_time_fragment_graph)

        fun calendarTab(): NavDirections = ActionOnlyNavDirections(R.id.mobile_nav_calendar_fragment_graph)

        fun communityTab(): NavDirections = ActionOnlyNavDirections(R.id.mobile_nav_community_fragment_graph)

        fun surveyTab(): NavDirections = ActionOnlyNavDirections(R.id.mobile_nav_survey_fragment_graph)

    }
}
