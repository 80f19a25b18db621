/*
 * Builds the home screen state by fetching the summary, employee, MinoTec posts and this year's
 * holidays in parallel, then folding each result into one EncoreHomeState. The reducers run in a
 * fixed chain: summary, then MinoTec, then holidays, then feature toggles, which can only hide
 * sections the earlier steps showed. Notifications are built from the summary and filtered against
 * per-employee dismissal state held in EmployeeStore. The dismiss and remember methods write to
 * that store and then re-filter the notifications already in the state. Assessment end dates
 * captured while building notifications are kept in fields until a remember call saves them.
 */
package home

import androidx.lifecycle.viewModelScope
import app.base.viewmodel.EncoreViewModel
import app.base.viewmodel.ErrorMessageRepository
import app.base.viewmodel.ViewState
import app.dates.endOfYear
import app.dates.isTodayOrFuture
import app.dates.isWithinDays
import app.dates.startOfYear
import app.dates.parseCalendarDefaultFormat
import com.syrero.android.models.Error
import com.syrero.android.models.calendar.CalendarItem
import com.syrero.bamboodata.models.minoTec.ECPost
import com.syrero.android.models.home.CalendarSummaryData
import com.syrero.android.models.home.HomeSummaryResponse
import com.syrero.android.models.performance.assessments.AssessmentsHomeData
import com.syrero.android.repositories.MinoTecRepository
import com.syrero.android.repositories.EmployeeRepository
import com.syrero.android.repositories.FeatureToggleRepository
import com.syrero.android.repositories.HomeRepository
import com.syrero.android.stores.CompanyStore
import com.syrero.android.stores.EmployeeStore
import com.syrero.android.stores.FeatureFlag
import com.syrero.android.stores.HomeWidgetSettings
import com.syrero.android.stores.HomeWidgetSettings.HomeWidget
import encore.home.EncoreHomeState
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import notifications.NotificationItem
import notifications.NotificationType
import result.Failure
import result.Result
import result.Success
import java.util.Calendar

class HomeViewModel(
    private val homeRepository: HomeRepository,
    private val employeeRepository: EmployeeRepository,
    private val employeeStore: EmployeeStore,
    private val minoTecRepository: MinoTecRepository,
    private val companyStore: CompanyStore,
    private val homeStore: HomeWidgetSettings,
    errorMessageRepository: ErrorMessageRepository,
    private val featureToggleRepository: FeatureToggleRepository,
) : EncoreViewModel(errorMessageRepository) {

    /**
     * Replaced as a whole by each load, so every section flag in it reflects only the latest
     * loadInitialData run.
     */
    private val _uiState = MutableStateFlow(EncoreHomeState())
    val uiState = _uiState.asStateFlow()

    /**
     * Set only by buildNotifications when an assessment notification is built, and read by
     * rememberSelfAssessmentEnd; a load that builds no such notification leaves the earlier value
     * in place.
     */
    private var selfAssessmentEndDate: Calendar? = null
    private var teamAssessmentEndDate: Calendar? = null

    /**
     * The four requests start together, and each await only waits for its job. The reducers then
     * run strictly in sequence. A second call, for example from refresh, launches another
     * coroutine, and whichever finishes last writes uiState.
     */
    override fun loadInitialData() {
        viewModelScope.launch {
            val homeSummaryJob = async { homeRepository.getSummary() }
            val employeeJob = async { employeeRepository.getEmployee() }
            val minoTecJob = async { initMinoTec() }
            val companyHolidaysJob = async {
                val startOfYear = Calendar.getInstance().startOfYear()
                val endOfYear = Calendar.getInstance().endOfYear()
                // getEmployeeId reads the store directly while employeeJob may still be running,
                // so this uses whatever employee id the store already holds.
                homeRepository.getHolidays(
                    employeeId = getEmployeeId().orEmpty(),
                    startDate = startOfYear,
                    endDate = endOfYear,
                )
            }

            val homeSummaryResult = homeSummaryJob.await()

            // The employee result is discarded; this await only makes sure the fetch has finished
            // before the state is built.
            employeeJob.await()

            val minoTecResult = minoTecJob.await()

            val companyHolidaysResult = companyHolidaysJob.await()

            // Starts from a fresh EncoreHomeState rather than the current one, so a reload does
            // not inherit anything from the previous state.
            val homeSummaryState = homeSummaryResult.reduceHomeSummary(EncoreHomeState())
            val minoTecState = minoTecResult.reduceMinoTec(homeSummaryState)
            val companyHolidaysState = companyHolidaysResult.reduceCompanyHolidays(minoTecState)
            // Runs last because it ANDs the visibility flags set by the earlier reducers with the
            // widgets enabled in homeStore.
            _uiState.value = companyHolidaysState.reduceFeatureToggles()

            // showErrorMessage is called inside the reducers above, so it has already run for any
            // failed summary or holiday request before this check.
            if (state.value !is ViewState.Error) {
                showEmpty()
            }
        }
    }

    /**
     * Keeps the input order and drops items whose dismissal state in EmployeeStore says they
     * should be hidden. Types without a case here, such as ENPS, WELLBEING and
     * BENEFITS_ENROLLMENT, always pass. It is used both on a fresh build and on the current state
     * after a dismissal.
     */
    private fun filterNotifications(notifications: List<NotificationItem>): List<NotificationItem> {
        val filteredList = mutableListOf<NotificationItem>()
        notifications.forEach { notification ->
            val type = notification.type
            when (type) {
                NotificationType.CELEBRATIONS -> {
                    if (employeeStore.isCelebrationTimeStampRecent()) {
                        filteredList.add(notification)
                    }
                }
                // The self flag is checked first. An ASSESSMENTS item with neither flag set falls
                // through both branches and is dropped.
                NotificationType.ASSESSMENTS -> {
                    if (notification.showSelfAssessment) {
                        if (employeeStore.needsSelfAssessmentUpdate(notification.selfAssessmentEndDateTime)) {
                            filteredList.add(notification)
                        }
                    } else if (notification.showTeamAssessment) {
                        if (employeeStore.needsTeamAssessmentUpdate(notification.teamAssessmentEndDateTime)) {
                            filteredList.add(notification)
                        }
                    }
                }
                NotificationType.FEEDBACK -> {
                    if (!employeeStore.hasDismissedFeedbackCard) {
                        filteredList.add(notification)
                    }
                }
                NotificationType.WELCOME_CHECKLIST -> {
                    if (!employeeStore.isTalriNorDismissed()) {
                        filteredList.add(notification)
                    }
                }
                NotificationType.HIRING -> {
                    if (!employeeStore.hasDismissedHiringCard) {
                        filteredList.add(notification)
                    }
                }
                else -> filteredList.add(notification)
            }
        }
        return filteredList
    }

    /**
     * Keeps input order and takes the first three that have not ended. For example, with five
     * holidays of which the first two ended yesterday, the result is holidays three, four and
     * five.
     */
    private fun takeUpcomingHolidays(holidays: List<CalendarItem>): List<CalendarItem> {
        val upcomingHolidays = mutableListOf<CalendarItem>()
        val filtered = holidays.filter { it.endDate.isTodayOrFuture() }
        upcomingHolidays.addAll(filtered.take(3))
        return upcomingHolidays
    }

    /**
     * The section stays visible in both branches. On failure the holiday list is left as it was in
     * newState, and the error flag tells the UI which content to show.
     */
    private fun Result<List<CalendarItem>, Error>.reduceCompanyHolidays(
        newState: EncoreHomeState,
    ): EncoreHomeState {
        return when (this) {
            is Success -> {
                newState.copy(
                    companyHolidays = takeUpcomingHolidays(data),
                    isCompanyHolidaySectionVisible = true,
                    showCompanyHolidaysError = false,
                )
            }

            is Failure -> {
                showErrorMessage(
                    message = data.message,
                )
                newState.copy(
                    showCompanyHolidaysError = true,
                    isCompanyHolidaySectionVisible = true,
                )
            }
        }
    }

    /**
     * first holds the posts and second is the load-error flag, as produced by
     * initMinoTec.
     */
    private fun Pair<List<ECPost>, Boolean>.reduceMinoTec(
        newState: EncoreHomeState,
    ): EncoreHomeState {
        // When the widget is disabled the pair is ignored entirely, and ecPosts and ecShowError
        // keep whatever newState already had.
        val isMinoTecEnabled = companyStore.isMinoTecWidgetEnabled

        return if (isMinoTecEnabled) {
            newState.copy(
                ecPosts = first,
                ecShowError = second,
                isMinoTecSectionVisible = true,
            )
        } else {
            newState.copy(
                isMinoTecSectionVisible = false,
            )
        }
    }

    /**
     * On failure no widgets are registered with homeStore and the state is returned unchanged, so
     * every section stays at its EncoreHomeState default.
     */
    private fun Result<HomeSummaryResponse, Error>.reduceHomeSummary(
        initialState: EncoreHomeState,
    ): EncoreHomeState {
        return when (this) {
            is Success -> {
                val data = data

                // COMPANY_HOLIDAYS is always offered. The other widgets depend on the employee's
                // access or on zalviRix being present.
                val availableWidgets = mutableSetOf<HomeWidget>().apply {
                    if (employeeStore.hasWhosOutAccess()) {
                        add(HomeWidget.CALENDAR)
                    }
                    add(HomeWidget.COMPANY_HOLIDAYS)
                    if (data.zalviRix != null) {
                        add(HomeWidget.COMPANY_LINKS)
                    }
                    if (employeeStore.hasAtsAccess()) {
                        add(HomeWidget.HIRING)
                    }
                }.toSet()

                // Called before reduceFeatureToggles reads the enabled widgets from the same store
                // in loadInitialData.
                homeStore.setAvailableWidgets(availableWidgets)

                // Building also records the assessment end dates in the fields above, as a side
                // effect, before filtering.
                val notifications = filterNotifications(buildNotifications(data))
                val timeOffData = data.timeOff

                val canRequestTimeOff = employeeStore.hasRequestPtoAccess() &&
                    timeOffData?.canRecordOrRequest == true

                // Viewing is allowed without the right to request. For example, with no PTO access
                // but two categories, canRequestTimeOff is false and the section is still visible.
                val canViewTimeOff = canRequestTimeOff || !timeOffData?.categories.isNullOrEmpty()

                val canViewHiringSection = employeeStore.hasAtsAccess()

                // A review period id is only passed on when exactly one self assessment is
                // pending. A null selfCount or a count of 2 gives null.
                val selfAssessmentReviewPeriodId = data.assessments
                    ?.takeIf { assessments ->
                        assessments.shouldDisplaySelfAssessment && assessments.selfCount == 1
                    }
                    ?.selfAssessmentReviewPeriodId

                return initialState.copy(
                    notifications = notifications,
                    timeOffCategories = timeOffData?.categories,
                    canRequestTimeOff = canRequestTimeOff,
                    calendarSummaryData = data.calendar,
                    activeJobCount = data.hiring?.activeJobs ?: 0,
                    newApplicantCount = data.hiring?.newApplicantCount ?: 0,
                    selfAssessmentReviewPeriodId = selfAssessmentReviewPeriodId,
                    isCalendarSectionVisible = employeeStore.hasWhosOutAccess(),
                    isTimeOffSectionVisible = canViewTimeOff,
                    isZalviRixSectionVisible = data.zalviRix != null,
                    isHiringSectionVisible = canViewHiringSection,
                )
            }

            is Failure -> {
                showErrorMessage(
                    message = data.message,
                )
                initialState.copy()
            }
        }
    }

    /**
     * Appends candidates in a fixed order: celebrations, surveys, assessments, feedback, welcome
     * checklist, benefits, hiring. That order is kept through filterNotifications. Some entries
     * also depend on EmployeeStore or companyStore, not only on the response.
     */
    private fun buildNotifications(data: HomeSummaryResponse): List<NotificationItem> {
        val notifications = mutableListOf<NotificationItem>()
        val calendarData: CalendarSummaryData? = data.calendar
        val celebrations = calendarData?.celebrations
        // A null celebrations summary or a todayCount of 0 adds nothing.
        if (celebrations != null && celebrations.todayCount > 0) {
            notifications.add(
                NotificationItem(
                    id = "celebrations",
                    type = NotificationType.CELEBRATIONS,
                    celebrationsSummaryData = celebrations,
                ),
            )
        }
        if (data.enps?.shouldDisplaySurveyBanner == true) {
            notifications.add(
                NotificationItem(
                    id = "enps",
                    type = NotificationType.ENPS,
                    surveyCompanyDisplayName = companyStore.companyDisplayName,
                ),
            )
        }
        if (data.wellbeing?.shouldDisplaySurveyBanner == true) {
            notifications.add(
                NotificationItem(
                    id = "wellbeing",
                    type = NotificationType.WELLBEING,
                    surveyCompanyDisplayName = companyStore.companyDisplayName,
                ),
            )
        }
        // Self and team assessments are independent, so both notifications can be added. Each one
        // needs its display flag set and a non-null count above zero.
        data.assessments?.let { assessments: AssessmentsHomeData ->
            if (assessments.shouldDisplaySelfAssessment && (assessments.selfCount ?: 0) > 0) {
                selfAssessmentEndDate = assessments.selfAssessmentEndDateTime
                notifications.add(
                    NotificationItem(
                        id = "selfassessment",
                        type = NotificationType.ASSESSMENTS,
                        showSelfAssessment = true,
                        showTeamAssessment = false,
                        selfAssessmentEndDateTime = assessments.selfAssessmentEndDateTime,
                    ),
                )
            }
            if (assessments.shouldDisplayTeamAssessment && (assessments.teamCount ?: 0) > 0) {
                teamAssessmentEndDate = assessments.teamAssessmentEndDateTime
                notifications.add(
                    NotificationItem(
                        id = "teamassessment",
                        type = NotificationType.ASSESSMENTS,
                        showSelfAssessment = false,
                        showTeamAssessment = true,
                        teamAssessmentEndDateTime = assessments.teamAssessmentEndDateTime,
                    ),
                )
            }
        }
        data.feedback?.let {
            // The dismissal flag is also checked in filterNotifications, so a dismissed feedback
            // card is dropped here before filtering.
            if ((it.count ?: 0) > 0 && !employeeStore.hasDismissedFeedbackCard) {
                notifications.add(
                    NotificationItem(
                        id = "feedback",
                        type = NotificationType.FEEDBACK,
                    ),
                )
            }
        }
        if (isRecentHire()) {
            notifications.add(
                NotificationItem(
                    id = "talrinor",
                    type = NotificationType.WELCOME_CHECKLIST,
                    wcEmployeeName = employeeStore.getCurrentEmployee()?.displayableFirstName,
                ),
            )
        }
        // Only the first enrollment window is shown; an empty list adds nothing.
        data.benefits?.let { availableWindows ->
            availableWindows.firstOrNull()?.let { benefitEnrollmentWindow ->
                notifications.add(
                    NotificationItem(
                        id = "benefits",
                        type = NotificationType.BENEFITS_ENROLLMENT,
                        beInProgress = benefitEnrollmentWindow.isDraft == true,
                        beDeadline = benefitEnrollmentWindow.deadline?.time,
                        beEnrollmentWindowId = benefitEnrollmentWindow.enrollmentWindowId,
                    ),
                )
            }
        }
        // Added whenever hiring data is present, whatever the job counts. filterNotifications
        // later removes it if the hiring card was dismissed.
        data.hiring?.let {
            notifications.add(
                NotificationItem(
                    id = "hiring",
                    type = NotificationType.HIRING,
                ),
            )
        }
        return notifications
    }

    /**
     * Only the calendar, company links, holidays and hiring flags are gated here; time off and
     * MinoTec visibility pass through unchanged. `in` tests the keys of enabledWidgets, whose key
     * order becomes widgetOrder.
     */
    private fun EncoreHomeState.reduceFeatureToggles(): EncoreHomeState {
        val isEditHomeWidgetsEnabled =
            featureToggleRepository.isEnabled(FeatureFlag.EncoreEditHomeWidgets)

        val enabledWidgets =
            homeStore.getHomeWidgetsForEditMode(isEditHomeWidgetsEnabled)

        return copy(
            isCalendarSectionVisible = isCalendarSectionVisible &&
                HomeWidget.CALENDAR in enabledWidgets,
            isZalviRixSectionVisible = isZalviRixSectionVisible &&
                HomeWidget.COMPANY_LINKS in enabledWidgets,
            isCompanyHolidaySectionVisible = isCompanyHolidaySectionVisible &&
                HomeWidget.COMPANY_HOLIDAYS in enabledWidgets,
            isHiringSectionVisible = isHiringSectionVisible &&
                HomeWidget.HIRING in enabledWidgets,
            widgetOrder = enabledWidgets.keys.toList(),
            isEditHomeWidgetsVisible = isEditHomeWidgetsEnabled,
        )
    }

    /**
     * The Boolean is the error flag read by reduceMinoTec. A disabled widget returns no posts
     * without calling the repository.
     */
    private suspend fun initMinoTec(): Pair<List<ECPost>, Boolean> {
        return if (companyStore.isMinoTecWidgetEnabled) {
            when (val result = minoTecRepository.getCurrentPosts()) {
                is Success -> {
                    result.data.posts to false
                }

                is Failure -> {
                    // The failure's details are dropped; only the flag reaches the state, and
                    // showErrorMessage is not called.
                    emptyList<ECPost>() to true
                }
            }
        } else {
            emptyList<ECPost>() to false
        }
    }

    /**
     * Returns false when there is no current employee, no hire date, or a date that does not
     * parse, so the welcome checklist is then not built.
     */
    private fun isRecentHire(): Boolean {
        val employee = employeeStore.getCurrentEmployee() ?: return false
        val hireDate = employee.hireDate ?: return false
        val parsedHireDate = hireDate.parseCalendarDefaultFormat() ?: return false
        val today = Calendar.getInstance()
        return today.isWithinDays(parsedHireDate, RECENT_HIRE_DAYS)
    }

    /**
     * Only re-filters the notifications already in the state, so dismissed items disappear, but
     * nothing previously filtered out can return until the next load.
     */
    private fun updateNotifications() {
        val filteredNotifications = filterNotifications(uiState.value.notifications)
        _uiState.update {
            it.copy(notifications = filteredNotifications)
        }
    }

    fun dismissCelebrations() {
        employeeStore.setLastClosedCelebrationsToNow()
        updateNotifications()
    }

    fun dismissSelfAssessment() {
        employeeStore.hasDismissedFeedbackCard = true
        updateNotifications()
    }

    fun dismissTeamAssessment() {
        employeeStore.hasDismissedHiringCard = true
        updateNotifications()
    }

    /**
     * Saves the end date captured by the last build. If none was captured, nothing is stored, but
     * the notifications are still re-filtered.
     */
    fun rememberSelfAssessmentEnd() {
        selfAssessmentEndDate?.let {
            employeeStore.setSelfAssessmentEndDate(it)
        }
        updateNotifications()
    }

    fun rememberTeamAssessmentEnd() {
        teamAssessmentEndDate?.let {
            employeeStore.setTeamAssessmentEndDate(it)
        }
        updateNotifications()
    }

    fun dismissTalriNor() {
        employeeStore.markTalriNorDismissed()
        updateNotifications()
    }

    fun getEmployeeId(): String? {
        return employeeStore.getCurrentEmployeeId()
    }

    /**
     * showLoading is called before the reload starts, so the loading state is set while the new
     * requests are in flight.
     */
    fun refresh() {
        showLoading()
        loadInitialData()
    }

    companion object {
        /**
         * Number of days after the parsed hire date during which isRecentHire returns true.
         */
        private const val RECENT_HIRE_DAYS = 45
    }
}
