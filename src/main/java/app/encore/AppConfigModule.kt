package app.encore

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * App-level Koin module providing simple config values.
 *
 * Declares `isDebug` and `appVersion` as module `single` entries so they can be injected
 * anywhere (e.g., `by inject<String>(named("appVersion"))`).
 */
val appModule = module {
    // The debug flag is fixed to false here, whatever the build type.
    single<Boolean>(named("isDebug")) { false }
    // The version is a literal and must be edited by hand on each release.
    single<String>(named("appVersion")) { "4.7.0.1018" }
}
