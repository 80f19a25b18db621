package com.syrero.bamboo.features.inbox

import accessibility.ConsumableEvent
import activity.getMainActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.encore.theme.EncoreTheme
import app.inbox.InboxFragmentArgs
import app.inbox.InboxViewModel
import app.inbox.section.InboxSection
import com.syrero.android.models.inbox.FeedbackInboxItem
import com.syrero.android.models.inbox.Inbox
import com.syrero.android.models.inbox.InboxItem
import com.syrero.android.models.inbox.OnOffBoardingItem
import com.syrero.android.models.inbox.SignatureInboxItem
import com.syrero.android.models.inbox.TimeOffInboxItem
import com.syrero.android.models.inbox.TimesheetGroupInboxItem
import com.syrero.android.models.inbox.ValvoLioItem
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import deeplink.viewmodel.DeepLinkViewModel
import fragments.launchEsignature
import navigation.GlobalDirections

/**
 * The inbox: one section per inbox with its first items and a "see all" link, or, opened from such
 * a link, the whole of one inbox. A tap opens the item's own screen; the toolbar's right button
 * opens the filter. The view model is the activity's, so the screens an item opens can reload it
 * when they finish.
 */
class InboxFragment : BaseFragment() {

    private val args: InboxFragmentArgs by navArgs()

    private val viewModel: InboxViewModel by activityViewModels()

    /** Approval results and refresh requests reach the inbox through the activity's view model. */
    private val appViewModel: DeepLinkViewModel by activityViewModels()

    override fun getViewModel(): BaseViewModel = viewModel

    /**
     * The Compose list sits in a frame, the content view over which BaseFragment lays its loading
     * indicator and empty state (a ComposeView takes no child views).
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(requireContext()).apply { addView(ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val inboxes = viewModel.inboxesLiveData.observeAsState(emptyList()).value
                EncoreTheme {
                    LazyColumn {
                        items(inboxes, key = { it.inboxId ?: it.type.orEmpty() }) { inbox ->
                            InboxSection(
                                inbox = inbox,
                                isExpanded = args.seeAllView,
                                isCompact = false,
                                onItemClick = ::openItem,
                                onNewItemsClick = ::openInbox
                            )
                        }
                    }
                }
            }
        }) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (args.seeAllView) {
            // One inbox, all of its items; selecting it reloads through the filter event.
            viewModel.selectInbox(args.inboxId, args.inboxLabel)
        }
        viewModel.loadInboxes(true)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The signal is what turns a filter change into a reload, so it must be observed.
        viewModel.refreshSignal.observe(viewLifecycleOwner) { }
        appViewModel.getRefreshEvent().observe(viewLifecycleOwner, refreshObserver)
        appViewModel.getApprovalResultEvent().observe(viewLifecycleOwner, approvalResultObserver)
    }

    override fun onStart() {
        super.onStart()
        getMainActivity()?.apply {
            setNullableToolbarTitle(args.inboxLabel ?: getString(R.string.inbox_title))
            toolbar?.setRightButtonTextView(getString(R.string.filter_text))
            toolbar?.setRightButtonVisibility(true)
            setPrimaryActionListener {
                findNavController().navigate(R.id.action_inboxFragment_to_zalvaRixFragment)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        getMainActivity()?.toolbar?.setRightButtonTextView(null)
    }

    override fun refresh(force: Boolean) {
        viewModel.loadInboxes(force)
    }

    private val refreshObserver = Observer<ConsumableEvent<Unit>> { event ->
        event.consume()?.let { viewModel.loadInboxes(true) }
    }

    /** After an approval or denial the approver may leave a follow-up comment on the request. */
    private val approvalResultObserver = Observer<ConsumableEvent<Pair<Boolean, String>>> { event ->
        event.consume()?.let { (isApproved, requestId) ->
            findNavController().navigate(InboxFragmentDirections.requestApprovalAction(isApproved, requestId))
        }
    }

    private fun openInbox(inbox: Inbox) {
        findNavController().navigate(InboxFragmentDirections.inboxAction(true, inbox.inboxId, inbox.label))
    }

    private fun openItem(item: InboxItem) {
        val directions: NavDirections = when (item) {
            is ValvoLioItem -> {
                val requestId = item.id?.toIntOrNull() ?: return
                InboxFragmentDirections.requestTypeAction(requestId, item.label.orEmpty())
            }
            is OnOffBoardingItem -> {
                val taskId = item.id ?: return
                InboxFragmentDirections.onOffBoardingTaskAction(taskId, item.isOnBoarding)
            }
            is TimesheetGroupInboxItem -> InboxFragmentDirections.timesheetApprovalAction(item.id, item.subject)
            is TimeOffInboxItem -> {
                val requestId = item.id ?: return
                GlobalDirections.TimeOffDetailsAction(item.employeeId.orEmpty(), requestId, true)
            }
            is FeedbackInboxItem -> {
                val feedbackId = item.id ?: return
                InboxFragmentDirections.feedbackAction(
                    feedbackId,
                    item.targetEmployee?.displayFirstName.orEmpty(),
                    item.targetEmployee?.lastName.orEmpty(),
                    false
                )
            }
            is SignatureInboxItem -> {
                launchEsignature(null, item.esignatureInstanceId, true)
                return
            }
            else -> return
        }
        findNavController().navigate(directions)
    }
}
