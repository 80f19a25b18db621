/*
 * Fetches the assessment overview for one employee and review period and publishes the matching
 * assessment as CompletedAssessmentState. loadAssessment stores the ids and flag in fields and
 * then calls loadInitialData, which reads only those fields, so a call made before loadAssessment
 * uses the empty default ids. On success the state is filled and the view state switched. A
 * missing match or a repository failure shows an error message instead.
 */
package performance.assessments.homeNotifications

import androidx.lifecycle.viewModelScope
import com.syrero.android.models.performance.assessments.AssessmentType
import com.syrero.android.repositories.PerformanceRepository
import app.base.viewmodel.EncoreViewModel
import app.base.viewmodel.ErrorMessageRepository
import result.Failure
import result.Success
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for viewing completed assessments (self or employee).
 */
internal class CompletedAssessmentViewModel(
    private val performanceRepository: PerformanceRepository,
    errorMessageRepository: ErrorMessageRepository,
) : EncoreViewModel(errorMessageRepository) {

    private var employeeId: String = ""
    private var reviewPeriodId: String = ""
    private var isSelfAssessment: Boolean = true

    private val mutableUiState = MutableStateFlow(CompletedAssessmentState())
    val uiState: StateFlow<CompletedAssessmentState> = mutableUiState.asStateFlow()

    fun loadAssessment(employeeId: String, reviewPeriodId: String, isSelfAssessment: Boolean) {
        this.employeeId = employeeId
        this.reviewPeriodId = reviewPeriodId
        this.isSelfAssessment = isSelfAssessment

        // This call must follow the assignments above, since loadInitialData reads the fields
        // rather than any arguments.
        loadInitialData()
    }

    override fun loadInitialData() {
        showLoading()
        viewModelScope.launch {
            when (val result = performanceRepository.getAssessmentOverview(employeeId, reviewPeriodId)) {
                is Success -> {
                    val overview = result.data
                    overview.populatePersons()

                    // Find the assessment by type
                    val assessmentType = if (isSelfAssessment) AssessmentType.EMPLOYEE else AssessmentType.MANAGER
                    // singleOrNull yields null when the list is null, has no match, or has more
                    // than one match. For example, two EMPLOYEE entries for a self assessment end
                    // in the error branch below.
                    val assessment = overview.assessments?.singleOrNull {
                        AssessmentType.valueForType(it.type) == assessmentType
                    }

                    if (assessment != null) {
                        // Only the first person is used. With no persons, the first name and the
                        // employee title stay null.
                        val person = overview.persons?.firstOrNull()
                        val personFirstName = person?.displayFirstName

                        // This runs before showEmpty below, so the content is already in uiState
                        // when the view state changes. The error branches leave the earlier state
                        // untouched.
                        mutableUiState.update {
                            it.copy(
                                formData = assessment.form,
                                submittedDate = assessment.submittedDate,
                                byDisplayName = assessment.submittedByPerson?.displayName,
                                daysUntilPublished = overview.meta?.daysUntilPublished,
                                employeeFirstName = personFirstName,
                            )
                        }
                        showEmpty()
                    } else {
                        showErrorMessage("Assessment not found")
                    }
                }
                is Failure -> showErrorMessage(result.data.message)
            }
        }
    }
}
