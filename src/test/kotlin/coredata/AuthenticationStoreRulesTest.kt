package coredata

import com.syrero.android.models.OAuthLoginResponseBody
import com.syrero.android.stores.AuthenticationStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.AndroidKeyStoreStandIn

/**
 * The session rules the start-up reads from the encrypted auth entry: a refresh token is needed to
 * stay logged in, and the access token counts down from its expires_in.
 */
@RunWith(RobolectricTestRunner::class)
class AuthenticationStoreRulesTest {

    @Before
    fun encryptedPrefs() {
        AndroidKeyStoreStandIn.install()
        if (GlobalContext.getOrNull() == null) {
            startKoin { androidContext(RuntimeEnvironment.getApplication()) }
        }
    }

    @Test
    fun refreshTokenAndAccessTokenTiming() {
        AuthenticationStore.clearAuthInfo()
        assertTrue(AuthenticationStore.isRefreshTokenMissingOrExpired)
        assertEquals(0L, AuthenticationStore.accessTokenRemainingTime)

        AuthenticationStore.storeAuthInfo(OAuthLoginResponseBody("a".toCharArray(), 600.0, "r".toCharArray(), "acme"))
        assertFalse(AuthenticationStore.isRefreshTokenMissingOrExpired)
        assertTrue(AuthenticationStore.isLoggedIn())
        val remaining = AuthenticationStore.accessTokenRemainingTime
        assertTrue("$remaining", remaining in 595..600)

        // Only the refresh token renewed: the access token is gone, the session stays.
        AuthenticationStore.updateRefreshTokenOnly(OAuthLoginResponseBody(null, null, "r2".toCharArray(), "acme"))
        assertEquals(0L, AuthenticationStore.accessTokenRemainingTime)
        assertFalse(AuthenticationStore.isRefreshTokenMissingOrExpired)

        AuthenticationStore.clearAuthInfo()
        assertTrue(AuthenticationStore.isRefreshTokenMissingOrExpired)
    }
}
