package start

import com.syrero.bamboo.SyreRoApp
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Calendar
import java.util.TimeZone

/**
 * Hiring from the start command: the candidates' and a job's filter screens
 * narrow their lists, a status change shows on the candidate's screen, and a scheduled e-mail reads
 * its own day and time, with the time slots of the day its schedule row shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class HiringStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @After fun stopApp() = stopKoin()

    private fun hiring(script: String) = signedInAsDana("tap Set up hiring to post jobs and track candidates.\nwait 3000\n$script")

    /** The candidates tab's filter screen (its status filter) narrows the list; All active clears it. */
    @Test
    fun candidatesTabFilteredByStatus() {
        val session = hiring("tap Candidates\nwait 2000\n")
        val filter = "tap All active\nwait 2000\ntap Interviewing\nwait 2000\nback\nwait 1000\nback\nwait 2000\n"
        val filtered = session.go("tap No filters active\nwait 2000\n$filter")
        assertTrue(filtered.toString(), "* 1 candidate" in filtered && "* James Chen" in filtered && "* Maria Lopez" !in filtered)
        val cleared = session.go("tap 1 filters active\nwait 2000\ntap Interviewing\nwait 2000\ntap All active\nwait 2000\nback\nwait 1000\nback\nwait 2000\n")
        assertTrue(cleared.toString(), "* 4 candidates" in cleared)
        session.close()
    }

    /** A job's candidates: its filter screen opens (the filter store is read on the main thread), a sort and a filter apply. */
    @Test
    fun jobCandidatesSortedAndFiltered() {
        val session = hiring("tap Warehouse Associate\nwait 2000\n")
        val sorted = session.go("tap No filters active\nwait 2000\ntap Sort\nwait 1000\ntap Rating\nwait 2000\nback\nwait 2000\n")
        assertTrue(sorted.toString(), sorted.indexOf("* James Chen") in 0 until sorted.indexOf("* Maria Lopez"))
        val filtered = session.go("tap No filters active\nwait 2000\ntap Filter\nwait 1000\ntap All active\nwait 2000\ntap Interviewing\nwait 2000\nback\nwait 1000\nback\nwait 2000\n")
        assertTrue(filtered.toString(), "* 1 candidate" in filtered && "* Maria Lopez" !in filtered)
        session.close()
    }

    /** A new status shows on the candidate's screen on coming back from the status screen. */
    @Test
    fun statusChangeShowsOnTheCandidate() {
        val session = hiring("tap Candidates\nwait 2000\ntap Maria Lopez\nwait 3000\n")
        val after = session.go("tap New\nwait 2000\ntap Offer\nwait 3000\nback\nwait 2000\n")
        assertTrue(after.toString(), "  Maria Lopez" in after && "* Offer" in after && "* New" !in after)
        session.close()
    }

    /** A candidate with an e-mail address: the e-mail tab's button reads its label, not the loading dots. */
    @Test
    fun emailTabOffersComposeEmail() {
        val session = hiring("tap Candidates\nwait 2000\ntap Maria Lopez #2\nwait 3000\n")
        val shown = session.go("tap Email\nwait 2000\n")
        assertTrue(shown.toString(), "* Compose email" in shown && "* …" !in shown)
        session.close()
    }

    /** Copying a comment from its sheet confirms the copy; it reports no error. */
    @Test
    fun copiedCommentIsConfirmed() {
        val session = hiring("tap Candidates\nwait 2000\ntap Maria Lopez #2\nwait 3000\ntap Notes (1)\nwait 2000\n")
        val shown = session.go("tap Strong warehouse background.\nwait 1000\ntap Copy\n")
        assertTrue(shown.toString(), "  Copied" in shown && "  Something went wrong. Please try again." !in shown)
        session.close()
    }

    /**
     * A scheduled e-mail, late in the day (the zone is set so that it is 20:00 here): the schedule row shows
     * tomorrow and its slot dialog offers tomorrow's slots; the scheduled mail is listed and shown
     * with its own day and time.
     */
    @Test
    fun scheduledMailReadsItsDayAndTime() {
        val saved = TimeZone.getDefault()
        val offset = (20 - ZonedDateTime.now(ZoneOffset.UTC).hour).let { if (it > 14) it - 24 else if (it < -12) it + 24 else it }
        TimeZone.setDefault(TimeZone.getTimeZone(if (offset < 0) "GMT$offset" else "GMT+$offset"))
        try {
            val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, 1) }.time
            val session = hiring("tap Candidates\nwait 2000\ntap Maria Lopez #2\nwait 3000\ntap Email\nwait 2000\ntap Compose email\nwait 2000\n" +
                "tap No template\nwait 2000\ntap Interview invitation\nwait 2000\ntap Preview\nwait 2000\n")
            val slot = session.go("tap Morning\nwait 1000\ntouch Afternoon\nwait 1000\n")
            assertTrue(slot.toString(), "* Afternoon" in slot)
            val listed = session.go("tap (Button)\nwait 3000\n")
            assertTrue(listed.toString(), "* ${SimpleDateFormat("MMM d").format(tomorrow)} at 1:00 PM" in listed)
            val shown = session.go("tap Interview for Warehouse Associate\nwait 2000\n")
            assertTrue(shown.toString(), shown.any { it.endsWith("${SimpleDateFormat("MMM d, yyyy").format(tomorrow)} at 1:00 PM") })
            session.close()
        } finally {
            TimeZone.setDefault(saved)
        }
    }
}
