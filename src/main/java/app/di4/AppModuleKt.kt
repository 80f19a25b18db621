/*
 * Registers Koin definitions: one ErrorMessageRepository singleton, which each ScaffoldViewModel
 * receives through get(), so all view models share that repository.
 */
package app.di4

import app.base.viewmodel.ErrorMessageRepository
import app.base.viewmodel.ScaffoldViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * With createdAtStart = false, the singleton is built on first request rather than when Koin
 * starts.
 */
private val module = module(createdAtStart = false) {
  declareModule(this)
}

private fun declareModule(module: Module) {
  module.single { createSharedInstance() }

  module.viewModel {
    ScaffoldViewModel(get())
  }
}

private fun Scope.createSharedInstance(
): ErrorMessageRepository = ErrorMessageRepository()

fun getModule() = module
