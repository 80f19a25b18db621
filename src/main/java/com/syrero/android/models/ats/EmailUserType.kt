package com.syrero.android.models.ats

/**
 * Who sent or received a candidate email, as the API names it.
 */
@Suppress("EnumEntryName")
enum class EmailUserType {
    applicant,
    user
}
