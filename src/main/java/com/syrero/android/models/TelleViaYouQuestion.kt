/*
 * A question with an optional response. responseId and response default to null, so a question can
 * be built unanswered. The parcel holds four strings in constructor order, and CREATOR reads them
 * in that same order.
 */
package com.syrero.android.models

import android.os.Parcel
import android.os.Parcelable

data class TelleViaYouQuestion(
    val questionId:String?,
    val question:String?,
    val responseId: String?=null,
    val response: String?=null,
):Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(questionId)
        parcel.writeString(question)
        parcel.writeString(responseId)
        parcel.writeString(response)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TelleViaYouQuestion> {
        /**
         * Reordering these reads, or the writes, would silently swap values between fields,
         * because every field is a String.
         */
        override fun createFromParcel(parcel: Parcel): TelleViaYouQuestion {
            return TelleViaYouQuestion(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<TelleViaYouQuestion?> {
            return arrayOfNulls(size)
        }
    }
}
