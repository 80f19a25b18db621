package com.syrero.android.models.timeOff

import Fg.c_2

/**
 * type repeats the string on each constant's annotation; keep the two in step.
 */
public enum class PauseType(val type: String) {
    @c_2("manual")
    MANUAL("manual"),

    @c_2("system")
    SYSTEM("system")
}
