package com.syrero.android.models

/**
 * An employee's celebration dates, keyed by employee id in the celebrations response.
 */
data class CelebrationInfo(
    val birthday: String?,
    val hireDate: String?
)
