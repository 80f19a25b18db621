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
 * From the start command with the flags at their defaults: a goal of a report's V1 list
 * opens its V1 detail (GoalDetailFragmentV1). Ticking the last milestone completes a goal; on
 * another the slider's progress is saved, a comment is added, the goal is closed (its editor's
 * Close goal), reopened and, closed again, deleted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class GoalDetailV1StartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun aGoalIsUpdatedCommentedClosedReopenedAndDeleted() {
        val session = signedInAsDana("tap 1 team member is out\nwait 2000\ntap Sam Okafor\nwait 2000\n" +
            "tap Performance\nwait 2000\ntap Goals\nwait 3000\ntap Document the payment retries\nwait 3000\n" +
            "tap Write the retry guide\nwait 3000\n")
        fun run(script: String): List<String> {
            script.lines().filter { it.isNotBlank() }.forEach { session.command(it); session.settle() }
            return session.screenTexts().map { it.trim('*', ' ') }
        }
        val ticked = session.screenTexts().map { it.trim('*', ' ') }
        assertTrue(ticked.toString(), "In Progress (1)" in ticked && "Document the payment retries" !in ticked)
        val updated = run("tap Learn the billing service\nwait 3000\nslide 40")
        assertTrue(updated.toString(), "Your progress was updated." in updated)
        val commented = run("tap Add a comment\nwait 2000\ntype comment Started on the invoices.\ntap (Button)\nwait 3000")
        assertTrue(commented.toString(), "Dana Reyes Started on the invoices." in commented)
        val closed = run("tap (Button)\nwait 3000\ntap Close goal\nwait 1000\ntap Close goal\nwait 3000")
        assertTrue(closed.toString(), "Reopen goal" in closed)
        val reopened = run("tap Reopen goal\nwait 1000\ntap Reopen\nwait 3000\ntap Cancel\nwait 1000")
        assertTrue(reopened.toString(), "In Progress (1)" in reopened && "Learn the billing service" in reopened)
        val deleted = run("tap Learn the billing service\nwait 3000\ntap (Button)\nwait 3000\ntap Close goal\nwait 1000\n" +
            "tap Close goal\nwait 3000\ntap Delete goal\nwait 1000\ntap Delete goal #2\nwait 3000\ntap Cancel\n" +
            "tap (Filter goals)\nwait 2000")
        assertTrue(deleted.toString(), "All Goals (1)" in deleted && "Closed (0)" in deleted)
        session.close()
    }
}
