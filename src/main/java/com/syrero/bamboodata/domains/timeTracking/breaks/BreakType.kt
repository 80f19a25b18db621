/*
 * Three break categories that BreakSummary records in its type field.
 */
package com.syrero.bamboodata.domains.timeTracking.breaks

enum class BreakType {
  ANYTIME,
  HOURS_WORKED,
  TIME_OF_DAY
}
