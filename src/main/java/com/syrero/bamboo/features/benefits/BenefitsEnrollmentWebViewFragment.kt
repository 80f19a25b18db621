/*
 * Hosts the benefits enrollment wizard in a web view whose path joins the current employee's id
 * with the enrollment window id passed as a navigation argument. Leaving early by navigating up,
 * going back or confirming a close shows the save-for-later snackbar and forces a home summary
 * refresh. Finishing shows the completed snackbar, pops the screen and refreshes as well. A close
 * request from the page starts the view model's wait timer, a timeout event pops the screen, and a
 * confirmed close cancels the timer.
 */
package com.syrero.bamboo.features.benefits

import accessibility.AnalyticsTracker
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import activity.getMainActivity
import app.benefits.BenefitsEnrollmentWebViewFragmentArgs
import app.home.HomeRepository
import com.syrero.bamboo.R
import com.syrero.bamboo.features.BambooBaseWebViewFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.WebViewBaseViewModel
import com.syrero.android.stores.EmployeeStore

class BenefitsEnrollmentWebViewFragment : BambooBaseWebViewFragment() {

    private val navArgs: BenefitsEnrollmentWebViewFragmentArgs by navArgs()

    private val viewModel: WebViewBaseViewModel by viewModels()

    private val navigationId = 2131363038

    /**
     * Captured once when the fragment is constructed, and the prefix below is built from it at the
     * same moment, so a later change of current employee does not reach this screen.
     */
    private val employeeId: String? = EmployeeStore.currentEmployee?.id

    private var enrollmentPath = "mobile/employee/$employeeId/enrollment"

    override fun getViewModel(): BaseViewModel? = viewModel

    // Lifecycle methods
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // Each timeout event from the view model pops this screen; binding to the view lifecycle
        // owner stops delivery once the view is destroyed.
        viewModel.timeoutEventsView.observe(
            viewLifecycleOwner,
            { findNavController().navigateUp() }
        )
    }

    // Overrides
    override fun getPathPrefix(): String {
        return enrollmentPath
    }

    private var pathSuffix: String? = null

    override fun getPathSuffix(): String? = pathSuffix

    override val isDismissableEnabled: Boolean
        get() = true

    override fun navigateUp() {
        super.navigateUp()

        // Navigating up and going back both report the save-for-later outcome and send the same
        // analytics event.
        showEnrollmentMessage(true)

        HomeRepository().refreshSummary(true)

        AnalyticsTracker.trackEvent("Benefits > Enrollment Wizard ~ Save For Later", null, isPendoEvent = true)
    }

    override fun notifyRequestClose() {
        // Nothing is closed here; the wait is resolved later by onCloseConfirmed cancelling the
        // timer or by a timeout event popping the screen.
        viewModel.startWaitTimer()
    }

    override fun navigateBack() {
        super.navigateBack()

        showEnrollmentMessage(true)

        HomeRepository().refreshSummary(true)

        AnalyticsTracker.trackEvent("Benefits > Enrollment Wizard ~ Save For Later", null, isPendoEvent = true)
    }

    override fun onCloseConfirmed() {
        // Cancels the timer first so that the pending timeout cannot also pop the screen after the
        // close is confirmed.
        viewModel.cancelWaitTimer()

        showEnrollmentMessage(true)

        HomeRepository().refreshSummary(true)
    }

    override fun openCompanyFile(id: Int?) {
        super.openCompanyFile(id)

        AnalyticsTracker.trackEvent("Benefits > Enrollment Wizard ~  Viewed Company File", null, isPendoEvent = true)
    }

    override fun onComplete() {
        // Passing false selects the completed title rather than the save-for-later one.
        showEnrollmentMessage(false)

        findNavController().navigateUp()

        HomeRepository().refreshSummary(true)

        AnalyticsTracker.trackEvent("Benefits > Enrollment Wizard ~ Finish Enrollment", null, isPendoEvent = true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The enrollment window id becomes the path suffix; until onCreate runs, getPathSuffix
        // returns null.
        pathSuffix = navArgs.enrollmentWindowId
    }

    override fun onStart() {
        super.onStart()

        setActivityTitle()
    }

    private fun setActivityTitle() {
        getMainActivity()?.setToolbarTitle(getString(R.string.benefitsEnrollmentTitle))
    }
}
