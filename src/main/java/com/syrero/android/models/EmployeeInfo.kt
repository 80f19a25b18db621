package com.syrero.android.models

import com.syrero.android.models.ats.LabelInfo
import java.io.Serializable

/**
 * An employee as the hiring API sends it: the author of a note, a job's hiring lead or one of its
 * collaborators. displayName comes from the API; without it the first and last names are joined.
 */
data class EmployeeInfo(
    val id: Int?,
    val firstName: String?,
    val lastName: String?,
    @com.google.gson.annotations.SerializedName("displayName")
    private val name: String?,
    val avatar: String?,
    val jobTitle: LabelInfo?,
) : Serializable {

    val displayName: String?
        get() = name ?: listOfNotNull(firstName, lastName).joinToString(" ").ifEmpty { null }
}
