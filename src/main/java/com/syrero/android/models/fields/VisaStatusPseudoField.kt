package com.syrero.android.models.fields

/**
 * Pseudo field holding a visa status value together with its display label.
 */
data class VisaStatusPseudoField(
    /** Raw value. */
    val raw: String?,
    /** Human-readable label. */
    val display: String?,
) : ValueField(FieldType.VisaStatusPseudo) {

    init {
        // No JSON is applied here, so the lateinit name must be set to keep reads from throwing.
        name = ""
    }

    override val displayText: String?
        get() = display
}
