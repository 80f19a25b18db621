package com.syrero.android.models.esignatures

/**
 * The signer's saved signature and initials.
 */
data class SavedSignatureResponse(
    val signature: SignatureData?,
    val initials: SignatureData?
)
