/*
 * Holds an employee's header data for display and list diffing. fromEmployee copies values from an
 * Employee and leaves photoURI and globalHiring null, so those are set later through the var
 * properties. Identity is keyed on employeeId, and content equality compares every constructor
 * property.
 */
package app.employee.display

import android.net.Uri
import com.syrero.android.models.Employee
import com.syrero.android.models.calendar.NewCalendarItem
import com.syrero.android.models.fields.IFieldDisplayWrapper

data class EmployeeInfoDisplayModel(
    val employeeId: String?,
    var employeeName: String?,
    val canUploadPhoto: Boolean,
    var photoURL: String?,
    var jobTitle: String?,
    var location: String?,
    var pronouns: String?,
    var photoURI: Uri? = null,
    var globalHiring: String? = null,
    val calendarItems: List<NewCalendarItem>? = null,
) : IFieldDisplayWrapper {

    /**
     * A null employeeId never matches, not even another null id, so rows without an id are always
     * treated as new items; a newItem of another type also gives false.
     */
    override fun isTheSame(newItem: IFieldDisplayWrapper?): Boolean =
        employeeId  == (newItem as? EmployeeInfoDisplayModel)?.employeeId &&
            employeeId !=null

    override fun areContentsTheSame(newItem: IFieldDisplayWrapper?) : Boolean {
        // Shadows the parameter with the cast result, so a null newItem or one of any other type
        // returns false before any field is compared.
        val newItem = newItem as? EmployeeInfoDisplayModel ?: return false
        // Covers all ten constructor properties, the same set the data class equals uses, so a
        // property added to the constructor must be added here as well.
        return (employeeId == newItem.employeeId &&
            employeeName == newItem.employeeName &&
            canUploadPhoto == newItem.canUploadPhoto &&
            photoURL == newItem.photoURL &&
            jobTitle == newItem.jobTitle &&
            location == newItem.location &&
            pronouns == newItem.pronouns &&
            photoURI == newItem.photoURI &&
            globalHiring == newItem.globalHiring &&
            calendarItems == newItem.calendarItems)
    }

    companion object {
        fun fromEmployee(employee: Employee): EmployeeInfoDisplayModel =
            EmployeeInfoDisplayModel(
                employeeId = employee.id,
                employeeName = employee.fullDisplayName(),
                canUploadPhoto =  employee.canUploadPhoto,
                photoURL = employee.photoUrl,
                jobTitle = employee.jobTitle,
                location = employee.location,
                pronouns = employee.getPronounsText(false),
                calendarItems = employee.todayCalendarItems
            )
    }
}
