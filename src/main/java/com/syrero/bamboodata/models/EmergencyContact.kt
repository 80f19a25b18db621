/*
 * Emergency contact record whose fields all default to null, so it can be built from any subset of
 * values; the private id, employee id and combined work phone still count in equals, hashCode and
 * toString.
 */
package com.syrero.bamboodata.models

data class EmergencyContact(
    private val id: String? = null,
    private val employeeId: String? = null,
    val name: String? = null,
    val relationship: String? = null,
    val homePhone: String? = null,
    val addressLine1: String? = null,
    val addressLine2: String? = null,
    val mobilePhone: String? = null,
    val zipcode: String? = null,
    val city: String? = null,
    val state: String? = null,
    val country: String? = null,
    val workPhone: String? = null,
    private val workPhonePlusExtension: String? = null,
    val workPhoneExtension: String? = null
)
