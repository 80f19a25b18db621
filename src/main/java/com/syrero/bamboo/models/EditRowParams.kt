/*
 * Packs the inputs for editing one table row into a Parcelable. These are the page type, the
 * employee, an optional row id, each row value field as a (JSON, canonical class name) pair, the
 * table schema, two flags and an optional popToId. create derives the pairs from a RowField, and
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.syrero.bamboo.models

import android.os.Parcel
import android.os.Parcelable
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.TableSchema

data class EditRowParams(
    val pageType: PageType,
    val employeeId: String,
    val rowId: String?,
    val rowFieldsJson: List<Pair<String, String>>,
    val isEdit: Boolean,
    val tableSchema: TableSchema,
    val isHistoryTable: Boolean,
    val popToId: Int? = null
): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditRowParams> = Creator()

        fun create(pageType: PageType,
                   employeeId: String,
                   row: RowField,
                   isEdit: Boolean,
                   tableSchema: TableSchema,
                   isHistoryTable: Boolean,
                   popToId: Int? = null) : EditRowParams {
            // Value fields whose class has no canonical name, such as anonymous classes, are left
            // out of the pairs.
            val localRowFieldsJson = row.fields.mapNotNull { valueField ->
                val className = valueField::class.java.canonicalName
                if (className == null) null
                else Pair(valueField.asJsonString(), className)
            }
            return EditRowParams(pageType, employeeId, row.id, localRowFieldsJson, isEdit, tableSchema, isHistoryTable, popToId)
        }
    }

    /**
     * Reads in writeToParcel's order. rowId is the only string allowed to be null, and popToId is
     * read as a presence flag, followed by the value only when the flag is nonzero.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(EditRowParams::class.java.classLoader)!!,
        parcel.readString()!!,
        parcel.readString(),
        ArrayList<Pair<String, String>>().apply {
            repeat(parcel.readInt()) {
                @Suppress("UNCHECKED_CAST")
                add(parcel.readSerializable() as Pair<String, String>)
            }
        },
        parcel.readInt() != 0,
        parcel.readParcelable(EditRowParams::class.java.classLoader)!!,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(pageType, flags)
        parcel.writeString(employeeId)
        // writeString accepts null, so a missing rowId round-trips as null.
        parcel.writeString(rowId)
        parcel.writeInt(rowFieldsJson.size)
        rowFieldsJson.forEach {
            parcel.writeSerializable(it)
        }
        parcel.writeInt(if (isEdit) 1 else 0)
        parcel.writeParcelable(tableSchema, flags)
        parcel.writeInt(if (isHistoryTable) 1 else 0)
        // popToId is written as a flag plus a value: 5 writes 1 then 5, while null writes a single
        // 0, matching the conditional read in the Parcel constructor.
        popToId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<EditRowParams> {
        override fun createFromParcel(parcel: Parcel): EditRowParams {
            return EditRowParams(parcel)
        }

        override fun newArray(size: Int): Array<EditRowParams?> {
            return arrayOfNulls(size)
        }
    }
}
