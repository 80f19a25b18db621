package com.syrero.android.models

import java.io.Serializable

/**
 * The address part of a location. state is the state code; stateText the state's name, sent
 * where there is no code.
 */
data class LocationAddressInfo(
    val city: String?,
    val state: String?,
    val stateText: String?,
) : Serializable
