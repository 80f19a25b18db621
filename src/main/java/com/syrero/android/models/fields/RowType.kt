package com.syrero.android.models.fields

import Fg.c_2

enum class RowType(val value: String) {
    @c_2("current")
    Current("current"),
    @c_2("future")
    Future("future"),
    @c_2("history")
    History("history"),
    @c_2("standard")
    Standard("standard"),
    @c_2("unassigned")
    Unassigned("unassigned");

    companion object {
        /**
         * Matches on value, not the enum name. Unknown strings give Unassigned, never null.
         */
        fun valueForType(type: String) = RowType.values().firstOrNull { it.value == type } ?: Unassigned
    }
}
