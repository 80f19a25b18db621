package com.syrero.android.models.performance.goals

import android.os.Parcel
import android.os.Parcelable

/**
 * Request Body to post a goal comment
 * @property text The comment in a String
 */
data class PostedGoalComment(
        var text: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostedGoalComment> {
        override fun createFromParcel(parcel: Parcel): PostedGoalComment {
            // text must not be null. If the parcel holds a null string, the !! operator throws
            // NullPointerException.
            return PostedGoalComment(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PostedGoalComment?> {
            return arrayOfNulls(size)
        }
    }
}
