/*
 * Sets the hour limit for DorriLor.forgotToClockOut's open-shift check.
 */
package com.syrero.bamboodata.domains.timeTracking

const val forgotDurationHours = 14
