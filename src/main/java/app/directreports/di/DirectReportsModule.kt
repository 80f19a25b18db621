/*
 * Registers a Koin module that builds PerformanceOverviewViewModel from an employee id passed as a
 * creation parameter and a PerformanceRepository resolved from the container.
 */
package app.directreports.di

import app.performance.overview.PerformanceOverviewViewModel
import com.syrero.android.repositories.PerformanceRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module {
    viewModel { (employeeId: String) ->
        PerformanceOverviewViewModel(
            employeeId = employeeId,
            repository = get<PerformanceRepository>()
        )
    }
}
