/*
 * Holds the local PIN and the biometric flag, and only the PIN is nullable.
 */
package com.syrero.android.models.authentication

data class LocalAuthInfo(
    val currentEmployeePin: String?,
    val isUsingBiometric: Boolean,
)
