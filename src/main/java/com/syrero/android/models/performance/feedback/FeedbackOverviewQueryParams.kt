/*
 * Holds the filter values and the page for a feedback overview query.
 */
package com.syrero.android.models.performance.feedback

import android.os.Parcelable
import java.util.Calendar
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property to the parcel, the Calendar dates included.
 */
@Parcelize
data class FeedbackOverviewQueryParams(
    var presetSelectionValue: String = "6",
    var startDate: Calendar? = null,
    var endDate: Calendar? = null,
    var reviewerUserIds: String? = null,
    val page: String? = null
) : Parcelable
