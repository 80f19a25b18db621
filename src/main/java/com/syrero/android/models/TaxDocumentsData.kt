/*
 * Serializable wrapper that pairs a document count with the list of documents, both nullable.
 */
package com.syrero.android.models

import java.io.Serializable

data class TaxDocumentsData(
    val documentCount: Int?,
    val documents: List<TaxDocument>?
) : Serializable
