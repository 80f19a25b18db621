package start

import com.syrero.bamboo.SyreRoApp
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The assessment's attachments from the start command: a picture attached on the manager's assessment
 * form opens in the attachment viewer (AssessmentFileWrapperFragment), whose file actions delete it,
 * and the form's files step then lists no file.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the gallery's picture is a real PNG
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class AssessmentAttachmentStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun anAttachedPictureOpensAndIsDeleted() {
        val session = signedInAsDana("link bamboo://settings\n" + "tap Version\n".repeat(5) +
            "wait 1000\ntap (performanceTabMDS: off)\nback\nback\nwait 1000\ntap 1 team member is out\nwait 2000\ntap Sam Okafor\n" +
            "wait 2000\ntap Performance\nwait 2000\ntap Due Jan\nwait 2000\n" +
            "tap Upload files\nwait 1000\ntap Photo library\nwait 2000\ntype Review Team photo\ntap (Button)\nwait 3000\n" +
            "tap Team photo\nwait 3000\n")
        val viewer = session.screenTexts()
        assertTrue(viewer.toString(), "* (File actions)" in viewer && viewer.any { it.startsWith("  (web page") })
        session.run("tap (File actions)\nwait 1000\ntap Delete\nwait 1000\ntap Delete\nwait 3000\nquit\n".reader().buffered())
        val form = session.screenTexts()
        assertTrue(form.toString(), "  No files are attached yet." in form)
        assertFalse(form.toString(), form.any { "Team photo" in it })
        session.close()
    }
}
