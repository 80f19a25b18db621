/*
 * Carries an employee id and an optional first name through an Android Parcel. The creator reads
 * both strings back in the same order that writeToParcel writes them.
 */
package com.syrero.bamboodata.models.performance.feedback

import android.os.Parcel
import android.os.Parcelable

data class FeedbackInfo(
    val employeeId: String,
    val employeeFirstName: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedbackInfo> {

            // Reads employeeId first and asserts it is non-null, so a parcel whose first string is
            // null throws instead of producing an instance.
            override fun createFromParcel(parcel: Parcel): FeedbackInfo {
                return FeedbackInfo(
                    parcel.readString()!!,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<FeedbackInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(employeeId)
        dest.writeString(employeeFirstName)
    }
}
