package com.syrero.bamboodata.domains.timeTracking.breaks

import java.util.Date

data class CurrentBreak(
    val expectedEnd: Date?,
    val isPaid: Boolean?,
    internal val recordedStart: Date?,
    internal val expectedDuration: Int?
)
{

  // True once the break has run at least twice its expected length (in minutes)
  val forgotToEndBreak: Boolean
    get() {
      // Without a start or expected length nothing can be compared, so report false.
      if (recordedStart == null ||
          expectedDuration == null
      ) return false

      val now = Date()
      val recordDurationSpan = now.time - recordedStart.time
      // Whole minutes, truncated: a 15-minute break flags after 30 full minutes.
      val recordedDurationMinutes = (recordDurationSpan / (60 * 1000)).toInt()

      return recordedDurationMinutes >= expectedDuration * 2
    }

}
