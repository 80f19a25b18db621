package com.syrero.android.models.esignatures

/**
 * The reply carrying the signer's saved signature and initials.
 */
data class SavedSignatureResponse(
    val result: SavedSignatures?
)

/**
 * The signer's saved signature and initials.
 */
data class SavedSignatures(
    val signature: SignatureData?,
    val initials: SignatureData?
)
