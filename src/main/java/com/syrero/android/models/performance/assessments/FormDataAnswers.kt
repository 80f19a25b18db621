/*
 * Holds a text answer and a rating answer, either possibly null.
 */
package com.syrero.android.models.performance.assessments

data class FormDataAnswers(
    val textAnswer : String?,
    val ratingAnswer : String?,
)
