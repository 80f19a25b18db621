/*
 * Registers the FeatureFlags and CompanyColors2 objects as Koin singletons.
 */
package app.di

import org.koin.core.module.Module
import org.koin.dsl.module

val module: Module = module {
    single { FeatureFlags }
    single { CompanyColors2 }
}
