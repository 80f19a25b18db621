/*
 * Pairs a request with a mutable isLast flag that is false unless passed.
 */
package com.syrero.bamboo.UI.Timeoff

import com.syrero.bamboodata.models.TimeOffRequest

class HistoryTimeOffRequest(val timeOffRequest : TimeOffRequest, var isLast : Boolean = false)
