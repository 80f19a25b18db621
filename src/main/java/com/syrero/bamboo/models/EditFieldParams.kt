/*
 * Snapshots a ValueField so it can travel between screens: create copies the field, records the
 * copy's class by canonical name and its content as JSON, and adds an employee id, a standalone
 * flag and a PageType. If the class has no canonical name, create reports the error to the
 * application and returns null. writeToParcel and Creator handle the six values in one matching
 * order.
 */
package com.syrero.bamboo.models

import android.os.Parcel
import android.os.Parcelable
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.models.fields.PageType
import com.syrero.android.models.fields.ValueField

/**
 * Parcelable holder of a field to edit, stored as its class name and JSON.
 */
data class EditFieldParams(
    val className: String,
    val json: String,
    val name: String,
    val isStandaloneField: Boolean,
    val employeeId: String,
    val pageType: PageType
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EditFieldParams> = Creator()

        fun create(
            editField: ValueField,
            isStandaloneField: Boolean,
            employeeId: String,
            pageType: PageType
        ): EditFieldParams? = editField.copyForEdit().let { editFieldCopy ->
            val canonicalName = editFieldCopy::class.java.canonicalName
            // canonicalName is null for local and anonymous classes, so such a field cannot be
            // recorded here.
            if (canonicalName != null) {
                EditFieldParams(
                    className = canonicalName,
                    json = editFieldCopy.asJsonString(),
                    name = editFieldCopy.name,
                    isStandaloneField = isStandaloneField,
                    employeeId = employeeId,
                    pageType = pageType
                )
            } else {
                BambooApplication.instance.handleError(Error("Failed to find canonicalName for $editFieldCopy"))
                null
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(className)
        dest.writeString(json)
        dest.writeString(name)
        // The flag travels as an int, 1 or 0, and createFromParcel reads any nonzero value as
        // true.
        dest.writeInt(if (isStandaloneField) 1 else 0)
        dest.writeString(employeeId)
        dest.writeParcelable(pageType, flags)
    }

    internal class Creator : Parcelable.Creator<EditFieldParams> {
        /**
         * PageType is read with this class's class loader, and a missing value for any non-null
         * field throws at its !! assertion.
         */
        override fun createFromParcel(parcel: Parcel): EditFieldParams {
            return EditFieldParams(
                className = parcel.readString()!!,
                json = parcel.readString()!!,
                name = parcel.readString()!!,
                isStandaloneField = parcel.readInt() != 0,
                employeeId = parcel.readString()!!,
                pageType = parcel.readParcelable<PageType>(EditFieldParams::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<EditFieldParams?> {
            return arrayOfNulls(size)
        }
    }
}
