/*
 * A calendar entry that Gson reads (start maps to startDate) and that Android can pass in a
 * Parcel. The optional end falls back to the start date, and overlap checks use that fallback.
 * Writing and reading the Parcel must follow the same field order. A 0/1 flag goes before each
 * nullable type or double, so the reader knows whether a value follows.
 */
package com.syrero.android.models.calendar

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import app.dates.CalendarClock
import java.io.Serializable
import java.util.Calendar

open class CalendarItem(
    val id: String,
    val type: CalendarItemType?,
    @SerializedName("start")
    val startDate: Calendar,
    private val end: Calendar?,
    val employeeId: String?,
    val name: String?,
    val hoursPerDay: Double?,
    val payRateMultiplier: Double?
) : Serializable, Parcelable {

    // Items without an end date last only on their start date.
    val endDate: Calendar
        get() = end ?: startDate

    /**
     * The item span passed is startDate to endDate, so an item with no end is checked as a span
     * starting and ending on its start date.
     */
    fun overlapsWithRange(rangeStart: Calendar, rangeEnd: Calendar): Boolean {
        return CalendarClock.overlaps(rangeStart, rangeEnd, startDate, endDate)
    }

    override fun describeContents() = 0

    /**
     * Writes the raw end, not endDate, so a null end stays null after a round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        // Flag 0 means null; flag 1 means the enum name string follows, and createFromParcel reads
        // the flag before deciding to read it.
        if (type == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeString(type.name)
        }
        writeSerializable(startDate)
        writeSerializable(end)
        writeString(employeeId)
        writeString(name)
        if (hoursPerDay == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(hoursPerDay)
        }
        if (payRateMultiplier == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(payRateMultiplier)
        }
    }

    class Creator : Parcelable.Creator<CalendarItem> {
        /**
         * Reads in exactly the write order. Id and a flagged type name are forced non-null with
         * !!, and valueOf throws if the name matches no constant.
         */
        override fun createFromParcel(source: Parcel): CalendarItem = CalendarItem(
            source.readString()!!,
            if (source.readInt() == 0) null else CalendarItemType.valueOf(source.readString()!!),
            source.readSerializable() as Calendar,
            source.readSerializable() as Calendar?,
            source.readString(),
            source.readString(),
            if (source.readInt() == 0) null else source.readDouble(),
            if (source.readInt() == 0) null else source.readDouble()
        )

        override fun newArray(size: Int): Array<CalendarItem?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable loading requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarItem> = Creator()
    }
}
