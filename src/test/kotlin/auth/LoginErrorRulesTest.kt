/*
 * Runs under Robolectric so the error display info can read its detail texts from the
 * application's resources. Each test builds its inputs directly: status and error-type pairs, a
 * display request with a colour and a tap callback, and authentication errors that carry a token
 * and a channel list.
 */
package auth

import org.robolectric.RuntimeEnvironment
import android.content.Context
import app.login.LoginErrorType
import app.login.validatedError
import com.syrero.android.models.authentication.AuthenticationError
import com.syrero.android.models.authentication.AuthenticationErrorType
import com.syrero.android.models.authentication.MfaChannel
import com.syrero.android.models.authentication.MfaRequest
import com.syrero.android.models.OAuthRequestType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the sign-in jobs rest on: error mapping of a failed login and the MFA request built from it. */
@RunWith(RobolectricTestRunner::class)
class LoginErrorRulesTest {

    @Test
    fun statusCodeOverridesTheLoginErrorType() {
        // Status -2 turns any error into Reachability, and 429 turns it into LockedAccount; 401 or
        // no status leaves the given type unchanged.
        assertEquals(LoginErrorType.Reachability, Pair(-2, LoginErrorType.PasswordBad).validatedError())
        assertEquals(LoginErrorType.LockedAccount, Pair(429, LoginErrorType.PasswordBad).validatedError())
        assertEquals(LoginErrorType.EmailPasswordBad, Pair<Int?, LoginErrorType>(401, LoginErrorType.EmailPasswordBad).validatedError())
        assertEquals(LoginErrorType.Domain, Pair<Int?, LoginErrorType>(null, LoginErrorType.Domain).validatedError())
    }

    @Test
    fun errorWithDetailsHighlightsTheSecondDetailAndSimpleErrorsHaveNone() {
        val context = RuntimeEnvironment.getApplication()
        var tapped = false
        val domain = LoginErrorType.Domain.buildDisplayInfo(context, 0xFF00FF00.toInt()) { tapped = true }
        val details = context.resources.getStringArray(com.syrero.bamboodata.LayoutIds.domainErrorDetails)
        // The detail is every entry of the domain error string array joined by single spaces, and
        // the highlighted part is the array's second entry.
        assertEquals(details.joinToString(" "), domain.detail)
        assertEquals(details[1], domain.detailHighlight)
        assertEquals(0xFF00FF00.toInt(), domain.tintColor)
        // Invoking onTap runs the callback passed to buildDisplayInfo.
        domain.onTap?.invoke()
        assertEquals(true, tapped)

        // LockedAccount builds no detail line and no tap action.
        val locked = LoginErrorType.LockedAccount.buildDisplayInfo(context, 0, null)
        assertNull(locked.detail)
        assertNull(locked.onTap)
    }

    @Test
    fun mfaRequiredKeepsOnlyEnabledChannelsAndNeedsAToken() {
        val sms = MfaChannel(true, true, "Text", null, "555-0100", null, null)
        val off = MfaChannel(false, false, "App", null, null, null, null)
        fun error(token: String?, channels: List<MfaChannel>?) =
            AuthenticationError(AuthenticationErrorType.mfaRequired, null, token, null, channels)

        // Of the two channels, only the one built with true flags remains in a required request.
        val request = MfaRequest.createRequired(error("tok", listOf(sms, off)), OAuthRequestType.UsernamePassword)
        assertEquals(listOf(sms), request?.channels)
        assertEquals("tok", request?.token)
        // A required request needs a token and at least one remaining channel; without either, the
        // result is null.
        assertNull(MfaRequest.createRequired(error(null, listOf(sms)), OAuthRequestType.UsernamePassword))
        assertNull(MfaRequest.createRequired(error("tok", listOf(off)), OAuthRequestType.UsernamePassword))
        // Setup keeps every channel, and falls back to a placeholder without a token.
        assertEquals(listOf(sms, off), MfaRequest.createSetup(error("tok", listOf(sms, off)), OAuthRequestType.Google).channels)
        assertEquals("t", MfaRequest.createSetup(error(null, null), OAuthRequestType.Google).token)
    }
}
