/*
 * Registers the MyInfo area's destinations on a NavGraphBuilder: the MyInfo pane, a field editor,
 * a table-row editor, a total-rewards viewer and a photo upload screen. Route properties of custom
 * types travel as JSON strings through jsonNavType. The editors report back by writing keys into
 * the previous back stack entry's savedStateHandle ("NEEDS_REFRESH", "FIELD_UPDATED",
 * "FIELD_UPDATED_CLASSNAME") and then calling onNavBack, so results land on whatever entry sits
 * below them. The photo screen shares MyInfoViewModel with the MyInfo entry, so it has to be
 * reached while MyInfo is on the back stack.
 */
package myinfo.navigation

import android.net.Uri
import android.os.Bundle

import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navOptions
import androidx.navigation.toRoute

import app.employee.display.EditFieldParameters
import app.employee.display.EditRowParameters
import app.employeefields.editlist.EditEmployeeListFieldPane
import app.employeefields.editlist.EditEmployeeTextFieldPane
import app.employeefields.editlist.EditEmployeeAddressFieldPane
import app.employeefields.editlist.EditTableRowPane
import app.employeephoto.UploadProfilePictureView
import app.myinfo.MyInfoViewModel
import app.myinfo.ui.MyInfoPane
import app.totalrewards.TotalRewardsFileViewerPane

import com.syrero.android.models.fields.PageType
import com.syrero.android.models.fields.RowType
import com.syrero.android.models.fields.TextField
import com.syrero.android.models.fields.ValueField
import com.syrero.android.models.fields.compounds.AddressField
import com.syrero.android.models.fields.lists.ListField

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.koin.androidx.compose.koinViewModel

import app.base.viewmodel.ScaffoldViewModel

import kotlin.reflect.typeOf

/** Nav type that carries a serializable argument as a JSON string. */
private inline fun <reified T : Any> jsonNavType(): NavType<T> =
    object : NavType<T>(isNullableAllowed = false) {
        // Returns null only when the key is missing; a string that is present but malformed throws
        // from decodeFromString instead of yielding null.
        override fun get(bundle: Bundle, key: String): T? =
            bundle.getString(key)?.let { Json.decodeFromString<T>(it) }

        // Uses the same default Json as put and serializeAsValue, so every path that writes the
        // argument agrees on its format.
        override fun parseValue(value: String): T = Json.decodeFromString<T>(value)

        override fun put(bundle: Bundle, key: String, value: T) {
            // The bundle holds raw JSON with no URI encoding, which is the exact form get reads
            // back.
            bundle.putString(key, Json.encodeToString(value))
        }

        // URI-encoded because JSON's quotes, braces and slashes would otherwise break the route
        // string that carries the value.
        override fun serializeAsValue(value: T): String = Uri.encode(Json.encodeToString(value))
    }

fun NavGraphBuilder.editEmployeeField(
    navController: NavHostController,
    scaffoldViewModel: ScaffoldViewModel,
    onNavBack: () -> Unit,
) {
    // The typeMap tells toRoute how to rebuild the EditFieldParameters property; leaving it out
    // leaves the route with a type it cannot encode.
    composable<MyInfoRoutes.EditField>(
        typeMap = mapOf(typeOf<EditFieldParameters>() to jsonNavType<EditFieldParameters>()),
        enterTransition = ModalEnterTransition,
        exitTransition = ModalExitTransition,
        popEnterTransition = ModalPopEnterTransition,
        popExitTransition = ModalPopExitTransition,
    ) { backStackEntry: NavBackStackEntry ->
        val args = backStackEntry.toRoute<MyInfoRoutes.EditField>().editFieldParameters

        // Rebuilds the concrete field from its JSON and class name; the when below picks an editor
        // by the runtime type, and only TextField, ListField and AddressField get a pane.
        val field = ValueField.fromJsonString(
            jsonString = args.json,
            typeName = args.className,
        )

        // With didEdit true, the screen below is flagged to refresh before the pop; false just
        // pops. A null previous entry skips the write silently.
        val onDetailListChanged: (Boolean) -> Unit = { didEdit: Boolean ->
            if (didEdit) {
                navController.previousBackStackEntry?.savedStateHandle?.set("NEEDS_REFRESH", true)
            }
            onNavBack()
        }
        // Instead of a refresh flag, hands back the edited list field as a JSON-plus-class-name
        // pair, the same shape of data this destination receives in args.
        val editListFieldCompletion = { field: ListField ->
            navController.previousBackStackEntry?.savedStateHandle?.set("FIELD_UPDATED", field.asJsonString())
            navController.previousBackStackEntry?.savedStateHandle?.set(
                "FIELD_UPDATED_CLASSNAME",
                field.javaClass.canonicalName,
            )
            onNavBack()
        }

        when (field) {
            is TextField -> EditEmployeeTextFieldPane(
                scaffoldViewModel = scaffoldViewModel,
                field = field,
                employeeId = args.employeeId,
                pageType = PageType.pageType(args.pageType),
                onNavBack = onDetailListChanged,
            )

            is ListField -> EditEmployeeListFieldPane(
                scaffoldViewModel = scaffoldViewModel,
                field = field,
                employeeId = args.employeeId,
                pageType = PageType.pageType(args.pageType),
                onNavBack = onDetailListChanged,
                onNavBackWithUpdate = editListFieldCompletion,
                isStandaloneField = args.isStandaloneField,
            )

            is AddressField -> {
                // Pushes another EditField entry on top of this one, so the nested editor's
                // callbacks write their results into this address editor's savedStateHandle, since
                // it becomes their previousBackStackEntry.
                val navToEditField: (EditFieldParameters) -> Unit = { fieldParams ->
                    navController.navigate(MyInfoRoutes.EditField(fieldParams))
                }
                EditEmployeeAddressFieldPane(
                    scaffoldViewModel = scaffoldViewModel,
                    backStackEntry = backStackEntry,
                    field = field,
                    employeeId = args.employeeId,
                    pageType = PageType.pageType(args.pageType),
                    onNavBack = onDetailListChanged,
                    onNavigateToListSelection = navToEditField,
                )
            }
        }
    }
}

fun NavGraphBuilder.editEmployeeTableRow(
    navController: NavHostController,
    scaffoldViewModel: ScaffoldViewModel,
    onNavBack: () -> Unit,
) {
    // Same JSON-argument setup as the field editor, with the TableRow transition objects, which
    // use the same slide directions and duration as the Modal ones.
    composable<MyInfoRoutes.EditRow>(
        typeMap = mapOf(typeOf<EditRowParameters>() to jsonNavType<EditRowParameters>()),
        enterTransition = TableRowEnterTransition,
        exitTransition = TableRowExitTransition,
        popEnterTransition = TableRowPopEnterTransition,
        popExitTransition = TableRowPopExitTransition,
    ) { backStackEntry: NavBackStackEntry ->
        val rowParams = backStackEntry.toRoute<MyInfoRoutes.EditRow>().editRowParameters
        val rowField = rowParams.toRowField()

        val onDetailListChanged: (Boolean) -> Unit = { didEdit: Boolean ->
            if (didEdit) {
                navController.previousBackStackEntry?.savedStateHandle?.set("NEEDS_REFRESH", true)
            }
            onNavBack()
        }

        val editListFieldCompletion = { field: ListField ->
            navController.previousBackStackEntry?.savedStateHandle?.set("FIELD_UPDATED", field.asJsonString())
            navController.previousBackStackEntry?.savedStateHandle?.set(
                "FIELD_UPDATED_CLASSNAME",
                field.javaClass.canonicalName,
            )
            onNavBack()
        }

        // Only Standard rows get a pane; a row of any other type leaves this destination empty.
        if (rowField.rowType == RowType.Standard) {
            // launchSingleTop = false always pushes a new EditField entry rather than reusing a
            // matching one already on top.
            val navToField: (EditFieldParameters) -> Unit = { params ->
                navController.navigate(
                    MyInfoRoutes.EditField(params),
                    navOptions { launchSingleTop = false },
                )
            }
            EditTableRowPane(
                navController = navController,
                editRowParameters = rowParams,
                onNavBack = onDetailListChanged,
                onNavigateToFieldEditor = { fieldParams ->
                    EditFieldParameters.create(fieldParams.field, false, fieldParams.employeeId, fieldParams.pageType ?: PageType.None)?.let(navToField)
                },
            )
        }
    }
}

fun NavGraphBuilder.myInfoScreen(
    employeeId: String?,
    onNavToUploadPhoto: () -> Unit,
    scaffoldViewModel: ScaffoldViewModel,
    onNavToEditEmployeeField: (EditFieldParameters) -> Unit,
    onNavToEditEmployeeTableRow: (EditRowParameters) -> Unit,
    onNavToGoals: (employeeId: String) -> Unit,
    onNavToAssessments: (employeeId: String, fieldId: String?, fieldName: String?) -> Unit,
    onNavToTotalRewards: (employeeId: String) -> Unit,
) {
    // employeeId comes from the function's caller, not from the route, and every navigation
    // callback is forwarded unchanged; note that navToUpload is wired to onNavToTotalRewards.
    composable<MyInfoRoutes.MyInfo> { backStackEntry: NavBackStackEntry ->
            MyInfoPane(
                employeeId = employeeId,
                navToUploadPhoto = onNavToUploadPhoto,
                scaffoldViewModel = scaffoldViewModel,
                backStackEntry = backStackEntry,
                navToEditEmployeeField = onNavToEditEmployeeField,
                navToEditEmployeeTableRow = onNavToEditEmployeeTableRow,
                navToGoals = onNavToGoals,
                navToAssessments = onNavToAssessments,
                navToUpload = onNavToTotalRewards,
            )
        }
}

fun NavGraphBuilder.totalRewardsScreen(
    onNavBack: () -> Unit,
    scaffoldViewModel: ScaffoldViewModel,
) {
    composable<MyInfoRoutes.TotalRewards> { backStackEntry: NavBackStackEntry ->
            val args = backStackEntry.toRoute<MyInfoRoutes.TotalRewards>()

            TotalRewardsFileViewerPane(
                employeeId = args.employeeId,
                scaffoldViewModel = scaffoldViewModel,
                onNavBack = onNavBack,
            )
        }
}

fun NavGraphBuilder.uploadPhotoScreen(
    onNavBack: () -> Unit,
    scaffoldViewModel: ScaffoldViewModel,
    navController: NavHostController,
) {
    composable<MyInfoRoutes.UploadPhoto> { backStackEntry: NavBackStackEntry ->
            val parentEntry = remember(backStackEntry) {
                navController.getBackStackEntry<MyInfoRoutes.MyInfo>()
            }
            // Using the MyInfo entry as the store owner scopes the view model to that entry, so it
            // outlives this screen and survives its pop.
            val myInfoViewModel = koinViewModel<MyInfoViewModel>(
                viewModelStoreOwner = parentEntry,
            )

            UploadProfilePictureView(
                onNavBack = onNavBack,
                scaffoldViewModel = scaffoldViewModel,
                viewModel = myInfoViewModel,
            )
        }
}
