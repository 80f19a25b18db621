/*
 * Signs in, opens the post, opens its first button's menu and edits the comment from there, then
 * reads the screen once.
 */
package start

import com.syrero.bamboo.SyreRoApp
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** From the start command: one's comment edited straight from its menu, before anything else on the post. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class PostCommentEditStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun commentEditedFromItsMenu() {
        // The edit comes right after the post opens, with no other action on the post before it.
        val session = signedInAsDana("tap (Community)\nwait 3000\ntap Welcome to the community\nwait 2500\ntap (button 1)\nwait 1000\n" +
            "tap Edit\nwait 1500\ntype Glad Happy to be here\ntap Change\nwait 2500\n")
        val texts = session.screenTexts()
        // The old text must be gone, so a second comment shown beside the first would fail the
        // check.
        assertTrue(texts.toString(), "  Happy to be here" in texts && "  Glad to be here!" !in texts)
        session.close()
    }
}
