package com.syrero.bamboodata.api.embeddedWeb

import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.google.gson.Gson
import com.google.gson.JsonParseException
import org.json.JSONObject

/**
 * The bridge between the app and an embedded web screen. The page posts JSON messages
 * ({"type": ..., "payload": ...}) through postMessage, which reach onMessage; the app answers by
 * posting messages to the page's window.
 */
class EmbeddedJSInterface(
    private val webView: WebView,
    private val onMessage: (WebMessageIn) -> Unit,
) {
    private val gson = Gson()

    /**
     * Called by the page on the WebView's JavaScript thread. Text that is not a message object is
     * dropped.
     */
    @JavascriptInterface
    fun postMessage(message: String?) {
        val parsed = try {
            gson.fromJson(message, WebMessageIn::class.java)
        } catch (e: JsonParseException) {
            null
        }
        parsed?.let(onMessage)
    }

    /**
     * Hands the signed-in employee and the access token to the page once it reports ON_READY.
     */
    fun initWebViewExperience(employeeId: String?, accessToken: String) {
        val payload = JSONObject()
            .put("employeeId", employeeId ?: JSONObject.NULL)
            .put("accessToken", accessToken)
        send("INIT", payload)
    }

    /**
     * Asks the page to close; the page answers with REQUEST_CLOSE_CONFIRMED when it may.
     */
    fun requestClose() {
        send("REQUEST_CLOSE", null)
    }

    private fun send(type: String, payload: JSONObject?) {
        val message = JSONObject()
            .put("type", type)
            .put("payload", payload ?: JSONObject.NULL)
        // JSONObject.toString escapes the text, so it can be placed in the script as a literal.
        webView.post {
            webView.evaluateJavascript("window.postMessage($message, '*');", null)
        }
    }
}
