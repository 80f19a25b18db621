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
 * From the start command: deleting a report's only emergency contact empties the
 * list (the old list stayed under the empty state), and a new contact's list field (Relationship)
 * shows something to tap, takes the picked option and is saved with it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class EmergencyContactsStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun theOnlyContactIsDeletedAndANewOneTakesARelationship() {
        val session = signedInAsDana("tap Who's out\nwait 2000\ntap Sam Okafor\nwait 2000\n" +
            "tap Emergency\nwait 2000\ntap Edit #1\nwait 2000\ntap Delete\nwait 1000\ntap Delete\nwait 3000\npull\nwait 3000\n")
        val emptied = session.screenTexts()
        assertTrue(emptied.toString(), "* Ada Okafor" !in emptied && "* (Add Entry)" in emptied)
        session.run(("tap (Add Entry)\nwait 2000\ntype Name* Lee Okafor\ntap (Select an option)\nwait 2000\n" +
            "tap (Parent: off)\ntap (Button)\nwait 2000\ntap Save\nwait 3000\nquit\n").reader().buffered())
        val added = session.screenTexts()
        assertTrue(added.toString(), "  Lee Okafor" in added && "  Parent" in added)
        session.close()
    }
}
