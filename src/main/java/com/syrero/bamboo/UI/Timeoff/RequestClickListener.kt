/*
 * Callback for taps on a request or an estimate; HistoryHolder calls only clickedRequest.
 */
package com.syrero.bamboo.UI.Timeoff

import com.syrero.bamboodata.models.TimeOffEstimate
import com.syrero.bamboodata.models.TimeOffRequest

interface RequestClickListener {
    fun clickedRequest(request: TimeOffRequest)
    fun clickedEstimate(estimate: TimeOffEstimate)
}
