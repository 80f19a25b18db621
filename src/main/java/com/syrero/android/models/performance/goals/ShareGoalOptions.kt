/*
 * Lets an optional list of people travel in an Android Parcel. writeToParcel writes a presence
 * flag, then a count, then each Person. createFromParcel reads that same sequence back, so the two
 * must stay in step.
 */
package com.syrero.android.models.performance.goals

import android.os.Parcel
import android.os.Parcelable

import com.syrero.android.models.Person

data class ShareGoalOptions(
    val persons: List<Person>?
) : Parcelable{
    override fun describeContents(): Int = 0

    // A presence flag, then the list size and each person as a Parcelable.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        persons?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { person ->
                dest.writeParcelable(person, flags)
            }
        } ?: run {
            dest.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ShareGoalOptions> {
        override fun createFromParcel(parcel: Parcel): ShareGoalOptions {
            // A flag of 0 gives a null list. Otherwise the count fixes how many reads follow; a
            // count of 3 reads exactly three parcelables.
            val persons = if (parcel.readInt() == 0) null else {
                val personsSize = parcel.readInt()
                ArrayList<Person?>(personsSize).apply {
                    repeat(personsSize) {
                        // This class's loader is passed so each Person can be created. Each read
                        // may return null, hence the Person? element type.
                        add(parcel.readParcelable<Person>(ShareGoalOptions::class.java.classLoader))
                    }
                }
            }
            @Suppress("UNCHECKED_CAST")
            return ShareGoalOptions(persons as List<Person>?)
        }

        override fun newArray(size: Int): Array<ShareGoalOptions?> {
            return arrayOfNulls(size)
        }
    }
}
