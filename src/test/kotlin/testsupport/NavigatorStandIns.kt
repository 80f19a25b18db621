package testsupport

import androidx.navigation.NavDestination
import androidx.navigation.Navigator

/** Lets a test inflate the app's graphs and navigate them without showing fragments or dialogs. */
@Navigator.Name("fragment")
class FragmentStandInNavigator : Navigator<NavDestination>() {
    override fun createDestination() = NavDestination(this)
}

@Navigator.Name("dialog")
class DialogStandInNavigator : Navigator<NavDestination>() {
    override fun createDestination() = NavDestination(this)
}
