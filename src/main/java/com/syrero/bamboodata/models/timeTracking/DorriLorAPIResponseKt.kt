/*
 * Holds the hour span that forgotToClockOut subtracts from now for its threshold.
 */
@file:JvmName("DorriLorAPIResponseKt")

package com.syrero.bamboodata.models.timeTracking

const val forgotDurationHours = 14
