package com.syrero.bamboodata.models.timeTracking

import Fg.c_2

/**
 * Each constant's string differs from its name; Multi pairs with "multiple", not "multi".
 */
enum class TimesheetType {
  @c_2("clock")
  Clock,

  @c_2("single")
  Single,

  @c_2("multiple")
  Multi,

  @c_2("hour")
  Hour
}
