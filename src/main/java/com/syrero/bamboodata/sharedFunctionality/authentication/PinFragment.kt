/*
 * Runs a PIN entry flow as a list of PinStep values taken from pinAction, walked by stateIndex.
 * Observable delegates chain the state: setting pinAction replaces stateList and resets the index,
 * and each currentState assignment updates the title or, at DONE, finishes. When the pin view
 * holds four digits, advance runs after a 400 ms delay on the UI thread. It checks the step and
 * either moves on or clears the entry and shakes. pinAction must be set before onViewCreated,
 * because initState reads stateList there.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import databinding.PinFragmentBinding
import app.mfa.PinFlow
import app.mfa.PinStep
import kotlin.properties.Delegates
import app.util.observable
import app.util.runOnMainThread as onUiThread
import app.util.pulseScale
import app.util.runDelayedFragment
import app.util.viewBinding
import com.syrero.bamboodata.AttrIds
import com.syrero.bamboodata.DrawableIds
import com.syrero.bamboodata.LayoutIds2
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.stores.AuthenticationStore

class PinFragment : Fragment() {
	private var stateIndex = 0
	private val requiredLength = 4
	/**
	 * Keeps the PIN typed in the CREATE step for the CONFIRM comparison and for saving at DONE.
	 */
	private var pinTemp = ""
	private var pinTempStore by Delegates.observable("") {
		updateDots()
	}

	private var stateList by Delegates.observable(listOf<PinStep>()) {
		stateIndex = 0
	}

	/**
	 * Starting at DONE does not trigger advance, because the observer fires only on assignment.
	 */
	private var currentState by Delegates.observable(PinStep.DONE) {
		onStateChanged()
	}
	
	var pinAction: PinFlow by Delegates.observable(PinFlow.CREATE) {
		stateList = pinAction.steps
	}
	
	var resultCallback : (Int) -> Any? = {ignoreResult(it)}

	private fun ignoreResult(resultCode: Int) {}

	private fun onPinChanged(pinString: String) {
		pinTempStore = pinString
		if (pinTempStore.length == requiredLength) {
			// Example: the fourth digit arrives, and 400 ms later advance runs. If the fragment is
			// detached by then, activity is null and nothing happens.
			runDelayedFragment(400) {
				val act = this.activity
				if (act != null) {
					act.onUiThread {
						advance()
					}
				}
			}
		}
	}

	private fun advance() {
		when(currentState) {
			PinStep.CREATE -> {
				pinTemp = pinTempStore
				// This assumes the flow lists another step after every non-DONE step. Otherwise
				// the index goes past the end of stateList.
				stateIndex += 1
				currentState = stateList[stateIndex]
				binding.pinView.clearPin()
			}
			PinStep.CONFIRM -> {
				if (currentState.matches(pinTemp, pinTempStore)) {
					stateIndex += 1
					// The pin view is not cleared here, so the next step is expected to be DONE,
					// which finishes immediately.
					currentState = stateList[stateIndex]
				} else {
					binding.pinView.clearPin()
					shakeError()
				}
			}
			PinStep.ENTER, PinStep.ENTER_OLD -> {
				if (currentState.matches(AuthenticationStore.currentEmployeePin, pinTempStore)) {
					stateIndex += 1
					currentState = stateList[stateIndex]
					binding.pinView.clearPin()
				} else {
					binding.pinView.clearPin()
					shakeError()
				}
			}
			PinStep.DONE -> {
				// For AUTH, reaching DONE only reports success.
				when (pinAction) {
					PinFlow.CREATE, PinFlow.CHANGE -> {
						AuthenticationStore.recordPin(pinTemp)
					}
					PinFlow.DELETE -> {
						AuthenticationStore.removeLocalAuth()
					}
					else -> {} // pinaction.auth -- nothing to do, just finish
				}

				finishWithResult(Activity.RESULT_OK)
			}
		}
	}

	private fun shakeError() {
		binding.shakeView.startAnimation(AnimationUtils.loadAnimation(activity, AttrIds.shakeAnimation))
	}

	private fun initState() {
		// With an empty list, currentState stays DONE without running advance, so the flow never
		// starts.
		if (stateList.isNotEmpty()) {
			currentState = stateList[0]
		}
	}

	private fun onStateChanged() {
		if (currentState == PinStep.DONE) {
			// Entering DONE runs advance straight away, which leads to saving or removing the PIN
			// and finishing.
			advance()
		} else {
			binding.titleText.setText(currentState.text)
		}
	}

	private fun updateDots() {
		// The four dots match requiredLength. Example: length 2 fills dot1 and dot2 and pulses
		// dot2. Length 0 empties all dots and pulses none.
		for ((index, view) in listOf(binding.dot1, binding.dot2, binding.dot3, binding.dot4).withIndex()) {
			view.setImageResource(if (index < pinTempStore.length) { DrawableIds.drawableDotFilled } else { DrawableIds.drawableDotEmpty })

			if (index == pinTempStore.length - 1) {
				view.pulseScale(.8, 100)
			}
		}
	}

	private fun finishWithResult(resultCode: Int) {
		// The callback runs before finish, so the host sets its result while the activity is still
		// open.
		resultCallback(resultCode)
		activity?.finish()
	}

	fun cancel() {
		finishWithResult(Activity.RESULT_CANCELED)
	}
	
	private val binding by viewBinding {
		// The binding needs the view, so it is only usable from onViewCreated onward.
		PinFragmentBinding.bind(requireView())
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(LayoutIds2.pinFragmentLayout, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		
		binding.backgroundView.setBackgroundColor(CompanyController.companyColor)
		binding.pinView.changed = { onPinChanged(it) }
		binding.pinView.setHighlightColor(CompanyController.companyColor)

		binding.backButton.setOnClickListener {
			// The back button reports RESULT_FIRST_USER, which the host can tell apart from a
			// system back press, which reports RESULT_CANCELED.
			finishWithResult(Activity.RESULT_FIRST_USER)
		}

		initState()
	}
}
