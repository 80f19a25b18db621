/*
 * Defines the employee-directory filters, each with a display label, a short name used for
 * matching, and an icon. Labels read the current employee from EmployeeController's store and
 * count matches through CompanyController's company directory, using 0 when the directory is
 * missing. The companion picks which filters to offer from the current employee's data and maps a
 * shown label or a saved ordinal back to a filter, falling back to ALL in both.
 */
package com.syrero.bamboo.Lib

import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Extensions.Models.allEmployeeIds
import com.syrero.bamboo.Extensions.Models.employeesForFilter
import com.syrero.bamboo.R

enum class EmployeesFilter {
    /**
     * ME has a label and icon but is left out of filtersForSelection and is never returned by
     * either lookup.
     */
    ME {
        override fun filterName(): String {
            return "Me"
        }

        override fun trimName(): String {
            return "Me"
        }

        override fun iconId(): Int {
            return R.drawable.filter_my_circle
        }
    },
    MYCIRCLE {
        override fun filterName(): String {
            val directory = CompanyController.store.companyDirectory
            // The count is the size of the directory's MYCIRCLE result with an empty second
            // argument; with no directory loaded the label reads "My Circle (0)".
            val myCircleEmployeeCount = directory?.employeesForFilter(MYCIRCLE, "")?.size ?: 0
            return "My Circle ($myCircleEmployeeCount)"
        }

        override fun trimName(): String {
            return "My Circle"
        }

        override fun iconId(): Int {
            return R.drawable.filter_my_circle
        }
    },
    DEPARTMENT {
        override fun filterName(): String {
            val currentEmployee = EmployeeController.store.currentEmployee
            val department = currentEmployee?.department
            val totalEmployees = CompanyController.store.companyDirectory?.employeesForFilter(DEPARTMENT, "")?.size ?: 0
            // For an employee in department Sales with 8 matching people the label is "Sales (8)";
            // without a department it becomes "Department (8)".
            return department?.let { "$department ($totalEmployees)" } ?: "Department ($totalEmployees)"
        }

        override fun trimName(): String {
            val currentEmployee = EmployeeController.store.currentEmployee
            val department = currentEmployee?.department
            return department ?: "Department"
        }

        override fun iconId(): Int {
            return R.drawable.filter_employees
        }
    },
    DIVISION {
        override fun filterName(): String {
            val currentEmployee = EmployeeController.store.currentEmployee
            val division = currentEmployee?.division
            val totalEmployees = CompanyController.store.companyDirectory?.employeesForFilter(DIVISION, "")?.size ?: 0
            return division?.let { "$division ($totalEmployees)" } ?: "Division ($totalEmployees)"
        }

        override fun trimName(): String {
            val currentEmployee = EmployeeController.store.currentEmployee
            val division = currentEmployee?.division
            return division ?: "Division"
        }

        override fun iconId(): Int {
            return R.drawable.filter_division
        }
    },
    LOCATION {
        override fun filterName(): String {
            val currentEmployee = EmployeeController.store.currentEmployee
            val location = currentEmployee?.location
            val totalEmployees = CompanyController.store.companyDirectory?.employeesForFilter(LOCATION, "")?.size ?: 0
            // Unlike department and division, a missing location gives just "Location" with no
            // count.
            return location?.let { "$location ($totalEmployees)" } ?: "Location"
        }

        override fun trimName(): String {
            val currentEmployee = EmployeeController.store.currentEmployee
            val location = currentEmployee?.location
            return location ?: "Location"
        }

        override fun iconId(): Int {
            return R.drawable.filter_location
        }
    },
    ALL {
        override fun filterName(): String {
            val directory = CompanyController.store.companyDirectory
            val employeeCount = directory?.employees?.size ?: 0
            return "All Employees ($employeeCount)"
        }

        override fun trimName(): String {
            return "All Employees"
        }

        override fun iconId(): Int {
            return R.drawable.filter_company
        }
    };

    /**
     * filterName is the label with a count; trimName is the same text without the count, and
     * filterForFilterName looks for it inside a label.
     */
    abstract fun filterName(): String
    abstract fun trimName(): String
    abstract fun iconId(): Int

    companion object {
        fun filtersForSelection(): List<EmployeesFilter> {
            return listOf(MYCIRCLE, DEPARTMENT, DIVISION, LOCATION, ALL)
                    .filter {
                        when (it) {
                            MYCIRCLE -> {
                                // Elvis binds tighter than the comparison, so a missing circle
                                // counts as 0 and hides My Circle.
                                EmployeeController.store.currentEmployeeCircle?.allEmployeeIds()?.size ?: 0 > 0
                            }
                            DEPARTMENT -> {
                                // Department, division and location are offered only when the
                                // current employee has a non-blank value; with no current employee
                                // all three are hidden.
                                !EmployeeController.store.currentEmployee?.department.isNullOrBlank()
                            }
                            DIVISION -> {
                                !EmployeeController.store.currentEmployee?.division.isNullOrBlank()
                            }
                            LOCATION -> {
                                !EmployeeController.store.currentEmployee?.location.isNullOrBlank()
                            }
                            ALL -> {
                                true
                            }
                            else -> {
                                // Only ME reaches this branch, so it is never offered.
                                false
                            }
                        }
                    }
        }

        /**
         * Checks run in order and the first case-insensitive substring hit wins, so a division
         * label such as "Sales East (3)" maps to DEPARTMENT when the department is "Sales".
         * Anything unmatched, such as "All Employees (30)", gives ALL.
         */
        fun filterForFilterName(filterName: String): EmployeesFilter {
            return when {
                filterName.contains(MYCIRCLE.trimName(), ignoreCase = true) -> {
                    MYCIRCLE
                }
                // The empty check matters because every string contains the empty string, so an
                // empty department would otherwise capture every label.
                DEPARTMENT.trimName().let { it.isNotEmpty() && filterName.contains(it, ignoreCase = true) } -> {
                    DEPARTMENT
                }
                filterName.contains(DIVISION.trimName(), ignoreCase = true) -> {
                    DIVISION
                }
                filterName.contains(LOCATION.trimName(), ignoreCase = true) -> {
                    LOCATION
                }
                else -> {
                    ALL
                }
            }
        }

        /**
         * Inverse of ordinal for restoring a saved filter: ME's ordinal 0 and any out-of-range
         * number such as 6 or -1 come back as ALL.
         */
        fun filterForOrdinal(ordinal: Int): EmployeesFilter {
            return when (ordinal) {
                ALL.ordinal -> ALL
                MYCIRCLE.ordinal -> MYCIRCLE
                DEPARTMENT.ordinal -> DEPARTMENT
                DIVISION.ordinal -> DIVISION
                LOCATION.ordinal -> LOCATION
                else -> ALL
            }
        }
    }
}
