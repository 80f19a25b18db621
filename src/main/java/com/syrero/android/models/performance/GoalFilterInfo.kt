/*
 * Hand-written Parcelable: writeToParcel and CREATOR.createFromParcel must handle id, name and
 * count in the same order, or the fields come back shifted.
 */
package com.syrero.android.models.performance

import android.os.Parcel
import android.os.Parcelable

/**
 * One goals filter (such as open or completed goals) with the number of goals it holds.
 */
data class GoalFilterInfo(
    val id: String?,
    val name: String?,
    val count: Int?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // writeValue records the value's type so a null count survives, and readValue gives that
        // null back as Int?.
        dest.writeValue(count)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GoalFilterInfo> {
        override fun createFromParcel(parcel: Parcel): GoalFilterInfo = GoalFilterInfo(
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(GoalFilterInfo::class.java.classLoader) as Int?,
        )

        override fun newArray(size: Int): Array<GoalFilterInfo?> = arrayOfNulls(size)
    }
}
