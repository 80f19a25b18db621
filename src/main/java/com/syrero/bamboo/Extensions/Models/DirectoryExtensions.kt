/*
 * Selects directory employees that pass both a free-text query and a relationship filter based on
 * the signed-in employee held in EmployeeController's store.
 */
package com.syrero.bamboo.Extensions.Models

import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Lib.EmployeesFilter
import com.syrero.android.models.Directory
import com.syrero.android.models.Employee

fun Directory.filterInfo() {
}

/**
 * An employee is kept only when both checks pass, and the result keeps the directory's order. The
 * MYCIRCLE filter depends on allEmployeeIds for the current circle.
 */
fun Directory.employeesForFilter(filter:EmployeesFilter, query: String? = null) : List<Employee> {
    val filteredEmployees = mutableListOf<Employee>()

    for (it in employees) {
        // A null query passes everyone. Otherwise the check is a case-insensitive substring match
        // on first name, last name, nickname or department, where a null field counts as no match.
        // An empty query matches any employee with at least one of these fields non-null.
        val queryPass = query?.let { query ->
            it.firstName?.contains(query, true) ?: false ||
                    it.lastName?.contains(query, true) ?: false ||
                    it.nickname?.contains(query, true) ?: false ||
                    it.department?.contains(query, true) ?: false
        } ?: true

        val me = EmployeeController.store.currentEmployee
        val circle = EmployeeController.store.currentEmployeeCircle
        val circleIds = circle?.allEmployeeIds()

        val filterPass = when (filter) {
            EmployeesFilter.MYCIRCLE -> circleIds?.contains(it.id) ?: false
            // With no current employee, or no value on that employee, the DEPARTMENT, DIVISION and
            // LOCATION filters reject everyone.
            EmployeesFilter.DEPARTMENT -> me?.department?.equals(it.department) ?: false
            EmployeesFilter.DIVISION -> me?.division?.equals(it.division) ?: false
            EmployeesFilter.LOCATION -> me?.location?.equals(it.location) ?: false
            EmployeesFilter.ALL -> true
            else -> false
        }

        if (queryPass && filterPass) {
            filteredEmployees.add(it)
        }

    }

    return filteredEmployees
}
