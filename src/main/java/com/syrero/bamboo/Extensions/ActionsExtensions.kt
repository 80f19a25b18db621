/*
 * Launches other apps through implicit intents for web pages, sharing, email, phone calls, SMS,
 * map search, arbitrary URI schemes and store listings. Each Fragment overload casts its activity
 * to Context and forwards to the Context version, which builds the intent and starts it. Most
 * Context versions return true once startActivity returns and false when it throws. email instead
 * checks for a handler before starting, and goToAppStore returns nothing.
 */
package com.syrero.bamboo.Extensions

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import java.net.URLEncoder

fun Fragment.browse(url:String):Boolean{
    // Requires an attached fragment, because a null activity makes this cast throw.
    val context = activity as android.content.Context;
    return context.browse(url)
}
fun Context.browse(url:String):Boolean{
    try {
        val intent = Intent(Intent.ACTION_VIEW);
        intent.data = Uri.parse(url)
        startActivity(intent)
        return true
    }catch(e: ActivityNotFoundException){
        e.printStackTrace()
    }
    return false
}

fun Fragment.share(text:String, subject:String = ""):Boolean{
    val context = activity as android.content.Context;
    return context.share(text, subject)
}

fun Context.share(text:String, subject:String = ""):Boolean{
    try {
        val intent = Intent(Intent.ACTION_SEND);
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_TEXT, text)

        // A null title leaves the chooser heading to the system, and the chooser is shown even
        // when only one app could handle the intent.
        startActivity(Intent.createChooser(intent, null))
        return true
    }catch(e: ActivityNotFoundException) {
        e.printStackTrace()
    }
    return false
}

fun Fragment.email(email: String, subject: String = "", text: String = ""):Boolean{
    val context = activity as android.content.Context;
    return context.email(email,subject, text)
}


fun Context.email(email: String, subject: String = "", text: String = "", bcc:String? = null):Boolean{
    var intent = Intent(Intent.ACTION_SENDTO)
    intent.data = Uri.parse("mailto:") // only email apps should handle this

    // EXTRA_EMAIL takes an array of addresses, so the single address is wrapped.
    intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email));

    if(bcc != null){
        intent.putExtra(Intent.EXTRA_BCC, arrayOf(bcc));
    }

    // An empty subject or text is left out of the intent rather than sent blank.
    if(subject.length > 0){
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
    }

    if(text.length > 0){
        intent.putExtra(Intent.EXTRA_TEXT, text);
    }

    // Checking for a handler first avoids ActivityNotFoundException, so false means no app handles
    // mailto.
    return if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent);
        true
    }else{
        false
    }
}
val REQUEST_PHONE_CALL_PERMISSION = 10;
fun Fragment.makeCall(number:String, extension: String? = null):Boolean{
    val context = activity as android.content.Context;
    return context.makeCall(number, extension)
}

fun Context.makeCall(number:String, extension: String? = null):Boolean{
    // The cast to Activity throws outside the try when this Context is not an Activity.
    // requestPermissions returns at once, so if permission is not yet granted, starting
    // ACTION_CALL throws SecurityException, which the catch turns into false.
    if(ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
        ActivityCompat.requestPermissions(this as Activity,
                arrayOf(Manifest.permission.CALL_PHONE), REQUEST_PHONE_CALL_PERMISSION)
    }
    try {
        // Strips only these formatting characters, so "(555) 123-4567" becomes "5551234567" while
        // dots or a plus sign remain.
        val cleanNumber = number
                .replace("(", "")
                .replace(")", "")
                .replace("-", "")
                .replace(" ", "")
        var phoneNumber = "tel:$cleanNumber";
        if(extension != null){
            // The extension follows a semicolon, for example tel:5551234567;22.
            phoneNumber += ";$extension";
        }

        val callIntent = Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber))
        startActivity(callIntent)
        return true
    }catch(e: Exception){
        e.printStackTrace()
    }
    return false
}

fun Fragment.sendTextMessage(number:String):Boolean{
    val context = activity as android.content.Context;
    return context.sendTextMessage(number);
}

fun Context.sendTextMessage(number:String):Boolean{
    try {
        // fromParts encodes the number as the scheme-specific part of an sms: URI.
        val smsIntent = Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", number, null));
        startActivity(smsIntent);
        return true
    }catch(e:Exception){
        e.printStackTrace()
    }
    return false
}

fun Context.openAddressInMaps(address:String):Boolean{
    try {
        // Newlines become spaces before encoding, so "1 Main St\nTown" is sent as 1+Main+St+Town.
        val encodedAddress = URLEncoder.encode(address.replace("\n", " ", true), "UTF-8")
        // geo:0,0 with a q parameter asks the map app to search for the text rather than centre on
        // a coordinate.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=${encodedAddress}"))
        startActivity(intent)
        return true
    }catch(e:Exception){
        e.printStackTrace()
    }
    return false
}

fun Context.openSpecial(prefix:String, postfix:String):Boolean{
    try {
        startActivity(
                Intent(Intent.ACTION_VIEW, Uri.fromParts(prefix, postfix, null)))
        return true
    }catch(e:Exception){
        e.printStackTrace()
    }
    return false
}

fun Context.goToAppStore(appId:String){
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = Uri.parse("market://details?id=" + appId)
    try {
        // A missing store app is only logged, and the caller is not told.
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }
}
