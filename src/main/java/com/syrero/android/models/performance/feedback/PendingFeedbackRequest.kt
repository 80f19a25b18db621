package com.syrero.android.models.performance.feedback

import android.os.Parcelable
import com.syrero.android.models.Person
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * After unparceling, responder stays null until populatePersons runs again. Every constructor
 * field may be null.
 */
@Parcelize
data class PendingFeedbackRequest(
    val id: String?,
    val userId: String?,
    val requestedDate: Date?,
    val canCancel: Boolean?
) : Parcelable {

    // Not written to the parcel; filled in by FeedbackOverview.populatePersons.
    var responder: Person? = null

}
