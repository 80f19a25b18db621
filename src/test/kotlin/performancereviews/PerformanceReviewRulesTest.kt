/*
 * Checks three rules of the performance screens. The first is how PerformanceService builds the
 * feedback overview URL. The second is how FeedbackFilterViewModel saves its choices to query
 * params and reads them back. The filter round trip runs in order: toggles and a preset, then
 * saveToQueryParams, then a new view model that is given the saved params and calls
 * applyQueryParams. The third is when AssessmentsViewModel reports pending assessments.
 */
package performancereviews

import app.feedback.FeedbackFilterViewModel
import app.nav.flow.AssessmentsViewModel
import com.syrero.android.models.performance.assessments.AssessmentStatus
import com.syrero.android.models.performance.assessments.CurrentAssessment
import com.syrero.android.models.performance.assessments.ReviewCycle
import com.syrero.android.models.performance.assessments.ReviewCyclePeriod
import com.syrero.bamboodata.api.services.PerformanceService
import com.syrero.bamboodata.models.performance.feedback.FeedbackOverviewQueryParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInTestApp
import java.util.Calendar
import java.util.GregorianCalendar

@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class PerformanceReviewRulesTest {

    /** The feedback overview URL: preset first, dates as yyyy-MM-dd, empty reviewer ids and a null page left out. */
    @Test
    fun feedbackOverviewUrl() {
        // Default params with an empty reviewer string give only the preset, with no date,
        // reviewer or page parameter.
        assertEquals(
            "v1/performance/employees/42/feedback?presetSelectionValue=6",
            PerformanceService.paginatedFeedbackOverviewUrl("42", FeedbackOverviewQueryParams(reviewerUserIds = ""))
        )
        val custom = FeedbackOverviewQueryParams(
            presetSelectionValue = "customDateRange",
            startDate = GregorianCalendar(2026, Calendar.JANUARY, 5),
            endDate = GregorianCalendar(2026, Calendar.MARCH, 31),
            reviewerUserIds = "5002, 5003",
            page = "2",
        )
        // The parameters come in the order preset, startDate, endDate, reviewerUserIds, page, and
        // the reviewer list keeps its comma and space unencoded.
        assertEquals(
            "v1/performance/employees/42/feedback?presetSelectionValue=customDateRange&startDate=2026-01-05" +
                "&endDate=2026-03-31&reviewerUserIds=5002, 5003&page=2",
            PerformanceService.paginatedFeedbackOverviewUrl("42", custom)
        )
    }

    /** The filter screen keeps dates only for a custom range and reads reviewer ids back from "a, b". */
    @Test
    fun feedbackFilterQueryParams() {
        val filter = FeedbackFilterViewModel("101")
        filter.toggleUser(5002)
        filter.toggleUser(5003)
        filter.toggleUser(5003)
        filter.toggleUser(null)
        filter.setSelectedPreset("Past 30 days")
        filter.saveToQueryParams()
        assertEquals("Past 30 days", filter.queryParams.presetSelectionValue)
        assertEquals("5002", filter.queryParams.reviewerUserIds)
        // A preset other than the custom range saves no start date.
        assertNull(filter.queryParams.startDate)

        filter.setSelectedPreset(filter.getCustomRangeValue())
        filter.startDate = GregorianCalendar(2026, Calendar.FEBRUARY, 1)
        // With the custom range chosen first, a start date set afterwards is saved as the same
        // calendar day.
        filter.saveToQueryParams()
        assertEquals(GregorianCalendar(2026, Calendar.FEBRUARY, 1), filter.queryParams.startDate)

        val reopened = FeedbackFilterViewModel("101")
        // Only the reviewer string is replaced; the custom preset and February start come from the
        // first filter's saved params.
        reopened.queryParams = filter.queryParams.copy(reviewerUserIds = "12, 34")
        reopened.applyQueryParams()
        assertTrue(reopened.isPresetSelected(reopened.getCustomRangeValue()))
        assertEquals(Calendar.FEBRUARY, reopened.startDate.get(Calendar.MONTH))
        // The string "12, 34" is read back as ids 12 and 34, and no other id such as 5002 is
        // selected.
        assertTrue(reopened.isUserSelected(12) && reopened.isUserSelected(34) && !reopened.isUserSelected(5002))
    }

    /** Only not-started or in-progress assessments count as pending; none at all is not pending. */
    @Test
    fun pendingAssessments() {
        // Builds one cycle whose single period holds one assessment for each given status.
        fun cycle(vararg statuses: AssessmentStatus) =
            ReviewCycle("Mid-year", listOf(ReviewCyclePeriod("1", statuses.map { CurrentAssessment(it, null) })))
        val viewModel = AssessmentsViewModel("101")
        assertFalse(viewModel.hasPendingAssessments())
        viewModel.updateReviewCycles(listOf(cycle(AssessmentStatus.COMPLETE, AssessmentStatus.SKIPPED)))
        assertFalse(viewModel.hasPendingAssessments())
        // One cycle with an in-progress assessment is enough, even beside a complete one.
        viewModel.updateReviewCycles(listOf(cycle(AssessmentStatus.COMPLETE), cycle(AssessmentStatus.IN_PROGRESS)))
        assertTrue(viewModel.hasPendingAssessments())
        // Null cycles replace the earlier ones and count as nothing pending.
        viewModel.updateReviewCycles(null)
        assertFalse(viewModel.hasPendingAssessments())
    }
}
