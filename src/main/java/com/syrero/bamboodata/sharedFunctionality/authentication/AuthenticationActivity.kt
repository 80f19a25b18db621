/*
 * Handles the browser sign-in callback. On each resume, the data URI of a VIEW intent is passed to
 * the SSO view model, and the result LiveData then decides when to leave. A success is tracked for
 * analytics, and both a success and an unhandled error leave through exitToTaskRoot. A back press
 * tells the login repository that authentication was cancelled. On creation, the status bar and
 * splash view are tinted with the pre-login colour.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication

import android.content.Intent
import android.os.Build
import android.os.Bundle
import accessibility.AnalyticsTracker
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.LayoutIds2
import com.syrero.bamboodata.ViewIds
import com.syrero.android.models.OAuthRequestType
import com.syrero.bamboodata.api.models.ParsedOAuthResponse
import com.syrero.bamboodata.baseClasses.BaseActivity
import com.syrero.bamboodata.sharedFunctionality.startup.SplashView
import com.syrero.bamboodata.stores.PreLoginStore
import app.mfa.SsoCallbackViewModel
import app.data.state.ConsumableEvent
import app.data.state.LoadState
import app.data.state.LoginRepository
import app.util.darken
import app.util.setStatusBarColor
import app.util.stringsEqual

class AuthenticationActivity : BaseActivity() {
    private val viewModel: SsoCallbackViewModel by viewModels()

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        viewModel.ssoResult.observe(viewLifecycleOwner, authObserver)
    }

    override fun onBackPressed() {
        // On API 34 and later, back is routed through the dispatcher. Older releases use the
        // deprecated path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            try {
                super.onBackPressedDispatcher.onBackPressed()
            } catch (e: Error) {
                // Errors from the dispatcher are ignored.
            }
        } else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
        // Runs after the default back handling and before the cancellation notice, even when the
        // dispatcher threw an Error.
        backPressAction()
        LoginRepository.onAuthenticationCancelled()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds2.authenticationActivity)
        applyColors()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        //put new intent into the activity intent for later fetching
        setIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        // Reads the intent stored by onNewIntent, so a callback delivered to an already running
        // instance is handled on the resume that follows.
        handleViewIntent(intent)
    }

    private fun applyColors() {
        val companyColor = PreLoginStore.getTintColor(this)

        setStatusBarColor(companyColor.darken())

        val splashView = getContentGroup().findViewById<SplashView?>(ViewIds.splashView)

        if (splashView != null) {
            splashView.setBackgroundColor(companyColor)
        }
    }

    private fun handleViewIntent(intent: Intent?) {
        if (intent != null && stringsEqual(intent.action, Intent.ACTION_VIEW)) {
            viewModel.handleCallback(intent.data)
        }
    }

    private fun exitToTaskRoot() {
        // If no other activity sits below this one in the task, the main activity is started in
        // place of finishing.
        if (isTaskRoot) {
            BambooApplication.getInstance().startMainActivity()
        } else {
            finish()
        }
    }

    private val authObserver = Observer<ConsumableEvent<ParsedOAuthResponse>?> {
        handleAuthResult(it)
    }

    private fun unitAction() {}
    private var backPressAction: () -> Unit = ::unitAction

    private fun handleAuthResult(event: ConsumableEvent<ParsedOAuthResponse>?) {
        // A non-null success result ends the flow here. A null event skips both branches and does
        // nothing.
        val successResource = event?.getContentIfStatus(LoadState.SUCCESS)
        if (successResource != null) {
            val requestType: OAuthRequestType? = successResource.data?.requestType
            AnalyticsTracker.trackLoginSuccess(requestType)
            exitToTaskRoot()
            return
        }

        val peekContent = event?.peekContent()
        // Exits only on an error that is not yet marked handled. Any other state leaves the
        // activity open.
        if (event != null && peekContent != null && !event.isHandled && peekContent.status == LoadState.ERROR) {
            exitToTaskRoot()
        }
    }
}
