/*
 * Shows a company web page inside a WebView and talks to that page through a JavaScript bridge.
 * Subclasses supply the URL path and react to the page's outcome messages. The flow runs
 * onViewCreated → setupWebView → loadUrl, with the loading indicator shown. The page then sends
 * ON_READY through the bridge, which triggers initExperience. That call passes the user id and
 * access token to the page and hides the indicator. Messages from the page pass through
 * handleWebMessage on the UI thread. A crashed renderer gets a fresh WebView, up to a fixed number
 * of times.
 */
package com.syrero.bamboo.features

import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.navigation.fragment.findNavController
import com.syrero.bamboo.R
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.api.ApiUrlOverride
import com.syrero.bamboodata.api.embeddedWeb.EmbeddedJSInterface
import com.syrero.bamboodata.api.embeddedWeb.WebMessageIn
import com.syrero.bamboodata.api.embeddedWeb.WebMessageType
import com.syrero.bamboodata.baseClasses.ModalWithToolbarFragment
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.stores.AuthenticationStore
import com.syrero.bamboodata.stores.CompanyStore
import com.syrero.android.stores.EmployeeStore
import app.navigation.NavDirections
import app.util.runOnMainThread as onUiThread
import app.util.openUri

abstract class BambooBaseWebViewFragment : ModalWithToolbarFragment() {
    private var webView: WebView? = null
    private var jsInterface: EmbeddedJSInterface? = null
    /**
     * Set only by the ON_READY message. Until it is set, navigateUp leaves the screen directly
     * instead of asking the page.
     */
    private var isReady: Boolean = false
    /**
     * Kept as one field so every EmbeddedJSInterface, including those made after a renderer crash,
     * sends messages to handleWebMessage.
     */
    private val messageHandler: (WebMessageIn) -> Unit = { handleWebMessage(it) }
    /**
     * Never reset, so the count covers every renderer crash in this fragment's lifetime, not just
     * crashes in a row.
     */
    private var reloadAttempts = 0

    // region abstract members
    abstract fun getPathPrefix(): String?
    abstract fun getPathSuffix(): String?
    abstract fun onComplete()
    abstract fun onCloseConfirmed()
    abstract fun notifyRequestClose()
    // endregion

    // region internal methods
    open fun onSaveAndFinishLater() {}

    /**
     * Used when the page sends CANCEL. Subclasses may override it to leave the screen another way.
     */
    open fun navigateBack() {
        findNavController().popBackStack()
    }

    private fun setupWebView() {
        // JavaScript must be on for both the page and the bridge. The bridge is registered as
        // "AndroidBus" before loadUrl, because injected interfaces only appear to pages loaded
        // after they are added.
        webView?.apply {
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            settings.javaScriptEnabled = true

            val ejsi = EmbeddedJSInterface(this, messageHandler)
            addJavascriptInterface(ejsi, "AndroidBus")
            jsInterface = ejsi
        }

        // Attached before the first load so link handling and crash recovery already apply to it.
        attachWebViewClient()

        // Loading Spinner will remain until the WebScreen is ready to acknowledge properly with a message via the js interface.
        showLoadingIndicator()
        webView?.loadUrl(buildUrl())
    }

    private fun buildUrl(): String {
        // Example: prefix "a" and suffix "b" give base/a/b. A null suffix gives base/a. If both
        // are null, the URL is the base plus a trailing slash.
        val baseUrl = ApiUrlOverride.apply(ApiServiceFactory.getEnvironment().buildCompanyUrl(CompanyStore.getCompanyDomain()))
        var prefix = getPathPrefix() ?: ""
        if (getPathSuffix() != null) prefix = "$prefix/${getPathSuffix()}"

        return "$baseUrl/$prefix"
    }

    private fun attachWebViewClient() {
        webView?.webViewClient = object : WebViewClient() {

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // Reports the failing URL, then leaves the default WebViewClient handling in
                // charge of the request.
                BambooApplication.getInstance().handleError(Error(error?.url ?: "No error url returned."))
                super.onReceivedSslError(view, handler, error)
            }

            // Handle the case where the render process dies
            override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                // Returning true tells the system the app dealt with the crash. Returning false
                // hands the crash back to the system.
                if (view == null || view != webView) {
                    // Not responsible for this WebView.
                    return false
                } else {
                    // Remove the WebView from the view hierarchy
                    findContainer()?.let { container ->
                        webView?.let { container.removeView(it) }
                    }

                    // Destroy the now-invalid WebView
                    webView = null
                    // webView is cleared first, so nothing else uses the dead view while it is
                    // destroyed.
                    view.destroy()

                    // Recreate the WebView and re-add it to the view hierarchy
                    context?.let { ctx ->
                        reloadAttempts++
                        if (reloadAttempts > 5) {
                            // Reached on the sixth crash. After that, no new WebView is created
                            // and webView stays null.
                            showSnackbarMessage(R.string.failed_to_load_screen)
                            finishLoading()
                        } else {
                            // The new view is added to the container and then fully set up again:
                            // the bridge, the client and a fresh load of the URL. That load means
                            // the page sends ON_READY again.
                            webView = WebView(ctx)
                            findContainer()?.let { container ->
                                webView?.let { container.addView(it) }
                            }
                            // Reload the URL
                            setupWebView()
                        }
                    }

                    return true
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url: Uri? = run {
                    // Only hosts ending in "syrero.com" are opened outside. Every other request
                    // is dropped.
                    request?.url?.takeIf { it.host?.endsWith("syrero.com") ?: false }
                }

                // The activity is checked again inside the posted block, because the fragment may
                // have detached before the main thread runs it.
                url?.let {
                    activity?.also { act ->
                        act.onUiThread {
                            activity?.also { it.openUri(url) }
                        }
                    }
                }

                // Never load the request inside the WebView
                return true
            }
        }
    }

    private fun findContainer(): FrameLayout? {
        return view?.findViewById(R.id.webView_container)
    }

    /**
     * Bridge messages may arrive off the main thread, so each handler is posted to the UI thread.
     * Nothing runs if the fragment has no activity.
     */
    private fun handleWebMessage(webMessageIn: WebMessageIn) {
        activity?.also { act ->
            act.onUiThread {
                when (webMessageIn.type) {
                    WebMessageType.COMPLETE -> onComplete()
                    WebMessageType.SAVE_AND_FINISH_LATER -> onSaveAndFinishLater()
                    WebMessageType.CANCEL -> navigateBack()
                    WebMessageType.ON_READY -> initExperience()
                    WebMessageType.REQUEST_CLOSE_CONFIRMED -> onCloseConfirmed()
                    WebMessageType.COMPANY_FILE -> {
                        // A missing or non-numeric payload becomes null here, and openCompanyFile
                        // then opens file id 0.
                        openCompanyFile(webMessageIn.payload?.toIntOrNull())
                    }
                    else -> {
                        BambooApplication.getInstance().handleError(Error("Received unknown message from web: $webMessageIn"))
                    }
                }
            }
        }
    }

    /**
     * Initializes the webScreen with the necessary authorized info.
     */
    private fun initExperience() {
        isReady = true
        // Without auth info, an empty token is sent, so the page still gets its init call.
        val accessToken = AuthenticationStore.getAuthInfo()?.accessToken ?: charArrayOf()
        jsInterface?.initWebViewExperience(
            employeeId = EmployeeStore.getCurrentUserId(),
            accessToken = String(accessToken)
        )

        // Ends the loading indicator that setupWebView showed.
        finishLoading()
    }

    open fun openCompanyFile(fileId: Int?) {
        val params = FileInfo(
            id = fileId ?: 0,
            label = null,
            ext = null
        )
        val directions = NavDirections.announcementAttachmentAction(
            false,
            params
        )
        findNavController().navigate(directions)
    }

    // endregion

    // region overrides
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Clears any indicators first. setupWebView then shows the loading one, which stays until
        // ON_READY.
        hideAllIndicators()
        webView = view.findViewById(R.id.webView)
        setupWebView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(R.layout.fragment_web_layout, inflater, container)
    }

    /**
     * Once the page is ready, closing is left to the page. It answers with a close-confirmed
     * message, which reaches onCloseConfirmed. Before that, the normal up navigation runs.
     */
    override fun navigateUp() {
        // If we've received the ready event, attempt to initiate closure from the embedded page.
        jsInterface?.takeIf { isReady }?.let {
            notifyRequestClose()
            it.requestClose()
        } ?: run {
            super.navigateUp()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView?.let {
            // The bridge is removed and the view destroyed before both references are cleared.
            // This way, a later crash callback no longer matches this view.
            it.removeJavascriptInterface("AndroidBus")
            it.destroy()
        }
        jsInterface = null
        webView = null
    }
    // endregion
}
