/*
 * Robolectric tests of the older code paths: cached store values and the bus, number and date
 * helpers, directory sections, calendar row taps, feature flags, button attributes, initials,
 * contact fields, the home card, the time-off notification service and contact sharing. setUp
 * points App.context at the test application and empties the default preferences before every
 * test, so values cached by one test can't reach another. Bus and EmployeeStore are shared
 * singletons, so the tests that change them put them back before they end.
 */
package legacy

import org.robolectric.RuntimeEnvironment
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import com.google.gson.Gson
import com.syrero.android.models.Employee
import com.syrero.android.models.CompanyFeature
import com.syrero.android.models.FeatureConfiguration
import com.syrero.bamboo.App
import com.syrero.bamboo.R
import com.syrero.bamboo.UI.Calendar.CalendarItemAdapter
import com.syrero.bamboo.UI.Employees.EmployeeClickListener
import com.syrero.bamboo.UI.Employees.EmployeeSection
import com.syrero.bamboo.UI.Employees.EmployeesViewModel
import com.syrero.bamboo.UI.Home.HomeViewModel
import com.syrero.bamboo.UI.Timeoff.TimeOffTypesItem
import com.syrero.bamboodata.models.TimeOffEstimate
import com.syrero.bamboodata.models.CalendarItem
import com.syrero.bamboodata.models.CalendarItemType
import com.syrero.bamboodata.models.EmergencyContact
import com.syrero.bamboodata.models.PhoneAndExtensionField
import com.syrero.bamboodata.models.SectionField
import com.syrero.bamboo.Controllers.Bus
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Extensions.CalendarUtil
import com.syrero.bamboo.Extensions.Models.createFields
import com.syrero.bamboo.Extensions.Models.initials
import com.syrero.bamboo.Extensions.Models.shareContact
import com.syrero.bamboo.Extensions.formattedNumber
import com.syrero.bamboo.Extensions.getDefaultSharedPreferences
import com.syrero.bamboo.Lib.Views.RoundedButton
import com.syrero.bamboo.common.views.RoundedButton as DesignRoundedButton
import com.syrero.bamboo.Stores.Cacheable
import com.syrero.bamboo.Stores.EmployeeStore
import com.syrero.bamboo.Stores.NotificationStore
import com.syrero.bamboo.Stores.NotificationTokenReceivedMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StandInTestApp
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class LegacyStoresTest {

    @Before
    fun setUp() {
        // This is set first because every later step, and the preferences cleared next, are
        // reached through App.context.
        App.context = RuntimeEnvironment.getApplication()
        // commit writes the cleared state synchronously, so no key written earlier is read back.
        getDefaultSharedPreferences(App.context).edit().clear().commit()
    }

    /** A store value is written to the preferences and announced on the bus as a sticky message. */
    @Test
    fun storeValueIsCachedAndAnnouncedUntilCleared() {
        // The assignment by itself must both store the preference and post the sticky message that
        // the next lines check.
        NotificationStore.notificationToken = "token-1"

        assertEquals("token-1", getDefaultSharedPreferences(App.context).getString("notificationToken", null))
        val message = Bus.eventBus.getStickyEvent(NotificationTokenReceivedMessage::class.java)
        assertNotNull(message)

        // The sticky message is removed from the shared bus; otherwise it would still be there in
        // later tests.
        Bus.clearSticky(message)
        assertNull(Bus.eventBus.getStickyEvent(NotificationTokenReceivedMessage::class.java))
    }

    /** A cached value survives a new delegate (a restart); values of each kind come back as stored. */
    @Test
    fun cachedValuesAreReadBackByKind() {
        // Each Cacheable delegate is keyed by a preference name and returns its default until a
        // value has been written.
        var hours: Double by Cacheable("legacyHours", 8.0)
        var registered: Boolean by Cacheable("legacyRegistered", false)
        hours = 7.5
        registered = true

        // These new delegates reuse the same keys, so they return the stored 7.5 and true.
        // "legacyUnset" was never written and the preferences were cleared, so its default "none"
        // comes back.
        val hoursAgain: Double by Cacheable("legacyHours", 8.0)
        val registeredAgain: Boolean by Cacheable("legacyRegistered", false)
        val unset: String by Cacheable("legacyUnset", "none")
        assertEquals(7.5, hoursAgain, 0.0)
        assertEquals(true, registeredAgain)
        assertEquals("none", unset)
    }

    /** Amounts print without a zero fraction; today starts at midnight. */
    @Test
    fun amountsAndTodayFollowTheLegacyRules() {
        // A whole amount prints with no fraction ("3"). Any other amount keeps two decimals, so
        // 2.5 prints as "2.50".
        assertEquals("3", 3f.formattedNumber())
        assertEquals("2.50", 2.5.formattedNumber())

        val today = CalendarUtil.today()
        assertEquals(0, today.get(Calendar.HOUR_OF_DAY))
        assertEquals(0, today.get(Calendar.MILLISECOND))
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), today.get(Calendar.DAY_OF_YEAR))
    }

    /** A directory employee with an empty last name joins the untitled section. */
    @Test
    fun directorySectionsTakeAnEmptyLastName() {
        val model = EmployeesViewModel()
        model.employees = listOf(Employee(id = "1", firstName = "Ana", lastName = ""),
                Employee(id = "2", firstName = "Sam", lastName = "Okafor"))
        // build groups employees by the first letter of the last name; the empty last name gives
        // the section title "", which sorts before "O".
        model.build()
        assertEquals(listOf("", "O"), model.list.filterIsInstance<EmployeeSection>().map { it.title })
    }

    /** A tap on a holiday row, or on a placeholder row that showed an employee before, opens no one. */
    @Test
    fun calendarRowsWithoutEmployeeOpenNoOne() {
        // The holder binds views inflated from the employee row layout without a parent.
        val holder = CalendarItemAdapter.CalendarItemHolder(LayoutInflater.from(App.context).inflate(R.layout.employee_item, null))
        val opened = mutableListOf<String>()
        val listener = object : EmployeeClickListener {
            override fun clickedEmployee(employee: Employee) { opened.add(employee.id) }
        }
        val day = Calendar.getInstance()
        // A holiday row carries no employee, so the click after it must open no one.
        holder.bind(CalendarItem("1", CalendarItemType.HOLIDAY, day, day, null, null, "New Year's Day"), null, listener)
        holder.button.performClick()
        // This row has employee 7 and is never clicked. Rebinding the holder as an EMPTY row next
        // must drop that employee, so the final click adds nothing.
        holder.bind(CalendarItem("2", CalendarItemType.TIMEOFF, day, day, "7", null, null), Employee(id = "7", lastName = "Okafor"), listener)
        holder.bind(CalendarItem("3", CalendarItemType.EMPTY, day, day, null, null, "Nobody is out"), null, listener)
        holder.button.performClick()
        assertEquals(listOf<String>(), opened)
    }

    /** A feature with no config reads as disabled, and the features after it are still found. */
    @Test
    fun featureWithoutConfigReadsAsDisabled() {
        // The first entry has a null configuration and REQUEST_PTO sits only in the second, so the
        // lookup has to pass the null one to find it.
        EmployeeStore.currentEmployeeFeatures = listOf(
            CompanyFeature("EMPLOYEE_FEATURE", null),
            CompanyFeature("EMPLOYEE_FEATURE", FeatureConfiguration("REQUEST_PTO", "Request time off", true)))

        // No configuration names this feature, so it reads as false.
        assertFalse(EmployeeController.canSeeAllInboxItems)
        assertTrue(EmployeeController.isEmployeeFeatureAvailable("REQUEST_PTO"))
        // The shared store is emptied so later tests start without these features.
        EmployeeStore.currentEmployeeFeatures = emptyList()
    }

    /** A button declared inverted without an inverted text of its own keeps its label. */
    @Test
    fun invertedRoundedButtonKeepsItsLabel() {
        // The set has the text and rb_inverted but no inverted text of its own, which is the case
        // under test.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.text, "Send request")
            .addAttribute(R.attr.rb_inverted, "true")
            .build()
        // Both button classes are built from the same attribute set.
        val button = RoundedButton(App.context, attrs)
        assertTrue(button.isInverted)
        assertEquals("Send request", button.text.toString())
        // The design system's button reads the same attributes.
        assertEquals("Send request", DesignRoundedButton(App.context, attrs).text.toString())
    }

    /** A one-letter first or last name still gives its initial. */
    @Test
    fun oneLetterNamesGiveTheirInitials() {
        // Initials are upper case whatever case the names have: "ann" and "B" give "AB".
        assertEquals("JL", Employee(firstName = "J", lastName = "Li").initials())
        assertEquals("AB", Employee(firstName = "ann", lastName = "B").initials())
    }

    /** The emergency contact's work phone carries the contact's own extension, not the employee's. */
    @Test
    fun emergencyContactWorkPhoneTakesItsOwnExtension() {
        // The employee's extension (12) differs from the contact's (34), so taking it from the
        // wrong source would show up in the assertion.
        val employee = Employee(workPhone = "801-555-0100", workPhoneExtension = "12")
        employee.emergencyContacts = listOf(EmergencyContact(workPhone = "801-555-0199", workPhoneExtension = "34"))
        val section = employee.createFields().filterIsInstance<SectionField>().first { it.name == "Emergency Contact" }
        assertEquals("34", (section.fields.single() as PhoneAndExtensionField).extension)
    }

    /** New time-off estimates replace the home card that shows the old ones. */
    @Test
    fun homeTimeOffCardTakesNewEstimates() {
        // Each call builds a fresh Vacation estimate from JSON, so only the balance (80 before, 72
        // after) separates the old card from the new.
        fun vacation(balance: Int) = Gson().fromJson("""{"timeOffType":"1","name":"Vacation","units":"hours","balance":$balance}""", TimeOffEstimate::class.java)
        val home = HomeViewModel(App.context, RecyclerView(App.context))
        home.list = arrayListOf(TimeOffTypesItem(listOf(vacation(80))))
        home.processList(listOf(TimeOffTypesItem(listOf(vacation(72)))))
        // Idling the main looper runs any work processList queued there before the list is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(vacation(72)), (home.list.single() as TimeOffTypesItem).estimates)
    }

    /** An approval from the notification that the server does not take is reported to the user. */
    @Test
    fun failedApprovalFromTheNotificationIsReported() {
        val intent = android.content.Intent(App.context, com.syrero.bamboo.Lib.Notifications.NotificationTimeOffService::class.java)
            .setAction("APPROVE").putExtra("timeOffRequestId", "1")
        // The service is created and handed the APPROVE intent for request "1" with start id 1, as
        // the system would deliver it.
        Robolectric.buildService(com.syrero.bamboo.Lib.Notifications.NotificationTimeOffService::class.java, intent).create().startCommand(0, 1)
        // The toast comes after the service's work finishes, so the test polls until one is shown.
        testsupport.until { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The request status could not be changed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }

    /** A shared contact's photo goes to the other app as a content URI of the app's file provider. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun sharedContactCarriesItsPhotoAsAContentUri() {
        // A 4×4 PNG in the cache directory serves as the employee's photo, given by its file path.
        val photo = java.io.File(App.context.cacheDir, "ana.png")
        photo.outputStream().use {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        var shared: android.content.Intent? = null
        emptyList<com.syrero.bamboodata.models.Page>().shareContact(
            Employee(id = "1", firstName = "Ana", lastName = "Silva", photoUrl = photo.path), App.context) { shared = it }
        // The share callback arrives later, so the main looper is idled every 10 ms for up to 10
        // seconds until it fires.
        val deadline = System.currentTimeMillis() + 10_000
        while (shared == null && System.currentTimeMillis() < deadline) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The shared intent declares image/jpeg although the photo file was written as PNG.
        assertEquals("image/jpeg", shared!!.type)
        // getParcelableExtra(String) is deprecated on newer API levels, and the warning is
        // suppressed here.
        @Suppress("DEPRECATION")
        assertEquals("content", shared!!.getParcelableExtra<android.net.Uri>(android.content.Intent.EXTRA_STREAM)?.scheme)
    }
}
