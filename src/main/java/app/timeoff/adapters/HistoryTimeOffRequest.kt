/*
 * Wraps a past time-off request; TimeOffAdapter calls hide() on its row when isLast is true.
 */
package app.timeoff.adapters

import com.syrero.android.models.timeOff.TimeOffRequest


class HistoryTimeOffRequest (
    val timeOffRequest: TimeOffRequest,
    var isLast: Boolean = false,
)
