/*
 * Lists time-off policy kinds; Gson maps them from the lowercase names in SerializedName.
 */
package com.syrero.bamboodata.models.timeOff

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
enum class TimeOffPolicy : Parcelable{
	@SerializedName("accruing") ACCRUING,
	@SerializedName("discretionary") DISCRETIONARY,
	@SerializedName("manual") MANUAL;

	/**
	 * True for ACCRUING and MANUAL; only DISCRETIONARY gives false.
	 */
	val isPolicyOverageCapable : Boolean
		get() = this == ACCRUING || this == MANUAL
}
