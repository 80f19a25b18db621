package com.syrero.android.models.fields

import com.google.gson.annotations.SerializedName

/**
 * How a table column's summary amount was computed.
 */
enum class SummarizationType {
    @SerializedName("total")
    Total
}
