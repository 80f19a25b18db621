/*
 * Hosts the sign-in screens in a single container view and offers Google and SSO sign-in to its
 * fragments. SSO sign-in opens the company's authorize page in a browser with a fresh random
 * state. The browser's return intent arrives through onCreate or onNewIntent and is checked
 * against that state. Only then is its code exchanged for a token, which goes to the login
 * fragment if it is topmost. A state mismatch or a failed exchange shows a Snackbar instead.
 */
package com.syrero.bamboo.UI.Authentication

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.view.View
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.browse
import com.syrero.bamboo.Extensions.dismissTop
import com.syrero.bamboo.Extensions.equalsOrFalse
import com.syrero.bamboo.Extensions.presentFragment
import com.syrero.bamboo.Extensions.showFragment
import com.syrero.bamboo.Lib.GoogleSignInActivity
import com.syrero.bamboo.R
import com.syrero.bamboodata.Service
import com.syrero.bamboodata.helpers.Callback
import com.syrero.bamboodata.helpers.RequestError
import com.syrero.bamboodata.services.OpenIdTokenRequestBody
import com.syrero.bamboodata.services.OpenIdTokenResponseBody
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import java.util.UUID

class AuthenticationActivity : GoogleSignInActivity() {
    companion object {
        /**
         * Kept in the companion object so it outlives this activity instance if the callback
         * reaches a new one through onCreate. It is cleared once a callback matches, so each state
         * is accepted at most once.
         */
        private var pendingSsoState: String? = null
    }

    val presenterView: View by bindView(R.id.presenterView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.presenter)

        showFragment(CompanyFragment(),
                R.id.presenterView)

        // The company fragment is always the base; the login fragment is stacked over it only when
        // both a domain and its features are already stored.
        if (CompanyController.store.companyDomain.isNotBlank()
                && CompanyController.store.companyFeatures.isNotEmpty()) {
            presentFragment(LoginFragment(), R.id.presenterView, false)
        }

        // A recreated activity keeps its original intent, so re-checking it would find the state
        // already cleared and show a false failure Snackbar.
        if (savedInstanceState == null) {
            checkForSSOCallback(intent)
        }
        EmployeeController.store.userUnauthorized = false
    }

    override fun onBackPressed() {
        // Pops a presented fragment while any remain on the back stack; otherwise leaves the
        // activity.
        if (supportFragmentManager.backStackEntryCount > 0) {
            dismissTop()
        } else {
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        checkForSSOCallback(intent)
    }

    fun present(fragment: Fragment) = presentFragment(fragment, R.id.presenterView, false)

    fun signInWithGoogle(success: (String) -> Unit, failure: (String) -> Unit) {
        googleSignIn(success, failure)
    }

    fun signInWithSSO() {
        val authorizeUrl = "https://${CompanyController.store.companyDomain}.syrero.com/authorize.php"
        // Both parameters start with "&" because they are appended after a query that already
        // begins with "?request=authorize".
        val clientIdParam = "&client_id=${getString(R.string.clientId)}"
        val redirectUriParam = "&redirect_uri=${getString(R.string.redirect_uri)}"
        val state = UUID.randomUUID().toString()
        // Stored before the browser opens, so the later callback has something to be compared
        // with.
        pendingSsoState = state
        val urlSignIn = "$authorizeUrl?request=authorize&state=$state&response_type=code$clientIdParam&scope=openid$redirectUriParam"
        browse(urlSignIn)
    }

    fun checkForSSOCallback(intent: Intent?) {
        if (intent == null){
             return
        }

        // Only view intents count as callbacks; a plain launch intent passes through with no
        // message.
        if (intent.action.equalsOrFalse(Intent.ACTION_VIEW)) {
            val data: Uri? = intent.data
            val code = data?.getQueryParameter("code")
            val returnedState = data?.getQueryParameter("state")
            val expectedState = pendingSsoState

            // A missing code, no pending state or a different returned state all fall through to
            // the failure Snackbar.
            if (code != null && expectedState != null && returnedState == expectedState) {
                // Cleared before the request is sent, so replaying the same callback URI fails the
                // state check.
                pendingSsoState = null
                val clientId = getString(R.string.clientId)
                val clientSecret = getString(R.string.clientSecret)
                // The redirect URI is the callback URI without its query part
                val redirectUri = intent.data.toString().split("?").first()
                val body = OpenIdTokenRequestBody(code, clientId, clientSecret, redirectUri)

                // The exchange is asynchronous, so the success handler looks at the fragment list
                // as it stands when the response arrives.
                Service.saml.openIdTokenRequest(body)!!.enqueue(Callback(
                        { response: OpenIdTokenResponseBody ->
                            val fragment = supportFragmentManager.fragments.last()
                            // The token is used only if the topmost fragment is the login
                            // fragment; otherwise it is dropped without any message.
                            when (fragment) {
                                is LoginFragment -> fragment.loginWithToken(response.token!!)
                                else -> null
                            }
                        },
                        { errors: RequestError ->
                            Snackbar.make(presenterView,
                                    "Login was unsuccessful. Please try again.",
                                    Snackbar.LENGTH_LONG).show()
                        }))
            } else {
                Snackbar.make(presenterView,
                        "Login was unsuccessful. Please try again.",
                        Snackbar.LENGTH_LONG).show()
            }
        }
    }

    fun checkForPlayServices(): Boolean {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = apiAvailability.isGooglePlayServicesAvailable(this)

        // Any result other than SUCCESS, such as missing or outdated Play services, yields false.
        return (resultCode == ConnectionResult.SUCCESS)
    }
}
