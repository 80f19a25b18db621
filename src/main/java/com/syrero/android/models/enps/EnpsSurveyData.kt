/*
 * Holds a submitted survey score and answer, made Parcelable by hand so it can pass between
 * Android components.
 */
package com.syrero.android.models.enps

import android.os.Parcel
import android.os.Parcelable

data class EnpsSurveyData(
    val surveyId: Int,
    val token: String,
    val score: Int,
    val answer: String
) : Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Writes surveyId, token, score, answer; createFromParcel must read them back in this exact
    // order.
    dest.writeInt(surveyId)
    dest.writeString(token)
    dest.writeInt(score)
    dest.writeString(answer)
  }
  companion object CREATOR : Parcelable.Creator<EnpsSurveyData> {
    override fun createFromParcel(parcel: Parcel): EnpsSurveyData {
      return EnpsSurveyData(
          parcel.readInt(),
          parcel.readString()!!,
          parcel.readInt(),
          parcel.readString()!!
      )
    }
    override fun newArray(size: Int): Array<EnpsSurveyData?> {
      return arrayOfNulls(size)
    }
  }
}
