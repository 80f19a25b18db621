/*
 * Hosts the personal-info tab. The pane gets a Koin view model built from the employee id, the
 * current-user flag and the Personal page type, collects its UI and load state, and renders a
 * pull-to-refresh list. A saved-state flag on the back stack entry triggers one reload, and a
 * change of employee id or flag sets the employee again and retries. A permission model held in
 * the UI state brings up a permission handler; when permission is granted, the stored field action
 * runs. A remembered boolean, set by the header's camera button, composes a dialog whose callbacks
 * close it and start capture, picking, upload or employee navigation.
 */
package app.myinfo.personal

import android.app.Activity
import android.content.Context
import android.net.Uri
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.paging.PagingData
import app.fields.actions.FieldAction as PendingAction
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import app.components.actionrow.EncoreActionRow
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.LeftActionRowConfig
import ui.pulltorefresh.EncorePullToRefreshLazyColumn
import app.base.viewmodel.ViewState
import app.encore.theme.EncoreTheme
import com.syrero.android.models.Employee
import com.syrero.android.models.fields.PageType
import com.syrero.android.myinfo.R
import app.valdalor.SubText
import app.valdalor.TitleText
import app.employee.display.EditFieldParameters as EditFieldArgs
import app.employee.display.EditRowParameters as EditTableRowArgs
import app.employee.display.EmployeeInfoDisplayModel as EmployeeHeaderDisplayModel
import app.employee.display.CurrentTableItem
import app.employee.display.RowFieldSummaryDisplayModel as TableRowDisplayModel
import myinfo.MyInfoPersonalState as MyInfoPersonalUiState
import myinfo.MyInfoPersonalViewModel
import permissions.PermissionModel as AppPermission
import permissions.PermissionRationalDialogModel
import permissions.PermissionHandler
import kotlinx.coroutines.flow.Flow
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Passed to PermissionHandler as its second callback; it only clears the pending permission in the
 * view model and does not reload anything.
 */
private fun reloadData(vm: MyInfoPersonalViewModel) { vm.clearPendingPermission() }

/**
 * Reads the State when called, so lambdas that capture the State see the latest UI state rather
 * than the value from the composition that created them.
 */
private fun getActionState(state: State<MyInfoPersonalUiState>): MyInfoPersonalUiState = state.value

private fun onPermissionResult(
    actionState: State<MyInfoPersonalUiState>,
    permission: AppPermission,
    vm: MyInfoPersonalViewModel,
    context: Context,
    result: Map<String, Boolean>,
) {
    val action = getActionState(actionState).actionToPerform ?: return
    // A missing key in the result map counts as denied, and a denial leaves the pending permission
    // in place.
    val granted = result[permission.permission] ?: false
    if (granted) { vm.clearPendingPermission(); PendingAction.perform(action, context); vm.clearPendingPermission() }
}

/**
 * These helpers read and write the remembered flag that decides whether the photo dialog is
 * composed at all.
 */
private fun isDialogShown(state: MutableState<Boolean>): Boolean = state.value
private fun setDialogShown(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun hideDialog(state: MutableState<Boolean>) { setDialogShown(state, false) }

/**
 * LocalActivity can be null; then nothing happens and the dialog stays open, otherwise capture or
 * picking starts and the dialog closes.
 */
private fun onTakePhotoConfirmed(activity: Activity?, vm: MyInfoPersonalViewModel, state: MutableState<Boolean>) { activity?.let { vm.takePhoto(it); setDialogShown(state, false) } }
private fun onChoosePhotoConfirmed(activity: Activity?, vm: MyInfoPersonalViewModel, state: MutableState<Boolean>) { activity?.let { vm.choosePhoto(it); setDialogShown(state, false) } }
/**
 * Closes the dialog before running the action, so the flag is already false when navigation
 * starts.
 */
private fun onDialogAction(action: () -> Unit, state: MutableState<Boolean>) { setDialogShown(state, false); action() }
private fun onEditEmployeeClick(navToEmployee: (String) -> Unit, employee: Employee, state: MutableState<Boolean>) { setDialogShown(state, false); navToEmployee(employee.id) }
/**
 * Koin hands these values to the view model definition by position, so their order matters.
 */
private fun buildPersonalRequest(employee: Employee, siblings: Boolean): ParametersHolder = parametersOf(employee.id, siblings, PageType.Personal)

private fun showDialog(state: MutableState<Boolean>) { setDialogShown(state, true) }
private fun refreshPersonal(vm: MyInfoPersonalViewModel) = vm.reload()
private fun onPermissionAction(vm: MyInfoPersonalViewModel, permission: AppPermission, action: PendingAction) { vm.requestPermission(permission, action) }

@Composable
fun MyInfoPersonalPane(
    isCurrentUser: Boolean = true,
    employee: Employee,
    backStackEntry: NavBackStackEntry,
    navToUploadPhoto: () -> Unit,
    uri: Uri? = null,
    onNavToEditField: (EditFieldArgs) -> Unit,
    onNavToEditTableRow: (EditTableRowArgs) -> Unit,
    onNavToEmployee: (String) -> Unit = {},
) {
    // The parameters lambda is used only when Koin creates the view model; later employees reach
    // the existing instance through setEmployee in the effect below.
    val viewModel: MyInfoPersonalViewModel = koinViewModel(parameters = { buildPersonalRequest(employee, isCurrentUser) })
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val loadState = viewModel.state.collectAsStateWithLifecycle()
    // Null until another screen writes the key, so the effect below does nothing on first
    // composition.
    val needsRefresh = backStackEntry.savedStateHandle
        .getStateFlow<Boolean?>("NEEDS_REFRESH", null)
        .collectAsStateWithLifecycle()

    // Another screen flags this one as stale; reload once and clear the flag.
    LaunchedEffect(needsRefresh.value) {
        if (needsRefresh.value == true) {
            viewModel.reload()
            // Resetting to null puts the key back in its initial state; the effect then reruns
            // once with null and exits without reloading.
            backStackEntry.savedStateHandle.set<Boolean>("NEEDS_REFRESH", null)
        }
    }

    // Captured by the permission result lambda so the granted action can run with a context.
    val context = LocalContext.current
    val permission = getActionState(uiState).permissionModel
    // The handler is composed only while the UI state holds a permission model;
    // requestingPermission and the rationale strings are passed along unchanged.
    if (permission != null) {
        PermissionHandler(
            listOf(permission),
            getActionState(uiState).requestingPermission,
            PermissionRationalDialogModel(
                R.string.permission_title,
                R.string.permission_message,
                R.string.permission_confirm,
                R.string.permission_dismiss,
            ),
            { result -> onPermissionResult(uiState, permission, viewModel, context, result) },
            { reloadData(viewModel) },
        )
    }

    // Runs on first composition and again whenever the employee id or the flag changes;
    // setEmployee is always called before retry.
    LaunchedEffect(employee.id, isCurrentUser) {
        viewModel.setEmployee(employee)
        viewModel.retry()
    }

    // Plain remember keeps the flag across recompositions only, so a configuration change closes
    // the dialog.
    val photoDialogState = remember { mutableStateOf(false) }
    if (isDialogShown(photoDialogState)) {
        // Read only while the dialog is composed; the capture and pick callbacks capture this
        // value.
        val activity = LocalActivity.current
        show(
            { hideDialog(photoDialogState) },
            { onTakePhotoConfirmed(activity, viewModel, photoDialogState) },
            { onChoosePhotoConfirmed(activity, viewModel, photoDialogState) },
            employee.canUploadPhoto,
            { onDialogAction(navToUploadPhoto, photoDialogState) },
            getActionState(uiState).shouldShowTotalRewards,
            { onEditEmployeeClick(onNavToEmployee, employee, photoDialogState) },
        )
    }

    // Arguments bind by position. The dialog opener fills onNavToUploadPhoto, the reload fills
    // onDialogDismiss, the permission request fills onPermissionResult, and
    // viewModel::getPagedDisplay supplies a paging flow for each current table.
    MyInfoPersonalView(
        getActionState(uiState),
        loadState.value,
        onNavToEditField,
        onNavToEditTableRow,
        { showDialog(photoDialogState) },
        { refreshPersonal(viewModel) },
        { requestedPermission, action -> onPermissionAction(viewModel, requestedPermission, action) },
        uri,
        employee,
        viewModel::getPagedDisplay,
    )
}

@Composable
private fun MyInfoPersonalView(
    state: MyInfoPersonalUiState,
    editState: ViewState,
    onNavToEditField: (EditFieldArgs) -> Unit = {},
    onNavToEditTableRow: (EditTableRowArgs) -> Unit = {},
    onNavToUploadPhoto: () -> Unit = {},
    onDialogDismiss: () -> Unit = {},
    onPermissionResult: (AppPermission, PendingAction) -> Unit,
    uri: Uri? = null,
    employee: Employee,
    onNavToEditAction: (CurrentTableItem) -> Flow<PagingData<TableRowDisplayModel>>,
) {
    // The spinner shows for both Refreshing and Loading; any other ViewState hides it.
    val show = (editState == ViewState.Refreshing || editState == ViewState.Loading)
    // The pull gesture invokes onDialogDismiss, which the pane wires to viewModel.reload().
    EncorePullToRefreshLazyColumn(show, onDialogDismiss) {
        // The LazyListScope receiver is passed explicitly as the last argument, so
        // addPersonalItems is a plain function rather than a scope extension.
        addPersonalItems(state, onNavToUploadPhoto, uri, onPermissionResult, onNavToEditField, employee, onNavToEditTableRow, onNavToEditAction, this)
    }
}

@Composable
internal fun EmployeeHeaderItemView(employee: EmployeeHeaderDisplayModel, onClick: () -> Unit, uri: Uri? = null) {
    val bg = EncoreTheme.colors.background.primary
    Column(
        modifier = Modifier.background(bg).padding(horizontal = EncoreTheme.spacing.medium),
    ) {
        // A locally chosen photo uri takes precedence over the stored photo URL in the avatar.
        val value = uri?.toString() ?: employee.photoURL
        EncoreActionRow(
            Modifier.fillMaxWidth(),
            LeftActionRowConfig.Avatar(value),
            MiddleActionRowConfig.CustomComposeView(true) {
                Column {
                    // A null name, job title, location or pronouns value still renders, as empty
                    // text, so the header layout keeps the same rows.
                    TitleText(employee.employeeName ?: "")
                    SubText(employee.jobTitle ?: "")
                }
            },
            ActionRowConfig2.IconButton(R.drawable.ic_camera, { onClick() }, size = ButtonSize.XSmall, type = ButtonStyle.Secondary),
        )
        Column(
            modifier = Modifier.padding(top = EncoreTheme.spacing.medium, bottom = EncoreTheme.spacing.medium),
        ) {
            SubText(employee.location ?: "")
            SubText(employee.pronouns ?: "")
        }
    }
}

/**
 * Emits one lazy item per personal info entry. Keys are null, so the list tracks items by
 * position.
 */
private fun addPersonalItems(
    state: MyInfoPersonalUiState,
    onClick: () -> Unit,
    uri: Uri?,
    onPermissionResult: (AppPermission, PendingAction) -> Unit,
    onNavToEditField: (EditFieldArgs) -> Unit,
    employee: Employee,
    onNavToEditTableRow: (EditTableRowArgs) -> Unit,
    onNavToEditAction: (CurrentTableItem) -> Flow<PagingData<TableRowDisplayModel>>,
    scope: LazyListScope,
) {
    val items = state.personalInfoItems
    // ItemKeyFunction serves as the content-type lookup. It reads the item at the index, so an
    // out-of-range index throws, and it returns null for every item.
    scope.items(count = items.size, key = null, contentType = ItemKeyFunction(items)) { index ->
        PersonalItemContent(
            items,
            onClick,
            uri,
            onPermissionResult,
            onNavToEditField,
            employee,
            state,
            onNavToEditTableRow,
            onNavToEditAction,
            index,
        )
    }
}
