package com.syrero.bamboodata.models.minoTec

import app.util.formatMinutesBefore
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar
import java.util.Date

/**
 * A date together with its timezone
 *
 * @property date
 * @property timezone
 */
data class ECLocationDate (
    val date: Calendar?,
    val timezone: String?
) : Parcelable {


    /**
     * Gets a granular time-since string for the date
     *
     * @param context
     * @return a String of how long since our date, or null if no date
     */
    fun timeSinceGranular(context: Context): String? {
        // A null date gives null, not an empty string; publishedAt supplies the fallback.
        return date?.time?.let {
            it.formatMinutesBefore(context)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Must stay in the same order as createFromParcel reads: date, then timezone. A null date
        // is written as a null serializable and read back as null, hence the nullable cast.
        dest.writeSerializable(date)
        dest.writeString(timezone)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ECLocationDate> =
            object : Parcelable.Creator<ECLocationDate> {
                override fun createFromParcel(parcel: Parcel): ECLocationDate {
                    return ECLocationDate(
                        date = parcel.readSerializable() as Calendar?,
                        timezone = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<ECLocationDate?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
