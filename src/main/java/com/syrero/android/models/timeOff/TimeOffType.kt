/*
 * Describes a time-off type with its balance, permissions, policy and source, converts it to a
 * TimeOffCategory, and writes it to and reads it from an Android Parcel by hand. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order. The non-null id and name come
 * first. Each nullable field then follows as an int presence flag (0 absent, 1 present) plus its
 * value, except color and icon, which go straight through writeString/readString. Nested units,
 * policyType and source are written by their own writeToParcel and read back by their own
 * creators.
 */
package com.syrero.android.models.timeOff

import com.syrero.bamboodata.models.timeOff.TimeOffUnit
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class TimeOffType(
    val id: String,
    val name: String,
    val units: TimeOffUnit?,
    val color: String?,
    val icon: String?,
    var balance: Double?,
    val usedYearToDate: Double?,
    val canRequest: Boolean?,
    val canRecord: Boolean?,
    val canView: Boolean?,
    val calculable: Boolean?,
    val policyType: TimeOffPolicy?,
    val scheduled: Double?,
    val canChangeRequestsToThisType: Boolean?,
    val source: TimeOffSource?
) : Parcelable {

    /**
     * The fields are passed positionally in TimeOffCategory's constructor order, and color is not
     * passed, so reordering either side silently swaps values of the same type.
     */
    fun getToCategory(): TimeOffCategory {
        return TimeOffCategory(
            id,
            name,
            units,
            icon,
            balance,
            calculable,
            canChangeRequestsToThisType,
            source,
            canRequest,
            canRecord,
            canView,
            policyType,
            scheduled,
            usedYearToDate
        )
    }

    val isRemoteCategory: Boolean
        get() = source == TimeOffSource.REMOTE

    /**
     * DISCRETIONARY is the only policy counted as unlimited; a null policyType gives false.
     */
    fun isUnlimitedType(): Boolean = policyType == TimeOffPolicy.DISCRETIONARY

    class Creator : Parcelable.Creator<TimeOffType> {
        // Reads fields in writeToParcel order; each nullable value is preceded by a presence flag
        override fun createFromParcel(parcel: Parcel): TimeOffType {
            // The reads match the writes one for one, so adding a field means changing both places
            // at the same position.
            return TimeOffType(
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcelableCreator<TimeOffUnit>().createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else TimeOffPolicy.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() != 0) TimeOffSource.CREATOR.createFromParcel(parcel) else null
            )
        }

        /**
         * Returns an array of nulls, as Parcelable.Creator expects.
         */
        override fun newArray(size: Int) = arrayOfNulls<TimeOffType>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeOffType> = Creator()
    }

    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)

        if (units == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            units.writeToParcel(dest, flags)
        }

        // writeString records null itself, so color and icon need no presence flag.
        dest.writeString(color)
        dest.writeString(icon)

        // balance is a var, so it cannot be smart-cast and needs the explicit non-null assertion
        // after the check.
        if (balance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(balance!!)
        }

        if (usedYearToDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(usedYearToDate!!)
        }

        // A Boolean takes two ints, so false is written as 1, 0 and true as 1, 1, while null is a
        // single 0.
        if (canRequest == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canRequest!!) 1 else 0)
        }

        if (canRecord == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canRecord!!) 1 else 0)
        }

        if (canView == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canView!!) 1 else 0)
        }

        if (calculable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (calculable!!) 1 else 0)
        }

        // Only the presence flag is written here; TimeOffPolicy appends its own data, which
        // createFromParcel reads back via TimeOffPolicy.CREATOR.
        if (policyType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            policyType.writeToParcel(dest, flags)
        }

        if (scheduled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(scheduled!!)
        }

        if (canChangeRequestsToThisType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (canChangeRequestsToThisType!!) 1 else 0)
        }

        // source is last, and it is read back with the flag test inverted, which is equivalent.
        if (source == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            source.writeToParcel(dest, flags)
        }
    }
}
