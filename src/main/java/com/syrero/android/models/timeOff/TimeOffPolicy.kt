/*
 * Lists three time-off policy kinds, named in JSON through Gson's SerializedName, which also
 * travel through a Parcel by constant name.
 */
package com.syrero.android.models.timeOff

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

enum class TimeOffPolicy(): Parcelable {
  @SerializedName("accruing") ACCRUING,
  @SerializedName("discretionary") DISCRETIONARY,
  @SerializedName("manual") MANUAL;

  /**
   * True for ACCRUING and MANUAL, false for DISCRETIONARY.
   */
  fun isPolicyOverageCapable(): Boolean = (this == ACCRUING || this == MANUAL)

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
  }
  override fun describeContents(): Int = 0
  companion object CREATOR : Parcelable.Creator<TimeOffPolicy> {
    /**
     * Rebuilds the constant from the written name; a null string or an unknown name throws instead
     * of yielding a value.
     */
    override fun createFromParcel(parcel: Parcel): TimeOffPolicy = valueOf(parcel.readString()!!)
    override fun newArray(size: Int): Array<TimeOffPolicy?> = arrayOfNulls(size)
  }
}
