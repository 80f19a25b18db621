package app.assessment.form

import com.syrero.android.models.files.FileData
import com.syrero.android.models.performance.assessments.AssessmentFormData
import com.syrero.android.models.performance.assessments.PostedAssessmentAnswers

/**
 * Represents the state of the Assessment Form screen.
 */
data class AssessmentFormState(
    val reviewPeriodId: String,
    val isForSelf: Boolean,
    val employeeFirstName: String? = null,
    val questions: List<AssessmentFormData> = emptyList(),
    val currentQuestionId: String? = null,
    val answers: PostedAssessmentAnswers = PostedAssessmentAnswers(),
    val continueFromQuestionId: String? = null,
    val isFirstQuestion: Boolean = false,
    val isLastQuestion: Boolean = false,
    val areFilesEnabled: Boolean = false,
    val areFilesRequired: Boolean = false,
    val files: List<FileData> = emptyList(),
    val step: AssessmentStep = AssessmentStep.Questions,
)
