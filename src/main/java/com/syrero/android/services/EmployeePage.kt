/*
 * A named, typed page of fields that all share one person list.
 */
package com.syrero.android.services

import com.syrero.android.models.Person
import com.syrero.android.models.fields.Field

class EmployeePage(
    val name: String,
    val type: String,
    val fields: List<Field>
) {

    fun populatePersons(persons: List<Person>?) {
        this.fields.forEach {
            // A null list becomes an empty list for every field.
            it.populatePersons(persons ?: emptyList())
        }
    }
}
