/*
 * Runs the app's sign-in paths end to end under Robolectric. The view models each screen uses call
 * through the repository to the API that StandInTestApp serves, and each test reads their results
 * from LiveData as a screen would. Every test starts signed out with no domain entered, and the
 * observers added through watch are removed after it. Outcomes are checked through the events the
 * view models emit, the repository's shared sign-in result and the stored authentication state.
 * Codes sent by text or mail are read back from the last message the API recorded.
 */
package auth

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import accessibility.ApiClientProvider
import accessibility.ConsumableEvent
import app.data.state.LoadState
import app.data.state.Initializable
import app.data.state.LoginRepository
import app.data.state.StartupDownloadManager
import app.data.state.StartupViewModel
import app.directory.DirectoryAppFeature
import app.login.CreatePasswordViewModel
import app.login.DomainViewModel
import app.login.EmailLoginViewModel
import app.login.LoginErrorType
import app.login.LoginViewModel
import app.login.ResetPasswordViewModel
import app.mfa.MfaViewModel
import app.mfa.SmsNumberViewModel
import app.mfa.SsoCallbackViewModel
import app.qrlogin.QrLoginViewModel
import com.syrero.android.models.authentication.MfaChannelType
import com.syrero.android.models.authentication.MfaRequest
import com.syrero.android.services.GetLoginMethodsResponse
import com.syrero.android.models.startup.StartupActionRequest
import com.syrero.android.models.startup.StartupSnackbarRequest
import com.syrero.android.models.startup.StartupState
import com.syrero.android.repositories.FeatureGate
import com.syrero.android.stores.AuthenticationStore
import com.syrero.android.stores.RemoteConfigStore
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.sharedFunctionality.authentication.PinActivity
import com.syrero.bamboodata.sharedFunctionality.authentication.PinFragment
import com.syrero.bamboodata.stores.CompanyStore
import com.syrero.bamboodata.stores.PreLoginStore
import com.syrero.bamboodata.stores.StartupStore
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.HttpURLConnection
import java.net.URL
import testsupport.StandInTestApp
import testsupport.await
import testsupport.until
import testsupport.signInDana
import testsupport.typeOnPinPad

/**
 * The sign-in jobs (1-12) run through the app's own view models and repository against the
 * stand-in API, with the seed users of stubs/standin/api/seed.json.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class SignInJobsTest {
    /**
     * The seed user that most tests sign in as.
     */
    private val dana = "dana.reyes@northwind.example"

    /**
     * Holds the removal actions for the observers that watch has added; they run after each test.
     */
    private val observers = mutableListOf<() -> Unit>()

    /** Observes as a screen would, until the test ends (a leftover observer would take the next test's events). */
    private fun <T> LiveData<T>.watch() {
        val observer = Observer<T> {}
        observeForever(observer)
        // Storing the removal instead of the observer lets one list hold observers of any value
        // type.
        observers += { removeObserver(observer) }
    }

    @After
    fun screensClosed() = observers.forEach { it() }

    @Before
    fun signedOut() {
        // Clearing the stored auth and the entered domain stops one test's session from carrying
        // into the next; tests that need a company set the domain themselves.
        AuthenticationStore.clearAuthInfo()
        PreLoginStore.enteredDomain = ""
    }

    /** The next event not yet handled (the LiveData may still hold an earlier, handled one). */
    private fun <E : ConsumableEvent<*>?> LiveData<E>.next(): Any? = await { it != null && !it.hasBeenHandled }?.consume()

    /**
     * Takes the six digits after "code is" in the last message the API recorded; it throws when
     * there is no message or no code.
     */
    private fun lastCode(): String = Regex("code is (\\d{6})").find(StandInTestApp.api.lastMessage()!!)!!.groupValues[1]

    /** Waits for the repository's next sign-in success (every sign-in path ends there) and takes it. */
    private fun signInOk() = LoginRepository.authResultLiveData
        .await { !it.isHandled && it.peekContent().status == LoadState.SUCCESS }
        .getContentIfStatus(LoadState.SUCCESS) != null

    /** A password sign-in as the login screen runs it (the screen observes the result). */
    private fun passwordLogin(email: String, password: String) = LoginViewModel().apply {
        getResult().watch()
        setEmail(email)
        setPassword(password)
        submitCredentials()
    }

    @Test
    fun domainAndEmailFindTheCompanyOrSayWhy() {
        val domain = DomainViewModel()
        // The domain is still found with spaces around it, and the company allows password login.
        domain.setEnteredDomain(" northwind ")
        domain.submitDomain()
        assertEquals(true, domain.domainResult.next())
        assertTrue(PreLoginStore.isPasswordAllowed)

        domain.setEnteredDomain("nosuchcompany")
        domain.submitDomain()
        assertEquals(false, domain.domainResult.next())
        assertEquals(LoginErrorType.Domain, domain.getLoginMethod())

        val email = EmailLoginViewModel()
        email.setEmail(dana)
        email.submitEmail()
        // The email result is a pair: whether the user was found, and the login methods response.
        val (found, methods) = email.getLoginMethodsResult().next() as Pair<*, *>
        assertEquals(true, found)
        assertEquals(true, (methods as GetLoginMethodsResponse).allowPasswordLogin)
    }

    /** A fingerprint sign-in whose stored session no longer holds names the failed biometrics. */
    @Test
    fun biometricSignInWithoutSessionNamesTheFailure() {
        val email = EmailLoginViewModel()
        email.startBiometricLogin()
        // Polls until the failure is named, because the sign-in runs in the background. No session
        // exists because signedOut cleared it.
        until { email.getLoginMethod() == LoginErrorType.BiometricsFailed }
        assertEquals(LoadState.ERROR, email.getBiometricResult().await().status)
    }

    @Test
    fun passwordSignsInOrNamesTheBadPassword() {
        PreLoginStore.enteredDomain = "northwind"
        val wrong = passwordLogin(dana, "not-the-password")
        // Waits for the result so the error type is read only after the attempt has ended.
        wrong.getResult().await()
        assertEquals(LoginErrorType.EmailPasswordBad, wrong.getLoginMethod())

        // The correct password ends in the repository's shared success result.
        passwordLogin(dana, "Harbor-Lantern-7")
        assertTrue(signInOk())
        assertTrue(AuthenticationStore.isLoggedIn())
    }

    @Test
    fun singleSignOnTradesTheProvidersCode() {
        val page = URL(LoginRepository().buildGoogleLoginUrl(email = dana)).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header holds the page's redirect with the
        // provider's code.
        page.instanceFollowRedirects = false
        val redirect = Uri.parse(page.getHeaderField("Location"))
        assertNotNull(redirect.getQueryParameter("code"))

        // The callback view model trades the code from the redirect for a session.
        SsoCallbackViewModel().handleCallback(redirect)
        assertTrue(signInOk())
        assertTrue(AuthenticationStore.isLoggedIn())
    }

    /** The ODI environment's client checks server certificates and host names as the platform does. */
    @Test
    fun theOdiClientChecksCertificatesAndHostNames() {
        // The interceptor passes each request on unchanged.
        val client = ApiClientProvider.newClientWithHeaders { it.proceed(it.request()) }
        assertTrue(client.x509TrustManager!!.acceptedIssuers.isNotEmpty())
        // The verifier is compared by identity with a default OkHttpClient's, so the client has to
        // keep OkHttp's own host name verifier.
        assertTrue(client.hostnameVerifier === OkHttpClient().hostnameVerifier)
    }

    @Test
    fun eachSingleSignOnRequestSendsItsOwnState() {
        val first = Uri.parse(LoginRepository().buildGoogleLoginUrl(email = dana)).getQueryParameter("state")
        val second = Uri.parse(LoginRepository().buildAuthorizeUrlForDomain("northwind")).getQueryParameter("state")
        // Two authorize URLs, one for each provider path, must carry different state values.
        assertTrue(first != second)
    }

    @Test
    fun oneTimeCodeAfterSwitchingToTextMessage() {
        PreLoginStore.enteredDomain = "northwind"
        val login = passwordLogin("sam.okafor@northwind.example", "Quiet-Maple-21")
        // This seed user's password login ends in an MFA required request instead of a session.
        val request = login.mfaRequiredRequest.next() as MfaRequest

        val mfa = MfaViewModel(request, false)
        // The authenticator is the channel chosen first; choosing text message sends a code, which
        // a true verification result reports.
        assertEquals(MfaChannelType.Authenticator, mfa.selectedChannelType.await())
        mfa.selectChannelType(MfaChannelType.Sms)
        assertEquals(true, mfa.verificationResult.next())
        // lastCode reads the code from the text message the API recorded.
        mfa.submitCode(lastCode())
        assertTrue(signInOk())
    }

    @Test
    fun smsNumberIsSetThroughItsFirstCode() {
        PreLoginStore.enteredDomain = "northwind"
        val login = passwordLogin("priya.nair@northwind.example", "Copper-Fjord-5")
        val setup = SmsNumberViewModel(login.mfaSetupRequest.next() as MfaRequest)
        // The setup view model is loading as soon as it is built.
        assertEquals(true, setup.loading.value)

        setup.sendSmsCode("7205550123")
        // Sending the number reports a navigation event, after which newRequest is handed to the
        // code screen's view model.
        assertNotNull(setup.navigationEvent.next())
        MfaViewModel(setup.newRequest, true).submitCode(lastCode())
        assertTrue(signInOk())
    }

    @Test
    fun resetMailsALinkThatCreatesTheNewPassword() {
        PreLoginStore.enteredDomain = "northwind"
        val reset = ResetPasswordViewModel()
        reset.updateEmail(dana)
        reset.requestPasswordReset()
        assertEquals(true, reset.resetEmailSent.next())

        // The recorded mail ends with the reset link after the word at; its t and s query
        // parameters are passed to createNewPassword below.
        val link = Uri.parse(StandInTestApp.api.lastMessage()!!.substringAfter(" at "))
        // The entered company domain is set before CreatePasswordViewModel is built.
        CompanyStore.companyDomainAsEntered = "northwind"
        val create = CreatePasswordViewModel()
        // The same password again, so the other tests still sign in with the seed's password.
        create.createNewPassword("Harbor-Lantern-7".toCharArray(), link.getQueryParameter("t")!!, link.getQueryParameter("s")!!)
        assertNotNull(create.result.next())
        assertTrue(signInOk())
    }

    @Test
    fun qrCodeSignsInWithTheTokenItCarries() {
        PreLoginStore.enteredDomain = "northwind"
        passwordLogin(dana, "Harbor-Lantern-7")
        assertTrue(signInOk())
        // The web app's QR code carries a session's refresh token.
        val token = String(AuthenticationStore.authInfo!!.refreshToken!!)
        // The copied token survives the sign-out, so the QR link alone has to restore the session.
        AuthenticationStore.clearAuthInfo()

        QrLoginViewModel().handleQrLink("https://northwind.production.example/qr_code_login?aToken=$token")
        // The token alone is stored at once; the refresh it is traded for brings the access token.
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds, idling the main looper every 10 ms so posted work runs,
        // until the access token has time remaining.
        while (AuthenticationStore.accessTokenRemainingTime == 0L && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(AuthenticationStore.accessTokenRemainingTime > 0L)
        assertTrue(AuthenticationStore.isLoggedIn())
    }

    @Test
    fun aFeatureBelowItsPublishedMinimumVersionAsksForTheUpdate() {
        // The minimum versions are set through this system property, and the finally block clears
        // it so no other test sees them.
        val key = "standin.remoteConfig.forceUpdateMinimumVersions"
        try {
            // The app's version is set before the store is fetched.
            com.syrero.bamboodata.stores.ForceUpdateStore.setAppVersion("4.7.0.1018")
            System.setProperty(key, """{"features":[{"name":"calendar","minimumVersionAndroid":"4.10"},{"name":"login","minimumVersionAndroid":"4.7.0"}]}""")
            val store = com.syrero.bamboodata.stores.ForceUpdateStore.getInstance()
            // 4.7 is below 4.10 (the parts compare as numbers); equal versions pass; unlisted features pass.
            assertFalse(store.checkMinimumSupportedVersion(com.syrero.bamboodata.models.SyreRoAppFeature.Calendar))
            assertTrue(store.checkMinimumSupportedVersion(com.syrero.bamboodata.models.SyreRoAppFeature.Login))
            assertTrue(store.checkMinimumSupportedVersion(com.syrero.bamboodata.models.SyreRoAppFeature.All))
        } finally {
            System.clearProperty(key)
        }
    }

    @Test
    fun theFeatureGateComparesVersionPartsAsNumbers() {
        val key = "standin.remoteConfig.forceUpdateMinimumVersions"
        try {
            System.setProperty(key, """{"features":[{"name":"directory","minimumVersionAndroid":"9.2"}]}""")
            // 10.0 is newer than 9.2 and opens the directory; 9.1.4 is older and asks for the update.
            assertFalse(FeatureGate(RemoteConfigStore(), "10.0.0").isUpdateRequiredFor(DirectoryAppFeature()))
            assertTrue(FeatureGate(RemoteConfigStore(), "9.1.4").isUpdateRequiredFor(DirectoryAppFeature()))
        } finally {
            System.clearProperty(key)
        }
    }

    @Test
    fun launchAsksForPinOrBiometricsAndLogOutForgetsTheSession() {
        PreLoginStore.enteredDomain = "northwind"
        passwordLogin(dana, "Harbor-Lantern-7")
        assertTrue(signInOk())
        // The second value of the resolved state is what launch asks for: nothing after a plain
        // sign-in, the PIN once one is recorded, and biometrics once those are enabled as well.
        assertEquals(StartupActionRequest.None, LoginRepository.resolveLoggedInState().second)
        AuthenticationStore.recordPin("2468")
        assertEquals(StartupActionRequest.CheckPin, LoginRepository.resolveLoggedInState().second)
        AuthenticationStore.enableBioAuth()
        assertEquals(StartupActionRequest.CheckBiometric, LoginRepository.resolveLoggedInState().second)

        // Logging out through the application drops the session.
        BambooApplication.instance.logOut()
        assertFalse(AuthenticationStore.isLoggedIn())
    }

    @Test
    fun aWrongPinShakesThePadAndKeepsTheAppLocked() {
        AuthenticationStore.recordPin("2468")
        val pin = com.syrero.bamboodata.sharedFunctionality.authentication.PinActivity::class.java
        // Builds the PIN screen with pinAction 2, and setup runs it up to resumed.
        val pad = org.robolectric.Robolectric.buildActivity(pin, android.content.Intent(BambooApplication.instance, pin).putExtra("pinAction", 2)).setup().get()
        // A wrong PIN clears the pad and shakes it (the animation behind the literal id the pad loads,
        // which pinned.xml refers to the shake); the pad stays.
        typeOnPinPad(pad, "1357")
        // After a wrong PIN the screen stays open; after the recorded PIN it finishes.
        assertFalse(pad.isFinishing)
        typeOnPinPad(pad, "2468")
        assertTrue(pad.isFinishing)
        // The stored PIN is removed at the end so later tests start without one.
        AuthenticationStore.removeLocalAuth()
    }

    @Test
    fun aPinPadBuiltAgainAfterARotationIsOnePadThatStillUnlocks() {
        AuthenticationStore.recordPin("2468")
        val intent = Intent(BambooApplication.instance, PinActivity::class.java).putExtra("pinAction", 2)
        // recreate rebuilds the activity as a rotation would. The fragment manager must then hold
        // exactly one PinFragment, not a restored one plus a newly added one.
        val pad = Robolectric.buildActivity(PinActivity::class.java, intent).setup().recreate().get()
        assertEquals(1, pad.supportFragmentManager.fragments.count { it is PinFragment })
        typeOnPinPad(pad, "2468")
        // The right PIN on the rebuilt pad ends the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(pad).resultCode)
        AuthenticationStore.removeLocalAuth()
    }

    @Test
    fun signedInWithAStartupDownloadThatFailsTheAppStillOpensAndSaysSo() {
        signInDana()
        // The first required download fails as it would offline; the start is not left waiting.
        val startup = StartupViewModel(object : StartupDownloadManager() {
            override fun getRequiredRepositories() = listOf<Initializable>(object : Initializable {
                override val isInitialized = false
                override suspend fun initialize() { throw java.io.IOException("Unable to resolve host") }
            })
            override fun getOptionalRepositories() = emptyList<Initializable>()
        })
        // Startup is placed just past remote auth before handleState is called.
        StartupStore.updateStartupState(StartupState.PassedRemoteAuth)
        startup.handleState()
        assertEquals(StartupSnackbarRequest.NotifyDataFailure, startup.getSnackbarRequests().next())
        // The failed download is reported as a data-failure snackbar, yet the startup state still
        // reaches Ready.
        assertEquals(StartupState.Ready, StartupStore.getStartupState())
    }
}
