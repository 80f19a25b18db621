/*
 * Request body with an optional, mutable scheduled date-time string.
 */
package com.syrero.android.services

data class RescheduleEmailBody(var scheduledDateTime: String?)
