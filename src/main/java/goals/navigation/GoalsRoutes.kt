/*
 * Declares the serializable goals route, which carries an employee id.
 */
package goals.navigation

import kotlinx.serialization.Serializable

sealed class GoalsRoutes {
    @Serializable
    data class GoalsBase(val employeeId: String) : GoalsRoutes()
}
