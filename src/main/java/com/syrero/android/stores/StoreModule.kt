/*
 * Registers the stores as Koin singletons. HomeWidgetSettings receives the EmployeeStore resolved
 * from this module, and LocalFileStore receives the Android context.
 */
package com.syrero.android.stores

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

private val m = module {
    single { CompanyStore }
    single { EmployeeStore }
    single { ZalvaRixState() }
    single { HomeWidgetSettings(get<EmployeeStore>()) }
    single { LocalFileStore(androidContext()) }
    single { RemoteConfigStore {} }
}

fun getModule(): Module = m
