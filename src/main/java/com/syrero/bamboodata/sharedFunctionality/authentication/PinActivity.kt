/*
 * Hosts PinFragment for one PIN flow, chosen by the integer "pinAction" extra of the launching
 * intent. onCreate sets up the layout and orientation, maps the extra to a PinFlow, and then
 * creates the fragment. The fragment reports its result code through a callback that sets this
 * activity's result. The fragment then finishes the activity.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.fragment.app.commit
import app.mfa.PinFlow
import app.util.setStatusBarColor
import com.syrero.bamboodata.LayoutIds2
import com.syrero.bamboodata.MiscIds
import com.syrero.bamboodata.ViewIds
import com.syrero.bamboodata.baseClasses.BaseActivity

class PinActivity : BaseActivity() {
	companion object

	private lateinit var fragment: PinFragment
	/**
	 * Stays CREATE if the extra is missing (getInt returns 0) or holds a value outside 0 to 3.
	 */
	private var pinAction = PinFlow.CREATE
	
	private fun showPinFragment() {
		fragment = PinFragment().apply {
			// This only records the result. PinFragment.finishWithResult calls this callback and
			// then finishes the activity itself.
			resultCallback = {finishWithPinResult(this@PinActivity, it)}
			pinAction = this@PinActivity.pinAction
		}

		supportFragmentManager.commit {
			replace(ViewIds.pinFragmentContainer, fragment)
		}
	}

	private fun finishWithPinResult(activity: PinActivity, resultCode: Int) {
		activity.setResult(resultCode)
	}
	
	/**
	 * System back does not call super. It goes to the fragment, which reports RESULT_CANCELED and
	 * finishes.
	 */
	override fun onBackPressed() {
		fragment.cancel()
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		setContentView(LayoutIds2.pinActivityLayout)
		setStatusBarColor()
		
		if (resources.getBoolean(MiscIds.portraitOnly)) {
			requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
		}
		
		// The intent must carry extras, because the !! throws on a null bundle.
		when(intent.extras!!.getInt("pinAction")) {
			0 -> pinAction = PinFlow.CREATE
			1 -> pinAction = PinFlow.CHANGE
			2 -> pinAction = PinFlow.AUTH
			3 -> pinAction = PinFlow.DELETE
		}
		
		// This must come after pinAction is decided, because the fragment copies the value when it
		// is built.
		showPinFragment()
	}
}
