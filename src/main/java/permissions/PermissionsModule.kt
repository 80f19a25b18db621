package permissions

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The permission prompt's view model, built with the permissions and the ask flag that
 * PermissionHandler passes through parametersOf, in that order.
 */
val permissionsModule = module {
    viewModel { (permissions: List<PermissionModel>, askPermission: Boolean) ->
        PermissionViewModel(permissions = permissions, askPermission = askPermission)
    }
}
