/*
 * List of tax documents with their reported count; both values are nullable.
 */
package com.syrero.bamboodata.models

import java.io.Serializable

data class TaxDocumentsData(
    val documentCount: Int?,
    val documents: List<TaxDocument>?
) : Serializable
