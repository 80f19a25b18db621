/*
 * Steps of the PIN flow. Each step supplies the title shown while it is current, and validate is a
 * single exact string comparison shared by every step.
 */
package com.syrero.bamboo.UI.Authentication

enum class PinState {
	CREATE {
		override fun stateName(): String =
			"Create your PIN"
	},
	CONFIRM {
		override fun stateName(): String =
			"Confirm your PIN"
	},
	ENTER {
		override fun stateName(): String =
			"Enter your PIN"
	},
	ENTER_OLD {
		override fun stateName(): String =
			"Enter your old PIN"
	},
	DONE {
		override fun stateName(): String =
			"Success"
	};

	abstract fun stateName(): String

	fun validate(pin: String, confirm: String): Boolean {
		return pin == confirm
	}
}
