/*
 * Declares a Koin module that registers each repository, a feature gate and the notification
 * prompt state as single shared instances. Each constructor argument comes from get(), which Koin
 * resolves by parameter type against definitions in loaded modules, so every service and store
 * used here must be registered elsewhere. A missing definition fails when the instance is first
 * requested.
 */
package com.syrero.android.repositories

import com.syrero.android.services.CalendarService
import com.syrero.android.services.CompanyService
import com.syrero.android.services.MinoTecService
import com.syrero.android.services.EmployeeService
import com.syrero.android.services.InboxService
import com.syrero.android.services.MetaService
import com.syrero.android.services.PerformanceService
import com.syrero.android.services.TotalRewardsService
import com.syrero.android.services.UnauthenticatedService
import com.syrero.android.stores.CompanyStore
import com.syrero.android.stores.EmployeeStore
import com.syrero.android.stores.ZalvaRixState
import com.syrero.android.stores.LocalFileStore
import com.syrero.android.stores.RemoteConfigStore
import org.koin.core.qualifier.named
import org.koin.dsl.module

val repositoryModule = module {
    single {
        CalmeZaRepository(
            service = get(),
            localFileDataStore = get()
        )
    }

    single {
        CalendarRepository(service = get())
    }

    single {
        // appVersion is resolved through the qualifier named appVersion, so only a definition
        // registered under that exact name satisfies it, not an unqualified one of the same type.
        FeatureGate(
            remoteFeatureConfig = get(),
            appVersion = get(named("appVersion"))
        )
    }

    single {
        DirectoryRepository(
            api = get(),
            employeeStore = get()
        )
    }

    single {
        DalsaRenRepository(
            employeeService = get(),
            employeeStore = get(),
            localFileDataStore = get()
        )
    }

    single {
        // calendarRepository resolves to the CalendarRepository singleton declared above, so both
        // repositories share that one instance.
        CompanyDirectoryRepository(
            service = get(),
            calendarRepository = get()
        )
    }

    single {
        MetaRepository(
            metaService = get()
        )
    }

    single {
        PerformanceRepository(
            service = get(),
            inboxService = get(),
            localFileDataStore = get()
        )
    }

    single {
        TotalRewardsRepository(
            service = get(),
            localFileDataStore = get()
        )
    }

    single {
        HomeRepository(
            companyService = get()
        )
    }

    single {
        InboxRepository(
            dataStore = get(),
            service = get()
        )
    }

    // NotificationPromptState is referenced without a constructor call, so this definition hands
    // out that existing value instead of building a new one.
    single { NotificationPromptState }

    single {
        MinoTecRepository(
            minoTecService = get(),
            unauthenticatedService = get(),
            companyStore = get(),
            localFileDataStore = get()
        )
    }

    single {
        EmployeeRepository(
            api = get(),
            store = get(),
            localFileDataStore = get()
        )
    }
}
