/*
 * Holds the personal info state as read-only values with defaults, so MyInfoPersonalState() gives
 * empty items, no employee and every flag false; actionToPerform uses the FieldAction from
 * app.fields.actions, aliased as MyInfoAction.
 */
package myinfo

import com.syrero.android.models.Employee
import com.syrero.android.models.fields.IFieldDisplayWrapper
import app.fields.actions.FieldAction as MyInfoAction
import permissions.PermissionModel

data class MyInfoPersonalState(
    val personalInfoItems: List<IFieldDisplayWrapper> = emptyList(),
    val isUploadingPhoto: Boolean = false,
    val currentEmployee: Employee? = null,
    val requestingPermission: Boolean = false,
    val permissionModel: PermissionModel? = null,
    val actionToPerform: MyInfoAction? = null,
    val shouldShowTotalRewards: Boolean = false,
)
