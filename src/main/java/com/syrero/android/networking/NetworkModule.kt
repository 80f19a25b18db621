package com.syrero.android.networking

import com.syrero.android.services.CalendarService
import com.syrero.android.services.CompanyService
import com.syrero.android.services.EmployeeService
import com.syrero.android.services.EnpsService
import com.syrero.android.services.InboxService
import com.syrero.android.services.LoginService
import com.syrero.android.services.MetaService
import com.syrero.android.services.MinoTecService
import com.syrero.android.services.OAuthService
import com.syrero.android.services.PerformanceService
import com.syrero.android.services.SearchService
import com.syrero.android.services.TimeOffService
import com.syrero.android.services.TotalRewardsService
import com.syrero.android.services.UnauthenticatedService
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Provides the Retrofit services that the repositories take. Each service is built by
 * [RetrofitBuilder] when it is asked for, so it uses the environment and company domain current at
 * that time: the gateway services on the API URL, login on the pre-login URL, OAuth on the company
 * URL and [UnauthenticatedService] on the fixed URL without the auth headers.
 */
val networkModule = module {
    single {
        OkHttpClientBuilder(
            isDebug = get(named("isDebug")),
            appContext = androidContext()
        )
    }

    single { RetrofitBuilder(okHttpClientBuilder = get()) }

    factory { get<RetrofitBuilder>().buildWithApiUrl().create(CalendarService::class.java) }
    factory { get<RetrofitBuilder>().buildWithApiUrl().create(CompanyService::class.java) }
    factory { get<RetrofitBuilder>().buildWithApiUrl().create(EmployeeService::class.java) }
    factory { get<RetrofitBuilder>().buildWithApiUrl().create(EnpsService::class.java) }
    factory { get<RetrofitBuilder>().buildWithApiUrl().create(InboxService::class.java) }
    factory { get<RetrofitBuilder>().buildWithApiUrl().create(MetaService::class.java) }
    factory { get<RetrofitBuilder>().buildWithApiUrl().create(MinoTecService::class.java) }
    factory { get<RetrofitBuilder>().buildWithApiUrl().create(PerformanceService::class.java) }
    factory { get<RetrofitBuilder>().buildWithApiUrl().create(SearchService::class.java) }
    factory { get<RetrofitBuilder>().buildWithApiUrl().create(TimeOffService::class.java) }
    factory { get<RetrofitBuilder>().buildWithApiUrl().create(TotalRewardsService::class.java) }
    factory { get<RetrofitBuilder>().buildWithPreLoginUrl().create(LoginService::class.java) }
    factory { get<RetrofitBuilder>().buildWithOAuthUrl().create(OAuthService::class.java) }
    factory { get<RetrofitBuilder>().buildForUnauthenticatedUrls().create(UnauthenticatedService::class.java) }
}
