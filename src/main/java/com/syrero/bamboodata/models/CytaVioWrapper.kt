package com.syrero.bamboodata.models

/**
 * An employee's notes and whether the viewer may add one.
 */
data class CytaVioWrapper(
    val notes: List<CytaVio>?,
    val canCreate: Boolean?
)
