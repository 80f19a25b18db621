/*
 * Holds filter settings for a feedback overview query: a preset value, an optional date range,
 * reviewer ids and a page. Any of them except the preset may be null. The values travel through a
 * Parcel as two strings bracketing two serialized Calendars, and the creator reads them in exactly
 * that write order. The object is mutable apart from page, so callers can adjust it in place.
 */
package com.syrero.bamboodata.models.performance.feedback

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

/**
 * Constructing with no arguments gives the preset "6" and leaves everything else null.
 */
data class FeedbackOverviewQueryParams(
    var presetSelectionValue: String = "6",
    var startDate: Calendar? = null,
    var endDate: Calendar? = null,
    var reviewerUserIds: String? = null,
    val page: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedbackOverviewQueryParams> {

            // Each Calendar comes back through Java serialization as a separate object, so
            // changing the result does not affect the sender's instance. A null date is written as
            // null and read back as null.
            override fun createFromParcel(parcel: Parcel): FeedbackOverviewQueryParams {
                return FeedbackOverviewQueryParams(
                    parcel.readString()!!,
                    parcel.readSerializable() as Calendar?,
                    parcel.readSerializable() as Calendar?,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<FeedbackOverviewQueryParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The preset is read back with a non-null assertion, so the parcel must keep the string
        // first.
        dest.writeString(presetSelectionValue)
        dest.writeSerializable(startDate)
        dest.writeSerializable(endDate)
        dest.writeString(reviewerUserIds)
        dest.writeString(page)
    }
}
