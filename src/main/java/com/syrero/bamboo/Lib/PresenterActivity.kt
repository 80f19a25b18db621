/*
 * Shows whatever fragment a caller supplies as a factory closure in the intent extra named
 * fragment, adding it to the presenter container.
 */
package com.syrero.bamboo.Lib

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.support.v4.app.Fragment
import com.syrero.bamboo.Extensions.setupStatusBar
import com.syrero.bamboo.R

class PresenterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.presenter)
        setupStatusBar(this)

        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // A missing extra or a failing factory throws, and the exception is swallowed; a
        // non-closure extra yields null. In each case the container stays empty.
        try {
            val closure = intent.extras!!.get("fragment") as? () -> Any

            if (closure != null) {
                instantiateFragment(closure)
            }
        } catch (e: Exception) {
        }
    }

    fun <T> instantiateFragment(factory: () -> T) {
        val fragment = factory()

        val fm = supportFragmentManager
        // The factory's result must be a Fragment, otherwise this cast throws.
        fm.beginTransaction().add(
            R.id.presenterView,
            fragment as Fragment
        ).commit()
    }
}
