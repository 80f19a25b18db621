package app.assessment2

import com.syrero.android.models.performance.assessments.AssessmentFormData
import com.syrero.android.models.performance.assessments.AssessmentFormDataOverview
import com.syrero.android.models.performance.assessments.PostedAssessmentAnswers
import com.syrero.android.models.performance.feedback.FeedbackFormData
import items.ExportItemKind

/**
 * The lists are nullable but default to empty, so callers must still handle null when one is
 * assigned later. The question lists are mutable: the view models write answers into them in place.
 */
data class PerformanceFormState(
    var assessmentQuestions: MutableList<AssessmentFormData>? = ArrayList(),
    var feedbackQuestions: MutableList<FeedbackFormData>? = ArrayList(),
    var formQuestions: List<FormQuestionData>? = ArrayList(),
    var assessmentFormDataOverview: List<AssessmentFormDataOverview>? = ArrayList(),
    var feedbackFormDataOverview: List<AssessmentFormDataOverview>? = ArrayList(),
    var formState: ExportItemKind = ExportItemKind.QUESTIONS,
    var answers: PostedAssessmentAnswers = PostedAssessmentAnswers(),
    var cameFromHome: Boolean = false,
    var continueFromQuestionId: String? = null,
    var showReviewButton: Boolean = false,
    var isFirstQuestion: Boolean = false,
    var isLastQuestion: Boolean = false

)
