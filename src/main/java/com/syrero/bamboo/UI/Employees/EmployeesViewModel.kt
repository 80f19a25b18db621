/*
 * Builds a flat adapter list of employees grouped by last-name initial, each group led by a
 * section header. Assigning list runs notifyAdapter, which defaults to a no-op.
 */
package com.syrero.bamboo.UI.Employees

import com.syrero.bamboo.Extensions.observableSet
import com.syrero.android.models.Employee
import kotlin.properties.Delegates

class EmployeesViewModel {

    var employees : List<Employee> by Delegates.observableSet(listOf()) {}

    var list : List<Any> by Delegates.observableSet(listOf()) {
        notifyAdapter()
    }

    var notifyAdapter : () -> Unit = {}

    fun build() {
        val newSections = ArrayList<Any>()
        // The key is lastName's first character; a null or empty last name gives null, which
        // becomes an empty section title.
        employees.groupBy { employee -> employee.lastName?.firstOrNull()?.toString() }
            .forEach { map ->
                val models = map.value.map{employee -> EmployeeViewModel(employee)}
                newSections.add(EmployeeSection(map.key ?: ""))
                newSections.addAll(models)
            }
        this.list = newSections
    }


}
