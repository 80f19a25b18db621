/*
 * Describes an attachment and can turn itself into FileData or travel through an Android Parcel.
 * writeToParcel and Creator.createFromParcel must handle fields in the same order. The nullable
 * size and canDelete are each preceded by an int marker, with 0 meaning null.
 */
package com.syrero.bamboodata.models.files

import android.os.Parcel
import android.os.Parcelable
import com.syrero.android.models.files.FileData
import java.util.Calendar

data class AssessmentAttachment(val id: String?, val name: String?, val originalFileName: String?, val created: Calendar?, val mimeType: String?, val description: String?, val size: Long?, val canDelete: Boolean?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    fun toFileData(): FileData {
        // id becomes an Int only when it is numeric, otherwise null. mimeType and description are
        // not passed on.
        return FileData(id?.toIntOrNull() , name, originalFileName, size, created?.time, null, null, null, false, false, canDelete, false, null)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(originalFileName)
        dest.writeSerializable(created)
        dest.writeString(mimeType)
        dest.writeString(description)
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
            // After the marker 1, a present canDelete is written as 1 for true and 0 for false.
            dest.writeInt(if (canDelete) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<AssessmentAttachment> {
        override fun createFromParcel(parcel: Parcel): AssessmentAttachment {
            // Reads fields in the order writeToParcel wrote them. The Calendar goes through Java
            // serialization.
            return AssessmentAttachment(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readSerializable() as Calendar?, parcel.readString(), parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<AssessmentAttachment?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AssessmentAttachment> = Creator()
    }
}
