/*
 * Builds an XML-style request string with an optional lowercase status element and an optional
 * escaped note element.
 */
package com.syrero.bamboodata.services

import java.util.Locale

import com.syrero.bamboodata.helpers.HtmlEscape
import com.syrero.bamboodata.models.Status

data class ChangeTimeOffBody(
    private val status: Status?,
    private val comment: String?
) {
    fun body(): String {
        var str = "<request>"
        // A null field leaves its element out, so with both null the result is just
        // "<request></request>".
        if (status != null) {
            str += "<status>" + HtmlEscape.escapeTextArea(status.name.lowercase(Locale.ROOT)) + "</status>"
        }
        if (comment != null) {
            str += "<note>" + HtmlEscape.escapeTextArea(comment) + "</note>"
        }
        str += "</request>"
        return str
    }
}
