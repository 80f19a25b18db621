package com.syrero.android.models.esignatures

/**
 * A filled field as saved or completed, by its template field id.
 */
data class SavedEsignatureField(
    val id: Int,
    val value: String?
)
