package com.syrero.bamboodata.models

import com.syrero.bamboodata.models.fields.PageType

/**
 * A change made to one table row of an employee page: saved, requested for approval or deleted.
 * Built by RowChangeType.createSaveChangeType, which copies rowId from the response id; screens
 * that show the page reload the row it names.
 */
data class RowChange(
    val pageType: PageType,
    val type: RowChangeType,
    val rowId: String?,
)
