package com.syrero.android.models.timeOff

import Fg.c_2

/**
 * Carries no string field, unlike PauseType and RequestType; only the annotation strings differ.
 */
enum class RequestNoteFrom {
    @c_2("employee")
    EMPLOYEE,

    @c_2("manager")
    MANAGER
}
