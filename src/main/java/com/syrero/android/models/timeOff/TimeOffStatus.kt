/*
 * Holds a request's status and who last changed it, along with when.
 */
package com.syrero.android.models.timeOff

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Calendar

@Parcelize
data class TimeOffStatus(
    val status: Status = Status.REQUESTED,
    val lastChanged: Calendar,
    var lastChangedByUserId: String,
    val changedBy: String?
) : Parcelable {

    /**
     * Runs on every construction, including copy and unparcelling, so a non-null changedBy always
     * wins.
     */
    init {
        // changedBy, when present, overrides the given user id
        if (changedBy != null) {
            lastChangedByUserId = changedBy
        }
    }
}
