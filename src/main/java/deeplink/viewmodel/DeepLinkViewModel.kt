/*
 * Turns a deep link held in StartupStore into one-shot navigation events, checked against the
 * current home summary. checkDeepLinks reads the summary from homeSummaryLiveData, and
 * handleDeepLink hands the link to a per-type handler. Each handler compares the link's data with
 * the summary and either posts a ConsumableEvent for the screen to consume or asks the startup
 * view model for a mismatch snackbar. Screens observe these events through getters that expose
 * private MutableLiveData as LiveData. Refresh and approval calls post their own events and start
 * a new summary load through HomeRepository.
 */
package deeplink.viewmodel

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import app.benefits.BenefitsEnrollmentWebViewFragmentArgs
import app.data.state.LoadState
import app.data.state.Resource2
import app.home.HomeRepository
import calmeza.viewer.CompanyFileViewerFragmentArgs
import lazyutil.LazyFactory
import com.syrero.bamboo.models.EnpsArgs
import com.syrero.bamboo.models.WellbeingSurveyArgs
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.enps.EnpsResponse
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.android.models.home.BenefitEnrollmentWindow
import com.syrero.android.models.home.HomeSummaryResponse
import com.syrero.android.models.startup.StartupSnackbarRequest
import com.syrero.android.models.wellbeing.WellbeingSurveyData
import com.syrero.bamboodata.sharedFunctionality.deepLinks.DeepLinkType
import com.syrero.bamboodata.sharedFunctionality.deepLinks.ParsedDeepLink
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboodata.stores.StartupStore
import stringutil.StringUtils

class DeepLinkViewModel : BaseViewModel() {

    // check for a matching deep link type and route to the corresponding function that handles it
    private fun handleDeepLink(homeSummaryResponse: HomeSummaryResponse?) {

        // Does nothing when no link is stored; types missing from the when fall into the empty
        // else, so clearDeepLinkData is not called and such a link stays stored.
        StartupStore.getDeepLinkData().value?.let { deepLink ->
            when (deepLink.type) {
                DeepLinkType.BenefitsEnrollment -> {
                    // With a null summary the window list is null, so navigateBenefitsEnrollment
                    // ends in the mismatch snackbar.
                    navigateBenefitsEnrollment(deepLink, homeSummaryResponse?.benefits)
                    clearDeepLinkData()
                }
                DeepLinkType.Enps -> {
                    // A null eNPS part of the summary makes handleEnps return without an event or
                    // a snackbar, but the link is still cleared.
                    handleEnps(deepLink, homeSummaryResponse?.enps)
                    clearDeepLinkData()
                }
                DeepLinkType.EmployeeWellbeing -> {
                    handleWellbeing(deepLink, homeSummaryResponse?.wellbeing)
                    clearDeepLinkData()
                }
                DeepLinkType.CalmeZa -> {
                    navigateCalmeZa(deepLink)
                    clearDeepLinkData()
                }
                DeepLinkType.HiringCandidates -> {
                    // The link is stored in deepLinkMainData before the Unit event is posted,
                    // because the event carries no data and an observer can only read the link's
                    // details from the store.
                    StartupStore.deepLinkMainData.value = deepLink
                    navigateHiringCandidates()
                    clearDeepLinkData()
                }
                DeepLinkType.HiringJob -> {
                    StartupStore.deepLinkMainData.value = deepLink
                    navigateHiringJob()
                    clearDeepLinkData()
                }
                else -> {}
            }
        }

    }

    /**
     * Posts an event for the first window whose id equals the link's benefitEnrollmentWindowId and
     * whose recipientEmployeeId equals the current employee. For example, with windows "7" and "9"
     * and a link for "9" sent to the current employee, the event carries "9" and the method
     * returns.
     */
    private fun navigateBenefitsEnrollment(
        deepLink: ParsedDeepLink,
        benefitEnrollmentWindows: List<BenefitEnrollmentWindow>?
    ) {
        benefitEnrollmentWindows?.forEach {
            // A window with a null enrollmentWindowId counts as no match.
            val newHasMatch = it.enrollmentWindowId?.let { id ->
                val benefitEnrollmentWindowId =
                    deepLink.data["benefitEnrollmentWindowId"] as String?
                val recipientEmployeeId = deepLink.data["recipientEmployeeId"] as String?
                if (benefitEnrollmentWindowId == id && recipientEmployeeId == EmployeeStore.getCurrentEmployeeId()) {
                    benefitsEnrollmentEvent.value = ConsumableEvent(
                        BenefitsEnrollmentWebViewFragmentArgs(
                            id
                        )
                    )
                    true
                } else false
            } ?: false
            // stop at the first matching enrollment window
            if (newHasMatch) return
        }

        // Reached when the list is null or empty, or when no window matched.
        showDeepLinkMismatch()
    }

    private fun navigateCalmeZa(deepLink: ParsedDeepLink) {
        // An absent id key gives a null id; unlike the other handlers, this one makes no match
        // check and always posts an event.
        val id = (deepLink.data["id"] as String?)?.let { StringUtils.parseIntOrNull(it) }
        val fileInfo = FileInfo(
            id = id,
            null, null
        )

        val args = CompanyFileViewerFragmentArgs(
            isAnnouncementAttachment = false,
            fileInfo
        )
        companyFileEvent.value = ConsumableEvent(args)
    }

    private fun handleEnps(deepLink: ParsedDeepLink, enpsResponse: EnpsResponse?) {
        enpsResponse?.let { response ->
            val token = response.token ?: return
            val surveyId = response.surveyId?.toInt() ?: return
            val employeeSurveyId =
                (deepLink.data["enpsSurveyId"] as String?)?.let { StringUtils.parseIntOrNull(it) }
            val enpsToken = deepLink.data["enpsToken"] as String?
            if (employeeSurveyId != surveyId || enpsToken != token) {
                showDeepLinkMismatch()
                return
            }

            // navigate to enps survey
            val analyticsData = mapOf("via" to "email")
            AnalyticsTracker.trackEvent("View eNPS", analyticsData)
            // Both values come from the link, and after the check they equal the server's values.
            val enpsArgs = EnpsArgs(employeeSurveyId, enpsToken, "email")
            enpsArgsEvent.value = ConsumableEvent(enpsArgs)
        }

    }

    private fun navigateHiringCandidates() {
        hiringCandidatesEvent.value = ConsumableEvent(Unit)
    }

    private fun navigateHiringJob() {
        hiringJobEvent.value = ConsumableEvent(Unit)
    }

    private fun handleWellbeing(deepLink: ParsedDeepLink, responseData: WellbeingSurveyData?) {
        responseData?.let { response ->
            val token = response.token ?: return
            // A missing token or survey id returns silently, as in handleEnps.
            val surveyId = response.surveyId ?: return

            // the deep link's survey id and token must match what the server sent us;
            // the question number comes from the server, else from the link, else 1
            val storedSurveyId = deepLink.data["wellBeingSurveyId"] as String?
            val storedToken = deepLink.data["wellBeingToken"] as String?
            val sanitizedQuestionNumber = response.questionNumber?.let { StringUtils.parseIntOrNull(it) }
                ?: (deepLink.data["welBeingQuestionNumber"] as String?)?.let { StringUtils.parseIntOrNull(it) } ?: 1
            if (storedSurveyId != surveyId || storedToken != token) {
                // something is wrong with the link - advise the employee, then return
                showDeepLinkMismatch()
                return
            }

            // navigate to well-being survey
            val analyticsData = mapOf("via" to "email")
            AnalyticsTracker.trackEvent("view_Wellbeing", analyticsData)
            // Uses the link's token and id, which the check above has shown to equal the server's.
            val wellbeingArgs = WellbeingSurveyArgs(
                "email", // origin
                storedToken, // token
                storedSurveyId, // id
                sanitizedQuestionNumber //current question number
            )
            wellbeingArgsEvent.value = ConsumableEvent(wellbeingArgs)
        }
    }

    /**
     * Clearing the stored link stops a later checkDeepLinks call from handling the same link
     * again.
     */
    private fun clearDeepLinkData() {
        StartupStore.updateDeepLinkData(null)
    }

    /**
     * The mismatch is reported through the application's startup view model, not through an event
     * of this class.
     */
    private fun showDeepLinkMismatch() {
        BambooApplication.getInstance().startupViewModel
            .postSnackbarRequest(StartupSnackbarRequest.NotifyDeepLinkUserMismatch)
    }

    /**
     * Uses only the summary's current value. Because homeSummaryLiveData comes from switchMap, it
     * holds a value only while something observes getHomeSummary and after a SUCCESS. An ERROR
     * result or no load yet takes the error path and leaves the link stored for a later call.
     */
    fun checkDeepLinks() {
        val homeSummaryResponse = homeSummaryLiveData.value
        if (homeSummaryResponse != null) {
            handleDeepLink(homeSummaryResponse)
        } else {
            BambooApplication.getInstance().handleError(Error("Checking for deeplinks without home summary data."))
        }
    }

    fun notifyApproveRequested() {
        approveEvent.value = ConsumableEvent(Unit)
    }

    /**
     * Posts the approval result first, then refreshes so the summary reloads after the decision.
     */
    fun submitApproval(isApproved: Boolean, requestId: String) {
        approvalResultEvent.value = ConsumableEvent(Pair(isApproved, requestId))
        triggerRefresh()
    }

    // --- Home Summary functionality ---

    private val homeSummaryLiveData: LiveData<HomeSummaryResponse?> =
        HomeRepository().summaryLiveData.switchMap { response -> toSummaryLiveData(response) }

    // --- Refresh Trigger Event ---

    private val refreshEvent = MutableLiveData<ConsumableEvent<Unit>>()
    /**
     * Fires only through requestRefresh, while refreshEvent fires on every refresh, including the
     * one after submitApproval.
     */
    private val refreshRequestEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val approvalResultEvent = MutableLiveData<ConsumableEvent<Pair<Boolean, String>>>()
    private val approveEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val enpsArgsEvent = MutableLiveData<ConsumableEvent<EnpsArgs>>()
    private val wellbeingArgsEvent = MutableLiveData<ConsumableEvent<WellbeingSurveyArgs>>()
    private val benefitsEnrollmentEvent =
        MutableLiveData<ConsumableEvent<BenefitsEnrollmentWebViewFragmentArgs>>()
    private val companyFileEvent =
        MutableLiveData<ConsumableEvent<CompanyFileViewerFragmentArgs>>()

    private val hiringCandidatesEvent = MutableLiveData<ConsumableEvent<Unit>>()
    private val hiringJobEvent = MutableLiveData<ConsumableEvent<Unit>>()

    /**
     * These read-only views are the only form the typed getters hand out, so only this class posts
     * to the matching events.
     */
    private val refreshLiveData: LiveData<ConsumableEvent<Unit>> = refreshEvent
    private val approvalResultLiveData: LiveData<ConsumableEvent<Pair<Boolean, String>>> =
        approvalResultEvent
    private val approveLiveData: LiveData<ConsumableEvent<Unit>> = approveEvent
    private val enpsArgsLiveData: LiveData<ConsumableEvent<EnpsArgs>> = enpsArgsEvent
    private val wellbeingArgsLiveData: LiveData<ConsumableEvent<WellbeingSurveyArgs>> =
        wellbeingArgsEvent
    private val benefitsEnrollmentLiveData: LiveData<ConsumableEvent<BenefitsEnrollmentWebViewFragmentArgs>> =
        benefitsEnrollmentEvent
    private val companyFileLiveData: LiveData<ConsumableEvent<CompanyFileViewerFragmentArgs>> =
        companyFileEvent
    private val hiringCandidatesLiveData: LiveData<ConsumableEvent<Unit>> = hiringCandidatesEvent
    private val hiringJobLiveData: LiveData<ConsumableEvent<Unit>> = hiringJobEvent

    /**
     * The holders are created on the first getter call. Their getters return MutableLiveData, so
     * any caller can post to them.
     */
    private val unitEventLazy = LazyFactory.create { createUnitEvent() }
    private val booleanEventLazy = LazyFactory.create { createBooleanEvent() }

    fun getBenefitsEnrollmentEvent(): LiveData<ConsumableEvent<BenefitsEnrollmentWebViewFragmentArgs>> {
        return benefitsEnrollmentLiveData
    }

    fun getApproveEvent(): LiveData<ConsumableEvent<Unit>> = approveLiveData

    fun getCompanyFileEvent(): LiveData<ConsumableEvent<CompanyFileViewerFragmentArgs>> =
        companyFileLiveData

    fun getRefreshRequestEvent(): LiveData<ConsumableEvent<Unit>> = refreshRequestEvent

    fun getEnpsEvent(): LiveData<ConsumableEvent<EnpsArgs>> = enpsArgsLiveData

    fun getApprovalResultEvent(): LiveData<ConsumableEvent<Pair<Boolean, String>>> =
        approvalResultLiveData


    fun getHiringCandidatesEvent(): LiveData<ConsumableEvent<Unit>> {
        return hiringCandidatesLiveData
    }

    fun getHiringJobEvent(): LiveData<ConsumableEvent<Unit>> {
        return hiringJobLiveData
    }

    fun getHomeSummary(): LiveData<HomeSummaryResponse?> = homeSummaryLiveData

    fun getRefreshEvent(): LiveData<ConsumableEvent<Unit>> = refreshLiveData

    /**
     * Each call returns the same instance once it exists.
     */
    fun getBooleanEvent(): MutableLiveData<ConsumableEvent<Boolean>> = booleanEventLazy.value

    fun getUnitEvent(): MutableLiveData<ConsumableEvent<Unit>> = unitEventLazy.value

    fun getWellbeingEvent(): LiveData<ConsumableEvent<WellbeingSurveyArgs>> = wellbeingArgsLiveData

    /**
     * The refresh event is posted before the load starts, and the summary update arrives later
     * through homeSummaryLiveData.
     */
    fun triggerRefresh() {
        refreshEvent.value = ConsumableEvent(Unit)

        HomeRepository().loadSummaryAsync()
    }

    /**
     * Goes through requestRefresh, so refreshRequestEvent fires first, then refreshEvent.
     */
    fun onRefresh() {
        requestRefresh()
    }

    fun requestRefresh() {
        refreshRequestEvent.value = ConsumableEvent(Unit)
        triggerRefresh()
    }

    companion object {

        /**
         * Builds a fresh LiveData for each resource: SUCCESS sets the data, ERROR sets null, and a
         * null resource or any other status sets nothing. In that last case the switchMap result
         * keeps its previous value until a later resource sets one.
         */
        private fun toSummaryLiveData(resource: Resource2<HomeSummaryResponse>?): LiveData<HomeSummaryResponse?> {
            val mutableLiveData = MutableLiveData<HomeSummaryResponse?>()

            when (resource?.status) {
                LoadState.SUCCESS -> mutableLiveData.value = resource.data
                LoadState.ERROR -> mutableLiveData.value = null
                else -> {}
            }

            return mutableLiveData
        }

        /**
         * Plain holder with no initial value, created through unitEventLazy.
         */
        private fun createUnitEvent(): MutableLiveData<ConsumableEvent<Unit>> {
            return MutableLiveData()
        }

        /**
         * Plain holder with no initial value, created through booleanEventLazy.
         */
        private fun createBooleanEvent(): MutableLiveData<ConsumableEvent<Boolean>> {
            return MutableLiveData()
        }

    }

}
