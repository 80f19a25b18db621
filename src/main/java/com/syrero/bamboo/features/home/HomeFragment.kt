/*
 * Builds the home dashboard in Compose and sends each card's tap to a navigation action. The view
 * model comes from the back stack entry of R.id.home. onViewCreated keeps its LiveData chains
 * observed and starts the load. renderHomeViewContainer reads the view model's LiveData and
 * visibility getters on each composition and lays out the cards in a fixed order. Every tap goes
 * through navigate, and most taps need the current employee id: without one, the tap does nothing.
 */
package com.syrero.bamboo.features.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.Observer
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import activity.getMainActivity
import app.home.HolidayScope
import app.home.HomeFragmentViewModel
import app.home.compose.BenefitsEnrollmentCardView
import app.home.compose.FeedbackCardView
import app.home.compose.HiringHomeCard
import app.home.compose.TalriNorCardView
import app.home.compose.TimeTrackingHomeViewV1
import app.home.compose.WhosOutSummary
import app.home.compose.ZalviRixHomeView
import app.home.compose.showAssessments
import app.home.compose.showSurveyCard
import app.home.compose.showTimeOffHome
import app.navigation.NavDirections as MainNavDirections
import app.navigation.NavGraphDirections
import app.util.formatDate
import com.syrero.bamboo.R
import com.syrero.bamboo.models.EnpsArgs
import com.syrero.bamboo.models.WellbeingSurveyArgs
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.stores.FeatureToggle
import rows.compose.ListItem
import ui.row.MiddleConfig

/**
 * The home tab: the dashboard opened after sign-in (the start destination of
 * mobile_nav_home_fragment_graph). The view model lives in the back stack entry of this
 * destination (R.id.home), where the assessment screens look it up too.
 */
class HomeFragment : BaseFragment() {

    /**
     * The entry is looked up once, on first access, and all three providers below share this one
     * Lazy, so the store, extras and factory all come from the same entry.
     */
    private val homeEntry = lazy(BackStackEntryProvider(this, R.id.home))

    /**
     * The store, creation extras and factory are all taken from homeEntry, so this is the same
     * instance that any other screen gets from that entry, not one owned by the fragment.
     */
    val viewModel: HomeFragmentViewModel by createViewModelLazy(
        HomeFragmentViewModel::class,
        NavViewModelStoreProvider(homeEntry),
        NavCreationExtrasProvider(null, homeEntry),
        NavViewModelFactoryProvider(homeEntry),
    )

    override fun getBaseViewModel(): BaseViewModel? = viewModel

    /**
     * The Compose dashboard sits in a frame, the content view over which BaseFragment lays its
     * loading indicator and empty state (a ComposeView takes no child views).
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply {
            // The content gets the fragment itself, and the dashboard reaches the view model
            // through it.
            addView(ComposeView(requireContext()).apply {
                setContent { HomeFragmentContent(this@HomeFragment) }
            })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The time-off visibility and the loading flags are set inside these switchMaps, which run
        // only while observed.
        viewModel.timeOffCategoriesLiveData.observe(viewLifecycleOwner, Observer { })
        viewModel.summaryLiveData.observe(viewLifecycleOwner, Observer { })
        viewModel.communityRefreshEvents.observe(viewLifecycleOwner, Observer { })
        // Unlike the three empty observers above, this one hands each assessments value to the
        // view model as dates.
        viewModel.assessmentsLiveData.observe(viewLifecycleOwner, Observer { viewModel.setAssessmentDates(it) })
        viewModel.updateTalriNorVisibility()
        // The first visit loads everything; a return to the tab reloads only a summary not loaded yet.
        viewModel.refreshHome(!viewModel.firstLoad)
        viewModel.firstLoad = true
    }

    override fun onStart() {
        super.onStart()
        // Set on every start rather than once, so the title comes back each time this tab starts
        // again.
        getMainActivity(this)?.setToolbarTitle(getString(R.string.home))
    }

    /**
     * Written with its full name because the app's own NavDirections is imported under the
     * MainNavDirections alias.
     */
    private fun navigate(directions: androidx.navigation.NavDirections) {
        findNavController().navigate(directions)
    }

    /** The dashboard: one block per card the view model marks visible. */
    @Composable
    fun renderHomeViewContainer() {
        val vm = viewModel
        // Each observeAsState subscribes this composition, so a new value recomposes the
        // dashboard. Until its LiveData emits, each value is null, which is why the cards below
        // check for null.
        val calendar = vm.calendarLiveData.observeAsState().value
        val categories = vm.timeOffCategoriesLiveData.observeAsState().value
        val timesheet = vm.timesheetSummaryLiveData.observeAsState().value
        val linksCount = vm.zalviRixCountLiveData.observeAsState().value
        val enps = vm.enpsLiveData.observeAsState().value
        val wellbeing = vm.wellbeingLiveData.observeAsState().value
        val benefits = vm.benefitsLiveData.observeAsState().value
        // May be null. Every handler that needs it wraps the navigation in let, so the tap is
        // ignored.
        val employeeId = vm.getCurrentEmployeeId()

        // The whole dashboard scrolls as one column. Cards appear only in this order, each behind
        // its own visibility check.
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            if (vm.getTalriNorVisible().value) {
                TalriNorCardView(onOpenChecklist = {
                    employeeId?.let { navigate(NavGraphDirections.createTalriNor(it)) }
                }, onDismissChecklist = { vm.dismissTalriNorCard() })
            }
            // Both the banner flag and a loaded enps summary are needed; if either is missing,
            // there is no card.
            if (vm.getSurveyBannerVisible().value && enps != null) {
                // The survey tab's rating screen, with the survey the summary offers.
                showSurveyCard(SurveyType.enps) {
                    val surveyId = enps.surveyId
                    val token = enps.token
                    // A tap navigates only when the summary has both an id and a token; otherwise
                    // it is ignored. The "home" string is passed as part of the survey args.
                    if (surveyId != null && token != null) navigate(MainNavDirections.enpsAction(EnpsArgs(surveyId, token, "home")))
                }
            }
            if (vm.getWellbeingBannerVisible().value && wellbeing != null) {
                showSurveyCard(SurveyType.typeB) {
                    val surveyId = wellbeing.surveyId
                    val token = wellbeing.token
                    // The question to resume at, else the first.
                    val question = wellbeing.questionNumber?.toIntOrNull() ?: 1
                    // Example: questionNumber "3" resumes at 3, while null or a non-numeric string
                    // falls back to 1.
                    if (surveyId != null && token != null) {
                        navigate(NavGraphDirections.createWellbeingSurvey(WellbeingSurveyArgs("home", token, surveyId, question)))
                    }
                }
            }
            if (vm.getSelfAssessmentVisible().value) {
                // Self and team share one card composable. The scope picks the wording, and the
                // boolean passed to selfAssessments is true here and false for the team card.
                showAssessments(HolidayScope.SELF, onStartAssessment = {
                    employeeId?.let { navigate(HomeRequests.selfAssessments(it, true)) }
                }, onDismissAssessment = { vm.dismissSelfAssessmentCard() })
            }
            if (vm.getTeamAssessmentVisible().value) {
                showAssessments(HolidayScope.TEAM, onStartAssessment = {
                    employeeId?.let { navigate(HomeRequests.selfAssessments(it, false)) }
                }, onDismissAssessment = { vm.dismissTeamAssessmentCard() })
            }
            if (vm.getFeedbackVisible().value) {
                // The feedback requests waiting for the user, in the list that the feedback flag picks.
                FeedbackCardView(onStartFeedback = {
                    employeeId?.let {
                        // The feature flag is read at tap time, not while composing, so a flag
                        // change affects the next tap.
                        navigate(if (FeatureToggle.FeedbackMDS.isEnabled()) MainNavDirections.currentFeedbackAction(it) else MainNavDirections.currentFeedbackV1Action(it))
                    }
                }, onDismissFeedback = { vm.dismissFeedbackCard() })
            }
            if (vm.getBenefitsVisible().value) {
                // Only the first enrollment window is shown. A null or empty list shows nothing
                // even when the flag is set.
                benefits?.firstOrNull()?.let { window ->
                    BenefitsEnrollmentCardView(
                        onStartBenefitEnrollment = {
                            window.enrollmentWindowId?.let { navigate(HomeRequests.enrollmentWindow(it)) }
                        },
                        isEnrollmentOpen = window.isDraft != true,
                        date = window.deadline?.time,
                    )
                }
            }
            // The card needs both the hiring-card flag and the ATS flag.
            if (vm.getHiringVisible().value && vm.getAtsEnabled().value) {
                // Hiring home (job openings and candidates), for an employee with hiring access.
                HiringHomeCard(onDismiss = { vm.dismissHiringCard() }, onButtonClick = {
                    navigate(ActionOnlyNavDirections(R.id.hiringHomeFragment))
                })
            }
            if (vm.getWhosOutVisible().value) {
                // Before the calendar loads, null is passed in place of whosOut.
                WhosOutSummary(calendar?.whosOut, true) { navigate(HomeRequests.calendarTab()) }
            }
            if (vm.getTimeTrackingEnabled().value) {
                TimeTrackingHomeViewV1(timesheet?.type, true, childFragmentManager) { navigate(HomeRequests.timeTab()) }
            }
            // Unlike the cards above, this one is always composed. Its three flags decide whether
            // the header, the categories and the request button appear.
            showTimeOffHome(
                list = categories,
                showHeader = vm.getTimeOffCardVisible().value,
                showCategories = vm.getHasTimeOffCategories().value,
                showButton = vm.getCanRequestTimeOff().value,
                headerOnClickListener = { employeeId?.let { navigate(HomeRequests.employeeProfile(it)) } },
                buttonOnClickListener = {
                    employeeId?.let { navigate(NavGraphDirections.createTimeOffRequest(it, false, null, null, null)) }
                },
                categoryOnClickListener = { typeId, _ ->
                    employeeId?.let { navigate(NavGraphDirections.createTimeOffRequest(it, false, null, typeId, null)) }
                },
            )
            // A count not yet loaded is shown as "0". Visibility is passed in, not checked here,
            // so the view is composed every time.
            ZalviRixHomeView((linksCount ?: 0).toString(), vm.getZalviRixVisible().value) {
                navigate(ActionOnlyNavDirections(R.id.zalviRixFragment))
            }
            val holidays = vm.getUpcomingCalendarItems()
            if (holidays.isNotEmpty()) {
                ListItem(
                    middleConfig = MiddleConfig.NameAndDescriptionSingleLinesCompose(name = stringResource(R.string.company_holidays)),
                    onClick = { employeeId?.let { navigate(HomeRequests.holidayCalendar(it, vm.calendarItems.toTypedArray())) } },
                )
                holidays.forEach { holiday ->
                    ListItem(
                        middleConfig = MiddleConfig.NameAndDescriptionSingleLinesCompose(
                            name = holiday.name.orEmpty(),
                            description = holiday.startDate.formatDate(),
                        ),
                    )
                }
            }
        }
    }
}
