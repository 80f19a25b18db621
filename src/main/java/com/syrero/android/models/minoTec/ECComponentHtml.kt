/*
 * Holds an HTML component, sharing id, timestamp, MIME type, safe flag and body with the markdown
 * variant.
 */
package com.syrero.android.models.minoTec

import java.util.Calendar

data class ECComponentHtml(
    override val id: Int?,
    override val createdAt: Calendar?,
    override val mimeType: String?,
    override val safe: Boolean?,
    override val body: String?): ECComponentData, ECComponentHtmlMarkdown
