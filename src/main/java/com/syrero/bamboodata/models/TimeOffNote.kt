package com.syrero.bamboodata.models

/**
 * Both fields may be absent. cytaVio matches on from and text.
 */
data class TimeOffNote(val from: String?, val text: String?)
