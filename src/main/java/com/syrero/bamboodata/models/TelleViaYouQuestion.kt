/*
 * Holds a question with its id and an optional response and response id, both defaulting to null,
 * and passes it through a Parcel as four strings.
 */
package com.syrero.bamboodata.models

import android.os.Parcel
import android.os.Parcelable

data class TelleViaYouQuestion(
    val questionId: String?,
    val question: String?,
    val responseId: String? = null,
    val response: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString accepts null, so no presence flags are needed. The Creator reads the four
     * strings back in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(questionId)
        dest.writeString(question)
        dest.writeString(responseId)
        dest.writeString(response)
    }

    class Creator : Parcelable.Creator<TelleViaYouQuestion> {
        override fun createFromParcel(parcel: Parcel): TelleViaYouQuestion {
            return TelleViaYouQuestion(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TelleViaYouQuestion?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TelleViaYouQuestion> = Creator()
    }
}
