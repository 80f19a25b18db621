/*
 * Signs in as Dana, switches on the Encore flag and follows the settings link to restart into the
 * Compose shell. It then opens Inbox and checks two rows: a time-off range that shows its year
 * once, at the end, and a past due date that counts the days since it.
 */
package start

import com.syrero.bamboo.SyreRoApp
import com.syrero.bamboodata.stores.FeatureToggle
import com.syrero.bamboodata.stores.FeatureToggleManager
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * From the start command, in the Compose shell's inbox: Sam's time off reads its dates with
 * the year once, and an onboarding task due Jun 1, 2026 (past) counts its days since, not "In".
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class InboxDatesStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @After fun stopApp() = stopKoin()

    @Test
    fun timeOffDatesAndDueDatesReadRight() {
        val session = AppSession(PrintStream(ByteArrayOutputStream(), true))
        session.start()
        session.run(SIGN_IN_DANA.reader().buffered())
        FeatureToggleManager.toggle(FeatureToggle.Encore)
        session.run("link bamboo://settings\nwait 3000\ntap Inbox\nwait 2000\nquit\n".reader().buffered())
        // Trimming and dropping the "* " marker lets the rows be matched as plain text.
        val texts = session.screenTexts().map { it.trim().removePrefix("* ") }
        // The count is worked out from the current date when the test runs. For example, on Jun
        // 11, 2026 it is 10, so the row must read "Due Jun 1, 2026 (10 days)".
        val daysSince = ChronoUnit.DAYS.between(LocalDate.of(2026, 6, 1), LocalDate.now())
        // The year appears only after the last date of the range, not after both dates.
        assertTrue(texts.toString(), "Mon, Jun 8–Jun 12, 2026" in texts)
        assertTrue(texts.toString(), "Due Jun 1, 2026 ($daysSince days)" in texts)
        session.close()
    }
}
