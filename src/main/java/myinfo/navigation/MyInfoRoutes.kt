/*
 * Serializable route keys for the My Info graph. Object routes carry no arguments, while the
 * data-class routes carry their arguments inside the route.
 */
package myinfo.navigation

import app.employee.display.EditFieldParameters
import app.employee.display.EditRowParameters
import kotlinx.serialization.Serializable

@Serializable
sealed class MyInfoRoutes {
    @Serializable
    object MyInfo : MyInfoRoutes()
    @Serializable
    object UploadPhoto: MyInfoRoutes()

    @Serializable
    data class EditField(val editFieldParameters: EditFieldParameters) : MyInfoRoutes()

    @Serializable
    data class EditRow(val editRowParameters: EditRowParameters) : MyInfoRoutes()

    /**
     * Carries the employee id given by navigateToTotalRewards.
     */
    @Serializable
    data class TotalRewards(val employeeId: String) : MyInfoRoutes()
}
