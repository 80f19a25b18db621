/*
 * Registers GoalsViewModel in Koin; the employee id comes as a parameter, the repository from the
 * container.
 */
package performance.goals

import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * Goals feature module
 */
val GoalsModule = module {
    viewModel { (employeeId: String) ->
        GoalsViewModel(
            repository = get(),
            employeeId = employeeId
        )
    }
}
