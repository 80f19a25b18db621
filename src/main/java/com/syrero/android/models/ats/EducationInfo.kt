package com.syrero.android.models.ats

import java.io.Serializable

/**
 * A candidate's highest education: its level and the institution.
 */
data class EducationInfo(
    val level: LabelInfo?,
    val institution: String?
) : Serializable
