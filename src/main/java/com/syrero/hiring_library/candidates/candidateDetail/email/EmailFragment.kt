/*
 * Shows a candidate application's emails as separate scheduled and sent lists, and offers a
 * compose button once the applicant's email address is known. It shares two view models with the
 * candidate detail navigation graph: CandidateDetailViewModel supplies the applicant detail and
 * one-shot triggers, and EmailsViewModel supplies the email summary. On view creation it starts
 * loading the emails and summary. Observers registered in attachLifecycle pass results to
 * onSummaryLoaded, which fills the lists and stops the load trace that onAttach started. The
 * schedule, cancel, refresh and reload triggers all force a reload of the summary, and each also
 * refetches the applicant detail when its event is consumed.
 */
package com.syrero.hiring_library.candidates.candidateDetail.email

import accessibility.ConsumableEvent
import app.candidatedetail.CandidateDetailViewModel
import app.common.ui.EmptyStateConfig
import app.util.formatDate
import hiring.formatTimeOnly
import app.util.viewBinding
import hiring.AppStrings
import hiring.IconRes
import hiring.LayoutIds
import hiring.NavigationIds
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.ats.ApplicationDetail
import com.syrero.android.models.ats.CandidateEmailsSummary
import com.syrero.android.models.ats.EmailDetail
import com.syrero.android.models.ats.EmailDetails
import com.syrero.hiring_library.candidates.candidateDetail.CandidateDetailActions
import app.ui.binding.EmailFragmentBinding
import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import emails.EmailsViewModel
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import java.util.Calendar

class EmailFragment : BaseFragment() {

    /**
     * Binds lazily against requireView(), so it may only be touched between view creation and view
     * destruction.
     */
    private val binding by viewBinding { EmailFragmentBinding.bind(requireView()) }

    // The candidate detail view model is scoped to the candidate detail navigation graph
    private val backStackEntry by lazy {
        // getBackStackEntry throws if the candidate detail graph is not on the back stack, so this
        // must only be read while the fragment is inside that graph.
        findNavController().getBackStackEntry(NavigationIds.candidateDetailGraph)
    }
    /**
     * Uses the graph entry's store and factory, so every fragment in the graph gets the same
     * CandidateDetailViewModel instance.
     */
    private val viewModel: CandidateDetailViewModel by createViewModelLazy(
        CandidateDetailViewModel::class,
        { backStackEntry.viewModelStore },
        { backStackEntry.defaultViewModelCreationExtras },
        { backStackEntry.defaultViewModelProviderFactory }
    )

    /**
     * Stays -1 only when the fragment has no arguments at all.
     */
    private var applicationId: Int = -1

    /**
     * Started in onAttach and stopped in onSummaryLoaded, so it measures the time from attach
     * until the summary is first shown.
     */
    private val loadTrace: Trace = Firebase.performance.newTrace("screen_candidate_emails_tab_load")

    /**
     * Each observer is a field, so the same instance is registered on every call to
     * attachLifecycle. Each one forwards to a private handler that receives the fragment
     * explicitly.
     */
    private val summaryObserver = Observer<CandidateEmailsSummary?> { result ->
        onSummaryLoaded(this, result)
    }
    private val detailObserver = Observer<ApplicationDetail?> { result ->
        onDetailLoaded(this, result)
    }
    private val scheduledObserver = Observer<ConsumableEvent<Calendar>> { event ->
        onScheduleUpdated(this, event)
    }
    private val cancelObserver = Observer<ConsumableEvent<Unit>> { event ->
        onCancelResult(this, event)
    }
    private val refreshObserver = Observer<ConsumableEvent<Unit>> { event ->
        onRefreshRequested(this, event)
    }
    private val reloadObserver = Observer<ConsumableEvent<Unit>> { event ->
        onReloadRequested(this, event)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        loadTrace.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt returns 0, not -1, when arguments exist but lack the key, so in that case
        // applicationId becomes 0.
        applicationId = arguments?.getInt("applicationId") ?: -1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createContentView(LayoutIds.emailFragment, inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The applicant detail may already be cached in the shared view model, which would enable
        // the button immediately. Otherwise the button stays in its loading state until
        // onDetailLoaded runs.
        updateSendButton()

        if (!applicantEmail.isNullOrBlank()) {
            binding.sendEmailButton.isEnabled = true
        }

        // Email loading is keyed by the shared view model's application id, not by the
        // applicationId argument.
        emailsViewModel.loadEmails(viewModel.applicationId.toString())
        // Passing false lets the view models serve cached data on first display.
        refresh(forceRefresh = false)
    }

    override fun refresh(forceRefresh: Boolean) {
        // The summary and the counts are always reloaded together with the same forceRefresh flag.
        emailsViewModel.loadSummary(forceRefresh = forceRefresh)
        viewModel.fetchCounts(forceRefresh = forceRefresh)
    }

    override val emptyStateConfig: EmptyStateConfig
        get() = EmptyStateConfig(
            getString(AppStrings.noEmailsTitle),
            getString(AppStrings.noEmailsMessage),
            IconRes.noEmailsIcon
        )

    override val primaryRefreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefresh

    val emailsViewModel: EmailsViewModel
        get() = ViewModelProvider(
            findNavController().getBackStackEntry(NavigationIds.candidateDetailGraph)
        )[EmailsViewModel::class.java]

    override fun getBaseViewModel(): BaseViewModel? = emailsViewModel

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // Every observer is tied to the view lifecycle, so updates stop once the view is
        // destroyed.
        emailsViewModel.summaryLiveData.observe(viewLifecycleOwner, summaryObserver)
        viewModel.detailLiveData.observe(viewLifecycleOwner, detailObserver)
        viewModel.dateTrigger.observe(viewLifecycleOwner, scheduledObserver)
        viewModel.deleteTrigger.observe(viewLifecycleOwner, cancelObserver)
        viewModel.refreshTrigger.observe(viewLifecycleOwner, refreshObserver)
        viewModel.openTrigger.observe(viewLifecycleOwner, reloadObserver)
    }

    private fun onSummaryLoaded(
        fragment: EmailFragment,
        summary: CandidateEmailsSummary?
    ) {
        fragment.emailsViewModel.people = summary?.people
        // A null summary yields an empty list, which hides both lists and the divider.
        val result = summary?.result.orEmpty()
        // An email whose isScheduled is null lands in neither list. For example, flags true, false
        // and null give one scheduled email, one sent email and a visible divider, and the third
        // email is not shown.
        val scheduled = fragment.filterScheduled(result)
        val sent = fragment.filterSent(result)

        if (scheduled.isNotEmpty()) {
            fragment.binding.scheduledEmailsList.visibility = View.VISIBLE
            fragment.binding.scheduledEmailsList.showEmails(
                fragment.getString(AppStrings.scheduledEmailsTitle),
                scheduled,
                true
            ) { emailDetails ->
                fragment.findNavController().navigate(
                    CandidateDetailActions.emailDetailDirections(
                        fragment.buildEmailDetail(emailDetails),
                        fragment.viewModel.applicationId.toString()
                    )
                )
            }
        } else {
            fragment.binding.scheduledEmailsList.visibility = View.GONE
        }

        if (sent.isNotEmpty()) {
            fragment.binding.sentEmailsList.visibility = View.VISIBLE
            fragment.binding.sentEmailsList.showEmails(
                fragment.getString(AppStrings.sentEmailsTitle),
                sent,
                false
            ) { emailDetails ->
                fragment.findNavController().navigate(
                    CandidateDetailActions.emailDetailDirections(
                        fragment.buildEmailDetail(emailDetails),
                        fragment.viewModel.applicationId.toString()
                    )
                )
            }
        } else {
            fragment.binding.sentEmailsList.visibility = View.GONE
        }

        // The divider is only shown when both lists are visible
        fragment.binding.emailsDivider.visibility =
            if (scheduled.isNotEmpty() && sent.isNotEmpty()) View.VISIBLE else View.GONE

        // Ends the loading or refreshing indicator that the trigger handlers show before forcing a
        // refresh.
        fragment.hideIndicators()
        fragment.loadTrace.stop()
    }

    private fun onDetailLoaded(
        fragment: EmailFragment,
        detail: ApplicationDetail?
    ) {
        // A null detail leaves the button as it was.
        if (detail != null) {
            fragment.updateSendButton()
        }
    }

    private fun onRefreshRequested(
        fragment: EmailFragment,
        event: ConsumableEvent<Unit>
    ) {
        // The detail is refetched only when consume() yields a value, but the summary refresh
        // below runs on every delivery.
        if (event.consume() != null) {
            fragment.viewModel.fetchDetail(forceRefresh = true)
        }
        fragment.showInitialLoadingOrRefreshing()
        fragment.refresh(forceRefresh = true)
    }

    private fun onReloadRequested(
        fragment: EmailFragment,
        event: ConsumableEvent<Unit>
    ) {
        if (event.consume() != null) {
            fragment.viewModel.fetchDetail(forceRefresh = true)
        }
        fragment.showInitialLoadingOrRefreshing()
        fragment.refresh(forceRefresh = true)
    }

    private fun filterScheduled(emails: List<EmailDetails>): List<EmailDetails> =
        emails.filter { it.isScheduled == true }

    private fun filterSent(emails: List<EmailDetails>): List<EmailDetails> =
        emails.filter { it.isScheduled == false }

    /**
     * Builds the navigation argument for the email detail screen. A null input gives null fields
     * and an empty attachment list. The applicant email comes from the current detail, and the
     * people list comes from EmailsViewModel.peopleSummary rather than from the summary's people.
     */
    private fun buildEmailDetail(emailDetails: EmailDetails?): EmailDetail = EmailDetail(
        id = emailDetails?.id,
        subject = emailDetails?.subject,
        expandedMessage = emailDetails?.expandedMessage,
        fromId = emailDetails?.fromId,
        fromType = emailDetails?.fromType,
        toId = emailDetails?.toId,
        toType = emailDetails?.toType,
        sent = emailDetails?.sentTimestamp,
        attachments = emailDetails?.attachments ?: emptyList(),
        batchId = emailDetails?.batchId,
        isGroup = emailDetails?.isGroup,
        isScheduled = emailDetails?.isScheduled,
        scheduledFor = emailDetails?.scheduledFor,
        applicantEmail = applicantEmail,
        fromPerson = emailDetails?.fromPerson,
        toPerson = emailDetails?.toPerson,
        recipients = emailDetails?.recipients,
        people = emailsViewModel.peopleSummary
    )

    private fun onScheduleUpdated(
        fragment: EmailFragment,
        event: ConsumableEvent<Calendar>
    ) {
        // Only a consumed event carries a date, and only then does the confirmation message
        // appear. The refresh still runs either way.
        val scheduledDate = event.consume()
        if (scheduledDate != null) {
            fragment.viewModel.fetchDetail(forceRefresh = true)
            // Without an attached context, the message is skipped and the detail fetch and refresh
            // still happen.
            fragment.context?.let { ctx ->
                fragment.showMessage(
                    ctx.getString(
                        AppStrings.emailScheduledMessage,
                        fragment.formatScheduledDate(scheduledDate)
                    )
                )
            }
        }
        fragment.showInitialLoadingOrRefreshing()
        fragment.refresh(forceRefresh = true)
    }

    private fun onCancelResult(
        fragment: EmailFragment,
        event: ConsumableEvent<Unit>
    ) {
        // Same flow as onScheduleUpdated, but with a fixed cancellation message.
        if (event.consume() != null) {
            fragment.viewModel.fetchDetail(forceRefresh = true)
            fragment.context?.let { ctx ->
                fragment.showMessage(
                    ctx.getString(AppStrings.emailCanceledMessage)
                )
            }
        }
        fragment.showInitialLoadingOrRefreshing()
        fragment.refresh(forceRefresh = true)
    }

    private fun formatScheduledDate(scheduledDate: Calendar): String =
        "${scheduledDate.formatDate()} at ${formatTimeOnly(scheduledDate)}"

    private val applicantEmail: String?
        get() = viewModel.detailLiveData.value?.applicant?.email

    private val displayName: String?
        get() = viewModel.detailLiveData.value?.applicant?.displayName

    // The send button is only offered when the applicant has an email address
    private fun updateSendButton() {
        // A null or blank address keeps the button in its loading state rather than hiding it.
        if (applicantEmail.isNullOrBlank()) {
            binding.sendEmailButton.showLoading()
        } else {
            binding.sendEmailButton.hideLoading()
            binding.sendEmailButton.isEnabled = true
            // Tints the button with the company color on each call.
            binding.sendEmailButton.backgroundTintList =
                ColorStateList.valueOf(CompanyController.companyColor)
            binding.sendEmailButton.setOnClickListener { v ->
                binding.sendEmailButton.isEnabled = false
                findNavController().navigate(
                    CandidateDetailActions.composeEmailAction(
                        viewModel.applicationId.toString(),
                        null,
                        applicantEmail,
                        displayName
                    )
                )
            }
        }
    }

    companion object {

        fun newInstance(applicationId: Int): EmailFragment {
            val fragment = EmailFragment()
            val args = Bundle()
            // Uses the same key that onCreate reads back into applicationId.
            args.putInt("applicationId", applicationId)
            fragment.arguments = args
            return fragment
        }
    }
}
