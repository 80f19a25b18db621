/*
 * Holds one page of table rows with its pagination; Gson parsing may leave either field null.
 */
package com.syrero.android.services

import com.syrero.android.models.Pagination
import com.syrero.android.models.fields.RowField

data class GroupTableResponse(
        val rows: List<RowField>?,
        val pagination: Pagination?
)
