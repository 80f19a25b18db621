/*
 * Holds the header data for one employee: name, photo, initials, title, location, pronouns and
 * today's calendar items. It takes part in list diffing through IFieldDisplayWrapper, with
 * identity keyed on employeeId.
 */
package app.fielddisplay

import android.net.Uri
import app.activity.getFullName
import app.activity.getInitials
import com.syrero.android.models.Employee
import com.syrero.android.models.calendar.NewCalendarItem
import com.syrero.android.models.fields.IFieldDisplayWrapper

data class EmployeeInfoDisplayModel (
    val employeeId: String?,
    var employeeName: String?,
    val canUploadPhoto: Boolean,
    var photoURL: String?,
    val employeeInitials: String?,
    var jobTitle: String?,
    var location: String?,
    var pronouns: String?,
    var photoURI: Uri? = null,
    var globalHiring: String? = null,
    val calendarItems: List<NewCalendarItem>? = null
) : IFieldDisplayWrapper {

    companion object {

        /**
         * Builds the model from an Employee, leaving photoURI and globalHiring at their null
         * defaults.
         */
        fun fromEmployee(employee: Employee): EmployeeInfoDisplayModel {
            val employeeName = employee.getFullName()
            return EmployeeInfoDisplayModel(
                employeeId = employee.id,
                employeeName = employeeName,
                canUploadPhoto = employee.canUploadPhoto,
                photoURL = employee.photoUrl,
                employeeInitials = employee.getInitials(),
                jobTitle = employee.jobTitle,
                location = employee.location,
                pronouns = employee.getPronounsText(false),
                calendarItems = employee.todayCalendarItems)
            }
        }

    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        val newVersion = newItem as? EmployeeInfoDisplayModel
        // Data-class equality compares every constructor property, including the mutable ones, so
        // changing the name or photo marks the contents as changed.
        return newVersion != null && this == newVersion
    }

    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean {
        val newVersion = newItem as? EmployeeInfoDisplayModel
        // Two models with null ids never match, even each other, so the list treats them as
        // different items.
        return newVersion?.employeeId == employeeId && employeeId != null
    }
}
