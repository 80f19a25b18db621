/*
 * Gathers the ids of the manager, the team, the reports and the current employee into one list,
 * keeping any duplicates.
 */
package app.activity

import com.syrero.android.models.EmployeeCircle
import com.syrero.android.stores.EmployeeStore

fun EmployeeCircle.collectCircleEmployeeIds(): List<String> {
    val employeeCircleIds = mutableListOf<String>()
    manager?.let { employeeCircleIds.add(it) }
    team?.let { if (it.isNotEmpty()) employeeCircleIds.addAll(it) }
    reports?.let { if (it.isNotEmpty()) employeeCircleIds.addAll(it) }

    val currentEmployeeId = EmployeeStore.getCurrentEmployeeId()
    // An empty current id is left out.
    if (currentEmployeeId.isNotEmpty()) employeeCircleIds.add(currentEmployeeId)

    return employeeCircleIds
}
