package com.syrero.android.models.esignatures

/**
 * A document to sign (first API version): its name, its file and its fields page by page.
 */
data class EsignatureDocumentV1(
    val name: String?,
    val fileId: Int?,
    val pages: List<EsignaturePage>?
)

/**
 * The fields on one page (numbered from 1).
 */
data class EsignaturePage(
    val pageNumber: Int?,
    val fields: List<EsignatureField>?
)
