package com.syrero.android.models.ats

import java.io.Serializable

/**
 * A candidate's postal address.
 */
data class ApplicantAddress(
    val addressLine1: String?,
    val addressLine2: String?,
    val city: String?,
    val state: String?,
    val zipcode: String?,
    val country: String?
) : Serializable
