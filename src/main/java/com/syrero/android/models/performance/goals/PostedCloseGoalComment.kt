/*
 * Request body for closing a goal, holding an optional comment parceled as a single nullable
 * string.
 */
package com.syrero.android.models.performance.goals

import android.os.Parcel
import android.os.Parcelable

/**
 * Request Body to close a goal
 * @property comment The optional comment
 */
data class PostedCloseGoalComment(
        var comment: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null, and readString in the creator gives it back as null.
        dest.writeString(comment)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostedCloseGoalComment> {
        override fun createFromParcel(parcel: Parcel): PostedCloseGoalComment {
            return PostedCloseGoalComment(parcel.readString())
        }

        override fun newArray(size: Int): Array<PostedCloseGoalComment?> {
            return arrayOfNulls(size)
        }
    }
}
