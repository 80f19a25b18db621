/*
 * Carries an employee id, a page type, an optional table schema and an optional group meta through
 * an Android Parcel, for example inside a Bundle or Intent extra. writeToParcel and
 * CREATOR.createFromParcel use one fixed field order, so a change to either side must be made on
 * the other too.
 */
package com.syrero.bamboo.models

import android.os.Parcel
import android.os.Parcelable
import com.syrero.android.models.fields.GroupMeta
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.TableSchema

data class GroupHistoryTableParams(
    val employeeId: String,
    val pageType: PageType,
    val tableSchema: TableSchema?,
    var groupMeta: GroupMeta?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(employeeId)
        dest.writeParcelable(pageType, flags)
        dest.writeParcelable(tableSchema, flags)
        dest.writeParcelable(groupMeta, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GroupHistoryTableParams> {
        /**
         * Reads the fields back in the order writeToParcel wrote them. employeeId and pageType are
         * non-null constructor parameters, so those reads are asserted with !!. The schema and
         * group meta stay nullable, because writeParcelable records a null as a marker that
         * readParcelable returns as null.
         */
        override fun createFromParcel(parcel: Parcel): GroupHistoryTableParams {
            return GroupHistoryTableParams(
                parcel.readString()!!,
                parcel.readParcelable(GroupHistoryTableParams::class.java.classLoader)!!,
                parcel.readParcelable(GroupHistoryTableParams::class.java.classLoader),
                parcel.readParcelable(GroupHistoryTableParams::class.java.classLoader)
            )
        }

        /**
         * Used by the framework to size typed arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<GroupHistoryTableParams?> {
            return arrayOfNulls(size)
        }
    }
}
