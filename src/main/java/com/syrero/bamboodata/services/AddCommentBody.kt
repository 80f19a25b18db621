/*
 * Wraps a comment, escaped, as a note element inside an XML-style request string.
 */
package com.syrero.bamboodata.services

import com.syrero.bamboodata.helpers.HtmlEscape

data class AddCommentBody(private val comment: String) {
    fun body() = "<request><note>" + HtmlEscape.escapeTextArea(comment) + "</note></request>"
}
