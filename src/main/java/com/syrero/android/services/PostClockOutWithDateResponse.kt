/*
 * Data class holding one nullable Int, lastChanged, which is null when no value is set.
 */
package com.syrero.android.services

data class PostClockOutWithDateResponse(
    public val lastChanged: Int?
)
