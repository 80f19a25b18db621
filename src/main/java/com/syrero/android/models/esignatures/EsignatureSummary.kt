package com.syrero.android.models.esignatures

/**
 * A signature request of an employee, as listed.
 */
data class EsignatureSummary(
    val id: Int?,
    val name: String?,
    val status: String?
)
