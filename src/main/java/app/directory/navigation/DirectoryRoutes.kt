/*
 * Serializable route keys for the directory section. The explicit SerialName values fix each
 * route's serialized identity, so it does not follow the Kotlin class name or package.
 */
package app.directory.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Directory Routes
sealed class DirectoryRoutes {
    @Serializable
    @SerialName("com.syrero.android.directory.navigation.DirectoryRoutes.DirectoryBase")
    data object DirectoryBase : DirectoryRoutes()

    @Serializable
    @SerialName("com.syrero.android.directory.navigation.DirectoryRoutes.DirectoryFilterScreen")
    data object DirectoryFilterScreen : DirectoryRoutes()

    /**
     * employeeId is filled from Employee.id when an employee is clicked in the directory.
     */
    @Serializable
    @SerialName("com.syrero.android.directory.navigation.DirectoryRoutes.EmployeeDetailScreen")
    data class EmployeeDetailScreen(
        val employeeId: String
    ) : DirectoryRoutes()
}
