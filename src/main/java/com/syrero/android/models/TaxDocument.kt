/*
 * Serializable tax document metadata in which every field is nullable and dates stay unparsed
 * strings.
 */
package com.syrero.android.models

import java.io.Serializable

data class TaxDocument(
    val id: Int?,
    val name: String?,
    val mimeType: String?,
    val dateCreated: String?,
    val dateModified: String?
) : Serializable
