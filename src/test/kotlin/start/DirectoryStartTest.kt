/*
 * Signs in as Dana, switches the Encore flag on, then follows the settings link so that the next
 * startup opens the Compose shell, where the Directory tab is tapped. One AppSession is driven by
 * several scripts in turn, each ending in quit, and the screen from one carries into the next.
 * Name rows are read in screen order twice: once after the list loads and again after a typed
 * search.
 */
package start

import com.syrero.bamboo.SyreRoApp
import com.syrero.bamboodata.stores.FeatureToggle
import com.syrero.bamboodata.stores.FeatureToggleManager
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/**
 * The Compose shell's Directory tab lists the paged directory once it has loaded (not its blank
 * state), and a search narrows it to the matching employees.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class DirectoryStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    /**
     * Koin is stopped after the test so that the next app startup can start a context of its own.
     */
    @After fun stopApp() = stopKoin()

    @Test
    fun theDirectoryTabListsAndSearchesEmployees() {
        val session = AppSession(PrintStream(ByteArrayOutputStream(), true))
        session.start()
        session.run(SIGN_IN_DANA.reader().buffered())
        // The flag is set after sign-in and before the link, so the startup that the link triggers
        // reads it.
        FeatureToggleManager.toggle(FeatureToggle.Encore)
        session.run("link bamboo://settings\nwait 3000\ntap Directory\nwait 3000\nquit\n".reader().buffered())
        // The lambda reads the screen again on each call, so the same filter works before and
        // after the search. Bracketed rows such as "* (Button)" also end in ")", so they are
        // dropped.
        val names = { session.screenTexts().filter { it.endsWith(")") && !it.startsWith("* (") } }
        assertEquals(listOf("* Sam Okafor (he/him)", "* Luis Ortega (he/him)", "* Dana Reyes (she/her)"), names())

        // The search runs on the same open session and screen. It is a separate script because
        // each run ends at quit.
        session.run("type Search Rey\nwait 2000\nquit\n".reader().buffered())
        assertEquals(listOf("* Dana Reyes (she/her)"), names())
        session.close()
    }
}
