/*
 * Koin wiring for the my-info screen. One ProfilePhotoUploader is built from the
 * EmployeeRepository. A view-model factory takes the employee id from the definition parameters
 * and pulls the repositories, the store and that uploader from the scope.
 */
package app.myinfo

import app.employeephoto.ProfilePhotoUploader
import com.syrero.android.repositories.DirectoryRepository
import com.syrero.android.repositories.EmployeeRepository
import com.syrero.android.stores.EmployeeStore
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

internal val module: Module = module(moduleDeclaration = ::defineModule)

private fun defineModule(koinModule: Module) {
    // A single definition is created once per Koin container, so every MyInfoViewModel shares the
    // same uploader instance.
    koinModule.single { createMyInfoInteractor(this) }
    // This is a factory, so each call builds a new view model and forwards the caller's
    // parameters.
    koinModule.viewModel { params -> createViewModel(this, params) }
}

private fun createMyInfoInteractor(
    scope: Scope,
): ProfilePhotoUploader = ProfilePhotoUploader(
    employeeRepository = scope.get<EmployeeRepository>(),
)

// The first definition parameter is the id of the employee to show.
private fun createViewModel(
    scope: Scope,
    params: ParametersHolder,
): MyInfoViewModel = MyInfoViewModel(
    employeeId = params.elementAt(0, String::class),
    employeeRepository = scope.get<EmployeeRepository>(),
    directoryRepository = scope.get<DirectoryRepository>(),
    employeeStore = scope.get<EmployeeStore>(),
    photoUploadUseCase = scope.get<ProfilePhotoUploader>(),
)
