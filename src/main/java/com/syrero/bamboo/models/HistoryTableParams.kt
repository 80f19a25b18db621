/*
 * Passes a history table's state through an Android Parcel: the employee, the page type, optional
 * pending changes and summarization lists, the current row's id and field pairs, the table schema
 * and the group meta. writeToParcel lays the values out by hand, and createFromParcel must read
 * them in exactly the same order with the same framing. A nullable list is written as a presence
 * int, then its size, then its elements. A non-null list is written as its size and then its
 * elements.
 */
package com.syrero.bamboo.models

import android.os.Parcel
import android.os.Parcelable
import com.syrero.android.models.fields.GroupMeta
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.PendingChanges
import com.syrero.android.models.fields.SummarizationData
import com.syrero.android.models.fields.TableSchema

data class HistoryTableParams(
    val employeeId: String,
    val pageType: PageType,
    val pendingChanges: List<PendingChanges>?,
    val summarization: List<SummarizationData>?,
    val currentRowId: String?,
    val currentRowFieldsJson: List<Pair<String, String>>,
    val tableSchema: TableSchema?,
    var groupMeta: GroupMeta? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(employeeId)
        dest.writeParcelable(pageType, flags)

        // A null list writes only 0. A present list writes 1, then its size, then its items. For
        // example, a two-item list writes 1, 2, item, item, and an empty list writes 1, 0.
        if (pendingChanges == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pendingChanges.size)
            pendingChanges.forEach {
                dest.writeParcelable(it, flags)
            }
        }

        if (summarization == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(summarization.size)
            summarization.forEach {
                dest.writeParcelable(it, flags)
            }
        }
        // currentRowId may be null, and writeString stores the null so that readString returns
        // null.
        dest.writeString(currentRowId)
        // currentRowFieldsJson is non-nullable, so it has no presence flag. Each kotlin.Pair is
        // Serializable and is written one by one with writeSerializable.
        dest.writeInt(currentRowFieldsJson.size)
        currentRowFieldsJson.forEach {
            dest.writeSerializable(it)
        }
        dest.writeParcelable(tableSchema, flags)
        dest.writeParcelable(groupMeta, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HistoryTableParams> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): HistoryTableParams {
            // Every read below follows the write order in writeToParcel. One skipped or extra read
            // would shift all the later values.
            val employeeId = parcel.readString()
            val pageType = parcel.readParcelable<PageType>(HistoryTableParams::class.java.classLoader)
            var pendingChanges: List<PendingChanges>? = null
            // A flag of 0 means pendingChanges was null, and no size or elements follow.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // List(size) runs its initializer once per index in order, so the parcel is read
                // sequentially. The cast turns the nullable readParcelable results into the
                // declared element type.
                pendingChanges = List(size) {
                    parcel.readParcelable<PendingChanges>(HistoryTableParams::class.java.classLoader)
                } as List<PendingChanges>
            }
            var summarization: List<SummarizationData>? = null
            if (parcel.readInt() != 0) {
                val summarizationSize = parcel.readInt()
                summarization = List(summarizationSize) {
                    parcel.readParcelable<SummarizationData>(HistoryTableParams::class.java.classLoader)
                } as List<SummarizationData>
            }
            val currentRowId = parcel.readString()
            val currentRowSize = parcel.readInt()
            // readSerializable returns Serializable?, so the list is cast to Pair<String, String>
            // without a check. The @Suppress above silences that warning.
            val currentRow = List(currentRowSize) {
                parcel.readSerializable()
            } as List<Pair<String, String>>
            val tableSchema = parcel.readParcelable<TableSchema>(HistoryTableParams::class.java.classLoader)
            val groupMeta = parcel.readParcelable<GroupMeta>(HistoryTableParams::class.java.classLoader)
            // employeeId and pageType are asserted non-null to match the constructor. The other
            // values pass through as read.
            return HistoryTableParams(
                employeeId!!,
                pageType!!,
                pendingChanges,
                summarization,
                currentRowId,
                currentRow,
                tableSchema,
                groupMeta
            )
        }

        override fun newArray(size: Int): Array<HistoryTableParams?> {
            return arrayOfNulls(size)
        }
    }
}
