package timeoff

import app.timeoff.HistoryRequestDisplayModel
import app.timeoff.TimeOffRepository
import com.google.gson.Gson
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

    // Job 28 (category history): amounts and year grouping of a history row.
    @Test
    fun historyRowFormatsAmountsAndGroupsByYear() {
        fun summary(amount: Double?, start: Calendar?) =
            TimeOffRequestSummary("7", startDate = start, endDate = null, amount = amount, status = "approved",
                categoryId = "1", icon = null, unit = "hours", name = "Vacation")

        assertEquals("8 hours", HistoryRequestDisplayModel.fromSummary(summary(8.0, null)).amount)
        assertEquals("7.5 hours", HistoryRequestDisplayModel.fromSummary(summary(7.5, null)).amount)
        assertEquals("0 hours", HistoryRequestDisplayModel.fromSummary(summary(null, null)).amount)

        val undated = HistoryRequestDisplayModel.fromSummary(summary(1.0, null))
        assertEquals(1, undated.year)
        assertEquals("", undated.dateString)

        val start = Calendar.getInstance().apply { set(2025, Calendar.MARCH, 3) }
        assertEquals(2025, HistoryRequestDisplayModel.fromSummary(summary(1.0, start)).year)
    }

    // Jobs 29 and 32: the default hours the request form and the amount breakdown use.
    @Test
    fun defaultHoursGiveHoursPerDayAndWeekdayMap() {
        assertEquals(8.0f, TimeOffRepository.hoursPerDay)
        assertTrue(TimeOffRepository.defaultHoursMap().isEmpty())

        val defaults = Gson().fromJson(
            """[{"name":"monday","amount":6},{"name":"default","amount":7.5}]""",
            Array<TimeOffTypeDefault>::class.java
        ).toList()
        TimeOffRepository.defaultHours = defaults

        assertEquals(7.5f, TimeOffRepository.hoursPerDay)
        assertEquals(6.0f, TimeOffRepository.defaultHoursMap()[Calendar.MONDAY])
        assertEquals(null, TimeOffRepository.defaultHoursMap()[Calendar.TUESDAY])
    }
}
