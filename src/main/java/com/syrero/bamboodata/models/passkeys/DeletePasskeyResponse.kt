/*
 * Reports deletion success; `details` is nullable, so it may carry no text.
 */
package com.syrero.bamboodata.models.passkeys

data class DeletePasskeyResponse(
    val success: Boolean,
    val details: String?
)
