package home

import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.home.HolidaysFragmentViewModel
import app.home.HomeFragmentViewModel
import app.home.HomeRepository
import app.data.state.LoadState
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.android.models.calendar.CalendarItem
import com.syrero.android.models.calendar.CalendarItemType
import java.util.GregorianCalendar
import com.syrero.android.stores.EmployeeStore
import com.syrero.android.stores.HomeWidgetSettings
import com.syrero.android.stores.HomeWidgetSettings.HomeWidget
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StandInTestApp
import testsupport.semanticsTree
import java.time.LocalDate
import testsupport.until
import testsupport.await
import testsupport.signInDana

@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class HomeJobsTest {

    /** The company holidays of the seed (seed.json, company 1042): start date and name. */
    private val seededHolidays = listOf(
        "2026-01-01" to "New Year's Day", "2026-07-03" to "Independence Day", "2026-11-26" to "Thanksgiving",
        "2026-12-25" to "Christmas Day", "2027-01-01" to "New Year's Day", "2027-07-05" to "Independence Day",
    ).map { LocalDate.parse(it.first) to it.second }

    /** The seeded holidays from January 1 of this year to December 31 of the next, as the screens ask. */
    private fun holidaysOfThisAndNextYear() = LocalDate.now().year.let { year ->
        seededHolidays.filter { it.first.year == year || it.first.year == year + 1 }
    }

    @Before
    fun signIn() = signInDana()

    /** The home dashboard loads the summary (time-off balances) and the company holidays. */
    @Test
    fun homeDashboard() {
        val viewModel = HomeFragmentViewModel()
        viewModel.refreshHome(true)

        val categories = viewModel.timeOffCategoriesLiveData.await { it.isNotEmpty() }
        assertTrue(categories.any { it.name == "Vacation" })
        assertTrue(viewModel.getTimeOffCardVisible().value)

        until { viewModel.getHolidaysLoaded().value }
        assertFalse(viewModel.calendarItemsState.value)
        assertEquals(holidaysOfThisAndNextYear().map { it.second }, viewModel.calendarItems.map { it.name })
        // The home card shows at most three holidays that have not ended yet.
        val upcoming = viewModel.getUpcomingCalendarItems()
        val expected = holidaysOfThisAndNextYear().filter { !it.first.isBefore(LocalDate.now()) }.take(3)
        assertEquals(expected.map { it.second }, upcoming.map { it.name })
    }

    /** With the API out of reach the summary load posts an error, so the home screen stops loading. */
    @Test
    fun unreachableApiPostsTheSummaryError() {
        val api = System.getProperty("bamboo.api.url")
        System.setProperty("bamboo.api.url", "http://127.0.0.1:1/")
        ApiServiceFactory.resetCache()
        try {
            HomeRepository().refreshSummary(true)
            HomeRepository().summaryLiveData.await { it.status == LoadState.ERROR }
        } finally {
            System.setProperty("bamboo.api.url", api)
            ApiServiceFactory.resetCache()
        }
    }

    /** Hiding and reordering home widgets is saved and read back by the next screen. */
    @Test
    fun customiseHomeWidgets() {
        val settings = HomeWidgetSettings(EmployeeStore)
        settings.applyHomeWidgetVisibility(mapOf(HomeWidget.COMPANY_HOLIDAYS to true, HomeWidget.COMPANY_LINKS to true))
        settings.setWidgetOrder(emptyList())

        val viewModel = EditHomeWidgetsViewModel(settings)
        viewModel.retry()
        val listed = viewModel.widgetsState.value.orderedWidgets.map { it.type }
        assertTrue(listed.containsAll(listOf(HomeWidget.COMPANY_HOLIDAYS, HomeWidget.COMPANY_LINKS)))

        viewModel.hideWidget(HomeWidget.COMPANY_HOLIDAYS)
        viewModel.moveWidget(listed.indexOf(HomeWidget.COMPANY_LINKS), 0)
        viewModel.save()

        val reread = HomeWidgetSettings(EmployeeStore)
        assertEquals(HomeWidget.COMPANY_LINKS, reread.widgetOrder.first())
        assertFalse(reread.isCompanyHolidaysSectionVisibleInHome)
        assertTrue(reread.isZalviRixSectionVisibleInHome)
        // With edit mode on, the home screen lists only the widgets left visible.
        assertEquals(listOf(HomeWidget.COMPANY_LINKS), reread.getHomeWidgetsForEditMode(true).keys.filter {
            it == HomeWidget.COMPANY_LINKS || it == HomeWidget.COMPANY_HOLIDAYS
        })
    }

    /** Company holidays grouped by year; an unknown employee gives the error and no list. */
    @Test
    fun companyHolidays() {
        val viewModel = HolidaysFragmentViewModel(EmployeeStore.currentEmployeeId, null)
        viewModel.loadHolidays(true)
        until { viewModel.holidayMap.value.isNotEmpty() }
        val groups = viewModel.holidayMap.value
        val expected = holidaysOfThisAndNextYear().groupBy({ it.first.year }, { it.second })
        assertEquals(expected.keys.toList(), groups.keys.toList())
        assertEquals(expected, groups.mapValues { (_, list) -> list.map { it.name } })

        val unknown = HolidaysFragmentViewModel("999999", null)
        unknown.loadHolidays(true)
        val alert = unknown.alertEvents.await().peekContent()
        assertTrue(alert is BaseViewModelEvents.ErrorEvents.DefaultError)
        assertTrue(unknown.holidayMap.value.isEmpty())
    }

    /**
     * Rules of the holidays screen: a list handed in by the home screen is shown without a request
     * (this employee id would be refused), grouped by the year each holiday starts, years ascending.
     */
    @Test
    fun handedInHolidaysAreGroupedByYearWithoutARequest() {
        val items = listOf(
            CalendarItem("b", CalendarItemType.HOLIDAY, GregorianCalendar(2027, 0, 1), null, null, "New Year", null, null),
            CalendarItem("a", CalendarItemType.HOLIDAY, GregorianCalendar(2026, 11, 31), GregorianCalendar(2027, 0, 1), null, "Year end", null, null),
        )
        val viewModel = HolidaysFragmentViewModel("999999", items)
        viewModel.loadHolidays(false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(2026, 2027), viewModel.holidayMap.value.keys.toList())
        assertEquals(listOf("Year end"), viewModel.holidayMap.value[2026]!!.map { it.name })
        assertEquals(null, viewModel.alertEvents.value)
    }

    /** A notifications row holding only today's celebration of several people draws that tile, not at 0 dp. */
    @Test
    fun severalCelebrationsAloneShowTheirTile() {
        val several = notifications.NotificationItem("celebrations", notifications.NotificationType.CELEBRATIONS,
            com.syrero.android.models.home.CelebrationsSummaryData(com.syrero.android.models.home.BirthdaySummaryData(2, 0, emptyList()), null))
        val view = notificationsRow(several)
        val title = semanticsTree(view).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Celebrations today" } == true }
        assertTrue(title.size.toString(), title.size.height > 0)
    }

    /** A survey tile followed by a one-person celebration keeps the row's full height, not 100 dp. */
    @Test
    fun aSurveyBeforeOneCelebrationIsNotCutShort() {
        val one = notifications.NotificationItem("celebrations", notifications.NotificationType.CELEBRATIONS,
            com.syrero.android.models.home.CelebrationsSummaryData(com.syrero.android.models.home.BirthdaySummaryData(1, 0, emptyList()), null))
        val survey = notifications.NotificationItem("enps", notifications.NotificationType.ENPS)
        val view = notificationsRow(survey, one)
        val title = semanticsTree(view).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.endsWith("wants to hear from you") } == true }
        val tile = generateSequence(title) { it.parent }.last { it.config.contains(androidx.compose.ui.semantics.SemanticsActions.OnClick) }
        assertTrue(tile.size.toString(), tile.size.height > 100 * view.resources.displayMetrics.density)
    }

    /** The notifications row showing [items], laid out after half a second. */
    private fun notificationsRow(vararg items: notifications.NotificationItem): androidx.compose.ui.platform.ComposeView {
        val clicks = notifications.NotificationClickActionConfig({}, {}, { _, _ -> }, { _, _, _ -> }, {}, {}, {}, {}, {})
        val dismissals = notifications.NotificationDismissalConfig({}, {}, {}, {}, {})
        // Frames at the display's pace: the celebration tile's confetti animates without end.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        val activity = org.robolectric.Robolectric.buildActivity(androidx.activity.ComponentActivity::class.java).setup().get()
        val view = androidx.compose.ui.platform.ComposeView(activity).apply {
            setContent { app.encore.theme.EncoreTheme { notifications.NotificationsView(items.toList(), clicks, dismissals) } }
        }
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        (view.getChildAt(0) as ViewRootForTest).measureAndLayoutForTest()
        return view
    }
}
