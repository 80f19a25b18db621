/*
 * Plain holder of an icon id, a title and a color id for one summary row.
 */
package com.syrero.bamboodata.domains.timeTracking

data class TimeSheetSummaryItem(
    val iconId: Int,
    val title: String,
    val colorId: Int
)
