/*
 * Callbacks from details rows; AddCommentHolder sends typed comments through addComment.
 */
package com.syrero.bamboo.UI.Timeoff.Details

import com.syrero.bamboodata.models.CalendarItem

interface DetailsAdapterListener {
    fun openWhosOut(calendarAbsences: List<CalendarItem>)
    fun openHoursPerDay()
    fun addComment(comment: String)
}
