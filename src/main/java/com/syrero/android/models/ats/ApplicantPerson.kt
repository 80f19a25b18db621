package com.syrero.android.models.ats

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A sender or recipient of a candidate email (the candidate or a user).
 */
@Parcelize
data class ApplicantPerson(
    val id: Int?,
    val type: String?,
    val displayName: String,
    val email: String?,
    val photoUrl: String?
) : Parcelable
