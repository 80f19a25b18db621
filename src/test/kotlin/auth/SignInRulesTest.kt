/*
 * Checks the sign-in screens' input rules under Robolectric, each test building its own view
 * models or views. Submitting a blank email, domain or password is expected to set a named
 * LoginErrorType, read back through getLoginMethod, before any request is made. The country search
 * narrows its list as text is typed and restores the full list on cancel. The login actions view
 * shows or hides its inline error according to the latest config it is bound with, and the deep
 * link parser keeps an encoded reset secret intact.
 */
package auth

import app.login.DomainViewModel
import app.login.EmailLoginViewModel
import app.login.LoginErrorType
import app.login.LoginViewModel
import com.syrero.android.models.authentication.CountryPhoneCode
import com.syrero.bamboodata.stores.PreLoginStore
import mfa.CountrySearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.login.LoginActionsConfig
import com.syrero.bamboodata.R
import com.syrero.bamboodata.sharedFunctionality.authentication.loginViews.LoginActionsView
import com.syrero.bamboodata.sharedUI.views.InlineErrorView
import org.robolectric.RuntimeEnvironment
import viewconfig.ErrorConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInTestApp

/** Input rules of the sign-in screens: what is refused before any request, and the country search. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class SignInRulesTest {

    @Test
    fun missingInputIsNamedWithoutAsking() {
        // PreLoginStore is a process-wide store, so it is cleared before the first view model is
        // created rather than relying on what another test left in it.
        PreLoginStore.enteredDomain = ""
        val email = EmailLoginViewModel()
        // An email of only spaces must count as missing, so the check has to ignore surrounding
        // whitespace.
        email.setEmail("  ")
        email.submitEmail()
        assertEquals(LoginErrorType.EmailMissing, email.getLoginMethod())

        val domain = DomainViewModel()
        domain.setEnteredDomain("   ")
        domain.submitDomain()
        assertEquals(LoginErrorType.DomainMissing, domain.getLoginMethod())

        val password = LoginViewModel()
        // A filled email alone is not enough: an empty password still yields EmailPasswordMissing.
        password.setEmail("dana.reyes@northwind.example")
        password.setPassword("")
        password.submitCredentials()
        assertEquals(LoginErrorType.EmailPasswordMissing, password.getLoginMethod())
    }

    @Test
    fun countrySearchMatchesNameOrCodeAndCancelShowsAll() {
        val countries = listOf(
            CountryPhoneCode("United States (+1)", "1"),
            CountryPhoneCode("United Kingdom (+44)", "3"),
            CountryPhoneCode("Canada (+1)", "2"),
        )
        val search = CountrySearchViewModel(countries)
        search.startSearch()
        // Lower-case "united" matches both names that start with "United", so matching ignores
        // case, and take(2) expects the input order to be kept.
        search.updateSearchText("united")
        assertEquals(countries.take(2), search.visibleCountries.value)
        // "+44" appears only in the second name, so the dialling code is matched as text within
        // the name.
        search.updateSearchText("+44")
        assertEquals(listOf(countries[1]), search.visibleCountries.value)
        search.cancelSearch()
        assertEquals(countries, search.visibleCountries.value)
    }

    /** The sign-in screens' error line shows the error it is bound with and goes when bound with none. */
    @Test
    fun loginActionsShowTheBoundErrorAndHideItAgain() {
        // The view is inflated in the app theme so that the themed attributes in its layout
        // resolve.
        val view = LoginActionsView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        val error = view.findViewById<InlineErrorView>(R.id.errorView)
        // The inline error wraps an inner group whose visibility changes as well, so shown()
        // requires both views to be visible.
        val inner = error.getChildAt(0) as ViewGroup
        fun shown() = error.visibility == View.VISIBLE && inner.visibility == View.VISIBLE

        view.bind(LoginActionsConfig(errorConfig = ErrorConfig("No company matches that domain")))
        assertTrue(shown())
        assertEquals("No company matches that domain", inner.findViewById<TextView>(R.id.title).text.toString())

        // A config without an error must hide the line again, so each bind replaces the state left
        // by the previous one.
        view.bind(LoginActionsConfig())
        assertTrue(!shown())
    }

    @Test
    fun aResetLinkKeepsItsEncodedSecret() {
        // The secret's encoded plus, ampersand and equals sign reach the form as sent.
        val link = android.net.Uri.parse("https://northwind.production.example/change_password.php?t=abc123&s=a%2Bb%26c%3D")
        val parsed = com.syrero.bamboodata.sharedFunctionality.deepLinks.DeepLinkParser(link).parse()
        // The plus sign must come back as "+", not as a space.
        assertEquals("a+b&c=", parsed.data["secret"])
    }
}
