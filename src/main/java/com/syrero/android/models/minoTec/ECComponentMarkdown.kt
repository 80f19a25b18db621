/*
 * Holds a markdown component with the same fields as the HTML variant, told apart only by its
 * type.
 */
package com.syrero.android.models.minoTec

import java.util.Calendar

data class ECComponentMarkdown(
    override val id: Int?,
    override val createdAt: Calendar?,
    override val mimeType: String?,
    override val safe: Boolean?,
    override val body: String?): ECComponentData, ECComponentHtmlMarkdown
