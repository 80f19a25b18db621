/*
 * Carries an overlapping request's ids, Calendar range, status and display fields, and sends them
 * through a Parcel field by field. The private constructor must read values in exactly the order
 * writeToParcel writes them. The two Calendars travel as Serializable, and status uses Status's
 * own parcel methods. person is the only mutable field and can be filled after construction by
 * populatePersons.
 */
package com.syrero.android.models.timeOff

import android.os.Parcel
import android.os.Parcelable
import com.syrero.android.models.Person
import java.util.Calendar

data class OverlappingTimeOffRequest(
    val id: String,
    val employeeId: String,
    val startYmd: Calendar,
    val endYmd: Calendar,
    val status: Status,
    val displayName: String?,
    val photoUrl: String?,
    var person: Person?,
) : Parcelable {

    /**
     * id and employeeId are read with !!, so a null string in either slot throws here.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readSerializable() as Calendar,
        parcel.readSerializable() as Calendar,
        Status.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(OverlappingTimeOffRequest::class.java.classLoader),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(employeeId)
        dest.writeSerializable(startYmd)
        dest.writeSerializable(endYmd)
        status.writeToParcel(dest, flags)
        dest.writeString(displayName)
        dest.writeString(photoUrl)
        dest.writeParcelable(person, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun populatePersons(persons: List<Person>) {
        // Compares each Person's employeeId as text against employeeId; the first match wins, and
        // no match sets person back to null.
        person = persons.firstOrNull() { it.employeeId.toString() == employeeId }
    }

    companion object CREATOR : Parcelable.Creator<OverlappingTimeOffRequest> {
        override fun createFromParcel(parcel: Parcel): OverlappingTimeOffRequest {
            return OverlappingTimeOffRequest(parcel)
        }

        override fun newArray(size: Int): Array<OverlappingTimeOffRequest?> {
            return arrayOfNulls(size)
        }
    }
}
