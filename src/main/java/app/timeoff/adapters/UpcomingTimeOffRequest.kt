/*
 * Wraps an upcoming request; TimeOffAdapter hides its row's overlay when isLast is true.
 */
package app.timeoff.adapters

import com.syrero.android.models.timeOff.TimeOffRequest


class UpcomingTimeOffRequest(
    val timeOffRequest: TimeOffRequest,
    var isLast: Boolean = false,
)
