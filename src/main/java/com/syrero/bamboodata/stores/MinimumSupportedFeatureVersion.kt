package com.syrero.bamboodata.stores

/**
 * One entry of the remote force-update config: the lowest Android app version that may use the
 * named feature. Defaults give Gson a no-arg constructor.
 */
data class MinimumSupportedFeatureVersion(
    val name: String = "",
    val minimumVersionAndroid: String = "",
)
