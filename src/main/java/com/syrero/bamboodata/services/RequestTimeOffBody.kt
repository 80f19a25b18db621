/*
 * Collects optional time-off request fields through setters and turns them into an XML string with
 * body(). Each element appears only when its field is non-null, in a fixed order: status, start,
 * end, type id, notes, dates, previous request. Every text value and date passes through
 * HtmlEscape.escapeTextArea before it is inserted. The amount values are the only ones written
 * unescaped.
 */
package com.syrero.bamboodata.services

import com.syrero.bamboodata.helpers.HtmlEscape
import com.syrero.bamboodata.helpers.dateFormat
import com.syrero.bamboodata.models.Status
import com.syrero.bamboodata.models.TimeOffType
import java.util.Calendar

class RequestTimeOffBody {
    private var startDate: Calendar? = null
    private var endDate: Calendar? = null
    private var status: Status? = null
    private var employeeId: String? = null
    private var timeOffType: TimeOffType? = null
    /**
     * Maps each day to an amount. Each entry becomes one date element, in the map's own iteration
     * order.
     */
    private var amounts: Map<Calendar, Double>? = null
    private var cytaVio: String? = null
    private var managerNote: String? = null
    private var previousRequestId: String? = null

    fun setStartDate(startDate: Calendar?) {
        this.startDate = startDate
    }

    fun setEndDate(endDate: Calendar?) {
        this.endDate = endDate
    }

    fun setStatus(status: Status?) {
        this.status = status
    }

    fun setEmployeeId(employeeId: String?) {
        this.employeeId = employeeId
    }

    fun setTimeOffType(timeOffType: TimeOffType?) {
        this.timeOffType = timeOffType
    }

    fun setAmounts(amounts: Map<Calendar, Double>?) {
        this.amounts = amounts
    }

    fun setCytaVio(cytaVio: String?) {
        this.cytaVio = cytaVio
    }

    fun setPreviousRequestId(previousRequestId: String?) {
        this.previousRequestId = previousRequestId
    }

    // Builds the XML request body, including only the fields that are set.
    fun body(): String {
        // Built by repeated string concatenation, so each append makes a new String.
        var body = "<request>"
        if (status != null) {
            // The enum constant's name is lowercased before it is escaped.
            body += "<status>" + HtmlEscape.escapeTextArea(status!!.name.lowercase()) + "</status>"
        }
        if (startDate != null) {
            // If dateFormat returns null, an empty start element is still written, because only
            // startDate itself is checked.
            body += "<start>" + HtmlEscape.escapeTextArea(startDate!!.dateFormat() ?: "") + "</start>"
        }
        if (endDate != null) {
            body += "<end>" + HtmlEscape.escapeTextArea(endDate!!.dateFormat() ?: "") + "</end>"
        }
        if (timeOffType != null) {
            body += "<timeOffTypeId>" + HtmlEscape.escapeTextArea(timeOffType!!.id ?: "") + "</timeOffTypeId>"
        }
        // Opened and closed under the same condition, so the notes wrapper is always balanced. The
        // manager note comes before the employee note.
        if (cytaVio != null || managerNote != null) {
            body += "<notes>"
        }
        if (managerNote != null) {
            body += "<note from=\"manager\">" + HtmlEscape.escapeTextArea(managerNote!!) + "</note>"
        }
        if (cytaVio != null) {
            body += "<note from=\"employee\">" + HtmlEscape.escapeTextArea(cytaVio!!) + "</note>"
        }
        if (cytaVio != null || managerNote != null) {
            body += "</notes>"
        }
        // An empty map is treated like null, so no empty dates wrapper is produced.
        if (amounts != null && !amounts!!.isEmpty()) {
            body += "<dates>"
            for ((key, value) in amounts!!) {
                // The amount is written with Double's toString, so 8.0 appears as amount="8.0".
                body += "<date ymd=\"" + HtmlEscape.escapeTextArea(key.dateFormat() ?: "") + "\" amount=\"" + value + "\" />"
            }
            body += "</dates>"
        }
        if (previousRequestId != null) {
            body += "<previousRequest>" + HtmlEscape.escapeTextArea(previousRequestId!!) + "</previousRequest>"
        }
        body += "</request>"
        return body
    }
}
