/*
 * Fields shared by HTML and markdown components; sealed, so implementers must live in this package
 * and module.
 */
package com.syrero.android.models.minoTec

import java.util.Calendar

sealed interface ECComponentHtmlMarkdown {
    val id: Int?
    val createdAt: Calendar?
    val mimeType: String?
    val safe: Boolean?
    val body: String?
}
