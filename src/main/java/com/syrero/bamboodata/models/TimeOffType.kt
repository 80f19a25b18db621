/*
 * As a data class, equals and hashCode include the private color too.
 */
package com.syrero.bamboodata.models

data class TimeOffType(val id: String, val name: String, val units: TimeOffUnit?, private val color: String?)
