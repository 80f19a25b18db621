/*
 * Pairs an optional approval group with an optional list of approvers, and parcels both by calling
 * the nested types' own parcel code.
 */
package com.syrero.android.models.inbox

import android.os.Parcel
import android.os.Parcelable

data class ApprovalStep(
    val group: ApprovalGroup?,
    val approvers: List<Approver>?
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (group == null) dest.writeInt(0) else { dest.writeInt(1); group.writeToParcel(dest, flags) }
        // A non-null list is written as flag 1, then the count, then each approver, so an empty
        // list writes 1 followed by 0.
        if (approvers == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeInt(approvers.size); approvers.forEach { it.writeToParcel(dest, flags) } }
    }
    companion object CREATOR : Parcelable.Creator<ApprovalStep> {
        override fun createFromParcel(parcel: Parcel): ApprovalStep {
            val group: ApprovalGroup? = if (parcel.readInt() == 0) null
                else ApprovalGroup.CREATOR.createFromParcel(parcel)
            val approvers: List<Approver>? = if (parcel.readInt() == 0) null else {
                val n = parcel.readInt()
                // Reads exactly n approvers one after another, so the count must match what
                // writeToParcel stored.
                List(n) { Approver.CREATOR.createFromParcel(parcel) }
            }
            return ApprovalStep(group, approvers)
        }
        override fun newArray(size: Int): Array<ApprovalStep?> = arrayOfNulls(size)
    }
}
