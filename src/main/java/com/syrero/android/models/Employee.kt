package com.syrero.android.models

import com.google.gson.annotations.SerializedName
import com.syrero.android.models.calendar.NewCalendarItem

/**
 * An employee as the employees endpoint serves it: the requested fields plus the id and the values
 * the server works out (display names, photo flags). The contact fields can be edited in place.
 */
data class Employee(
    val id: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val nickname: String? = null,
    @SerializedName("displayFirstName")
    val displayableFirstName: String? = null,
    val displayName: String? = null,
    val pronouns: String? = null,
    val jobTitle: String? = null,
    val department: String? = null,
    val division: String? = null,
    val location: String? = null,
    val hireDate: String? = null,
    val photoUrl: String? = null,
    val photoUploaded: Boolean = false,
    val canUploadPhoto: Boolean = false,
    var workEmail: String? = null,
    var homeEmail: String? = null,
    var workPhone: String? = null,
    var workPhoneExtension: String? = null,
    var mobilePhone: String? = null,
    var homePhone: String? = null,
    val linkedIn: String? = null,
    val twitterFeed: String? = null,
    val facebook: String? = null,
    val pinterest: String? = null,
    val instagram: String? = null,
    val skypeUsername: String? = null,
) {
    /**
     * Today's calendar entries of this employee, attached from the cached calendar; never part of
     * the response.
     */
    @Transient
    var todayCalendarItems: List<NewCalendarItem>? = null

    /**
     * The work phone with " x" and the extension when there is one; null without a work phone.
     */
    val workPhonePlusExtension: String?
        get() {
            val phone = workPhone?.takeIf { it.isNotBlank() } ?: return null
            val extension = workPhoneExtension?.takeIf { it.isNotBlank() } ?: return phone
            return "$phone x$extension"
        }

    /**
     * The work e-mail, or the home e-mail when there is no work e-mail.
     */
    val bestEmail: String?
        get() = workEmail?.takeIf { it.isNotBlank() } ?: homeEmail?.takeIf { it.isNotBlank() }

    /**
     * The preferred name (or first name) and the last name, e.g. "Sam Okafor".
     */
    fun fullDisplayName(): String = Person.displayName(displayableFirstName ?: firstName, lastName)

    /**
     * The pronouns, in parentheses unless withParentheses is false; null when none are set.
     */
    fun getPronounsText(withParentheses: Boolean = true): String? {
        val text = pronouns?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return if (withParentheses) "($text)" else text
    }

    companion object {
        private val DEFAULT_FIELDS = listOf(
            "firstName", "lastName", "preferredName", "pronouns", "jobTitle", "department",
            "division", "location", "hireDate", "photoUrl", "workEmail", "homeEmail", "workPhone",
            "workPhoneExtension", "mobilePhone", "homePhone", "linkedIn", "twitterFeed", "facebook",
            "pinterest", "instagram", "skypeUsername",
        )

        /**
         * The fields query asking for everything this model reads.
         */
        @get:JvmName("defaultFieldsValue")
        val defaultFields: String = DEFAULT_FIELDS.joinToString(",")

        fun getDefaultFields(): String = defaultFields
    }
}
