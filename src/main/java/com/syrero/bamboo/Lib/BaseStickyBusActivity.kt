/*
 * Base activity that subscribes to the shared event bus from onStart until onStop and wraps its
 * base context with Calligraphy. It also locks the screen to portrait during onCreate when the
 * portrait_only boolean resource is true; otherwise the orientation is left unchanged.
 */
package com.syrero.bamboo.Lib

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import com.syrero.bamboo.Controllers.Bus
import com.syrero.bamboo.R

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

open class BaseStickyBusActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onStart() {
        super.onStart()
        Bus.eventBus.register(this)
    }

    override fun onStop() {
        super.onStop()
        Bus.eventBus.unregister(this)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }
}
