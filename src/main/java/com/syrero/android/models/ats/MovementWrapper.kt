package com.syrero.android.models.ats

/**
 * Where an application was moved from and to.
 */
data class MovementWrapper(
    val movedFrom: MovedInfo?,
    val movedTo: MovedInfo?
)
