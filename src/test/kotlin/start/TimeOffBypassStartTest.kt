package start

import com.syrero.bamboo.SyreRoApp
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From the start command: Sam's requests that still wait for HR open the bypass screen,
 * which lists the approver passed over; Cancel leaves the request as it was, Approve approves it,
 * and Deny on the other one declines it the same way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class TimeOffBypassStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @After fun stopApp() = stopKoin()

    @Test
    fun aRequestWaitingForOthersIsApprovedOrDeclinedPastThem() {
        val session = signedInAsDana("tap Who's out\ntap Sam Okafor\ntap Time Off\ntap of Sick\nwait 1500\ntap Approve\nwait 2000\n")
        val bypass = session.screenTexts()
        assertTrue(bypass.toString(), "  Priya Nair" in bypass && "* Approve time off" in bypass)
        session.run("tap Cancel\nwait 1500\nquit\n".reader().buffered())
        assertTrue(session.screenTexts().toString(), "* Approval required from 2 approvers" in session.screenTexts())
        // Okay on the dialog that tells of the approval opens the comment screen; Back leaves it.
        session.run("tap Approve\nwait 2000\ntap Approve time off\nwait 3000\ntap Okay\nwait 1500\nback\nwait 1500\ntap of Sick\nwait 2000\nquit\n".reader().buffered())
        val approved = session.screenTexts()
        assertTrue(approved.toString(), "* 2 approved, 0 waiting" in approved && "* Approve" !in approved)
        session.run("back\nwait 1500\ntap 8 hours of Vacation\nwait 1500\ntap Deny\nwait 2000\ntap Decline time off\nwait 3000\nquit\n".reader().buffered())
        val denied = session.screenTexts()
        assertTrue(denied.toString(), "  You denied Samuel Okafor's request for 8 hours of Vacation." in denied)
        session.run("tap Okay\nwait 1500\nback\nwait 1500\nquit\n".reader().buffered())
        assertFalse(session.screenTexts().any { it.contains("8 hours of Vacation") })
        session.close()
    }
}
