/*
 * Describes a pending feedback request with nullable id, user, requested date and cancel flag. It
 * writes these fields to a Parcel and rebuilds them from one. Because a Parcel has no nullable
 * boolean, canCancel is written as a presence flag followed by an optional value. The creator has
 * to mirror that variable-length layout exactly.
 */
package com.syrero.bamboodata.models.performance.feedback

import android.os.Parcel
import android.os.Parcelable
import com.syrero.android.models.Person
import java.util.Date

data class PendingFeedbackRequest(
    val id: String?,
    val userId: String?,
    val requestedDate: Date?,
    val canCancel: Boolean?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PendingFeedbackRequest> {

            override fun createFromParcel(parcel: Parcel): PendingFeedbackRequest {
                // For canCancel, true is written as 1,1 and read back as true. False is 1,0 and
                // reads as false. Null writes only 0, so the second readInt is skipped and the
                // result is null without consuming an extra int.
                return PendingFeedbackRequest(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Date?,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<PendingFeedbackRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * This field is declared outside the constructor, so it is left out of the data class equals,
     * hashCode, toString and copy. It is also not written to the parcel, so an unparcelled
     * instance always starts with it null.
     */
    var responder: Person? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(userId)
        dest.writeSerializable(requestedDate)
        // Presence flag first, then the value itself when present
        if (canCancel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canCancel) 1 else 0)
        }
    }
}
