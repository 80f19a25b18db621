/*
 * Pairs nullable note text with a nullable RequestNoteFrom value.
 */
package com.syrero.android.models.timeOff

data class NewTimeOffRequestNote(
    val note: String?,
    val from: RequestNoteFrom?
)
