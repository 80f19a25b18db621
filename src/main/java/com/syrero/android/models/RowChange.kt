/*
 * Pairs a page type and a row ID with the kind of change made to that row.
 */
package com.syrero.android.models

import com.syrero.android.models.fields.PageType

data class RowChange(
    val pageType: PageType,
    val type: RowChangeType,
    val rowId: String?,
)
