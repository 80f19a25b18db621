package settings

import android.net.Uri
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import com.syrero.android.models.NotificationDialogType
import com.syrero.bamboodata.R
import com.syrero.bamboodata.sharedFunctionality.settings.SettingsDestinations
import notifications.NotificationArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.DialogStandInNavigator
import testsupport.FragmentStandInNavigator

/**
 * The settings graph the settings screens navigate in: its deep links, the debug list action and
 * the notification dialog action with the argument the dialog reads back.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsGraphTest {
    @Test
    fun settingsGraphLinksAndActions() {
        // Each destination type in the XML needs a navigator registered before inflation, and
        // NavGraphNavigator is built with the provider it is added to.
        val graph = NavInflater(
            RuntimeEnvironment.getApplication(),
            NavigatorProvider().apply {
                addNavigator(NavGraphNavigator(this))
                addNavigator(FragmentStandInNavigator())
                addNavigator(DialogStandInNavigator())
            }
        ).inflate(R.xml.main_graph).findNode(R.id.settings_nav_graph) as NavGraph

        // matchDeepLink gives null when nothing matches, so the !! fails the test at once on an
        // unmatched link.
        fun linked(uri: String) = graph.matchDeepLink(NavDeepLinkRequest.Builder.fromUri(Uri.parse(uri)).build())!!.destination.id
        assertEquals(R.id.settingsFragment, linked("bamboo://settings"))
        assertEquals(R.id.settingsFragmentV1, linked("bamboo://settingsv1"))
        // The link with a trailing Settings segment resolves to the notifications dialog itself.
        assertEquals(R.id.notificationsDialogFragment, linked("bamboo://notificationsDialog/Settings"))

        val settings = graph.findNode(R.id.settingsFragment)!!
        // The passkeys row opens the graph the passkeys screen's view model is scoped to.
        assertEquals(R.id.passkeysSettingsFragment, (graph.findNode(R.id.mobile_settings_nav) as NavGraph).startDestinationId)
        // The action id comes from SettingsDestinations, so the graph and that object must agree
        // on it.
        assertEquals(R.id.featureToggleListFragment, settings.getAction(SettingsDestinations.getSettingsAction().actionId)!!.destinationId)

        val dialog = SettingsDestinations.getDialogAction(NotificationDialogType.Settings.type)
        assertEquals(R.id.notifications_nav_graph, settings.getAction(dialog.actionId)!!.destinationId)
        // The action's argument bundle reads back through NotificationArgs with the type given to
        // getDialogAction.
        assertEquals("Settings", NotificationArgs.fromBundle(dialog.arguments).type)
    }
}
