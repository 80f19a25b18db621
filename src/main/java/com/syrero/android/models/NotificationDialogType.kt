/*
 * Lists the kinds of notification dialog, each with a type string equal to its constant name. It
 * parcels by writing the constant name and reading it back with valueOf.
 */
package com.syrero.android.models

import android.os.Parcel
import android.os.Parcelable

enum class NotificationDialogType(val type:String):
    Parcelable {
    Settings("Settings"),
    TimeOffRequest("TimeOffRequest"),
    InboxItem("InboxItem"),
    Announcements("Announcements"),
    Welcome("Welcome"),
    MinoTecAnnouncements("MinoTecAnnouncements");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<NotificationDialogType> {
        override fun createFromParcel(parcel: Parcel): NotificationDialogType {
            // Throws if the string is null, or if it is not exactly one of the constant names.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<NotificationDialogType?> {
            return arrayOfNulls(size)
        }
    }
}
