/*
 * One overview note with its author, edit permission and last edit time.
 */
package com.syrero.android.models.performance.assessments

import java.util.Calendar

data class AssessmentOverviewNote(
    val authorData : AuthorData?,
    val canEdit : Boolean?,
    val lastEdit : Calendar?,
    val note : String?
)
