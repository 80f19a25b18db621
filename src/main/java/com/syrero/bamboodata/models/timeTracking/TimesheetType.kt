/*
 * Lists the four timesheet kinds, which Gson reads and writes by their annotated JSON strings.
 */
package com.syrero.bamboodata.models.timeTracking

import com.google.gson.annotations.SerializedName

enum class TimesheetType {
  @SerializedName("clock")
  Clock,

  @SerializedName("single")
  Single,

  @SerializedName("multiple")
  Multi,

  @SerializedName("hour")
  Hour
}
