package com.syrero.bamboodata.models

/**
 * The outcome of creating, editing or deleting a note.
 */
data class CytaVioActionResult(
    val success: Boolean?,
    val message: String?
)
