package com.syrero.android.models.ats

import java.io.Serializable

/**
 * The person behind an application. displayName comes from the API; without it the first and last
 * names are joined.
 */
data class ApplicantInfo(
    val id: Int?,
    val firstName: String?,
    val lastName: String?,
    @com.google.gson.annotations.SerializedName("displayName")
    private val name: String?,
    val email: String?,
    val phoneNumber: String?,
    val avatar: String?,
    val linkedinUrl: String?,
    val twitterUsername: String?,
    val address: ApplicantAddress? = null,
    val source: String? = null,
    val availableStartDate: java.util.Date? = null,
    val websiteUrl: String? = null,
    val education: EducationInfo? = null,
) : Serializable {

    val displayName: String?
        get() = name ?: listOfNotNull(firstName, lastName).joinToString(" ").ifEmpty { null }
}
