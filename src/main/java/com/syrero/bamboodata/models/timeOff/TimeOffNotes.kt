/*
 * Wraps a list of notes and writes it to a Parcel as a count followed by each note in turn,
 * reusing TimeOffNote's own parcel format.
 */
package com.syrero.bamboodata.models.timeOff

import android.os.Parcel
import android.os.Parcelable

data class TimeOffNotes(val notes: List<TimeOffNote>) : Parcelable {

	private constructor(p: Parcel) : this(
			ArrayList<TimeOffNote>().apply {
				// The leading count sets how many notes are read: zero gives an empty list, and
				// the count must match what writeToParcel wrote.
				repeat(p.readInt()) {
					add(TimeOffNote.createFromParcel(p))
				}
			}
	)
	override fun describeContents() = 0

	override fun writeToParcel(p: Parcel, flags: Int) {
		p.writeInt(notes.size)
		notes.forEach { it.writeToParcel(p, flags) }
	}

	companion object CREATOR : Parcelable.Creator<TimeOffNotes> {
		override fun createFromParcel(parcel: Parcel): TimeOffNotes {
			return TimeOffNotes(parcel)
		}

		override fun newArray(size: Int): Array<TimeOffNotes?> {
			return arrayOfNulls(size)
		}
	}
}
