/*
 * Packs the inputs for editing an employee's gender field into a Parcelable so they can cross an
 * Android Parcel. create turns a GenderField into JSON text plus one (JSON, canonical class name)
 * pair per value field. writeToParcel and the Parcel constructor must handle the values in the
 * same order.
 */
package com.syrero.bamboo.models

import com.syrero.android.models.fields.GenderField
import android.os.Parcel
import android.os.Parcelable
import com.syrero.bamboodata.models.fields.PageType

data class EditGenderParams(
    val employeeId: String,
    val editFieldClassName: String,
    val pageType: PageType,
    val genderField: String,
    val genderFields: List<Pair<String, String>>,
    val isEdit: Boolean
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditGenderParams> = Creator()

        fun create(employeeId: String,
                   canonicalName: String,
                   pageType: PageType, genderField: GenderField, isEdit: Boolean) : EditGenderParams? {
            // Each value field becomes a pair of its JSON and its runtime canonical class name.
            // Fields whose class has no canonical name, such as anonymous classes, are skipped,
            // and a null fields list gives an empty list.
            val localGenderFields = genderField.fields?.mapNotNull { valueField ->
                val className = valueField::class.java.canonicalName
                if (className == null) {
                    null
                } else {
                    Pair(valueField.asJsonString(), className)
                }
            } ?: listOf()
            val genderFieldJson = genderField.asJsonString()
            // An empty JSON string makes create return null instead of a params object.
            if (genderFieldJson.isEmpty()) {
                return null
            }
            return EditGenderParams(
                employeeId,
                canonicalName,
                pageType,
                genderFieldJson,
                localGenderFields,
                isEdit
            )
        }
    }

    /**
     * Reads values in the exact order writeToParcel writes them; the non-null assertions throw if
     * a required string or the page type comes back null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(EditGenderParams::class.java.classLoader)!!,
        parcel.readString()!!,
        ArrayList<Pair<String, String>>().apply {
            // The count written before the pairs tells how many Serializable pairs to read.
            repeat(parcel.readInt()) {
                @Suppress("UNCHECKED_CAST")
                add(parcel.readSerializable() as Pair<String, String>)
            }
        },
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(employeeId)
        parcel.writeString(editFieldClassName)
        parcel.writeParcelable(pageType, flags)
        parcel.writeString(genderField)
        parcel.writeInt(genderFields.size)
        genderFields.forEach {
            parcel.writeSerializable(it)
        }
        // The Boolean is stored as 1 or 0 and read back as nonzero means true.
        parcel.writeInt(if (isEdit) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<EditGenderParams> {
        override fun createFromParcel(parcel: Parcel): EditGenderParams {
            return EditGenderParams(parcel)
        }

        override fun newArray(size: Int): Array<EditGenderParams?> {
            return arrayOfNulls(size)
        }
    }
}
