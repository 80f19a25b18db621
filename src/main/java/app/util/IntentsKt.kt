/*
 * Wraps common Android intents as Context extensions: viewing a URI, email, dialing, maps, SMS,
 * sharing and the store listing. Fragment variants forward to the host activity. Each Context
 * function builds an implicit intent and calls startActivity. Most report success as a Boolean,
 * printing the stack trace of a caught exception and returning false. Several record an analytics
 * event before any check or launch, so the event counts even when the launch fails.
 */
package app.util

import accessibility.AnalyticsTracker
import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.FileUriExposedException
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.net.URLEncoder

/**
 * Returns false instead of throwing in three cases: no app handles the URI, the launch is refused
 * for security reasons, or a file: URI is exposed to another app.
 */
fun Context.openUri(uri: Uri): Boolean {
    return try {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        false
    } catch (e: SecurityException) {
        e.printStackTrace()
        false
    } catch (e: FileUriExposedException) {
        e.printStackTrace()
        false
    }
}
/**
 * Returns false when the fragment is not attached, because activity is then null.
 */
fun Fragment.openUrlFromFragment(url: String) : Boolean = activity?.openUrl(url) ?: false

fun Context.openUrl(url: String) : Boolean {
    val uri = Uri.parse(url)
    return openUri(uri)
}

fun Context.canSendEmail(): Boolean {
    val intent = createEmailIntent()
    // Non-null when at least one installed app can handle a mailto: SENDTO intent.
    return intent.resolveActivity(packageManager) != null
}
fun Context.createEmailIntent() : Intent {
    return Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:")
    }
}

fun Context.sendEmail(email: String, subject: String = "", text: String = "", bcc: String? = null): Boolean {
    AnalyticsTracker.trackEvent("Send Email")
    if (!canSendEmail()) {
        return false
    }
    // The mailto: URI carries no address, so recipients go in EXTRA_EMAIL and, when bcc is given,
    // EXTRA_BCC, each as a one-element array. An empty subject or text is left out rather than
    // sent blank.
    val intent = createEmailIntent().apply {
        putExtra(android.content.Intent.EXTRA_EMAIL, arrayOf(email))
        bcc?.let {
            putExtra(android.content.Intent.EXTRA_BCC, arrayOf(it))
        }
        if (subject.isNotEmpty()) {
            putExtra(android.content.Intent.EXTRA_SUBJECT, subject)
        }
        if (text.isNotEmpty()) {
            putExtra(android.content.Intent.EXTRA_TEXT, text)
        }
    }
    startActivity(intent)
    return true;
}
fun Context.openMarketListing(appId: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appId")))
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}
private const val CALL_PERMISSION_REQUEST_CODE = 10
fun Context.dialNumber(number: String, extension: String? = null) : Boolean {
    AnalyticsTracker.trackEvent("Call Phone Number")
    val hasPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
    // The permission request is asynchronous and its result is not awaited, so the dial intent
    // starts either way. Because of the cast, this must be an Activity whenever the permission is
    // missing.
    if (hasPermission != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(this as Activity, arrayOf(Manifest.permission.CALL_PHONE), CALL_PERMISSION_REQUEST_CODE)
    }
    try {
        // Only parentheses, hyphens and spaces are stripped. For example, "(555) 123-4567" with
        // extension "89" becomes tel:5551234567;89.
        val dialNumber = number.replace("(", "").replace(")", "").replace("-", "").replace(" ", "")
        val uri = "tel:${dialNumber}${if (extension != null) ";$extension" else ""}"
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(uri)))
        return true;
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false;
}
fun Fragment.dialNumberFromFragment(number: String, extension: String?) : Boolean = activity?.dialNumber(number, extension) ?: false
fun Context.openAddressInMaps(address: String) : Boolean {
    AnalyticsTracker.trackEvent("Open Address")
    try {
        // Newlines become spaces before URL encoding, which turns spaces into '+'. So "1 Main
        // St\nTown" gives geo:0,0?q=1+Main+St+Town.
        val encodedURL = URLEncoder.encode(address.replace("\n", " ", true), "UTF-8")
        val uri = "geo:0,0?q=$encodedURL"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        return true;
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false;
}
fun Fragment.openAddressInMapsFromFragment(address: String) : Boolean = activity?.openAddressInMaps(address) ?: false

fun Context.openCustomScheme(prefix: String, postfix: String) : Boolean {
    try {
        // Uri.fromParts encodes postfix as the scheme-specific part, so characters such as '#'
        // stay in it rather than starting a fragment.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.fromParts(prefix, postfix, null)))
        return true;
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false;
}

fun Context.sendText(number: String) : Boolean {
    AnalyticsTracker.trackEvent("Send Text")
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", number, null)))
        return true;
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return false;
}
fun Fragment.sendTextFromFragment(number: String) : Boolean = activity?.sendText(number) ?: false

fun Context.shareText(text: String, subject: String) : Boolean {
    try {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, text)
        // Wrapping the intent in a chooser with no title makes the system show the app picker each
        // time.
        startActivity(Intent.createChooser(intent, null))
        return true
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
        return false
    }
}
fun Fragment.shareTextFromFragment(text: String, subject: String) : Boolean = activity?.shareText(text, subject) ?: false
