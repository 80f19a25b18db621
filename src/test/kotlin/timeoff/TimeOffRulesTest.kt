/*
 * Checks time-off rules that need no server. It covers how a history row words its amount and
 * picks its year, and how the company's default hours become hours per day and a weekday map. It
 * also covers hours-to-days conversion of a balance, the starting amount of a form's day row, and
 * which requests count toward overlaps. The last checks are the status body under another locale
 * and the balance chart's past and future scales. The default hours stay on TimeOffRepository from
 * one test to the next, so an @After reset keeps later tests at the 8 hours a day they expect.
 */
package timeoff

import app.timeoff.HistoryRequestDisplayModel
import app.timeoff.TimeOffRepository
import app.timeoff.getBalanceInDays
import app.timeoff.getBalanceInHours
import com.google.gson.Gson
import com.syrero.android.models.timeOff.TimeOffRequest
import com.syrero.android.models.timeOff.TimeOffRequestDailyField
import com.syrero.bamboodata.api.GsonUtil
import com.syrero.android.models.timeOff.BalanceData
import com.syrero.bamboodata.models.timeOff.AllBalancesDisplayModel
import com.syrero.bamboodata.models.timeOff.TimeOffType
import com.syrero.bamboodata.models.timeOff.TimeOffUnit
import features.timeoff.newrequest.TimeOffAmountDate
import org.junit.Assert.assertFalse
import com.syrero.android.models.timeOff.TimeOffRequestSummary
import com.syrero.bamboodata.models.TimeOffTypeDefault
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimeOffRulesTest {

    @After
    fun clearDefaults() {
        TimeOffRepository.defaultHours = null
    }

    // Category history: amounts and year grouping of a history row.
    @Test
    fun historyRowFormatsAmountsAndGroupsByYear() {
        fun summary(amount: Double?, start: Calendar?) =
            TimeOffRequestSummary("7", startDate = start, endDate = null, amount = amount, status = "approved",
                categoryId = "1", icon = null, unit = "hours", name = "Vacation")

        // Whole amounts drop the decimal, fractions keep it, and a null amount reads as 0 hours.
        assertEquals("8 hours", HistoryRequestDisplayModel.fromSummary(summary(8.0, null)).amount)
        assertEquals("7.5 hours", HistoryRequestDisplayModel.fromSummary(summary(7.5, null)).amount)
        assertEquals("0 hours", HistoryRequestDisplayModel.fromSummary(summary(null, null)).amount)

        // With no start date, the row falls to year 1 and an empty date string.
        val undated = HistoryRequestDisplayModel.fromSummary(summary(1.0, null))
        assertEquals(1, undated.year)
        assertEquals("", undated.dateString)

        val start = Calendar.getInstance().apply { set(2025, Calendar.MARCH, 3) }
        assertEquals(2025, HistoryRequestDisplayModel.fromSummary(summary(1.0, start)).year)
    }

    // The default hours the request form and the amount breakdown use.
    @Test
    fun defaultHoursGiveHoursPerDayAndWeekdayMap() {
        assertEquals(8.0f, TimeOffRepository.hoursPerDay)
        assertTrue(TimeOffRepository.defaultHoursMap().isEmpty())

        // A "default" entry sets hours per day. Named days key the map by Calendar weekday
        // constants, and a day with no entry gets no key rather than the default's 7.5.
        val defaults = Gson().fromJson(
            """[{"name":"monday","amount":6},{"name":"default","amount":7.5}]""",
            Array<TimeOffTypeDefault>::class.java
        ).toList()
        TimeOffRepository.defaultHours = defaults

        assertEquals(7.5f, TimeOffRepository.hoursPerDay)
        assertEquals(6.0f, TimeOffRepository.defaultHoursMap()[Calendar.MONDAY])
        assertEquals(null, TimeOffRepository.defaultHoursMap()[Calendar.TUESDAY])
    }

    // The calculator shows a balance in hours or days, at the company's hours per day.
    @Test
    fun balanceConvertsBetweenHoursAndDays() {
        fun type(units: String, balance: Double?) = Gson().fromJson(
            """{"id":"1","name":"Vacation","units":"$units","balance":$balance}""", TimeOffType::class.java)

        // At 8 hours a day, 16 hours is 2 days, 1.5 days is 12 hours, and a null balance counts as
        // 0.
        assertEquals(2.0, type("hours", 16.0).getBalanceInDays(), 0.0001)
        assertEquals(16.0, type("hours", 16.0).getBalanceInHours(), 0.0001)
        assertEquals(12.0, type("days", 1.5).getBalanceInHours(), 0.0001)
        assertEquals(1.5, type("days", 1.5).getBalanceInDays(), 0.0001)
        assertEquals(0.0, type("hours", null).getBalanceInDays(), 0.0001)
    }

    // A day row of the request form starts from the day's field; in days any time off is a whole day.
    @Test
    fun dayAmountStartsFromTheDailyField() {
        // Only the total (second to last) and the date are set; the other fields stay null.
        fun field(total: Double?) = TimeOffRequestDailyField(null, null, null, null, null, null, null, total, "2026-03-02")
        val day = Calendar.getInstance()

        // In days, a part day such as 0.5 becomes a full 1.0 while 0 stays 0; in hours the total
        // passes through, and a missing field starts at 0.
        assertEquals(1.0, TimeOffAmountDate(day, TimeOffUnit.DAYS, field(0.5)).amount, 0.0)
        assertEquals(0.0, TimeOffAmountDate(day, TimeOffUnit.DAYS, field(0.0)).amount, 0.0)
        assertEquals(6.5, TimeOffAmountDate(day, TimeOffUnit.HOURS, field(6.5)).amount, 0.0)
        assertEquals(0.0, TimeOffAmountDate(day, TimeOffUnit.HOURS, null).amount, 0.0)
    }

    // Which requests count as overlapping, and the inclusive date range of a request.
    @Test
    fun overlapCountsOpenRequestsWithinTheirDays() {
        fun request(status: String) = GsonUtil.createGson().fromJson(
            """{"id":"9","employeeId":"102","start":"2026-03-02","end":"2026-03-04","status":{"status":"$status"}}""",
            TimeOffRequest::class.java)
        // clear() drops the current time of day, so each day is compared at midnight against the
        // request's dates.
        fun on(day: Int) = Calendar.getInstance().apply { clear(); set(2026, Calendar.MARCH, day) }

        // Requested and approved requests count toward overlaps; denied and canceled ones do not.
        assertTrue(request("requested").isEligibleForOverlapping())
        assertTrue(request("approved").isEligibleForOverlapping())
        assertFalse(request("denied").isEligibleForOverlapping())
        assertFalse(request("canceled").isEligibleForOverlapping())

        val approved = request("approved")
        // The range holds both ends: the start and end days are in, and the days either side are
        // out.
        assertTrue(approved.dateIsInRequestDateRange(on(2)))
        assertTrue(approved.dateIsInRequestDateRange(on(4)))
        assertFalse(approved.dateIsInRequestDateRange(on(1)))
        assertFalse(approved.dateIsInRequestDateRange(on(5)))
    }

    // Legacy approve/deny: the status goes out in English lower case on any device locale.
    @Test
    fun aDenialIsSentAsDeniedOnATurkishDevice() {
        val before = java.util.Locale.getDefault()
        java.util.Locale.setDefault(java.util.Locale("tr", "TR"))
        try {
            assertEquals("<request><status>denied</status></request>",
                com.syrero.bamboodata.services.ChangeTimeOffBody(com.syrero.bamboodata.models.Status.DENIED, null).body())
        } finally {
            java.util.Locale.setDefault(before)
        }
    }

    // Category details: the balance chart's past scale ignores future balances.
    @Test
    fun balanceChartsPastScaleIgnoresFutureBalances() {
        // One balance of 5 two years back and one of 20 three months ahead: the past maximum stays
        // 5, so the future value does not stretch the past scale.
        val model = AllBalancesDisplayModel.create(listOf(
            BalanceData(Calendar.getInstance().apply { add(Calendar.YEAR, -2) }, 5.0),
            BalanceData(Calendar.getInstance().apply { add(Calendar.MONTH, 3) }, 20.0)
        ), TimeOffUnit.HOURS)

        assertEquals(5.0, model.maxPastBalance, 0.0)
        assertEquals(20.0, model.maxFutureBalance, 0.0)
    }
}
