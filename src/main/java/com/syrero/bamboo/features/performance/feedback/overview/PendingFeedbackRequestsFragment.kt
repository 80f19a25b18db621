/*
 * Shows an employee's pending feedback requests as a Compose screen inside a modal fragment, and
 * lets the user cancel them. The view model is shared with the feedbackOverview back stack entry
 * and is built from this fragment's navigation arguments. onViewCreated asks it to refresh, and
 * MainView draws whatever pendingRequests holds. A cancel in the list calls dismissRequest, and
 * the result comes back through actionResult to cancelEvent. The dialog flag, snackbar host and
 * coroutine scope are assigned during composition and read by that observer, so MainView must
 * compose before any result arrives.
 */
package com.syrero.bamboo.features.performance.feedback.overview

import accessibility.ConsumableEvent
import activity.getMainActivity
import activity.setTitle2
import feedback.alerts.PendingAlertListConfig
import feedback.alerts.PendingRequestsList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import compose.basicviews.BaseView
import compose.basicviews.EmptyStateView
import compose.basicviews.EmptyStateViewConfig
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.ModalFragment
import app.feedback.PendingFeedbackRequestsFragmentArgs
import app.feedback.PendingFeedbackRequestsViewModel
import app.feedback.PendingFeedbackRequestsViewModelFactory
import kotlinx.coroutines.CoroutineScope
import app.ui.showSnackbar
import app.compose.views.FullScreenDialog as BambooFullScreenDialog
import app.compose.views.FullScreenDialogConfig
import androidx.compose.material.SnackbarHostState

class PendingFeedbackRequestsFragment : ModalFragment() {
    private val navArgs: PendingFeedbackRequestsFragmentArgs by navArgs()
    /**
     * Lazy, so the lookup waits until first use. getBackStackEntry throws if feedbackOverview is
     * not on the back stack, so this screen has to be opened from there.
     */
    private val backStackEntry by lazy {
        findNavController().getBackStackEntry(R.id.feedbackOverview)
    }
    /**
     * The view model is stored in the overview entry's store, so it outlives this fragment. Its
     * factory runs only when no instance exists yet, so later visits keep the first instance's
     * employee, requests and query parameters.
     */
    private val viewModelDelegate = createViewModelLazy(
        PendingFeedbackRequestsViewModel::class,
        { backStackEntry.viewModelStore },
        { backStackEntry.defaultViewModelCreationExtras },
        factoryProducer = {
            PendingFeedbackRequestsViewModelFactory(
                navArgs.employeeId,
                navArgs.requests.toList(),
                navArgs.queryParams,
            )
        }
    )
    private val viewModel by viewModelDelegate
    /**
     * Set inside MainView. If cancelEvent fires before the first composition, reading this
     * lateinit property throws.
     */
    private lateinit var showCancelDialog: MutableState<Boolean>
    /**
     * This one config object is passed both to the list as alertConfig and to the cancel dialog as
     * its header.
     */
    private var headerState = FullScreenDialogConfig(title = "")
    /**
     * Passed to the list as snackbarCancelMessage, and its value is shown after a successful
     * cancel.
     */
    private var snackbarMessage = mutableStateOf("")
    private lateinit var scope: CoroutineScope
    private lateinit var snackbarHostState: SnackbarHostState

    @Composable
    fun MainView() {
        showCancelDialog = remember { mutableStateOf(false) }
        snackbarHostState = remember { SnackbarHostState() }
        scope = rememberCoroutineScope()
        val pendingRequestsList = viewModel.pendingRequests

        // Only starts the dismissal. Success or failure is reported through actionResult, not
        // returned here.
        val onCancel: (String) -> Unit = { requestId ->
            viewModel.dismissRequest(requestId)
        }

        val listConfig = PendingAlertListConfig(
            pendingRequests = pendingRequestsList,
            snackbarHostState = snackbarHostState,
            isCancelableView = true,
            showCancelDialog = showCancelDialog,
            primaryAlertOnClick = onCancel,
            alertConfig = headerState,
            snackbarCancelMessage = snackbarMessage
        )

        BaseView(
            contentAlignment = Alignment.Center
        ) {
            // An empty pending request list (none left, or none loaded) shows the empty state
            if (viewModel.pendingRequests.isEmpty()) {
                EmptyStateView(EmptyStateViewConfig(R.string.feedback_overview_no_data, imageResource = R.drawable.ic_no_feedback))
            } else {
                // While the flag is true the dialog takes the list's place. Closing the dialog
                // clears the flag, and the list recomposes.
                if (showCancelDialog.value) {
                    BambooFullScreenDialog(headerState) { showCancelDialog.value = false }
                } else {
                    PendingRequestsList(listConfig)
                }
            }
        }
    }

    // Once a cancel action succeeds, show the snackbar, close the dialog and reload the list
    private val cancelEvent = Observer<ConsumableEvent<Boolean>> { isDone ->
        val didSucceed = isDone.consume()
        // A null or false result does nothing, so the dialog stays open and the list is not
        // reloaded.
        if (didSucceed == true) {
            showSnackbar(scope, snackbarHostState, snackbarMessage.value)
            showCancelDialog.value = false
            viewModel.refresh()
        }
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Bound to the view's lifecycle, so results stop arriving once the view is destroyed and
        // resume with the next view.
        viewModel.actionResult.observe(viewLifecycleOwner, cancelEvent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return ComposeView(requireContext()).apply {
            setContent { MainView() }
        }
    }

    override fun onStart() {
        super.onStart()
        val actionBarTitle = getString(R.string.feedback_requests)
        // If getMainActivity returns null, the title is simply not set.
        getMainActivity(this)?.setTitle2(actionBarTitle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every new view, including when the user returns from the back stack, so the
        // shared list is reloaded each time.
        viewModel.refresh()
    }
}
