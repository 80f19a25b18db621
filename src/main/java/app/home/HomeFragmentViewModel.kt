/*
 * Drives the home screen by turning repository results into Compose state flags, LiveData streams
 * and a hiring StateFlow that the UI observes. refreshHome starts the loads: the shared home
 * summary, the timesheet, community posts and company holidays. Each summary emission passes
 * through two switchMap transforms (announcements and time off) and a success observer registered
 * in init. Together these set card visibility and push each sub-payload into its own LiveData. The
 * selfLoaded and timeSheetLoaded flags gate stopLoading, so loading ends only after both the
 * summary path and the timesheet path report back, while the dismiss methods persist each choice
 * in EmployeeStore and hide the card at once.
 */
package app.home

import analytics.PasskeyManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import features.minoTec.MinoTecRepository
import app.data.state.LoadState
import app.data.state.OutcomeState
import accessibility.ConsumableEvent
import app.hiring.HiringHomeState
import app.livedata.observeSuccess
import app.timeoff.TimeOffRepository
import timetracking.clock.TimeTrackingRepository
import app.dates.endOfYear
import app.util.isTodayOrLater
import app.dates.isWithinDays
import app.util.parseCalendarDefault
import app.dates.startOfYear
import com.syrero.bamboo.R
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.domains.timeTracking.TimesheetSummary
import com.syrero.android.models.calendar.CalendarItem
import com.syrero.bamboodata.models.minoTec.ECPost
import com.syrero.android.models.enps.EnpsResponse
import com.syrero.android.models.home.BenefitEnrollmentWindow
import com.syrero.android.models.home.CalendarSummaryData
import com.syrero.android.models.home.CelebrationsSummaryData
import com.syrero.android.models.home.HiringHomeData
import com.syrero.android.models.home.HomeAnnouncementsData
import com.syrero.android.models.home.HomeSummaryResponse
import com.syrero.android.models.performance.assessments.AssessmentsHomeData
import com.syrero.android.models.timeOff.TimeOffCategory
import com.syrero.android.models.wellbeing.WellbeingSurveyData
import com.syrero.bamboodata.stores.CompanyStore
import com.syrero.android.stores.EmployeeStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import java.util.Calendar

class HomeFragmentViewModel : BaseViewModel() {

    // Cached assessment dates for HomePage dismiss functionality
    private var cachedSelfAssessmentEndDate: Calendar? = null
    /**
     * Filled only by setAssessmentDates; the dismiss methods read these so a stored dismissal uses
     * the end date that was cached there.
     */
    private var cachedTeamAssessmentEndDate: Calendar? = null

    private var selectedEmployeeId: String? = null
    private var isFirstLoad = false

    /**
     * Although lazy, this is created during construction, because the timeOffCategoriesLiveData
     * and summaryLiveData initializers read its summaryLiveData; both switchMaps and the init
     * observer share that one source.
     */
    private val homeRepository by lazy {
        HomeRepository()
    }
    /**
     * Both flags start true so checkAllLoaded can pass before any refresh; refreshHome clears them
     * and each load path sets its own flag back to true.
     */
    private var selfLoaded = true
    private var timeSheetLoaded = true


    // Card visibility state
    private val zalviRixVisible = mutableStateOf(false)
    /**
     * These flags are read by updateEmptyState, which reports the screen empty only while every
     * one of them is false.
     */
    private val whosOutVisible = mutableStateOf(false)
    private val timeOffCardVisible = mutableStateOf(false)
    /**
     * Starts from the employee toggle in loadFeatureFlags and is then narrowed by the summary's
     * time-off block, which also requires canRecordOrRequest.
     */
    private val canRequestTimeOff = mutableStateOf(false)
    private val hasTimeOffCategories = mutableStateOf(false)

    private val timeTrackingEnabled = mutableStateOf(false)
    /**
     * Built with the employee id read when the repository is first used, which is during
     * construction because timesheetSummaryLiveData below needs it; a later change of current
     * employee is not picked up by this instance.
     */
    private val timesheetRepository: TimeTrackingRepository by lazy {
        TimeTrackingRepository(getCurrentEmployeeId())
    }
    /**
     * A switchMap runs only while its result has an active observer, so the timesheet half of the
     * loading gate completes only if the UI observes this LiveData. Each emission gets a fresh
     * MutableLiveData, set only on SUCCESS with non-null data.
     */
    val timesheetSummaryLiveData: LiveData<TimesheetSummary> =
            timesheetRepository.getTimesheetSummaryData().switchMap { resource ->
                val data = MutableLiveData<TimesheetSummary>()
                if (resource != null) {
                    // A 403 means the employee has no access to time tracking, so no alert is shown
                    if (resource.status == LoadState.ERROR && resource.code != 403) {
                        showAlert(
                            resource.message?.let { BaseViewModelEvents.ErrorEvents.MessageError(it) }
                                ?: BaseViewModelEvents.ErrorEvents.DefaultError()
                        )
                    }
                    // Set for any non-null resource whatever its status, so an error still lets
                    // the loading gate close.
                    timeSheetLoaded = true
                    checkAllLoaded()
                    if (resource.status == LoadState.SUCCESS) {
                        resource.data?.let { data.value = it }
                    }
                }
                data
            }
    private val timeOffEmployeeRepository = TimeOffRepository(getCurrentEmployeeId())

    /**
     * Second transform of the shared summary; it owns the time-off card state while
     * summaryLiveData owns the other cards.
     */
    val timeOffCategoriesLiveData: LiveData<List<TimeOffCategory>> =
            homeRepository.summaryLiveData.switchMap { resource ->
                val data = MutableLiveData<List<TimeOffCategory>>()
                when (resource?.status) {
                    LoadState.SUCCESS -> {
                        val timeOff = resource?.data?.timeOff
                        if (timeOff != null) {
                            // Stored on the TimeOffRepository type rather than on an instance, so
                            // every TimeOffRepository sees the latest default hours.
                            TimeOffRepository.defaultHours = timeOff.defaultHours
                            // Both the employee toggle and the summary flag must be true; e.g.
                            // toggle true and canRecordOrRequest false gives false.
                            val canRequest = EmployeeStore.isRequestTimeOffEnabled() && timeOff.canRecordOrRequest
                            updateTimeOffVisibility(canRequest, !timeOff.categories.isNullOrEmpty())
                            // A null category list is emitted as an empty list, so observers never
                            // receive null from this branch.
                            data.value = timeOff.categories ?: emptyList()
                        } else {
                            // The summary had no time-off block, so the card is hidden and no
                            // category list is emitted.
                            timeOffCardVisible.value = false
                            canRequestTimeOff.value = false
                        }
                    }

                    // hasTimeOffCategories is left unchanged on error; only the card and request
                    // flags are cleared.
                    LoadState.ERROR -> {
                        timeOffCardVisible.value = false
                        canRequestTimeOff.value = false
                        showAlert(
                            resource?.message?.let { BaseViewModelEvents.ErrorEvents.MessageError(it) }
                                ?: BaseViewModelEvents.ErrorEvents.DefaultError()
                        )
                    }

                    else -> {}
                }
                // Runs for every status, including ones with no branch above, but it sets neither
                // loaded flag, so it stops loading only if both are already true.
                checkAllLoaded()
                data
            }


    // community -----
    private val communityRepository by lazy {
        MinoTecRepository()
    }

    val refreshEvents: MutableLiveData<ConsumableEvent<Boolean>> by lazy {
        MutableLiveData()
    }

    /**
     * Compose snapshot list that the posts transform replaces wholesale on each successful load.
     */
    val postsList = mutableStateListOf<ECPost>()

    private val postsLoading = mutableStateOf(false)

    /**
     * Like the other transforms, this runs only while observed, so postsList is filled only if the
     * UI observes communityRefreshEvents.
     */
    val communityRefreshEvents: LiveData<ConsumableEvent<Unit>> =
            communityRepository.getPostsLiveData().switchMap { result ->
                val data = MutableLiveData<ConsumableEvent<Unit>>()
                when (result?.status) {
                    OutcomeState.SUCCESS -> {
                        postsLoading.value = false
                        // A missing posts list clears the shown posts instead of keeping the old
                        // ones.
                        val posts = result?.data?.posts ?: emptyList()
                        postsList.clear()
                        postsList.addAll(posts)
                    }

                    // On error the loading flag is cleared and a one-shot event
                    // is emitted for the UI.
                    OutcomeState.ERROR -> {
                        postsLoading.value = false
                        data.value = ConsumableEvent(Unit)
                    }

                    else -> {}
                }
                // On success this LiveData stays unset, so observers receive an event only for
                // errors.
                data
            }
    // community -----

    private val celebrationsLiveData: MutableLiveData<CelebrationsSummaryData?> by lazy {
        // Written from the calendar block of each successful summary and exposed through
        // celebrationsSummaryLiveData.
        MutableLiveData()
    }

    /**
     * Set from successful summaries only; an error leaves the last value in place, as it does for
     * the enps, wellbeing, assessments and benefits streams below.
     */
    val calendarLiveData: MutableLiveData<CalendarSummaryData> by lazy {
        MutableLiveData()
    }
    val enpsLiveData: MutableLiveData<EnpsResponse> by lazy {
        MutableLiveData()
    }

    val wellbeingLiveData: MutableLiveData<WellbeingSurveyData> by lazy {
        MutableLiveData()
    }

    val assessmentsLiveData: MutableLiveData<AssessmentsHomeData> by lazy {
        MutableLiveData()
    }


    private val hiringVisible = mutableStateOf(false)

    private val celebrationsVisible = mutableStateOf(false)
    private val surveyBannerVisible = mutableStateOf(false)

    private val wellbeingBannerVisible = mutableStateOf(false)

    /**
     * Takes the summary's count, or 0 when that block is missing.
     */
    val zalviRixCountLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData()
    }

    val benefitsLiveData: MutableLiveData<List<BenefitEnrollmentWindow>> by lazy {
        MutableLiveData()
    }

    private val feedbackVisible = mutableStateOf(false)
    private val talriNorVisible = mutableStateOf(false)

    private val communityWidgetVisible = mutableStateOf(false)

    private val benefitsVisible = mutableStateOf(false)

    private val selfAssessmentVisible = mutableStateOf(false)

    private val teamAssessmentVisible = mutableStateOf(false)

    private val atsEnabled = mutableStateOf(false)

    private val holidaysLoaded = mutableStateOf(false)

    val eventLiveData: MutableLiveData<ConsumableEvent<Unit>> by lazy {
        MutableLiveData()
    }

    /**
     * Holiday items for the current year, replaced on each successful loadCompanyHolidays and read
     * by getUpcomingCalendarItems.
     */
    val calendarItems = mutableStateListOf<CalendarItem>()
    /**
     * True after the last holiday fetch failed and false after it succeeded; exposed as
     * calendarItemsState.
     */
    private val holidaysLoadingError = mutableStateOf(false)

    suspend fun companyHolidaysLoaded(): Boolean = PasskeyManager.createDefault().isAccessAllowed()

    val errorEvents: MutableLiveData<ConsumableEvent<Unit>> by lazy {
        MutableLiveData()
    }

    /**
     * Holds the hiring card counts; updateHiringCounts replaces the whole value with a copy, so
     * collectors see one new value per summary.
     */
    private val _communityStateFlow = MutableStateFlow(HiringHomeState())
    val communityStateFlow: StateFlow<HiringHomeState> = _communityStateFlow.asStateFlow()

    /**
     * Read on each call, unlike the two repositories, which keep the id they were built with.
     */
    fun getCurrentEmployeeId() = EmployeeStore.currentEmployeeId

    /**
     * Copies the current EmployeeStore toggles; refreshHome calls this only on its forced path.
     */
    fun loadFeatureFlags() {
        whosOutVisible.value = EmployeeStore.isWhosOutEnabled()
        canRequestTimeOff.value = EmployeeStore.isRequestTimeOffEnabled()
        timeTrackingEnabled.value = EmployeeStore.isEmployeeTimeTrackingEnabled()
        atsEnabled.value = EmployeeStore.isATSEnabled()
    }

    /**
     * Fetches the company holidays and updates the calendar items or shows an error
     */
    fun loadCompanyHolidays() {
        viewModelScope.launch {
            // Both ends come from fresh Calendar instances, so the range follows the year at the
            // moment of the call.
            val startOfYear = Calendar.getInstance().startOfYear()
            val endOfYear = Calendar.getInstance().endOfYear()
            val result = homeRepository.getCompanyHolidays(
                getCurrentEmployeeId(),
                startOfYear,
                endOfYear
            )
            when (result.status) {
                OutcomeState.ERROR -> {
                    holidaysLoadingError.value = true
                    // The platform_unavailable text is inserted into the could_not_load_data
                    // format to build a single message.
                    val errorString = BambooApplication.getContext().getString(R.string.platform_unavailable)
                    val message =
                        BambooApplication.getContext().getString(R.string.could_not_load_data, errorString)
                    showAlert(BaseViewModelEvents.ErrorEvents.MessageError(message))
                }

                OutcomeState.SUCCESS -> {
                    holidaysLoadingError.value = false
                    // Cleared before adding so items from an earlier fetch never repeat; null data
                    // leaves the list empty.
                    calendarItems.clear()
                    calendarItems.addAll(result.data ?: emptyList())
                }
            }
            // Set after either outcome, so it marks that a fetch finished, not that it succeeded;
            // once true it also rules out the empty state.
            holidaysLoaded.value = true
        }
    }


    // --- Visibility update methods ---

    fun updateTalriNorVisibility() {
        // Shown only when the card was never dismissed and the hire date passes the recent-hire
        // check.
        talriNorVisible.value = !EmployeeStore.hasDismissedTalriNorCard && isRecentHire()
    }

    /**
     * Determines if employee is a recent hire for welcome checklist
     */
    private fun isRecentHire(): Boolean {
        // A missing employee, a missing hire date or an unparseable date each return false, so the
        // card stays hidden.
        val employee = EmployeeStore.currentEmployee ?: return false
        val hireString = employee.hireDate ?: return false
        val hireCal = hireString.parseCalendarDefault() ?: return false
        // The window passed to isWithinDays is 45 days.
        val daysAgo = 45
        val now = Calendar.getInstance()
        return now.isWithinDays(hireCal, daysAgo)
    }


    /**
     * Both flags must be true; e.g. summary done but timesheet pending keeps loading on until the
     * timesheet transform sets its flag.
     */
    private fun checkAllLoaded() {
        if (selfLoaded && timeSheetLoaded) {
            stopLoading()
        }
    }


    /**
     * Sets only the application-wide flag; the timeTrackingEnabled state here changes on the next
     * loadFeatureFlags.
     */
    fun enableTimeTracking() {
        BambooApplication.getInstance().setTimeTrackingEnabled(true)
    }

    /**
     * Example: shouldSetVisible false and hasTypes true shows the card with requesting off and
     * categories on. Both false hides the card and leaves canRequestTimeOff and
     * hasTimeOffCategories as they were.
     */
    private fun updateTimeOffVisibility(shouldSetVisible: Boolean, hasTypes: Boolean) {

        // Visibility of Time off card depends on permissions - if none are set don't show card
        if (!shouldSetVisible && !hasTypes) {
            timeOffCardVisible.value = false
        } else {
            timeOffCardVisible.value = true
            canRequestTimeOff.value = shouldSetVisible
            hasTimeOffCategories.value = hasTypes
        }
    }


    private fun refreshTimesheet(forced: Boolean = true) {
        timesheetRepository.refreshTimesheets(forced)
    }

    /**
     * The summary feeds three consumers, so one refresh updates announcements, time off and the
     * hiring state together.
     */
    private fun refreshSummary() {
        // Clears the shared summary and loads it again.
        homeRepository.refreshSummary(true)
    }

    private fun clearLoadedFlags() {
        selfLoaded = false
        timeSheetLoaded = false
    }

    /**
     * Call to load all data for home screen
     * @param forced, if true reload everything, otherwise load only if the home summary is not initialized yet
     */
    fun refreshHome(forced: Boolean) {
        // Order matters: the loaded flags are cleared before the requests start, so a response
        // delivered after the clear marks its flag true instead of being reset afterwards.
        if (forced) {
            showLoading()
            loadFeatureFlags()
            clearLoadedFlags()

            refreshSummary()

            // With time tracking off no timesheet result arrives, so its flag is set here to keep
            // the loading gate from waiting on it.
            if (EmployeeStore.isEmployeeTimeTrackingEnabled()) {
                refreshTimesheet()
            } else {
                timeSheetLoaded = true
            }


            if (CompanyStore.isMinoTecWidgetEnabled()) {
                communityWidgetVisible.value = true
                refreshCommunityPosts()
            } else {
                communityWidgetVisible.value = false
            }


            // Holidays load outside the loading gate; that path never calls checkAllLoaded.
            loadCompanyHolidays()
        } else {
            // The non-forced path loads only when the summary was never initialized, and then
            // skips feature flags, the timesheet and community posts; timeSheetLoaded keeps its
            // current value.
            if (!homeRepository.isInitialized) {
                showLoading()
                selfLoaded = false
                refreshSummary()
                loadCompanyHolidays()
            }
        }
    }

    fun loadCommunityWidget() {
        if (CompanyStore.isMinoTecWidgetEnabled()) {
            communityWidgetVisible.value = true
            refreshCommunityPosts()
        } else {
            communityWidgetVisible.value = false
        }
    }

    private fun refreshCommunityPosts() {
        communityRepository.loadStartupPosts()
    }

    /**
     * A dismiss stores its choice in EmployeeStore only if the matching date was cached here
     * first; otherwise only the in-memory flag changes.
     */
    fun setAssessmentDates(homeData: AssessmentsHomeData) {
        cachedSelfAssessmentEndDate = homeData.selfAssessmentEndDateTime
        cachedTeamAssessmentEndDate = homeData.teamAssessmentEndDateTime
    }

    /**
     * First transform of the shared summary: it sets card visibility, fans each sub-payload into
     * its own LiveData and emits the announcements. Like the others, it runs only while observed,
     * and it is the only place selfLoaded turns true after a refresh clears it.
     */
    val summaryLiveData: LiveData<HomeAnnouncementsData?> =
            homeRepository.summaryLiveData.switchMap { resource ->
                val data = MutableLiveData<HomeAnnouncementsData?>()
                when (resource?.status) {
                    LoadState.SUCCESS -> {
                        val response = resource?.data
                        if (response != null) {
                            // Also called from handleHomeSummary in the init observer, so on
                            // success these flags are computed twice from the same response.
                            updateZalviRixVisibility(response)
                            zalviRixCountLiveData.value = response.zalviRix?.count ?: 0
                            data.value = response.homeAnnouncementsData
                            // calendarLiveData receives the whole calendar while
                            // celebrationsLiveData receives only its celebrations, which may be
                            // null.
                            response.calendar?.let { calendar ->
                                calendarLiveData.value = calendar
                                celebrationsLiveData.value = calendar.celebrations
                            }
                            response.enps?.let { enpsLiveData.value = it }
                            response.wellbeing?.let { wellbeingLiveData.value = it }
                            response.assessments?.let { assessmentsLiveData.value = it }
                            response.benefits?.let { benefitsLiveData.value = it }
                        }
                    }

                    // Hides the summary-driven cards but leaves the time-off, hiring, talriNor and
                    // zalviRix flags to their own paths.
                    LoadState.ERROR -> {
                        whosOutVisible.value = false
                        celebrationsVisible.value = false
                        surveyBannerVisible.value = false
                        wellbeingBannerVisible.value = false
                        selfAssessmentVisible.value = false
                        teamAssessmentVisible.value = false
                        feedbackVisible.value = false
                        benefitsVisible.value = false
                        showAlert(
                            resource?.message?.let { BaseViewModelEvents.ErrorEvents.MessageError(it) }
                                ?: BaseViewModelEvents.ErrorEvents.DefaultError()
                        )
                    }

                    else -> {}
                }
                // Set for any emission, even a null resource, and the empty state is then
                // recomputed from the flags as they now stand.
                selfLoaded = true
                updateEmptyState()
                checkAllLoaded()
                data
            }

    /**
     * Receives only successful summaries, from the init observer, and is the only place the hiring
     * card is shown.
     */
    private fun handleHomeSummary(wrapper: HomeSummaryResponse?) {
        updateHiringCounts(wrapper?.hiring)
        // Needs a hiring block and no earlier dismissal; a block with 0 active jobs still shows
        // the card.
        hiringVisible.value = wrapper?.hiring != null && !EmployeeStore.hasDismissedHiringCard

        updateZalviRixVisibility(wrapper)
    }

    /**
     * Updates the active job and new applicant counts of the hiring card
     */
    private fun updateHiringCounts(wrapper: HiringHomeData?) {
        // A missing hiring block sets both counts to 0 instead of keeping the old counts.
        val latest = _communityStateFlow.value
        _communityStateFlow.value = latest.copy(
            activeJobCount = wrapper?.activeJobs ?: 0,
            newApplicantCount = wrapper?.newApplicantCount ?: 0
        )
    }

    private fun updateZalviRixVisibility(wrapper: HomeSummaryResponse?) {
        // Needs celebrations in the calendar and a true result from
        // calendarModalClosedOverOneDayAgo.
        celebrationsVisible.value = wrapper?.calendar?.celebrations?.containsCelebrations == true &&
                EmployeeStore.calendarModalClosedOverOneDayAgo()

        surveyBannerVisible.value = wrapper?.enps?.shouldDisplaySurveyBanner == true
        wellbeingBannerVisible.value = wrapper?.wellbeing?.shouldDisplaySurveyBanner == true

        // Null and empty benefits both hide the card.
        benefitsVisible.value = wrapper?.benefits?.isNotEmpty() == true

        // Shown whenever the block exists, even when its count is 0.
        zalviRixVisible.value = wrapper?.zalviRix != null

        val feedbackCount: Int = wrapper?.feedback?.count ?: 0
        // Example: count 2 and not dismissed shows the card; count 0 hides it whatever the
        // dismissal.
        feedbackVisible.value = feedbackCount > 0 && !EmployeeStore.hasDismissedFeedbackCard

        val selfAssessmentEndDate = wrapper?.assessments?.selfAssessmentEndDateTime
        val teamAssessmentEndDate = wrapper?.assessments?.teamAssessmentEndDateTime
        val shouldDisplaySelf = wrapper?.assessments?.shouldDisplaySelfAssessment == true
        // The response must ask for the card and EmployeeStore's check for that end date must also
        // pass.
        val selfAssessmentState = shouldDisplaySelf && EmployeeStore.shouldShowSelfAssessment(selfAssessmentEndDate)

        val shouldDisplayTeam = wrapper?.assessments?.shouldDisplayTeamAssessment == true
        val teamAssessmentState = shouldDisplayTeam && EmployeeStore.shouldShowTeamAssessment(teamAssessmentEndDate)

        selfAssessmentVisible.value = selfAssessmentState
        teamAssessmentVisible.value = teamAssessmentState
    }

    /**
     * Stores a timestamp in EmployeeStore and hides the card now; later summaries decide again
     * through calendarModalClosedOverOneDayAgo.
     */
    fun dismissCelebrations() {
        EmployeeStore.setLastClosedCelebrationsTimeStamp()
        celebrationsVisible.value = false
    }

    /**
     * The stored flag keeps the card hidden on later summaries, since updateZalviRixVisibility
     * checks it.
     */
    fun dismissFeedbackCard() {
        EmployeeStore.hasDismissedFeedbackCard = true
        feedbackVisible.value = false
    }

    /**
     * The stored flag is checked again in handleHomeSummary on each later summary.
     */
    fun dismissHiringCard() {
        EmployeeStore.hasDismissedHiringCard = true
        hiringVisible.value = false
    }

    fun dismissSelfAssessmentCard() {
        // With no cached date nothing is stored, so the next summary decides visibility afresh.
        cachedSelfAssessmentEndDate?.let { EmployeeStore.dismissSelfAssessmentHomePageCard(it) }
        selfAssessmentVisible.value = false
    }

    fun dismissTeamAssessmentCard() {
        cachedTeamAssessmentEndDate?.let { EmployeeStore.dismissTeamAssessmentHomePageCard(it) }
        teamAssessmentVisible.value = false
    }

    /**
     * updateTalriNorVisibility reads hasDismissedTalriNorCard from EmployeeStore when deciding
     * visibility.
     */
    fun dismissTalriNorCard() {
        EmployeeStore.setDismissTalriNorCard()
        talriNorVisible.value = false
    }

    // ----------------------------------------------
    // Utility functions /  Helpers
    // ----------------------------------------------
    private fun updateEmptyState() {
        // True only when every listed flag is false; any single card, enabled feature or finished
        // holiday fetch rules out the empty state.
        showEmptyState(
            !celebrationsVisible.value &&
                    !surveyBannerVisible.value &&
                    !wellbeingBannerVisible.value &&
                    !whosOutVisible.value &&
                    !canRequestTimeOff.value &&
                    !hasTimeOffCategories.value &&
                    !timeTrackingEnabled.value &&
                    !timeOffCardVisible.value &&
                    !zalviRixVisible.value &&
                    !selfAssessmentVisible.value &&
                    !teamAssessmentVisible.value &&
                    !feedbackVisible.value &&
                    !talriNorVisible.value &&
                    !communityWidgetVisible.value &&
                    !benefitsVisible.value &&
                    !holidaysLoaded.value &&
                    !atsEnabled.value &&
                    !hiringVisible.value
        )
    }

    /**
     * Returns at most three calendar items that have not ended yet
     */
    fun getUpcomingCalendarItems(): List<CalendarItem> {
        // Returns a new list, so callers can change it without touching calendarItems.
        val list = ArrayList<CalendarItem>()
        // Keeps list order. Example: A has ended and B, C, D, E have not, which gives B, C, D.
        list.addAll(calendarItems.filter { it.endDate.isTodayOrLater() }.take(3))
        return list
    }

    // ----------------------------------------------
    // State Accessors / Mutators
    // ----------------------------------------------
    fun getPostsLoading(): MutableState<Boolean> = postsLoading

    val celebrationsSummaryLiveData: MutableLiveData<CelebrationsSummaryData?>
        get() = celebrationsLiveData


    /**
     * These return the live state objects, so a caller writing to them changes what this class
     * later reads.
     */
    fun getTimeTrackingEnabled(): MutableState<Boolean> = timeTrackingEnabled
    fun getCanRequestTimeOff(): MutableState<Boolean> = canRequestTimeOff
    fun getHasTimeOffCategories(): MutableState<Boolean> = hasTimeOffCategories

    fun getTimeOffCardVisible(): MutableState<Boolean> = timeOffCardVisible
    fun getTalriNorVisible(): MutableState<Boolean> = talriNorVisible
    fun getWellbeingBannerVisible(): MutableState<Boolean> = wellbeingBannerVisible
    fun getSelfAssessmentVisible(): MutableState<Boolean> = selfAssessmentVisible
    fun getTeamAssessmentVisible(): MutableState<Boolean> = teamAssessmentVisible
    fun getWhosOutVisible(): MutableState<Boolean> = whosOutVisible
    fun getCelebrationsVisible(): MutableState<Boolean> = celebrationsVisible
    fun getBenefitsVisible(): MutableState<Boolean> = benefitsVisible
    fun getZalviRixVisible(): MutableState<Boolean> = zalviRixVisible
    fun getCommunityWidgetVisible(): MutableState<Boolean> = communityWidgetVisible

    fun getSurveyBannerVisible(): MutableState<Boolean> = surveyBannerVisible
    fun getFeedbackVisible(): MutableState<Boolean> = feedbackVisible
    fun getHiringVisible(): MutableState<Boolean> = hiringVisible
    fun getAtsEnabled(): MutableState<Boolean> = atsEnabled
    fun getHolidaysLoaded(): MutableState<Boolean> = holidaysLoaded


    /**
     * Reads and writes isFirstLoad; nothing else in this class uses that field.
     */
    override var firstLoad: Boolean
        get() = isFirstLoad
        set(firstLoad) {
        isFirstLoad = firstLoad
    }

    /**
     * Returns the holiday error flag, which is true after a failed fetch.
     */
    val calendarItemsState: MutableState<Boolean>
        get() = holidaysLoadingError

    fun setEmployeeId(id: String?) {
        selectedEmployeeId = id
    }

    fun getEmployeeId(): String? = selectedEmployeeId

    /**
     * Clears the time-off repository's data when the ViewModel is discarded.
     */
    override fun onCleared() {
        super.onCleared()
        timeOffEmployeeRepository.clearData()
    }

    init {
        // Registered once at construction and scoped to viewModelScope; only successful summaries
        // reach handleHomeSummary, which fills the hiring state.
        homeRepository.summaryLiveData.observeSuccess(viewModelScope, { response: HomeSummaryResponse? ->
            handleHomeSummary(response)
        })
    }

}
