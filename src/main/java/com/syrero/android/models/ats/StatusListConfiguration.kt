package com.syrero.android.models.ats

/**
 * A row of the status picker: a status option, shown under its label.
 */
data class StatusListConfiguration(
    val id: Int?,
    val label: String?
)
