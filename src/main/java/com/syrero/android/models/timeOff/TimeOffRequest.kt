package com.syrero.android.models.timeOff

fun TimeOffNotes.cytaVio(): TimeOffNote? {
    // Skips employee notes whose text is the literal "(null)"; returns null when none match.
    return notes.firstOrNull { it.from == "employee" && it.text != "(null)" }
}

val List<TimeOffType>.requestPermissions: TimeOffRequestPermissions
    get() {
        // RECORD wins: one recordable type outranks any number of request-only types.
        return when {
            any { it.canRecord == true } -> TimeOffRequestPermissions.RECORD

            any { it.canRequest == true } -> TimeOffRequestPermissions.REQUEST

            else -> TimeOffRequestPermissions.NONE
        }
    }

fun Status.isEditable(): Boolean =
    this == Status.APPROVED || this == Status.REQUESTED
