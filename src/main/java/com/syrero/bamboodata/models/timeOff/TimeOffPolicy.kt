package com.syrero.bamboodata.models.timeOff

import android.os.Parcelable
import json.JsonKey
import kotlinx.parcelize.Parcelize

@Parcelize
enum class TimeOffPolicy : Parcelable{
	@JsonKey("accruing") ACCRUING,
	@JsonKey("discretionary") DISCRETIONARY,
	@JsonKey("manual") MANUAL;

	/**
	 * True for accruing and manual policies; discretionary is never overage capable.
	 */
	val isPolicyOverageCapable : Boolean
		get() = this == ACCRUING || this == MANUAL
}
