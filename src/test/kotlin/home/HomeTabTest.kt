/*
 * Checks the home tab end to end: it signs in through the login and OAuth services, fills the
 * auth, company and employee stores, waits for the feature download, then launches a main activity
 * reduced to its navigation host. It polls the main looper until the home fragment's Compose
 * semantics show the time-off category and the first holiday not yet past. The text helpers go
 * down the view tree to each Compose root, then through its unmerged semantics tree. Finally the
 * survey card's click action is invoked, and navigation must land on the rating screen.
 */
package home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.NavHostFragment
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.data.state.FeaturesRepository
import com.syrero.android.stores.AuthenticationStore
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboo.R
import com.syrero.bamboo.features.home.HomeFragment
import com.syrero.bamboo.main.SyreRoMainActivity
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.UsernamePasswordRequestBody
import com.syrero.bamboodata.stores.CompanyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StandInTestApp
import java.time.Duration
import java.time.LocalDate
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The main activity with only its nav host: the splash of its full layout needs the data binding
 * mapper of the app-shell part, which the home part is built without.
 */
class NavHostOnlyMainActivity : SyreRoMainActivity() {
    /**
     * Whatever layout the activity asks for, a bare container with the nav host id is set instead,
     * and it holds a NavHostFragment over main_graph.
     */
    override fun setContentView(layoutResID: Int) {
        val container = FragmentContainerView(this).apply { id = R.id.mobile_nav_host_fragment }
        // This calls the View overload, not this Int one, so it does not recurse.
        setContentView(container)
        val host = NavHostFragment.create(R.xml.main_graph)
        // commitNow attaches the host before this method returns, so the graph exists while
        // activity setup continues.
        supportFragmentManager.beginTransaction().add(container.id, host).setPrimaryNavigationFragment(host).commitNow()
    }
}

/**
 * The home dashboard from the app: signed in, the startup screen opens the home tab (the main activity's
 * layoutResId), whose dashboard shows the home summary (time-off balances) and the upcoming
 * company holidays.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class HomeTabTest {

    /**
     * Plain views give nothing, groups recurse child by child, and a Compose root gives its
     * unmerged semantics texts.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewRootForTest -> ArrayList<String>().also { collect(view.semanticsOwner.unmergedRootSemanticsNode, it) }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The composable that handles a tap on the one showing [text]. */
    private fun clickable(view: View, text: String): SemanticsNode? = when (view) {
        is ViewRootForTest -> find(view.semanticsOwner.unmergedRootSemanticsNode, text)
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { clickable(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * The search is depth first. On an exact text match it climbs to the nearest ancestor with
     * OnClick. If there is none, it returns null, and the caller's firstNotNullOfOrNull goes on to
     * the next sibling.
     */
    private fun find(node: SemanticsNode, text: String): SemanticsNode? {
        if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true) {
            var clicker: SemanticsNode? = node
            while (clicker != null && clicker.config.getOrNull(SemanticsActions.OnClick) == null) clicker = clicker.parent
            return clicker
        }
        return node.children.firstNotNullOfOrNull { find(it, text) }
    }

    /**
     * A node's own texts are added before its children's (preorder).
     */
    private fun collect(node: SemanticsNode, into: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { into.add(it.text) }
        node.children.forEach { collect(it, into) }
    }

    @Test
    fun homeTabShowsTheSummary() {
        // execute() runs the call synchronously; !! fails the test on an empty body.
        val tokens = ApiServiceFactory.getLoginService().usernamePasswordLogin(
            UsernamePasswordRequestBody("dana.reyes@northwind.example", "Harbor-Lantern-7".toCharArray(), "northwind")
        ).execute().body()!!
        // The company domain is stored only when the token response carries one.
        tokens.companyDomain?.let { CompanyStore.setCompanyDomainAsEntered(it) }
        AuthenticationStore.storeAuthInfo(tokens)
        EmployeeStore.currentEmployeeId = ApiServiceFactory.getOAuthService().getUserInfo().execute().body()!!.employeeId.toString()
        val looper = shadowOf(Looper.getMainLooper())
        val loaded = AtomicBoolean(false)
        // The callback's arguments are ignored; completion alone ends the wait below.
        FeaturesRepository().downloadFeatures { _, _ -> loaded.set(true) }
        // Idling the main looper runs anything posted there; the short sleep leaves time for
        // background work.
        while (!loaded.get()) { looper.idle(); Thread.sleep(10) }

        // The seeded holidays (seed.json): the first one not past yet is among the three shown.
        val holiday = listOf("2026-01-01" to "New Year's Day", "2026-07-03" to "Independence Day", "2026-11-26" to "Thanksgiving",
            "2026-12-25" to "Christmas Day", "2027-01-01" to "New Year's Day", "2027-07-05" to "Independence Day")
            .first { !LocalDate.parse(it.first).isBefore(LocalDate.now()) }.second

        // setup() creates and resumes the activity, so the setContentView override runs here.
        val activity = Robolectric.buildActivity(NavHostOnlyMainActivity::class.java).setup().get()
        // Returns null until the host's current fragment is a HomeFragment.
        fun home() = activity.supportFragmentManager.findFragmentById(R.id.mobile_nav_host_fragment)
            ?.childFragmentManager?.primaryNavigationFragment as? HomeFragment
        // The loop ends once both texts appear or after 20 s of wall time; the assertions below
        // then report.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline &&
            home()?.view?.let { texts(it).containsAll(listOf("Vacation", holiday)) } != true) {
            // idleFor moves the looper clock 100 ms and runs the tasks due.
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(R.id.home, activity.navController.currentDestination?.id)
        val shown = texts(home()!!.requireView())
        // The collected texts become the failure message.
        assertTrue(shown.toString(), shown.containsAll(listOf("Vacation", "Company holidays", holiday)))

        // The summary offers the eNPS survey: its card opens the survey tab's rating screen.
        clickable(home()!!.requireView(), "Take the survey")!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Half a second of looper time lets the navigation to the survey screen complete.
        looper.idleFor(Duration.ofMillis(500))
        assertEquals(R.id.enpsRatingFragment, activity.navController.currentDestination?.id)
    }
}
