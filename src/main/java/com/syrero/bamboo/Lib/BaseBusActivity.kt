/*
 * Base activity that registers itself on the shared event bus from onStart until onStop, so
 * subclasses receive bus events only while started, and wraps its base context with Calligraphy
 * for custom fonts.
 */
package com.syrero.bamboo.Lib

import android.content.Context
import android.support.v7.app.AppCompatActivity

import com.syrero.bamboo.Controllers.Bus

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

open class BaseBusActivity : AppCompatActivity() {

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
