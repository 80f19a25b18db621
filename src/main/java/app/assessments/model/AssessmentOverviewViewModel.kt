/*
 * Holds the assessment overview for one employee and review period and turns each fetched result
 * into screen state. refreshOverview asks the repository to fill overviewLiveData, and saveResult
 * maps each posted result. On success it copies the employee and manager assessments, the note and
 * the meta flags into fields, then emits success, so those fields are current only once saveResult
 * is observed. Reminders, skips and the type toggle go through their own calls and LiveData.
 * assessmentOverview is lateinit, so hasFollowUpNotes must not run before a success that carries
 * data.
 */
package app.assessments.model

import accessibility.ConsumableEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.data.state.ApiResult
import app.data.state.OutcomeState
import app.data.state.Resource2
import app.performance.PerformanceRepository
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.performance.assessments.AssessmentBlankState
import com.syrero.android.models.performance.assessments.AssessmentOverview
import com.syrero.android.models.performance.assessments.AssessmentOverviewDetails
import com.syrero.android.models.performance.assessments.AssessmentStatus
import com.syrero.android.models.performance.assessments.AssessmentType
import java.util.Calendar

class AssessmentOverviewViewModel(
    val employeeId: String,
    val employeeFirstName: String?,
    var reviewPeriodId: String
) : BaseViewModel() {

    val selfType = "SELF"
    val managerType = "MANAGER"

    private val repository by lazy { PerformanceRepository() }
    private val overviewLiveData by lazy { MutableLiveData<ApiResult<AssessmentOverview>>() }
    val errorLiveData by lazy { MutableLiveData<ConsumableEvent<String>>() }
    val confirmLiveData by lazy { MutableLiveData<ConsumableEvent<Unit>>() }
    val cancelLiveData by lazy { MutableLiveData<ConsumableEvent<Unit>>() }
    val sendReminderLiveData by lazy { MutableLiveData<Resource2<Unit>>() }
    val deleteLiveData by lazy { MutableLiveData<ConsumableEvent<Unit>>() }
    val shareLiveData by lazy { MutableLiveData<ConsumableEvent<Boolean>>() }

    /**
     * switchMap only runs while saveResult has an active observer, so the field updates below
     * depend on the screen observing it. Each result gets a fresh LiveData whose value is set
     * synchronously.
     */
    val saveResult = overviewLiveData.switchMap { result: ApiResult<AssessmentOverview>? ->
        val data = MutableLiveData<ApiResult<Unit>>()
        // A null result, or any status other than SUCCESS or ERROR, leaves data without a value,
        // so nothing is emitted for it.
        when (result?.status) {
            OutcomeState.SUCCESS -> {
                val assessmentOverview = result.data
                if (assessmentOverview != null) {
                    assessmentOverview.populatePersons()
                    this.assessmentOverview = assessmentOverview
                    // Other types are ignored, and if two share a type the later one wins. The
                    // fields are not reset first, so a type missing from this result keeps its
                    // earlier value.
                    assessmentOverview.assessments?.forEach { assessment ->
                        if (assessment.type == AssessmentType.EMPLOYEE.value) {
                            employeeAssessment = assessment
                        } else if (assessment.type == AssessmentType.MANAGER.value) {
                            managerAssessment = assessment
                            publishDate = assessment.publishDate
                        }
                    }

                    clearUnknownAssessments()

                    assessmentNoteText = assessmentOverview.assessmentNote?.note
                    daysUntilPublished = assessmentOverview.meta?.daysUntilPublished
                    // Comparing with true turns missing meta or note objects into false.
                    isSkippable = assessmentOverview.meta?.isSkippable == true
                    isCanEdit = assessmentOverview.assessmentNote?.canEdit == true
                    isManager = assessmentOverview.meta?.isManager == true

                    data.value = ApiResult.success(Unit)
                } else {
                    // A success without a body still emits success, then shows the empty state.
                    data.value = ApiResult.success(Unit)
                    showEmptyState(true)
                }
            }
            OutcomeState.ERROR -> data.value =
                ApiResult.error(result.message, result.code)
            else -> {}
        }
        data
    }

    lateinit var assessmentOverview: AssessmentOverview
    // Null until a type is selected.
    var selectedAssessmentType: String? = null
    var employeeAssessment: AssessmentOverviewDetails? = null
        private set
    var managerAssessment: AssessmentOverviewDetails? = null
        private set
    var daysUntilPublished: Int? = null
        private set
    var publishDate: Calendar? = null
        private set

    var assessmentNoteText: String? = null
        private set

    var isSkippable: Boolean = false
        private set

    var isDismissed: Boolean = false

    var isManager: Boolean = false
        private set

    var isCanEdit: Boolean = false
        private set

    /**
     * Works on a snapshot of both values and acts only when both exist, so a lone assessment is
     * kept even if its blank state is UNKNOWN, while both can be dropped in one call.
     */
    private fun clearUnknownAssessments() {
        (employeeAssessment to managerAssessment).also { pair ->
            if (pair.first != null && pair.second != null) {
                if (pair.first?.blankState?.validBlankState == AssessmentBlankState.UNKNOWN) {
                    employeeAssessment = null
                }
                if (pair.second?.blankState?.validBlankState == AssessmentBlankState.UNKNOWN) {
                    managerAssessment = null
                }
            }
        }
    }

    private fun fetchOverview() {
        repository.getAssessmentOverview(employeeId, reviewPeriodId, overviewLiveData)
    }

    fun refreshOverview(force: Boolean) {
        // Once any result, an error included, has been posted, only force triggers a new fetch.
        if (force || overviewLiveData.value == null) {
            fetchOverview()
        }
    }

    fun submitReminder() {
        repository.sendReminder(employeeId, reviewPeriodId, sendReminderLiveData)
    }

    fun toggleAssessmentType() {
        // Null or SELF goes to MANAGER only from SELF: null becomes SELF, SELF becomes MANAGER,
        // MANAGER becomes SELF.
        selectedAssessmentType =
            if (selectedAssessmentType == selfType) {
                managerType
            } else {
                selfType
            }
    }

    /**
     * publishDate, the note text and the flags keep their values.
     */
    fun clearAssessments() {
        employeeAssessment = null
        managerAssessment = null
        daysUntilPublished = null
    }

    /**
     * Both statuses must be COMPLETE and daysUntilPublished exactly 0; a null count, such as one
     * from missing meta, gives false.
     */
    fun isComplete(): Boolean =
        employeeAssessment?.status == AssessmentStatus.COMPLETE &&
            managerAssessment?.status == AssessmentStatus.COMPLETE &&
            daysUntilPublished == 0

    /**
     * Also true after clearUnknownAssessments has dropped one of a pair.
     */
    fun hasMissingAssessment(): Boolean =
        employeeAssessment == null || managerAssessment == null

    /** Results of skipAssessment, in the form the repository posts them. */
    val skipLiveData by lazy { MutableLiveData<Resource2<Unit>>() }

    // Set when the in-progress card should animate on its next draw.
    private var highlightInProgress = false

    fun skipAssessment() {
        repository.skipAssessment(employeeId, reviewPeriodId, skipLiveData)
    }

    /**
     * The overview carries a note object only where follow-up notes apply to the period.
     */
    fun hasFollowUpNotes(): Boolean = assessmentOverview.assessmentNote != null

    /**
     * Reading does not reset the flag; it stays set until setHighlightInProgress(false) is called.
     */
    fun shouldHighlightInProgress(): Boolean = highlightInProgress

    fun setHighlightInProgress(highlight: Boolean) {
        highlightInProgress = highlight
    }
}
