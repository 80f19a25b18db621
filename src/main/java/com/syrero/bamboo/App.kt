package com.syrero.bamboo

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.android.gms.analytics.Tracker

/**
 * The legacy app's application object: its stores and controllers reach the application context
 * and the default shared preferences through the companion.
 */
class App : Application() {

    companion object {
        lateinit var context: Context

        val prefs: SharedPreferences
            get() = PreferenceManager.getDefaultSharedPreferences(context)
    }

    private var tracker: Tracker? = null

    /** The analytics tracker, made on first use. */
    @Synchronized
    fun tracker(): Tracker? {
        if (tracker == null) tracker = Tracker()
        return tracker
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }
}
