/*
 * Gson reads the JSON strings "hours" and "days" into these constants.
 */
package com.syrero.bamboodata.models

import com.google.gson.annotations.SerializedName

enum class TimeOffUnit {
	@SerializedName("hours") HOURS,
	@SerializedName("days") DAYS
}
