/*
 * Holds one time-off note, a from value and a text, either of which may be null, and moves it
 * through a Parcel.
 */
package com.syrero.bamboodata.models.timeOff

import android.os.Parcel
import android.os.Parcelable

data class TimeOffNote(val from: String?, val text: String?) : Parcelable {

	/**
	 * Reads from first and then text, the same order writeToParcel writes; swapping either side
	 * would swap the two fields.
	 */
	private constructor(p: Parcel) : this(p.readString(), p.readString())

	override fun describeContents() = 0

	override fun writeToParcel(p: Parcel, flags: Int) {
		p.writeString(from)
		p.writeString(text)
	}

	companion object CREATOR : Parcelable.Creator<TimeOffNote> {
		override fun createFromParcel(parcel: Parcel): TimeOffNote {
			return TimeOffNote(parcel)
		}

		override fun newArray(size: Int): Array<TimeOffNote?> {
			return arrayOfNulls(size)
		}
	}
}
