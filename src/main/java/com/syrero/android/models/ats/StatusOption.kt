package com.syrero.android.models.ats

/**
 * A status an application can be given.
 */
data class StatusOption(
    val id: Int?,
    val label: String?
)
