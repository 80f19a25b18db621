package app.timeoff

import com.syrero.android.models.timeOff.TimeOffRequest
import com.syrero.bamboodata.models.timeOff.TimeOffType

/**
 * Clicks on the time off overview's rows: a request opens its details, a category title opens the
 * category.
 */
interface TimeOffClickListener {
    fun onRequestItemClick(request: TimeOffRequest)

    fun onTimeOffCategoryTitleClick(timeOffType: TimeOffType)
}
