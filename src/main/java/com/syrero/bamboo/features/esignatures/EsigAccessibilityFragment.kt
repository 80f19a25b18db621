/*
 * Shows an e-signature document in a web view for accessibility. Its page path is
 * "mobile/esignatures" followed by a title taken from the esigId navigation argument. Finishing or
 * saving for later hands off to completeSigning with the inbox flag and the activity-scoped
 * DeepLinkViewModel. A close request starts a wait timer on the fragment's own view model.
 * Confirming the close cancels it, and if the timer's event arrives first, the screen navigates
 * up.
 */
package com.syrero.bamboo.features.esignatures

import accessibility.ConsumableEvent
import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.features.BambooBaseWebViewFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.WebViewBaseViewModel
import deeplink.viewmodel.DeepLinkViewModel
import app.esignature.pdfviewer.EsigAccessibilityFragmentArgs

open class EsigAccessibilityFragment : BambooBaseWebViewFragment() {

    private val navArgs by navArgs<EsigAccessibilityFragmentArgs>()
    /**
     * Activity-scoped, so the signing result is shared with other screens of the same activity.
     */
    private val esigViewModel by activityViewModels<DeepLinkViewModel>()
    private val accessibilityViewModel by viewModels<WebViewBaseViewModel>()

    private var pageTitle: String? = null
    private var pagePath: String = "mobile/esignatures"

    /**
     * Open so subclasses can change how the path suffix is set.
     */
    open fun setPageTitle(title: String?) {
        pageTitle = title
    }

    override fun getViewModel(): BaseViewModel? {
        return accessibilityViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The esigId argument becomes the path suffix. This runs in onCreate, before the web view
        // asks for its path.
        setPageTitle(navArgs.esigId)
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Observed with the view's lifecycle, so a timeout arriving after the view is destroyed
        // does not navigate.
        accessibilityViewModel.timeoutEventsView.observe(viewLifecycleOwner, ::navigateBack)
    }

    override fun getPathPrefix(): String {
        return pagePath
    }

    override fun getPathSuffix(): String? {
        return pageTitle
    }

    private fun launchSignature(isSavingForLater: Boolean) {
        // isSavingForLater is false for onComplete and true for onSaveAndFinishLater. The other
        // two arguments are the same in both cases.
        completeSigning(
            isSavingForLater,
            navArgs.cameFromInbox,
            esigViewModel
        )
    }

    override fun onComplete() {
        launchSignature(false)
    }

    override fun onSaveAndFinishLater() {
        launchSignature(true)
    }

    override fun notifyRequestClose() {
        accessibilityViewModel.startWaitTimer()
    }

    /**
     * The event's content is not read. Any timeout event simply moves one step up the navigation
     * stack.
     */
    private fun navigateBack(evt: ConsumableEvent<*>) {
        findNavController().navigateUp()
    }
    override fun onCloseConfirmed() {
        accessibilityViewModel.cancelWaitTimer()
    }
}
