package com.syrero.bamboodata.api.embeddedWeb

/**
 * A message from the embedded page: its type (null for a name the app does not know) and an
 * optional text payload, such as the id of a company file to open.
 */
data class WebMessageIn(
    val type: WebMessageType?,
    val payload: String? = null,
)
