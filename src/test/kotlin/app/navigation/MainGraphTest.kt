/*
 * Inflates the app's main navigation graph and checks its start screen, its global actions, and
 * the arguments that the generated directions and args classes pass between screens. The
 * Robolectric runner supplies the application context whose resources hold the graph XML.
 */
package app.navigation

import android.os.Bundle
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import app.benefits.BenefitsEnrollmentWebViewFragmentArgs
import args.AccessibleMessageArgs
import app.webview.BambooWebViewFragmentArgs
import com.syrero.bamboo.R
import com.syrero.bamboo.models.FileUploadOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.DialogStandInNavigator
import testsupport.FragmentStandInNavigator

@RunWith(RobolectricTestRunner::class)
class MainGraphTest {
    /**
     * NavInflater needs a navigator registered for every destination kind the XML uses.
     * NavGraphNavigator covers the nested graphs, and FragmentStandInNavigator and
     * DialogStandInNavigator are registered for the remaining destinations.
     */
    private fun inflateMainGraph() = NavInflater(
        RuntimeEnvironment.getApplication(),
        NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            addNavigator(FragmentStandInNavigator())
            addNavigator(DialogStandInNavigator())
        }
    ).inflate(R.xml.main_graph)

    @Test
    fun mainGraphStartsAtStartupAndHoldsTheGlobalActions() {
        val graph = inflateMainGraph()
        assertEquals(R.id.main_graph, graph.id)
        assertEquals(R.id.startupFragment, graph.startDestinationId)

        val directions = listOf(
            NavGraphDirections.createMessageReturn("Saved", "home", 5),
            NavGraphDirections.createGoals("7"),
            NavGraphDirections.createUrl("https://example.com"),
            FileUploadOptions.TaskAttachment(3, 7).getReviewNavDirections()!!,
        )
        // Each direction's action id has to resolve on the graph itself, where global actions
        // live. If one is absent, the failure message names its action id.
        directions.forEach { assertNotNull("global action ${it.actionId}", graph.getAction(it.actionId)) }
        assertEquals(R.id.accessibleMessageFragment, graph.getAction(R.id.accessible_message)!!.destinationId)

        // The sign-in graphs sit in the main graph itself, where the start screen's action finds them.
        val login = graph.findNode(R.id.login_graph) as NavGraph
        // The nested sign-in graph opens on the landing login screen.
        assertEquals(R.id.landingLoginFragment, login.startDestinationId)
    }

    @Test
    fun argumentsParseFromTheDirectionsBundles() {
        val message = AccessibleMessageArgs.fromBundle(NavGraphDirections.createMessageReturn("Saved", "home", 5).arguments)
        // The three values in the message direction come back unchanged through the bundle into
        // AccessibleMessageArgs.
        assertEquals(AccessibleMessageArgs("Saved", "home", 5), message)

        // The bundles the directions build are the ones the destinations' args read.
        assertEquals("https://example.com",
            BambooWebViewFragmentArgs.fromBundle(NavGraphDirections.createUrl("https://example.com").arguments).url)
        assertEquals("42",
            BenefitsEnrollmentWebViewFragmentArgs.fromBundle(NavGraphDirections.createEnrollmentWindow("42").arguments).enrollmentWindowId)

        // A missing required argument fails; a nullable one may be null, a non-null one may not.
        assertThrows(IllegalArgumentException::class.java) { BambooWebViewFragmentArgs.fromBundle(Bundle()) }
        // An explicit null under the url key is accepted because that argument is nullable, unlike
        // the missing key above, which throws.
        assertNull(BambooWebViewFragmentArgs.fromBundle(Bundle().apply { putString("url", null) }).url)
        assertThrows(IllegalArgumentException::class.java) { BenefitsEnrollmentWebViewFragmentArgs.fromBundle(Bundle()) }
        assertThrows(IllegalArgumentException::class.java) {
            BenefitsEnrollmentWebViewFragmentArgs.fromBundle(Bundle().apply { putString("enrollmentWindowId", null) })
        }
    }
}
