/*
 * Not a data class, so two instances are equal only when they are the same object; persons and
 * employeeMetaData may be null.
 */
package com.syrero.android.services

import com.syrero.android.models.Person

class PageFieldsWithPersonsResponse(
    val pages: List<EmployeePage>,
    val persons: List<Person>?,
    val employeeMetaData: EmployeeMetaData?,
)
