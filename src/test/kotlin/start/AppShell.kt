package start

import com.syrero.bamboo.SyreRoApp
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.api.StandInApi
import testsupport.AndroidKeyStoreStandIn
import testsupport.installUncaughtExceptionPrinter
import java.io.File
import kotlin.system.exitProcess

/**
 * The start command (see the README): runs [AppShellRun] under Robolectric in this JVM, so that
 * the session reads this process's standard input.
 *
 *   mvn -q test-compile exec:java -Dexec.mainClass=start.AppShell -Dexec.classpathScope=test
 */
object AppShell {
    @JvmStatic
    fun main(args: Array<String>) {
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
        }
        if (System.getProperty("maven.repo.local") == null) {
            System.setProperty("maven.repo.local", File(System.getProperty("user.home"), ".m2/repository").path)
        }
        val result = JUnitCore().run(AppShellRun::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/** Starts the stand-in API and points the app's API setting at it, before the app is created. */
internal object StandIn {
    private var api: StandInApi? = null

    fun start() {
        // The app's encrypted stores need a key store before the Application is created.
        AndroidKeyStoreStandIn.install()
        installUncaughtExceptionPrinter()
        // A spinner's selection is reported as on a device (Robolectric's own shortcut reports
        // every setSelection, an empty list's -1 too).
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        api = StandInApi.start(0).also { System.setProperty("bamboo.api.url", it.baseUrl() + "/") }
    }

    /** The last text message or e-mail the stand-in API "sent" (codes, links). */
    fun lastMessage(): String? = api?.lastMessage()

    fun stop() {
        api?.stop()
        api = null
    }
}

/** Not a test of its own (its name keeps it out of Surefire): the interactive session. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = SCREEN, application = SyreRoApp::class, shadows = [ShadowPdfRenderer::class, ShadowPdfRenderer.ShadowPage::class])
class AppShellRun {
    companion object {
        @JvmStatic @BeforeClass fun startApi() = StandIn.start()
        @JvmStatic @AfterClass fun stopApi() = StandIn.stop()
    }

    @Test
    fun run() {
        val session = AppSession(System.out)
        session.start()
        session.run(System.`in`.bufferedReader())
        session.close()
    }
}

/** A phone screen: 360 x 760 dp at hdpi. */
const val SCREEN = "w360dp-h760dp-port-hdpi"

/** The start command's sign-in of Dana (the README's example), as a session script. */
const val SIGN_IN_DANA = "type Domain northwind\ntap Continue\ntype Email dana.reyes@northwind.example\n" +
    "type Password Harbor-Lantern-7\ntap Log in\nwait 3000\nquit\n"

/** A session on a silent screen, signed in as Dana, that has gone on with [script] (commands ending in a newline). */
fun signedInAsDana(script: String): AppSession {
    val session = AppSession(java.io.PrintStream(java.io.ByteArrayOutputStream(), true))
    session.start()
    session.run((SIGN_IN_DANA.removeSuffix("quit\n") + script + "quit\n").reader().buffered())
    return session
}

/** Goes on with [script] (commands ending in a newline) and gives the screen's texts after it. */
fun AppSession.go(script: String): List<String> {
    run((script + "quit\n").reader().buffered())
    return screenTexts()
}
