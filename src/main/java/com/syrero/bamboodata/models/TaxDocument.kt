/*
 * Tax document metadata with every field nullable; the dates are kept as unparsed strings.
 */
package com.syrero.bamboodata.models

import java.io.Serializable

data class TaxDocument(
    val id: Int?,
    val name: String?,
    val mimeType: String?,
    val dateCreated: String?,
    val dateModified: String?
) : Serializable
