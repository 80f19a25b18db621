/*
 * Passes the data needed to show one table row through an Android Parcel: the employee, the page
 * type, an optional row id, optional field pairs, optional summarization data and a required table
 * schema. The two nullable lists use a presence int, then a size, then their elements.
 * createFromParcel reads everything back in the same order that writeToParcel writes it.
 */
package com.syrero.bamboo.models

import android.os.Parcel
import android.os.Parcelable
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.SummarizationData
import com.syrero.android.models.fields.TableSchema

data class ViewRowParams(
    val employeeId: String,
    val pageType: PageType,
    val rowId: String?,
    val rowFieldsJson: List<Pair<String, String>>?,
    val summarizationData: List<SummarizationData>?,
    val tableSchema: TableSchema
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(employeeId)
        dest.writeParcelable(pageType, flags)
        // rowId may be null, and writeString keeps that null for readString.
        dest.writeString(rowId)
        // A null rowFieldsJson writes a lone 0. Otherwise the code writes 1, the count, and each
        // Pair through writeSerializable. For example, three pairs produce 1, 3 and then three
        // serialized pairs.
        if (rowFieldsJson == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(rowFieldsJson.size)
            rowFieldsJson.forEach {
                dest.writeSerializable(it)
            }
        }
        if (summarizationData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(summarizationData.size)
            summarizationData.forEach {
                dest.writeParcelable(it, flags)
            }
        }
        // tableSchema is non-nullable, so the reader asserts that it is present.
        dest.writeParcelable(tableSchema, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ViewRowParams> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ViewRowParams {
            val employeeId = parcel.readString()
            val pageType = parcel.readParcelable<PageType>(ViewRowParams::class.java.classLoader)
            val rowId = parcel.readString()
            // A value of 0 here means rowFieldsJson was null, and no size or elements follow.
            val isRowFieldsListNonNullInt = parcel.readInt()
            var rowFieldsList: List<Pair<String, String>>? = null
            if (isRowFieldsListNonNullInt != 0) {
                val fieldsListSize = parcel.readInt()
                // The cast of the Serializable? results to Pair<String, String> is unchecked. It
                // is covered by the @Suppress on createFromParcel.
                rowFieldsList = List(fieldsListSize) {
                    parcel.readSerializable()
                } as List<Pair<String, String>>
            }
            val isSummarizationDataListNonNullInt = parcel.readInt()
            var summarizationDataList: List<SummarizationData>? = null
            // Mirrors the summarizationData branch of writeToParcel: flag, then size, then that
            // many parcelables.
            if (isSummarizationDataListNonNullInt != 0) {
                val summarizationSize = parcel.readInt()
                summarizationDataList = List(summarizationSize) {
                    parcel.readParcelable<SummarizationData>(ViewRowParams::class.java.classLoader)
                } as List<SummarizationData>
            }
            // The schema was written from a non-null property, so the value read back is asserted
            // non-null.
            val tableSchema = parcel.readParcelable<TableSchema>(ViewRowParams::class.java.classLoader)!!
            // employeeId and pageType are asserted non-null to satisfy the constructor. rowId and
            // both lists stay nullable as read.
            return ViewRowParams(
                employeeId!!,
                pageType!!,
                rowId,
                rowFieldsList,
                summarizationDataList,
                tableSchema
            )
        }

        override fun newArray(size: Int): Array<ViewRowParams?> {
            return arrayOfNulls(size)
        }
    }
}
