package settings

import testsupport.StandInTestApp
import testsupport.typeOnPinPad
import com.syrero.bamboodata.api.ApiServiceFactory
import accessibility.ConsumableEvent
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.data.state.LoadState
import app.data.state.LoginRepository
import app.encore.debug.FeatureToggleViewModel
import app.notifications.NotificationRepository
import app.notifications.PermissionResult
import app.selbetra.SwitchIncludeBinding
import app.sollaza.SollaZaChatViewModel
import app.util.pulseScale
import com.syrero.android.models.answers.ChatEntryType
import com.syrero.android.models.answers.SollaZaFeedback
import com.syrero.android.repositories.FeatureToggleRepository
import com.syrero.android.stores.AuthenticationStore
import com.syrero.android.stores.EmployeeStore
import com.syrero.android.stores.FeatureFlag
import com.syrero.android.stores.HomeWidgetSettings
import more.MoreState
import more.MoreViewModel
import com.syrero.bamboodata.R
import com.syrero.bamboodata.stores.PreLoginStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The settings jobs (96-101) through the app's own view models, repositories and rows, against the
 * stand-in API with the seed users of stubs/standin/api/seed.json.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class SettingsJobsTest {

    /** Runs the main looper (Retrofit answers there) until the LiveData holds a value that fits. */
    private fun <T> LiveData<T>.await(fits: (T) -> Boolean = { true }): T {
        var found: T? = null
        val observer = Observer<T> { if (found == null && it != null && fits(it)) found = it }
        observeForever(observer)
        val deadline = System.currentTimeMillis() + 10_000
        while (found == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        removeObserver(observer)
        return found ?: error("no value arrived")
    }

    /** The next event not yet handled (the LiveData may still hold an earlier, handled one). */
    private fun <E : ConsumableEvent<*>?> LiveData<E>.next(): Any? = await { it != null && !it.hasBeenHandled }?.consume()

    private fun signInDana() {
        // Other test classes may have pointed the cached services at their own stand-in.
        ApiServiceFactory.resetServices()
        AuthenticationStore.clearAuthInfo()
        PreLoginStore.enteredDomain = "northwind"
        // The result of an earlier test's sign-in may still be held: wait for this one's.
        val earlier = LoginRepository.authResultLiveData.value
        LoginRepository().usernamePasswordLogin("dana.reyes@northwind.example", "Harbor-Lantern-7".toCharArray())
        LoginRepository.authResultLiveData.await { it !== earlier && it.peekContent().status == LoadState.SUCCESS }
    }

    @Test
    fun assistantLoadsHistoryAnswersAQuestionAndKeepsItsRating() {
        signInDana()
        val chat = SollaZaChatViewModel()
        chat.loadFirstPage()
        chat.pageLiveData.next()
        // The seeded history: the question and its answer, one short page, so no more pages.
        assertEquals(listOf(ChatEntryType.User, ChatEntryType.Remote), chat.chatEntries.map { it.type })
        assertFalse(chat.hasMorePages.value)

        chat.sendQuestion("When is payday?")
        assertTrue(chat.isResponsePending)
        chat.questionLiveData.next()
        val answer = chat.chatEntries.last()
        assertEquals(ChatEntryType.Remote, answer.type)
        assertTrue(answer.sollaZaResponse!!.message!!.startsWith("Payroll runs twice a month"))
        // Grouped by day, oldest first, each day headed by one date entry: the seeded day's
        // question and answer come first.
        val grouped = chat.groupedChatEntries.value.map { it.type }
        assertEquals(listOf(ChatEntryType.Date, ChatEntryType.User, ChatEntryType.Remote), grouped.take(3))
        assertEquals(chat.chatEntries.size, grouped.count { it != ChatEntryType.Date })
        assertTrue(grouped.count { it == ChatEntryType.Date } >= 2)

        val id = answer.sollaZaResponse!!.id!!
        chat.submitFeedback(id, SollaZaFeedback(unhelpful = true, rating = 0))
        chat.feedbackLiveData.next()
        assertFalse(chat.isFeedbackPending)
        assertEquals(0, chat.chatEntries.last().sollaZaResponse!!.feedback!!.rating)

        // A blank question is refused by the service and shows as an error entry.
        chat.sendQuestion(" ")
        chat.questionLiveData.next()
        assertEquals(ChatEntryType.Error, chat.chatEntries.last().type)
    }

    @Test
    fun switchRowMovesWithoutReportingAndReportsUserTaps() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        val view = LayoutInflater.from(context).inflate(R.layout.include_switch, FrameLayout(context), false)
        val reported = mutableListOf<Boolean>()
        var pinOn = false
        val item = SettingsSwitchItem("PIN lock", { pinOn }, { checked, _ -> reported.add(checked) })
        SettingsSwitchViewHolder(view).bind(item)
        val toggle = SwitchIncludeBinding.bind(view).toggle
        assertFalse(toggle.isChecked)

        // The PIN screen's answer moves the switch without asking for the PIN screen again.
        item.updateChecked(true)
        assertTrue(toggle.isChecked)
        assertTrue(reported.isEmpty())

        toggle.performClick()
        assertEquals(listOf(false), reported)
    }

    @Test
    fun aRecycledSwitchRowDoesNotReportForItsEarlierItem() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light)
        val holder = SettingsSwitchViewHolder(LayoutInflater.from(context).inflate(R.layout.include_switch, FrameLayout(context), false))
        val reported = mutableListOf<Boolean>()
        holder.bind(SettingsSwitchItem("PIN lock", { false }, { checked, _ -> reported.add(checked) }))
        // The same row now shows an item that is on; the PIN lock item was not touched.
        holder.bind(SettingsSwitchItem("Allow notifications", { true }, { _, _ -> }))
        assertTrue(reported.isEmpty())
    }

    @Test
    fun pinPadRecordsThePinTypedAndConfirmed() {
        signInDana()
        val intent = android.content.Intent(RuntimeEnvironment.getApplication(), com.syrero.bamboodata.sharedFunctionality.authentication.PinActivity::class.java).putExtra("pinAction", 0)
        val pad = org.robolectric.Robolectric.buildActivity(com.syrero.bamboodata.sharedFunctionality.authentication.PinActivity::class.java, intent).setup().get()
        typeOnPinPad(pad, "2468")
        assertFalse(AuthenticationStore.hasPinEnabled)
        typeOnPinPad(pad, "2468")
        assertEquals("2468", AuthenticationStore.currentEmployeePin)
        AuthenticationStore.removeLocalAuth()
    }

    /** A typed digit's dot grows through the sizes between rest and peak, not in one step. */
    @Test
    fun pinDotPulseScalesWhileItsSpringMoves() {
        val scales = mutableListOf<Float>()
        val dot = object : android.view.View(RuntimeEnvironment.getApplication()) {
            override fun setScaleX(scaleX: Float) { scales.add(scaleX); super.setScaleX(scaleX) }
        }
        dot.pulseScale(.8, 60_000)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertTrue(scales.toString(), scales.any { it > 1f && it < 1.7f })
    }

    @Test
    fun notificationSwitchRegistersTheDeviceOrRecordsTheRefusal() {
        signInDana()
        val settings = SettingsViewModel()
        // The OS allows notifications here, so the switch needs no prompt and turns them on.
        assertEquals(PermissionResult.Accepted, settings.notificationSettingsIntent(true))
        assertTrue(NotificationRepository.areAppNotificationsEnabled)
        assertTrue(settings.isNotificationsEnabled())
        val deadline = System.currentTimeMillis() + 10_000
        while (NotificationRepository.pushToken.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The stand-in accepted the registration, so the token is kept.
        assertTrue(NotificationRepository.pushToken.startsWith("standin-"))

        assertEquals(PermissionResult.Accepted, settings.notificationSettingsIntent(false))
        assertFalse(NotificationRepository.areAppNotificationsEnabled)
    }

    @Test
    fun passkeysListDeleteOneThenAll() {
        signInDana()
        val passkeys = app.passkeys.PasskeysSettingsViewModel()
        fun names(fits: (List<String>) -> Boolean): List<String> {
            val deadline = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                val names = passkeys.getState().value.passkeyCredentials.map { it.name }
                if (fits(names)) return names
                Thread.sleep(10)
            }
            error("the passkeys did not change as expected")
        }
        passkeys.refresh(true)
        names { "Pixel 8" in it && "Work laptop" in it }
        // With more than one, a row's delete asks about that passkey; the last one is LAST.
        passkeys.requestDeletePasskey("cred-dana-phone-01")
        assertEquals(app.passkeys.DeletePasskeyType.SINGLE, passkeys.getState().value.deletionType)
        passkeys.deleteCredential("cred-dana-phone-01") {}
        names { "Pixel 8" !in it && "Work laptop" in it }
        passkeys.deleteAllCredentials {}
        names { it.isEmpty() }
    }

    @Test
    fun debugListFlipsAFeatureFlag() {
        val toggles = FeatureToggleViewModel()
        toggles.retry()
        val state = toggles.uiState.value
        assertEquals(FeatureFlag.entries.size, state.featureToggleDataList.size)

        val flag = FeatureFlag.entries.first()
        val before = FeatureToggleRepository.instance.isEnabled(flag)
        toggles.saveFeatureToggle(flag)
        assertNotEquals(before, FeatureToggleRepository.instance.isEnabled(flag))
        toggles.saveFeatureToggle(flag)
        assertEquals(before, FeatureToggleRepository.instance.isEnabled(flag))
    }

    @Test
    fun moreListsHiddenHomeSectionsOnlyWithEditableHome() {
        val home = HomeWidgetSettings(EmployeeStore)
        home.isCalendarSectionVisibleInHome = false
        home.isZalviRixSectionVisibleInHome = true
        val flags = FeatureToggleRepository.instance
        fun load(): MoreState {
            val more = MoreViewModel(home, EmployeeStore, flags)
            more.start()
            val deadline = System.currentTimeMillis() + 5_000
            while (more.state.value != app.base.viewmodel.ViewState.Empty && System.currentTimeMillis() < deadline) Thread.sleep(10)
            return more.observeUiState().value
        }

        flags.setOverride(FeatureFlag.EncoreEditHomeWidgets, false)
        assertEquals(MoreState(isCalmeZaVisible = EmployeeStore.hasFilesAccess()), load())

        // With an editable home, a section hidden from home is listed here, one shown there is not.
        flags.setOverride(FeatureFlag.EncoreEditHomeWidgets, true)
        val listed = load()
        assertTrue(listed.isCalendarVisible)
        assertFalse(listed.isZalviRixVisible)
        assertFalse(listed.isHiringVisible)
    }
}
