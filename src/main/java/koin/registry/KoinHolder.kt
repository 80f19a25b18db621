package koin.registry

import org.koin.core.Koin
import org.koin.mp.KoinPlatformTools

/**
 * Holds the Koin instance and its properties.
 */
class KoinHolder(private val _koin: Koin) {
    /**
     * Property values keyed by property name.
     */
    private val properties = KoinPlatformTools.safeHashMap<String, Any>()
}
