/*
 * Response wrapping summarization data and row fields, of which only the first row field is
 * exposed.
 */
package com.syrero.android.services

import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.SummarizationData

data class RowDetailResponse(
    val summarization: List<SummarizationData>?,
    private val row: List<RowField>?
) {
    /**
     * Returns null when row is null or empty.
     */
    fun getRowField(): RowField? {
        return row?.firstOrNull()
    }
}
