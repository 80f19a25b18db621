/*
 * Carries attachment metadata across Android Parcels and converts it to FileData. writeToParcel
 * and createFromParcel must keep the same field order. The nullable size and canDelete are each
 * preceded by a 0/1 presence flag.
 */
package com.syrero.android.models.files

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

data class AssessmentAttachment(
  val id: String?,
  val name: String?,
  val originalFileName: String?,
  val created: Calendar?,
  val mimeType: String?,
  val description: String?,
  val size: Long?,
  val canDelete: Boolean?
) : Parcelable {
  override fun describeContents() = 0
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(id)
    dest.writeString(name)
    dest.writeString(originalFileName)
    dest.writeSerializable(created)
    dest.writeString(mimeType)
    dest.writeString(description)
    // For example, a size of 2048 writes 1 and then 2048, while a null size writes only 0, so the
    // reader knows whether a long follows.
    if (size == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeLong(size)
    }
    if (canDelete == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      // The Boolean is stored as an int (1 for true, 0 for false) after its presence flag.
      dest.writeInt(if (canDelete) 1 else 0)
    }
  }

  fun toFileData(): FileData {
    // An id that is not numeric becomes null, and the Calendar is turned into a Date.
    return FileData(
      id?.toIntOrNull(),
      name,
      originalFileName,
      size,
      created?.time,
      null,
      null,
      null,
      false,
      false,
      canDelete,
      false,
      null
    )
  }

  companion object CREATOR : Parcelable.Creator<AssessmentAttachment> {
    override fun createFromParcel(parcel: Parcel): AssessmentAttachment {
      // The arguments are read in the exact order they were written. For size and canDelete, the
      // flag is read first and the value is read only when the flag is not 0.
      return AssessmentAttachment(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Calendar?,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else (parcel.readInt() != 0)
      )
    }

    override fun newArray(size: Int): Array<AssessmentAttachment?> {
      return arrayOfNulls(size)
    }
  }
}
