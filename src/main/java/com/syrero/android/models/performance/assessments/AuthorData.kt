/*
 * Author name and avatar URL attached to an assessment note.
 */
package com.syrero.android.models.performance.assessments

data class AuthorData(
    val avatarUrl : String?,
    val name : String?
)
