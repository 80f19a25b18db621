/*
 * Holds a credential id and type; transports is null when not given.
 */
package com.syrero.bamboodata.models.passkeys

data class AllowCredential(
    val id: String,
    val type: String,
    val transports: List<String>? = null
)
