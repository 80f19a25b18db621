/*
 * Hosts a PinFragment for one PIN flow chosen by the launching intent. onCreate maps the integer
 * pinAction extra to a PinAction. instantiateFragment then hands that action and a result callback
 * to the fragment.
 */
package com.syrero.bamboo.Lib

import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import com.syrero.bamboo.Extensions.setupStatusBar
import com.syrero.bamboo.R
import com.syrero.bamboo.UI.Authentication.PinAction
import com.syrero.bamboo.UI.Authentication.PinFragment

class PinActivity : BaseActivity() {
    /**
     * Integer codes that callers put in the pinAction extra; onCreate translates each to its
     * PinAction.
     */
    companion object {
        val createPinAction = 0
        var changePinAction = 1
            private set
        var authPinAction = 2
            private set
        var deletePinAction = 3
            private set
    }

    private var fragment: PinFragment? = null
    var pinAction = PinAction.CREATE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.presenter)
        setupStatusBar(this)

        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // The intent must carry an Int extra named pinAction; a value outside the four codes keeps
        // the CREATE default.
        when(intent.extras!!.get("pinAction") as Int) {
            PinActivity.createPinAction -> pinAction = PinAction.CREATE
            PinActivity.authPinAction -> pinAction = PinAction.AUTH
            PinActivity.changePinAction -> pinAction = PinAction.CHANGE
            PinActivity.deletePinAction -> pinAction = PinAction.DELETE
        }

        instantiateFragment ()
    }

    fun instantiateFragment ()  {
        fragment = PinFragment()
        // The fragment's outcome becomes RESULT_OK or RESULT_CANCELED for the caller; nothing here
        // finishes the activity.
        fragment?.success = {
            if (it) {
                this.setResult(Activity.RESULT_OK)
            } else {
                this.setResult(Activity.RESULT_CANCELED)
            }
        }
        fragment?.pinAction = pinAction
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()


        ft.replace(
            R.id.presenterView,
            fragment!!
        ).commit()
    }

    /**
     * Back presses go only to the fragment; super is not called, so the press does not close the
     * activity by itself.
     */
    override fun onBackPressed() {
        fragment?.onBackPressed()
    }
}
