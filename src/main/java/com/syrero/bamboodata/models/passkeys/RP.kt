/*
 * Holds a name and an id, both required non-null strings.
 */
package com.syrero.bamboodata.models.passkeys

data class RP(
    val name: String,
    val id: String
)
