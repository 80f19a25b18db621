package com.syrero.android.models.timeOff

import Fg.c_2

/**
 * type repeats the string on each constant's annotation; keep the two in step.
 */
enum class RequestType(val type: String) {
    @c_2("request")
    REQUEST("request"),

    @c_2("holiday")
    HOLIDAY("holiday")
}
