package myinfo

import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.activity.buildContactInsertIntent
import app.activity.shareEmployeeText
import app.employee.display.EmployeeInfoDisplayModel
import app.employee.paging.BaseEmployeeFieldsViewModel
import app.fields.actions.FieldAction
import com.syrero.android.models.Employee
import com.syrero.android.models.fields.PageType
import com.syrero.android.repositories.DirectoryRepository
import com.syrero.android.repositories.EmployeeRepository
import com.syrero.android.repositories.TotalRewardsRepository
import com.syrero.android.stores.EmployeeStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import permissions.PermissionModel
import result.Failure
import result.Success

/**
 * The view model of the Compose My Info personal tab, as app.di2.viewModelModule builds it (section
 * is the employee's id): the employee's header followed by the fields and tables of the page, the
 * permission a field action waits for, and the contact actions of the header's sheet.
 */
class MyInfoPersonalViewModel(
    val section: String,
    val isQuickReport: Boolean,
    val pageType: PageType,
    employeeRepository: EmployeeRepository,
    private val directoryRepository: DirectoryRepository,
    private val employeeStore: EmployeeStore,
    private val totalRewardsRepository: TotalRewardsRepository,
) : BaseEmployeeFieldsViewModel(section, pageType, employeeRepository) {

    private val mutableUiState = MutableStateFlow(MyInfoPersonalState())
    val uiState: StateFlow<MyInfoPersonalState> = mutableUiState

    /** The employee whose header heads the list; read when the fields next load. */
    fun setEmployee(employee: Employee) {
        mutableUiState.update { it.copy(currentEmployee = employee) }
    }

    override fun loadFields() {
        viewModelScope.launch {
            when (val result = fetchPageFields()) {
                is Success -> {
                    val response = result.value
                    response.pages.forEach { it.populatePersons(response.persons) }
                    val fields = response.pages.firstOrNull { it.type == pageType.apiString }?.fields
                    val header = uiState.value.currentEmployee?.let { EmployeeInfoDisplayModel.fromEmployee(it) }
                    val items = listOfNotNull(header) + buildDisplayWrappers(fields, response.persons)
                    mutableUiState.update { it.copy(personalInfoItems = items) }
                    showSuccess()
                }
                is Failure -> showErrorMessage(result.error.message)
            }
        }
    }

    /** Keeps the action until the permission it needs is answered. */
    fun requestPermission(permission: PermissionModel, action: FieldAction) {
        mutableUiState.update { it.copy(permissionModel = permission, actionToPerform = action, requestingPermission = true) }
    }

    fun clearPendingPermission() {
        mutableUiState.update { it.copy(permissionModel = null, actionToPerform = null, requestingPermission = false) }
    }

    /** The sheet's "Add to Contacts": the device's new-contact screen filled with the employee. */
    fun takePhoto(activity: Activity) {
        uiState.value.currentEmployee?.buildContactInsertIntent(activity) { activity.startActivity(it) }
    }

    /** The sheet's "Share Contact": the employee's details as text to share. */
    fun choosePhoto(activity: Activity) {
        uiState.value.currentEmployee?.shareEmployeeText(activity) { activity.startActivity(it) }
    }
}
