package com.syrero.android.models.esignatures

/**
 * A filled field as sent when signing (first API version): checkboxes send a Boolean, the others
 * text.
 */
data class PostedEsignatureField(
    val fieldId: Int,
    val value: Any,
    val templateFieldValueId: Int?
)

/**
 * The reply to sending the filled fields.
 */
data class EsignaturePostedFieldResponseBody(
    val success: Boolean?,
    val message: String?
)
