/*
 * Result of a password change, carrying only a nullable email.
 */
package com.syrero.android.services

data class ChangePasswordResponse(val email: String?)
