/*
 * Runs a multi-step PIN flow: pinAction supplies an ordered list of PinState steps that the
 * fragment walks through as the user types. Keystrokes from pinLayout land in pinTemp, which
 * redraws the indicator dots, and a full PIN triggers nextState. Setting currentState retitles the
 * screen. Reaching DONE saves or clears the employee PIN before close reports the result and
 * finishes the activity.
 */
package com.syrero.bamboo.UI.Authentication

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Extensions.Category
import com.syrero.bamboo.Extensions.delay
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.bindViews
import com.syrero.bamboo.Extensions.observableSet
import com.syrero.bamboo.Extensions.onUiThread
import com.syrero.bamboo.Extensions.pulse
import com.syrero.bamboo.Extensions.screen
import com.syrero.bamboo.Extensions.track
import com.syrero.bamboo.Lib.Views.PinLayout
import com.syrero.bamboo.Lib.Views.VectorButton
import com.syrero.bamboo.R
import kotlin.properties.Delegates

class PinFragment : Fragment() {

	/**
	 * Position of currentState inside stateList. It goes back to 0 whenever stateList is
	 * reassigned.
	 */
	var currentStateIndex = 0

	val mainView by bindView<LinearLayout>(R.id.mainView)
	val pinLayout by bindView<PinLayout>(R.id.pinLayout)
	val close by bindView<VectorButton>(R.id.close)
	val pinTitle by bindView<TextView>(R.id.pinTitle)

	val pinHolder by bindView<LinearLayout>(R.id.pinHolder)
	/**
	 * Reassigning the action rebuilds stateList, which resets currentStateIndex. The action set
	 * before onViewCreated decides where startState begins.
	 */
	var pinAction: PinAction by Delegates.observableSet(PinAction.CREATE, onSet = {
		stateList = pinAction.states()
	})
	var stateList: List<PinState> by Delegates.observableSet(emptyList<PinState>(), onSet = {
		currentStateIndex = 0
	})
	/**
	 * Every assignment retitles the screen through updateState, and entering DONE continues
	 * straight into nextState.
	 */
	var currentState by Delegates.observableSet(PinState.DONE, onSet = {
		updateState()
	})
	val pinMax = 4
	var pinTemp: String by Delegates.observableSet("", onSet = {
		updatePin()
	})
	var pin: String = ""
	var success: (Boolean) -> Any = { _: Boolean -> }

	val pinIndicators by bindViews<ImageView>(R.id.pinOne, R.id.pinTwo, R.id.pinThree, R.id.pinFour)

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.pin_fragment, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view!!, savedInstanceState)
		screen("Pin")
		mainView.setBackgroundColor(CompanyController.companyColor)
		// Each change mirrors the typed string into pinTemp. Once it reaches pinMax digits,
		// nextState runs after delay(400), posted back to the UI thread.
		pinLayout.changed = { pinString ->
			pinTemp = pinString
			if (pinTemp.length == pinMax) {
				delay(400) {
					activity!!.onUiThread({ nextState() })
				}
			}
		}
		pinLayout.setHighlightColor(CompanyController.companyColor)
		close.setOnClickListener { close() }
		startState()
	}

	fun onBackPressed() {
		close()
	}

	fun updatePin() {
		// Dot i is highlighted when i is below the typed length. For example, pinTemp "12" lights
		// dots 0 and 1 and pulses dot 1. An empty pinTemp pulses nothing, since the last index is
		// -1.
		for (i in 0..pinIndicators.size - 1) {
			val icon = if (i < pinTemp.length) R.drawable.pin_circle_highlight else R.drawable.pin_circle
			pinIndicators[i].setImageResource(icon)
			if (i == pinTemp.length - 1) {
				pinIndicators[i].pulse(scale = 0.8, duration = 100)
			}
		}
	}

	fun startState() {
		// With an empty list, currentState is left unchanged.
		if (stateList.size > 0) {
			currentState = stateList[0]
		}
	}

	fun updateState() {
		if (currentState == PinState.DONE) {
			nextState()
		} else {
			pinTitle.text = currentState.stateName()
		}
	}

	fun nextState() {
		when (currentState) {
			// The first entry is kept in pin so the CONFIRM step can compare against it.
			PinState.CREATE -> {
				pin = pinTemp
				currentStateIndex += 1
				currentState = stateList[currentStateIndex]
				pinLayout.reset()
			}
			PinState.ENTER, PinState.ENTER_OLD -> {
				// Checked against the employee's stored PIN. A mismatch clears the input and
				// shakes, staying on the same step.
				if (currentState.validate(EmployeeController.store.currentEmployeePin, pinTemp)) {
					currentStateIndex += 1
					currentState = stateList[currentStateIndex]
					pinLayout.reset()
				} else {
					pinLayout.reset()
					shake()
				}
			}
			PinState.CONFIRM -> {
				// Compares the retyped PIN with the one kept at CREATE.
				if (currentState.validate(pin, pinTemp)) {
					currentStateIndex += 1
					currentState = stateList[currentStateIndex]
				} else {
					pinLayout.reset()
					shake()
				}
			}
			PinState.DONE -> {
				// Reached through updateState when DONE is assigned. CREATE and CHANGE save the
				// new pin, and DELETE clears it.
				when (pinAction) {
					PinAction.CREATE, PinAction.CHANGE -> EmployeeController.store.currentEmployeePin = pin
					PinAction.DELETE -> EmployeeController.store.currentEmployeePin = ""
					else -> {}
				}
				close()
			}
			else -> {
				// Intentionally blank
			}
		}
	}

	fun shake() {
		track(Category.Pin.name, "Wrong PIN", "")
		val animation = AnimationUtils.loadAnimation(activity, R.anim.shake)
		pinHolder.startAnimation(animation)
	}

	fun close() {
		// Success means the flow reached DONE, so closing early from the close button or back
		// press reports false.
		success(currentState == PinState.DONE)
		track(Category.Pin.name, "Done with Pin", if (currentState == PinState.DONE) "Successful" else "Failed")
		activity!!.finish()
	}
}
