/*
 * Describes one break: its planned and recorded durations, type, availability and pay status, any
 * of which may be null. durationDifference is derived from the two durations, and the companion
 * holds three sample breaks, one for each BreakType.
 */
package com.syrero.bamboodata.domains.timeTracking.breaks

import java.util.Date

data class BreakSummary(
  val id: String?,
  val name: String?,
  val duration: Int?,
  val recordedDuration: Int?,
  val type: BreakType?,
  val availableIn: Double?,
  val availableAt: Date?,
  val isPaid: Boolean?
)
{

  /**
   * Recorded minus planned, or null when either is missing; for example, recorded 20 and planned
   * 30 give -10.
   */
  val durationDifference: Int?
    get() = if (recordedDuration != null && duration != null) recordedDuration - duration else null

  companion object
  {
    // The second sample's availableAt is set once, when the companion first loads, to two hours
    // after that moment.
    val mockData: List<BreakSummary> = listOf(
      BreakSummary(
        id = "1",
        name = "Lunch Break",
        duration = 30,
        recordedDuration = 0,
        type = BreakType.TIME_OF_DAY,
        availableIn = null,
        availableAt = null,
        isPaid = false
      ),
      BreakSummary(
        id = "2",
        name = "15 Minute Break",
        duration = 15,
        recordedDuration = 0,
        type = BreakType.HOURS_WORKED,
        availableIn = 120.0,
        availableAt = Date(System.currentTimeMillis() + 2 * 60 * 60 * 1000),
        isPaid = true
      ),
      BreakSummary(
        id = "3",
        name = "Rest Break",
        duration = 10,
        recordedDuration = 0,
        type = BreakType.ANYTIME,
        availableIn = null,
        availableAt = null,
        isPaid = false
      )
    )
  }
}
