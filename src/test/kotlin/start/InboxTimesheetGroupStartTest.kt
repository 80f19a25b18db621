package start

import com.syrero.bamboo.SyreRoApp
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Job 45 from the start command: approving Sam's sick leave, which still waits for HR, opens the
 * fragment inbox (the time-off approval is refused for bypassing the other approvers); its
 * timesheet group lists the team's timesheets (the list had no layout manager), and approving
 * them all clocks the one still clocked in out first, and the group leaves the inbox.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class InboxTimesheetGroupStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun theGroupIsApprovedFromTheFragmentInbox() {
        val session = signedInAsDana("tap Who's out\ntap Sam Okafor\ntap Time Off\ntap of Sick\n" +
            "tap Approve\nwait 2000\ntap Timesheet approval\nwait 1000\n")
        val rows = session.screenTexts()
        assertTrue(rows.toString(), "* Sam Okafor" in rows && "* Luis Ortega" in rows)
        session.run("tap Approve all\nwait 1500\ntap Save\nwait 1500\nquit\n".reader().buffered())
        val done = session.screenTexts()
        assertTrue(done.toString(), "Luis Ortega is clocked out and the timesheets are approved." in done.map { it.trim() })
        // The approved group has left the inbox.
        session.run("tap OK\nback\nwait 1500\nquit\n".reader().buffered())
        val inbox = session.screenTexts()
        assertTrue(inbox.toString(), "* Sign the equipment agreement" in inbox && "  Timesheet approvals" !in inbox)
        session.close()
    }
}
