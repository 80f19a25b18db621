/*
 * Registers a Koin module that builds the two minoTec view models, resolving the repository and
 * error-message repository from the Koin scope and taking the detail view model's post id from the
 * caller's parameters.
 */
package app.minotec

import app.base.viewmodel.ErrorMessageRepository
import com.syrero.android.repositories.MinoTecRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module

val module = module {
    declareModules()
}

private fun Module.declareModules() {
    // Each entry hands its Scope and ParametersHolder to a factory function, which resolves the
    // dependencies when the view model is requested.
    viewModel { createViewModel(this, it) }
    viewModel { createPagingViewModel(this, it) }
}

/**
 * The feed view model ignores params, so it can be requested without arguments.
 */
private fun createViewModel(
    scope: Scope,
    params: ParametersHolder
): MinoTecPostsViewModel {
    return MinoTecPostsViewModel(
        repository = scope.get<MinoTecRepository>(),
        errorMessageRepository = scope.get<ErrorMessageRepository>()
    )
}

private fun createPagingViewModel(
    scope: Scope,
    params: ParametersHolder
): MinoTecPostDetailViewModel {
    // The post id is passed as the first parameter
    return MinoTecPostDetailViewModel(
        repository = scope.get<MinoTecRepository>(),
        postId = params.component1<String>(),
        errorMessageRepository = scope.get<ErrorMessageRepository>()
    )
}
