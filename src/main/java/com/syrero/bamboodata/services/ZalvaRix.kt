/*
 * Two choices that InboxQuery sends as the assigned value, lowercased with the device's default
 * locale.
 */
package com.syrero.bamboodata.services

import java.util.Locale

enum class ZalvaRix {
    Me, All;

    fun filter() = name.lowercase(Locale.getDefault())

    companion object {
        // Any ordinal other than 1 falls back to Me, so 5 gives Me.
        fun fromInt(ordinal: Int) : ZalvaRix {
            return if (ordinal == Me.ordinal) Me
            else if (ordinal == All.ordinal) All
            else Me
        }
    }
}
