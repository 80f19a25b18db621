package com.syrero.bamboo.Lib

import android.content.Context
import android.support.v7.app.AppCompatActivity

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

/**
 * The legacy activities' base: wraps the context so Calligraphy applies its fonts to the views
 * inflated here.
 */
open class BaseActivity : AppCompatActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))
    }
}
