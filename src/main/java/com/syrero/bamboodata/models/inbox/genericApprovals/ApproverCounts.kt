/*
 * Carries two optional approver counts and writes them into an Android Parcel and reads them back.
 * writeToParcel puts a presence flag before each count: 0 for null, or 1 followed by the value.
 * createFromParcel must read both fields in the same order they were written, or the values shift.
 */
package com.syrero.bamboodata.models.inbox.genericApprovals

import android.os.Parcel
import android.os.Parcelable

data class ApproverCounts(
    val alreadyApprovedCount: Int?,
    val waitingForApprovalCount: Int?
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ApproverCounts> {
        override fun createFromParcel(parcel: Parcel): ApproverCounts = ApproverCounts(
            alreadyApprovedCount = when (parcel.readInt()) {
                    0 -> null
                    else -> parcel.readInt()
                },
            waitingForApprovalCount =  when (parcel.readInt()) {
                0 -> null
                else -> parcel.readInt()
            }
        )

        override fun newArray(size: Int): Array<ApproverCounts?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        when (alreadyApprovedCount) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(alreadyApprovedCount)
            }
        }
        when (waitingForApprovalCount) {
            null -> dest.writeInt(0)
            else -> {
                dest.writeInt(1)
                dest.writeInt(waitingForApprovalCount)
            }
        }
    }
}
