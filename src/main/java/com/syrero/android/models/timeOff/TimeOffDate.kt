/*
 * Holds one time-off day as a Calendar with an optional amount. Gson fills the date from the JSON
 * "ymd" key. writeToParcel writes the date, then a presence flag and the amount, and CREATOR reads
 * them back in that same order, so the two must change together.
 */
package com.syrero.android.models.timeOff

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class TimeOffDate(
    @field:SerializedName("ymd")
    val date: Calendar,
    val amount: Float?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<TimeOffDate> = object : Parcelable.Creator<TimeOffDate> {
            override fun createFromParcel(parcel: Parcel): TimeOffDate {
                // Fields are read in the order writeToParcel wrote them. A flag of 0 restores a
                // null amount, and any other flag reads the float that follows.
                return TimeOffDate(
                    date = parcel.readSerializable() as Calendar,
                    amount = if (parcel.readInt() == 0) null else parcel.readFloat()
                )
            }

            override fun newArray(size: Int): Array<TimeOffDate?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(date)
        // A leading 0/1 marks whether an amount follows
        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(amount)
        }
    }
}
