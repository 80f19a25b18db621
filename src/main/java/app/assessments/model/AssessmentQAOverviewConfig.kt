/*
 * Carries one question with its rating and text answers for display, marked when it is the final
 * entry.
 */
package app.assessments.model

data class AssessmentQAOverviewConfig(
    val question: String?,
    val ratingAnswer: String?,
    val textAnswer: String?,
    val isLastInList: Boolean = false
)
