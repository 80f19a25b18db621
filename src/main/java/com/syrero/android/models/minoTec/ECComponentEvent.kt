/*
 * Event component payload whose displayableDateTime turns its start and end calendars into display
 * text.
 */
package com.syrero.android.models.minoTec

import app.dates.formatRange
import app.dates.describeDateRange
import java.util.Calendar


data class ECComponentEvent(
    val id: Int?,
    val createdAt: Calendar?,
    val startAt: Calendar?,
    val endAt: Calendar?,
    val allDay: Boolean?,
    val title: String?,
    val description: String?,
    val coverUrl: String?,
    val place: ECPlaceData?
) : ECComponentData {
    /**
     * Null when startAt is null. Only allDay == true uses formatRange; false or null uses
     * describeDateRange.
     */
    val displayableDateTime: String?
        get() = if (allDay == true) {
            startAt?.let { it.formatRange(endAt) }
        } else {
            startAt?.let { startAt.describeDateRange(endAt) }
        }
}
