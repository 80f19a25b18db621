/*
 * Checks hour and minute splitting, percentages and plain number text, with US English as the
 * default locale during each test.
 */
package app.util

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.Locale

class NumberFormattingTest {
    private lateinit var savedLocale: Locale

    @Before
    fun setUp() {
        savedLocale = Locale.getDefault()
        Locale.setDefault(Locale.US)
    }

    @After
    fun tearDown() {
        Locale.setDefault(savedLocale)
    }

    @Test
    fun hoursSplitIntoHoursAndMinutes() {
        assertEquals(Pair(1, 30), 1.5.hoursAndMinutes())
        // 59.94 minutes round up to a full hour.
        assertEquals(Pair(2, 0), 1.999.hoursAndMinutes())
        // A negative amount makes both parts negative, so -1.5 hours becomes -1 hour and -30
        // minutes.
        assertEquals(Pair(-1, -30), (-1.5).hoursAndMinutes())

        assertEquals("1h 15m", 1.25.formatHoursAndMinutes())
        // Minutes are written with two digits, so whole hours show 00m unless
        // hideZeroMinutesOrHours drops the zero part.
        assertEquals("2h 00m", 2.0.formatHoursAndMinutes())
        assertEquals("2h", 2.0.formatHoursAndMinutes(hideZeroMinutesOrHours = true))
        assertEquals("30m", 0.5.formatHoursAndMinutes(hideZeroMinutesOrHours = true))
    }

    @Test
    fun percentagesAndPlainText() {
        assertEquals(25, 1.0.percentOf(4.0))
        assertEquals(0, 0.0.percentOf(0.0))
        assertEquals(0, (null as Double?).percentOf(4.0))
        // A missing total counts as 100 percent; a missing part or a zero total counts as 0.
        assertEquals(100, 5.0.percentOf(null))
        assertEquals(33, 1.0.percentOf(3.0))

        assertEquals("3", 3.0.toPlainString())
        assertEquals("3.5", 3.5.toPlainString())
        assertEquals(true, 1.5.displayAsPlural)
        assertEquals(false, 1.0.displayAsPlural)
    }
}
