package start

import com.syrero.bamboo.R
import com.syrero.bamboo.SyreRoApp
import com.syrero.bamboo.features.sollaZa.ChatFragment
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The directory's toolbar shows the Ask HR button with its badge; the button opens the
 * chat, a question gets the stand-in API's answer, and the answer is rated. No route of the app
 * opens the directory (EmployeeDirectoryFragment), so the test opens it through the nav controller.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class AskHrStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun askHrFromTheToolbarButton() {
        val session = signedInAsDana("")
        (session.top as MainActivity).navController.navigate(R.id.employeeDirectoryFragment)
        val directory = session.go("wait 3000\n")
        assertTrue(directory.toString(), "* (button 1)" in directory && "  1" in directory)
        val chat = session.go("tap (button 1)\nwait 3000\n")
        assertTrue(chat.toString(), "  How much PTO do I get?" in chat && "  1" !in chat)
        // An empty question sends nothing.
        assertEquals(chat, session.go("tap Send\nwait 1000\n"))
        val answered = session.go("type Something When is payday?\ntap Send\nwait 3000\n")
        assertTrue(answered.toString(), "  When is payday?" in answered &&
            answered.any { it.startsWith("  Payroll runs twice a month") })
        // The rating is sent: the chat opened again reads it back from the API.
        session.go("tap Helpful\nwait 2000\nback\nwait 2000\ntap (button 1)\nwait 3000\n")
        val chat2 = (session.top as MainActivity).supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment as ChatFragment
        assertEquals(1, chat2.viewModel.chatEntries.last { it.sollaZaResponse?.prompt == "When is payday?" }.sollaZaResponse!!.feedback?.rating)
        session.close()
    }
}
