/*
 * Registers Koin view-model factories for the employee directory screen and its filter screen,
 * each taking its constructor dependencies from the container.
 */
package app.directory

import app.directory.filter.DirectoryFilterViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val employeeDirectoryModule = module {
    viewModel {
        EmployeeDirectoryViewModel(
            companyDirectoryRepository = get(),
            forceUpdateRepository = get(),
        )
    }
    viewModel {
        DirectoryFilterViewModel(get())
    }
}
