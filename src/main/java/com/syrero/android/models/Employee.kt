package com.syrero.android.models

import android.os.Parcelable
import com.syrero.android.models.calendar.NewCalendarItem
import com.syrero.bamboodata.models.EmergencyContact
import com.syrero.android.models.directory.DirectoryRowModel
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * An employee record as the employee and directory endpoints return it: only the fields named in
 * the request's "fields" query are filled, so every value may be missing.
 */
@Parcelize
data class Employee(
    val id: String = "",
    val userId: Int? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var nickname: String? = null,
    var preferredName: String? = null,
    var displayFirstName: String? = null,
    var displayName: String? = null,
    var pronouns: String? = null,
    var jobTitle: String? = null,
    var department: String? = null,
    var division: String? = null,
    var location: String? = null,
    var hireDate: String? = null,
    var photoUrl: String? = null,
    var photoUploaded: Boolean = false,
    var canUploadPhoto: Boolean = false,
    var workEmail: String? = null,
    var homeEmail: String? = null,
    var workPhone: String? = null,
    var workPhoneExtension: String? = null,
    var mobilePhone: String? = null,
    var homePhone: String? = null,
    var address1: String? = null,
    var address2: String? = null,
    var city: String? = null,
    var state: String? = null,
    var zipcode: String? = null,
    var country: String? = null,
    var linkedIn: String? = null,
    var twitterFeed: String? = null,
    var facebook: String? = null,
    var pinterest: String? = null,
    var instagram: String? = null,
    var skypeUsername: String? = null,
    var globalHiring: String? = null
) : Parcelable, DirectoryRowModel {

    /**
     * Today's calendar items of this employee (time off, birthday, anniversary), attached from the
     * loaded calendar; not part of the response.
     */
    @IgnoredOnParcel
    @Transient
    var todayCalendarItems: List<NewCalendarItem>? = null

    /** The employee's emergency contacts as the employee response lists them (read by the legacy contact card). */
    @IgnoredOnParcel
    var emergencyContacts: List<EmergencyContact>? = null

    /**
     * The preferred name when one is set, else the first name.
     */
    val displayableFirstName: String?
        get() = nickname?.takeIf { it.isNotBlank() } ?: displayFirstName ?: firstName

    /**
     * The work email when present, else the home email.
     */
    val bestEmail: String?
        get() = workEmail?.takeIf { it.isNotBlank() } ?: homeEmail

    /**
     * The work phone followed by its extension ("555-0101 x101"); null without a work phone.
     */
    val workPhonePlusExtension: String?
        get() = workPhone?.let { phone ->
            workPhoneExtension?.takeIf { it.isNotBlank() }?.let { "$phone x$it" } ?: phone
        }

    val fullWorkPhone: String?
        get() = workPhonePlusExtension

    /**
     * "Preferred-or-first last", or the display name when a part is missing.
     */
    fun fullDisplayName(): String {
        val first = displayableFirstName
        return if (first != null && lastName != null) {
            "$first $lastName"
        } else {
            displayName ?: ""
        }
    }

    fun fullName(): String = fullDisplayName()

    /**
     * The pronouns for display, in parentheses unless [withParentheses] is false; null when none
     * are set.
     */
    fun getPronounsText(withParentheses: Boolean = true): String? =
        getPronounsText(pronouns, withParentheses)

    /**
     * The field names requested from the API for a full record.
     */
    object fields {
        private val names = listOf(
            "firstName", "lastName", "nickname", "preferredName", "displayFirstName", "displayName",
            "pronouns", "jobTitle", "department", "division", "location", "hireDate", "photoUrl",
            "photoUploaded", "canUploadPhoto", "workEmail", "homeEmail", "workPhone",
            "workPhoneExtension", "mobilePhone", "homePhone", "address1", "address2", "city",
            "state", "zipcode", "country", "linkedIn", "twitterFeed", "facebook", "pinterest",
            "instagram", "skypeUsername"
        )

        fun defaultFields(): String = names.joinToString(",")
    }

    companion object {
        @get:JvmName("defaultFieldsValue")
        val defaultFields: String
            get() = fields.defaultFields()

        fun getDefaultFields(): String = fields.defaultFields()
    }
}

/**
 * Pronouns for display: trimmed, in parentheses unless [withParentheses] is false; null when blank.
 */
fun getPronounsText(pronouns: String?, withParentheses: Boolean = true): String? =
    pronouns?.trim()?.takeIf { it.isNotEmpty() }?.let { if (withParentheses) "($it)" else it }
