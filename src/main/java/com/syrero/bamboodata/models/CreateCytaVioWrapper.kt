package com.syrero.bamboodata.models

/**
 * The body of a new or edited note.
 */
data class CreateCytaVioWrapper(
    val note: String
)
