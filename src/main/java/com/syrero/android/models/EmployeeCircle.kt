package com.syrero.android.models

/**
 * The employees around the current one, by employee id: the manager, the team and the direct
 * reports. Any part may be missing.
 */
data class EmployeeCircle(
    val manager: String?,
    val team: List<String>?,
    val reports: List<String>?,
)
