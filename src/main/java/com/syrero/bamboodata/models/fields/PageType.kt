/*
 * Defines a sealed set of page kinds, each carrying a key string in apiString, and lets them
 * travel through Android Parcels. Every kind except Custom is a stateless singleton that writes
 * one marker int and, when read back, consumes that int and returns the same instance. Custom is
 * the only kind with state: it writes its id and nothing else. The companion's pageType maps a key
 * string, plus an id for custom pages, back to a PageType, and falls back to None whenever nothing
 * matches.
 */
package com.syrero.bamboodata.models.fields

import android.os.Parcel
import android.os.Parcelable

/**
 * apiString is the only value pageType compares against, so each singleton needs a distinct one;
 * Custom's "custom" is shared by all its instances and is handled separately.
 */
sealed class PageType(val apiString: String) : Parcelable {

    object TimeOff: PageType("timeoff"), Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The value 1 is only a placeholder, since the object has no state; createFromParcel
            // reads exactly one int back, so writer and reader must stay in step or later values
            // in the same parcel shift.
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TimeOff> = object : Parcelable.Creator<TimeOff> {
            override fun createFromParcel(parcel: Parcel): TimeOff {
                // Reading the int moves the parcel past the marker so the next read starts in the
                // right place; its value is ignored and the existing singleton is returned,
                // keeping identity equality intact.
                parcel.readInt().run {
                    return TimeOff
                }
            }

            override fun newArray(size: Int): Array<TimeOff?> {
                return arrayOfNulls(size)
            }
        }
    }
    object PerformanceGoals: PageType("goals"), Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PerformanceGoals> = object : Parcelable.Creator<PerformanceGoals> {
            override fun createFromParcel(parcel: Parcel): PerformanceGoals {
                parcel.readInt().run {
                    return PerformanceGoals
                }
            }

            override fun newArray(size: Int): Array<PerformanceGoals?> {
                return arrayOfNulls(size)
            }
        }
    }
    object PerformanceAssessments: PageType("assessment"), Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PerformanceAssessments> = object : Parcelable.Creator<PerformanceAssessments> {
            override fun createFromParcel(parcel: Parcel): PerformanceAssessments {
                parcel.readInt().run {
                    return PerformanceAssessments
                }
            }

            override fun newArray(size: Int): Array<PerformanceAssessments?> {
                return arrayOfNulls(size)
            }
        }
    }
    object PerformanceFeedback: PageType("feedback"), Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PerformanceFeedback> = object : Parcelable.Creator<PerformanceFeedback> {
            override fun createFromParcel(parcel: Parcel): PerformanceFeedback {
                parcel.readInt().run {
                    return PerformanceFeedback
                }
            }

            override fun newArray(size: Int): Array<PerformanceFeedback?> {
                return arrayOfNulls(size)
            }
        }
    }
    object Performance: PageType("performance"), Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Performance> = object : Parcelable.Creator<Performance> {
            override fun createFromParcel(parcel: Parcel): Performance {
                parcel.readInt().run {
                    return Performance
                }
            }

            override fun newArray(size: Int): Array<Performance?> {
                return arrayOfNulls(size)
            }
        }
    }
    object Benefits: PageType("benefits"), Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Benefits> = object : Parcelable.Creator<Benefits> {
            override fun createFromParcel(parcel: Parcel): Benefits {
                parcel.readInt().run {
                    return Benefits
                }
            }

            override fun newArray(size: Int): Array<Benefits?> {
                return arrayOfNulls(size)
            }
        }
    }
    object Payroll: PageType("payroll"), Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Payroll> = object : Parcelable.Creator<Payroll> {
            override fun createFromParcel(parcel: Parcel): Payroll {
                parcel.readInt().run {
                    return Payroll
                }
            }

            override fun newArray(size: Int): Array<Payroll?> {
                return arrayOfNulls(size)
            }
        }
    }
    object Personal: PageType("personal"), Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Personal> = object : Parcelable.Creator<Personal> {
            override fun createFromParcel(parcel: Parcel): Personal {
                parcel.readInt().run {
                    return Personal
                }
            }

            override fun newArray(size: Int): Array<Personal?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * The key is "contacts", not the object's name, so pageType("contacts") gives Emergency while
     * pageType("emergency") gives None.
     */
    object Emergency: PageType("contacts"), Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Emergency> = object : Parcelable.Creator<Emergency> {
            override fun createFromParcel(parcel: Parcel): Emergency {
                parcel.readInt().run {
                    return Emergency
                }
            }

            override fun newArray(size: Int): Array<Emergency?> {
                return arrayOfNulls(size)
            }
        }
    }
    object Notes: PageType("notes"), Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Notes> = object : Parcelable.Creator<Notes> {
            override fun createFromParcel(parcel: Parcel): Notes {
                parcel.readInt().run {
                    return Notes
                }
            }

            override fun newArray(size: Int): Array<Notes?> {
                return arrayOfNulls(size)
            }
        }
    }
    object Job: PageType("job"), Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Job> = object : Parcelable.Creator<Job> {
            override fun createFromParcel(parcel: Parcel): Job {
                parcel.readInt().run {
                    return Job
                }
            }

            override fun newArray(size: Int): Array<Job?> {
                return arrayOfNulls(size)
            }
        }
    }
    object Documents: PageType("documents"), Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Documents> = object : Parcelable.Creator<Documents> {
            override fun createFromParcel(parcel: Parcel): Documents {
                parcel.readInt().run {
                    return Documents
                }
            }

            override fun newArray(size: Int): Array<Documents?> {
                return arrayOfNulls(size)
            }
        }
    }
    object Timesheet: PageType("timesheet"), Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Timesheet> = object : Parcelable.Creator<Timesheet> {
            override fun createFromParcel(parcel: Parcel): Timesheet {
                parcel.readInt().run {
                    return Timesheet
                }
            }

            override fun newArray(size: Int): Array<Timesheet?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * None is what pageType returns for any unmatched string and for "custom" without an id, so
     * callers can treat it as the no-page result without null checks.
     */
    object None: PageType(""), Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<None> = object : Parcelable.Creator<None> {
            override fun createFromParcel(parcel: Parcel): None {
                parcel.readInt().run {
                    return None
                }
            }

            override fun newArray(size: Int): Array<None?> {
                return arrayOfNulls(size)
            }
        }
    }
    /**
     * Because this is a data class, two Custom values with the same id are equal even though they
     * are different instances, while every other kind compares by identity.
     */
    data class Custom(val id: String): PageType("custom"), Parcelable {
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the id is written; apiString is always "custom" from the constructor, so it
            // need not travel.
            dest.writeString(id)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Custom> = object : Parcelable.Creator<Custom> {
                override fun createFromParcel(parcel: Parcel): Custom {
                    // The !! makes a null string in the parcel throw a NullPointerException
                    // instead of producing a Custom with no id.
                    parcel.readString()!!.run {
                            return Custom(this)
                    }
                }

                override fun newArray(size: Int): Array<Custom?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        /**
         * Never returns null; for example "goals" gives PerformanceGoals, ("custom", "42") gives
         * Custom("42"), ("custom", null) gives None, and ("goals", "42") still gives
         * PerformanceGoals because id is ignored for any type other than "custom".
         */
        fun pageType(type: String, id: String? = null): PageType {
            // This branch must come first: Custom is a class rather than an object, so its
            // objectInstance is null and mapNotNull drops it, and without the branch "custom"
            // would always fall through to None.
            if (type == "custom") {
                return if (id != null) {
                    Custom(id)
                } else { None }
            }
            // Look up the singleton page type whose API string matches
            return (PageType::class.sealedSubclasses.mapNotNull { it.objectInstance }).firstOrNull {
                 // Matching is exact and case-sensitive, so "Goals" yields None; the subclass list
                 // is rebuilt through reflection on every call.
                 it.apiString == type
             } ?: None
        }
    }
}
