/*
 * Code component payload holding a body and its mime type.
 */
package com.syrero.android.models.minoTec

data class ECComponentCode(
    val id: Int?,
    val mimeType: String?,
    val body: String?
) : ECComponentData
