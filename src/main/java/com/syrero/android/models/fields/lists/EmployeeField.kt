/*
 * Ties a selected list option to a Person. The constructor builds a provisional Person from the
 * option, `populatePersons` replaces it with the matching loaded person, and `updateEmployee`
 * toggles the choice.
 */
package com.syrero.android.models.fields.lists

import com.syrero.android.models.Person
import com.syrero.android.models.fields.FieldType

class EmployeeField(
    selected: SelectableFieldOption?
) : ListItemField(selected, FieldType.Employee) {
    var employee: Person? = null
        private set

    init {
        // Only an option with a non-empty id becomes an employee
        employee = (selected ?: null)
            .takeIf { !it?.id.isNullOrEmpty() }
            ?.run { Person(id?.toIntOrNull(), null, label)}
    }

    override fun populatePersons(persons: List<Person>) {
        // Matches on the employee id rendered as a string, so an option id of "42" finds the
        // person with employeeId 42. No match leaves employee null.
        employee = persons.firstOrNull { it.employeeId?.toString() == selected?.id }
    }

    fun updateEmployee(newEmployee: Person?) {
        // Reset field if pressing currently selected employee
        if(this.employee == newEmployee) {
            this.employee = null
            selected = null
        } else {
            this.employee = newEmployee
            selected = SelectableFieldOption(
                employee?.displayName,
                employee?.employeeId?.toString())
        }
    }
}
