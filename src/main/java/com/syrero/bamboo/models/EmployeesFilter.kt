/*
 * Models the five choices for filtering the employee directory. Each constant supplies a label, an
 * API query key, an icon and a count. The count is read live from EmployeeController.store's
 * directory filter data, keyed by the constant's query string. filtersForSelection builds the
 * picker list from these counts. filterForOrdinal turns a stored ordinal back into a constant.
 */
package com.syrero.bamboo.models

import androidx.annotation.DrawableRes
import com.syrero.bamboo.R
import com.syrero.bamboodata.controllers.EmployeeController

/**
 * An enum to help define and select the what filter
 * we want to choose for the employees list
 * The displays includes the employee count in it
 * for the text rendering purpose
 */
enum class EmployeesFilter {
    MYCIRCLE {
        override fun filterName(): String {
            // Builds a label like "My Circle (12)" when the store reports 12 people, or "My Circle
            // (0)" before any data for "circle" exists.
            return trimName() + " (" + getCount() + ")"
        }

        override fun apiQueryString(): String {

            return "circle"
        }

        override fun trimName(): String {
            return "My Circle"
        }

        override fun iconId(): Int {
            return R.drawable.ic_my_circle_large
        }

        override fun getCount(): Int {

            // With no filter data for this key, the count is 0, which also keeps MYCIRCLE out of
            // filtersForSelection.
            return EmployeeController.store.getDirectoryFilterData(apiQueryString())?.count
                ?: 0
        }
    },
    DEPARTMENT {
        override fun filterName(): String {
            // The label prefers the display text from the store's filter data; the generic
            // "Department (n)" is used only when the store has no entry for "department".
            val filterData = EmployeeController.store.getDirectoryFilterData(apiQueryString())
            return if (filterData != null) {
                filterData.displayText + " (" + getCount() + ")"
            } else {
                "Department (" + getCount() + ")"
            }
        }

        override fun apiQueryString(): String {
            return "department"
        }

        override fun trimName(): String {
            // trimName uses the signed-in employee's own department, not the store's display text,
            // so the two labels can differ.
            return EmployeeController.store.currentEmployee?.department ?: "Department"
        }

        override fun getCount(): Int {
            // The literal key matches apiQueryString(), so the count and the label read the same
            // store entry.
            val dfd = EmployeeController.store.getDirectoryFilterData("department")
            return dfd?.count ?: 0
        }

        override fun iconId(): Int {
            return R.drawable.ic_department_large
        }
    },
    DIVISION {
        override fun filterName(): String {
            val filterData = EmployeeController.store.getDirectoryFilterData(apiQueryString())
            return if (filterData != null) {
                filterData.displayText + " (" + getCount() + ")"
            } else {
                "Division (" + getCount() + ")"
            }
        }

        override fun apiQueryString(): String {
            return "division"
        }

        override fun trimName(): String {
            return EmployeeController.store.currentEmployee?.division ?: "Division"
        }

        override fun getCount(): Int {
            val dfd = EmployeeController.store.getDirectoryFilterData("division")
            return dfd?.count ?: 0
        }

        override fun iconId(): Int {
            return R.drawable.ic_division_large
        }
    },
    LOCATION {
        override fun filterName(): String {
            val filterData = EmployeeController.store.getDirectoryFilterData(apiQueryString())
            return if (filterData != null) {
                // When the store has no "location" entry, the fallback label is just "Location"
                // with no count suffix.
                filterData.displayText + " (" + getCount() + ")"
            } else {
                "Location"
            }
        }

        override fun apiQueryString(): String {
            return "location"
        }

        override fun trimName(): String {
            // Falls back to "Location" when there is no current employee or the employee has no
            // location.
            return EmployeeController.store.currentEmployee?.location ?: "Location"
        }

        override fun getCount(): Int {
            val dfd = EmployeeController.store.getDirectoryFilterData("location")
            return dfd?.count ?: 0
        }

        override fun iconId(): Int {
            return R.drawable.ic_location_large
        }
    },
    ALL {
        override fun filterName(): String {
            return trimName() + " (" + getCount() + ")"
        }

        // "all" is also the key getCount passes to the store.
        override fun apiQueryString(): String {return "all"}

        override fun trimName(): String {return "All Employees"}

        override fun getCount(): Int {
            val dfd = EmployeeController.store.getDirectoryFilterData("all")
            return dfd?.count ?: 0
        }

        override fun iconId(): Int {
            return R.drawable.ic_all_employees_large
        }
    };

    /**
     * filterName is the label with its count appended, and trimName is the label without a count.
     */
    abstract fun filterName(): String
    abstract fun trimName(): String
    abstract fun apiQueryString(): String
    /**
     * Must return a drawable resource id, as the annotation requires.
     */
    @DrawableRes
    abstract fun iconId(): Int
    abstract fun getCount(): Int


    companion object {
        /**
         * Returns the filters in a fixed order (circle, department, division, location, all),
         * querying the store again on each call. The list is empty when every count is 0.
         */
        fun filtersForSelection(): List<EmployeesFilter> {
            //Make sure filters with valid counts > 0 are rendered only
            val filtersForString = mutableListOf<EmployeesFilter>()
            for (filter in listOf(
                MYCIRCLE,
                DEPARTMENT,
                DIVISION,
                LOCATION,
                ALL
            )) {
                // A zero count drops the filter; for example, a division count of 0 leaves four
                // entries.
                if (filter.getCount() > 0) {
                    filtersForString.add(filter)
                }
            }

            return filtersForString
        }

        /**
         * Ordinals follow declaration order: MYCIRCLE 0, DEPARTMENT 1, DIVISION 2, LOCATION 3, ALL
         * 4. So 2 gives DIVISION, and any unmatched value such as -1 or 9 gives ALL. Reordering
         * the constants changes what a saved ordinal maps to.
         */
        fun filterForOrdinal(ordinal: Int): EmployeesFilter {
            if (ordinal == ALL.ordinal) {
                return ALL
            } else if (ordinal == MYCIRCLE.ordinal) {
                return MYCIRCLE
            } else if (ordinal == DEPARTMENT.ordinal) {
                return DEPARTMENT
            } else if (ordinal == DIVISION.ordinal) {
                return DIVISION
            } else if (ordinal == LOCATION.ordinal) {
                return LOCATION
            } else {
                return ALL
            }
        }
    }
}
