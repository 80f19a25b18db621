/*
 * Describes a stored credential by id, type and a list of transport names.
 */
package com.syrero.bamboodata.models.passkeys

data class ExistingCredential(
    val id: String,
    val type: String,
    val transports: List<String>
)
