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
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import javax.imageio.ImageIO

/** Starts the app as the start command does and checks that its first screen shows and draws. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = SCREEN, application = SyreRoApp::class)
class AppStartTest {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    /** Each test creates the app again, and with it the app's Koin context. */
    @After fun stopApp() = stopKoin()

    @Test
    fun startsOnTheFirstScreenAndTakesCommands() {
        val printed = ByteArrayOutputStream()
        // The session's output goes into a buffer so the test can search what it printed.
        val session = AppSession(PrintStream(printed, true))
        session.start()
        // The unknown word is there for the second assertion, which expects a "! commands:" line
        // in the output after it.
        session.run("screen\nfrobnicate\nquit\n".reader().buffered())

        val output = printed.toString()
        // Passing the whole output as the message puts the session's transcript into any failure
        // report.
        assertTrue(output, session.top != null && session.screenTexts().isNotEmpty())
        assertTrue(output, output.contains("! commands:"))

        val png = session.shot(File.createTempFile("start", ".png"))
        val image = ImageIO.read(png)
        val colours = HashSet<Int>()
        // Sampling every 8th pixel each way gives 68 x 143 samples if the shot is the screen's 540
        // x 1140 px (360 x 760 dp at hdpi's 1.5).
        for (x in 0 until image.width step 8) for (y in 0 until image.height step 8) colours.add(image.getRGB(x, y))
        // More than two distinct colours tells a drawn screen from a blank one or a background
        // with one other colour.
        assertTrue("the screenshot is blank", colours.size > 2)
        session.close()
    }

    @Test
    fun signsInAndOpensTheHomeTab() {
        val session = AppSession(PrintStream(ByteArrayOutputStream(), true))
        session.start()
        session.run(SIGN_IN_DANA.reader().buffered())

        val texts = session.screenTexts()
        // Both conditions must hold: the home tab's text is there and no sign-in text is left.
        assertTrue(texts.toString(), texts.any { it.contains("Company holidays") } && texts.none { it.contains("Sign in") })
        session.close()
    }
}
