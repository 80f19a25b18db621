package com.syrero.android.models.minoTec

/**
 * Where an event post takes place: the place's name and its address.
 */
data class ECPlaceData(
    val name: String?,
    val address: String?,
)
