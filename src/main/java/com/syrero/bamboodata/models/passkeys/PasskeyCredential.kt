/*
 * Keeps both timestamps as Calendar objects, while the counter is held as a String rather than a
 * number.
 */
package com.syrero.bamboodata.models.passkeys

import java.util.Calendar

data class PasskeyCredential(
    val credentialId: String,
    val name: String,
    val lastUsedAt: Calendar,
    val createdAt: Calendar,
    val counter: String,
    val userId: String
)
