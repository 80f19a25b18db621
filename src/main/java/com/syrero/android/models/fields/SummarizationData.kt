package com.syrero.android.models.fields

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A table column's summary as the API sends it: the column's field id, the amount (with its
 * currency code for currency columns) and how it was summarised.
 */
@Parcelize
data class SummarizationData(
    val fieldId: String?,
    val amount: Double?,
    val code: String? = null,
    val summarizationType: SummarizationType? = null
) : Parcelable
