package com.syrero.bamboo

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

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

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }
}
