/*
 * Sends Google Analytics events and screen views through the tracker returned by App.tracker().
 * Fragment and Activity overloads forward to the Context versions. When the application context is
 * not App, both versions do nothing.
 */
package com.syrero.bamboo.Extensions

import android.app.Activity
import android.content.Context
import android.support.v4.app.Fragment
import com.syrero.bamboo.App
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.HitBuilders.EventBuilder
import com.google.android.gms.analytics.Tracker

/**
 * Applies the block to a fresh EventBuilder and returns the built hit map.
 */
fun analyticsTrack(block:EventBuilder.() -> Unit):Map<String,String> = EventBuilder().apply { block() }.build()

fun Fragment.track(category:String, action:String, label:String? = null){
    // context!! throws when the fragment is detached.
    context!!.track(category, action, label)
}
fun android.app.Fragment.track(category:String, action:String, label:String? = null) = activity.track(category, action, label)
/**
 * The safe cast always succeeds because Activity is a Context, so the call always reaches
 * Context.track.
 */
fun Activity.track(category:String, action:String, label:String? = null) = (this as? Context)?.track(category, action, label)

fun Fragment.screen(screenName:String){
    context!!.screen(screenName)
}

fun android.app.Fragment.screen(screenName:String) = activity.screen(screenName)
fun Activity.screen(screenName: String) = (this as? Context)?.screen(screenName)

fun Context.track(category:String, action:String, label:String? = null){
    val tracker = (applicationContext as? App)?.tracker() ?: return

    tracker.send(
        analyticsTrack {
            setAction(action)
            setCategory(category)
            // Action and category are always set, and the label only when it is given.
            if (label != null) {
                setLabel(label)
            }
        }
    )
}

fun Context.screen(screenName:String){
    val tracker: Tracker? = (applicationContext as? App)?.tracker()
    // The screen name stays on the tracker, so later hits carry it until it is changed.
    tracker?.setScreenName(screenName)
    tracker?.send(HitBuilders.ScreenViewBuilder().build())
}
