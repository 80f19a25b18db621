package app.assessment.form

/**
 * Represents the different steps in the Assessment Form flow.
 */
enum class AssessmentStep {
    /**
     * Declared in flow order; AssessmentFormState starts at Questions.
     */
    Questions,
    Files,
    Review
}
