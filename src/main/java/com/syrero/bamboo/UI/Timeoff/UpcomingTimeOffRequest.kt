/*
 * Pairs a time-off request with a mutable flag marking it as last.
 */
package com.syrero.bamboo.UI.Timeoff

import com.syrero.bamboodata.models.TimeOffRequest

class UpcomingTimeOffRequest(val timeOffRequest: TimeOffRequest, var isLast: Boolean = false) {

}
