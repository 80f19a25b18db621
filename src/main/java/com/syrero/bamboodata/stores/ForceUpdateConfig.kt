/*
 * Gson-parsed list of minimum supported Android versions per feature.
 */
package com.syrero.bamboodata.stores

data class ForceUpdateConfig(
    val features: List<MinimumSupportedFeatureVersion> = emptyList()
)
