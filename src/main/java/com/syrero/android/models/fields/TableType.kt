/*
 * Table type constants that Gson reads through SerializedName and Android carries through Parcel.
 * The string value and the constant name differ only in case. Parceling uses the name, while
 * valueForType matches the value.
 */
package com.syrero.android.models.fields

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

enum class TableType(val value: String) : Parcelable {
    @SerializedName("history")
    History("history"),

    @SerializedName("standard")
    Standard("standard"),

    @SerializedName("groupedHistory")
    GroupedHistory("groupedHistory");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Writes the name, for example "GroupedHistory", because createFromParcel rebuilds the
        // constant with valueOf.
        dest.writeString(name)
    }

    companion object {

        /**
         * Matching is exact and case-sensitive, and anything unmatched falls back to Standard; for
         * example "Grouped" gives Standard.
         */
        fun valueForType(type: String): TableType = values().find {
            it.value == type
        } ?: Standard

        @JvmField
        val CREATOR: Parcelable.Creator<TableType> =
            object : Parcelable.Creator<TableType> {
                override fun createFromParcel(parcel: Parcel): TableType {
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<TableType?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
