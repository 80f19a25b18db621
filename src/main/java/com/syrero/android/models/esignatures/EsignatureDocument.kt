package com.syrero.android.models.esignatures

/**
 * A document to sign: its fields, and the company file it is made from.
 */
data class EsignatureDocument(
    val result: EsignatureResult?,
    val meta: EsignatureMeta?
)

/**
 * The fields of a document to sign and the signer's saved signature and initials.
 */
data class EsignatureResult(
    val id: Int?,
    val fields: List<EsignatureField>?,
    val signature: SignatureData?,
    val initials: SignatureData?
)

data class EsignatureMeta(
    val instance: EsignatureInstance?
)

/**
 * The signing workflow instance; companyFileId is the file to show.
 */
data class EsignatureInstance(
    val id: Int?,
    val companyFileId: Int?
)
