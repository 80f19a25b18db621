package com.syrero.android.models.ats

import java.io.Serializable

/**
 * An id and the text shown for it, as the hiring API sends job titles, statuses and job titles of
 * employees.
 */
data class LabelInfo(
    val id: Int?,
    val label: String?,
) : Serializable
