package koin.registry

import Am.Registry
import km.Koin

/**
 * Holds the Koin instance and its properties.
 */
class KoinHolder(private val _koin: Koin) {
    /**
     * Property values keyed by property name.
     */
    private val properties = Registry.newMap<String, Any>()
}
