/*
 * Returns the first "employee" note whose text isn't literally "(null)"; a null text still
 * matches.
 */
@file:JvmName("TimeOffRequestKt")

package com.syrero.bamboodata.models

fun TimeOffNotes.cytaVio(): TimeOffNote? {
    return this.notes.find { it.from == "employee" && it.text != "(null)"  }
}
