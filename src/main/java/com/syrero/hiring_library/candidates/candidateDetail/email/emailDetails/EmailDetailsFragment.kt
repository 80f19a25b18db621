/*
 * Displays one candidate email passed in through navigation arguments and, for scheduled emails,
 * lets the user cancel it or send it early. The email and application id from the arguments are
 * copied into a fragment-scoped view model. The bind methods run from onViewCreated then read that
 * copy to fill the toolbar, group header, subject, HTML body, attachment rows and scheduled
 * footer. Footer buttons open confirmation dialogs whose confirm actions log an analytics event
 * and ask the view model to cancel or reschedule by batch id. Two observers watch the view model's
 * status events and, on success, post a trigger to the candidate-detail graph's shared view model
 * and pop back.
 */
package com.syrero.hiring_library.candidates.candidateDetail.email.emailDetails

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.candidatedetail.CandidateDetailViewModel
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.controllers.CompanyController
import hiring.views.BambooButtonConfig
import com.syrero.android.models.ats.EmailUserType
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.bamboodata.sharedUI.components.BambooAlertDialogFragment
import com.syrero.bamboodata.sharedUI.views.VectorImageView
import com.syrero.hiring_library.candidates.candidateDetail.CandidateDetailActions
import app.ui.binding.EmailDetailsFragmentBinding
import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import accessibility.HtmlUtils
import emaildetails.EmailDetailsFragmentArgs
import emaildetails.EmailDetailsViewModel
import hiring.mainActivity
import hiring.AppStrings
import hiring.ColorIds
import hiring.FilterNavigation
import hiring.IconRes
import hiring.LayoutIds
import hiring.NavigationIds
import startup.StartupManager
import hiring.views.ActionButtonsState
import hiring.formatDefaultDate
import app.util.formatTimeOfDay
import hiring.resolveColor
import app.util.viewBinding

class EmailDetailsFragment : BaseFragment() {
    private val hostViewModel by activityViewModels<StartupManager>()
    private val candidateDetailViewModel by navGraphViewModels<CandidateDetailViewModel>(NavigationIds.candidateDetailGraph)
    /**
     * Fetched through ViewModelProvider on every access; the provider returns the instance already
     * held in this fragment's ViewModelStore, so every read sees the same view model.
     */
    private val emailViewModel: EmailDetailsViewModel
        get() = ViewModelProvider(this).get(EmailDetailsViewModel::class.java)

    /**
     * Binds to the view returned from onCreateView, so it can only be read once that view exists.
     */
    private val binding by viewBinding { EmailDetailsFragmentBinding.bind(requireView()) }
    val args: EmailDetailsFragmentArgs by navArgs()

    /**
     * Kept as fields so the footer button configs built in createFooterButtons receive these
     * lambdas, which open the confirmation dialogs.
     */
    private val onCancelClick: () -> Unit = { showCancelDialog() }

    private val onSendNowClick: () -> Unit = { showSendNowDialog() }

    override fun getBaseViewModel(): BaseViewModel = emailViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = createContentView(LayoutIds.emailDetailsFragment, inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = emailViewModel
        // Marks the host startup manager active and points it at the application being viewed.
        hostViewModel.active = true
        hostViewModel.applicationId = args.applicationId
        configureToolbar()
        bindGroupHeader()
        bindHeaderAndBody()
        bindSchedule()
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // The application id is stored in the view model's comment field; navigateToCompose passes
        // it on as the application id, and the attachment click handler parses it as an integer.
        // Every bind method reads emailDetail, so they depend on it having been set here.
        emailViewModel.comment = args.applicationId
        emailViewModel.emailDetail = args.email
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // A true from sendStatus is handled by cancelResultObserver, which refreshes the candidate
        // detail; a true from rescheduleStatus is handled by sendResultObserver, which opens it.
        // Both are tied to the view lifecycle, so they stop when the view is destroyed.
        emailViewModel.sendStatus.observe(viewLifecycleOwner, cancelResultObserver)
        emailViewModel.rescheduleStatus.observe(viewLifecycleOwner, sendResultObserver)
    }

    private fun bindGroupHeader() {
        binding.headerView.bind(emailViewModel.getHeaderConfig())

        // Only group emails adjust the header actions; for a single email the header keeps what
        // bind produced.
        val isGroup = emailViewModel.emailDetail?.isGroup == true
        if (isGroup) {
            val lines = context?.let {
                EmailDetailsHeaderView.measureHeight(emailViewModel.getHeaderConfig(), it)
            } ?: 0
            // With no attached context the line count falls back to 0, which hides the actions. A
            // measured value of 1 also hides them, and 2 or more sets up the expanded views.
            if (lines > 1) {
                binding.headerView.setupViews()
            } else {
                binding.headerView.hideActions()
            }
        }
    }

    private fun bindSchedule() {
        // Non-scheduled emails hide the whole scheduled section, so the footer buttons and their
        // dialogs are reachable only for scheduled emails.
        if (emailViewModel.emailDetail?.isScheduled == true) {
            binding.scheduledTimeText.text = formatScheduledTime()
            binding.scheduledRow.setClickListener { openCandidateDetail() }
            binding.actionButtons.setButtons(createFooterButtons())
        } else {
            binding.scheduledSection.visibility = View.GONE
        }
    }

    private fun configureToolbar() {
        // Scheduled emails get only a title; the toolbar's right button is not touched in this
        // branch.
        if (emailViewModel.emailDetail?.isScheduled == true) {
            mainActivity()?.setToolbarTitle(getString(AppStrings.scheduledEmailTitle))
        } else {
            mainActivity()?.setToolbarTitle(getString(AppStrings.emailTitle))
            // fromType is held as a string, so it is compared with the enum's string form. Only
            // emails from the applicant get a reply button, which opens compose prefilled with
            // subject, address and sender name.
            if (emailViewModel.emailDetail?.fromType == EmailUserType.applicant.toString()) {
                mainActivity()?.toolbar?.setRightButtonIcon(IconRes.replyIcon)
                mainActivity()?.setPrimaryActionListener {
                    navigateToCompose()
                }
            } else {
                // Removes any reply icon for emails that were not sent by the applicant.
                mainActivity()?.toolbar?.setRightButtonIcon(null)
            }
        }
    }

    private fun navigateToCompose() {
        findNavController().navigate(
            directions = EmailDetailsDirections.create(
                applicationId = emailViewModel.comment,
                subject = emailViewModel.emailDetail?.subject,
                emailAddress = emailViewModel.emailDetail?.emailAddress,
                displayName = emailViewModel.emailDetail?.fromPerson?.displayName
            )
        )
    }

    private fun bindHeaderAndBody() {
        binding.subjectText.text = emailViewModel.emailDetail?.subject
        val message = emailViewModel.emailDetail?.message
        val wrappedHtml = message?.let { HtmlUtils.wrapHtmlWithStyles(it) }
        // A null message leaves the web view unloaded. Otherwise the style-wrapped HTML is loaded
        // as UTF-8 with no base URL.
        if (wrappedHtml != null) {
            binding.messageWebView.loadDataWithBaseURL(
                null,
                wrappedHtml,
                "text/html; charset=utf-8",
                "utf-8",
                null
            )
        }
        // Attachments are bound whether or not the message body was loaded.
        bindAttachments()
    }

    private fun bindAttachments() {
        val attachments = emailViewModel.emailDetail?.attachments
        if (!attachments.isNullOrEmpty()) {
            binding.attachmentsSection.visibility = View.VISIBLE
            for (fileData in attachments) {
                val inflater = LayoutInflater.from(context)
                // Inflated with no parent, so layout params from the item's root are not applied;
                // they are set explicitly below before adding the row.
                val attachmentView = inflater.inflate(LayoutIds.attachmentItem, null)
                val attachmentName = attachmentView.findViewById<TextView>(NavigationIds.attachmentName)
                val attachmentIcon = attachmentView.findViewById<VectorImageView>(NavigationIds.attachmentIcon)
                val rightArrow = attachmentView.findViewById<RelativeLayout>(NavigationIds.rightArrow)
                // Attachment rows show no trailing arrow.
                rightArrow.visibility = View.GONE
                attachmentIcon.setImage(fileData.iconResource)
                attachmentName.text = fileData.label
                attachmentView.setOnClickListener {
                    // If the stored application id is null or not numeric, the tap does nothing.
                    // Otherwise the file viewer opens with an array holding only this one
                    // attachment.
                    emailViewModel.comment?.toIntOrNull()?.let { applicationId ->
                        findNavController().navigate(
                            FilterNavigation.actionToFileViewer(
                                applicationId,
                                arrayOf(fileData)
                            )
                        )
                    }
                }
                // Width fills the container. The bottom margin converts 12dp to pixels with the
                // system density and truncates, so density 2.75 gives 33 px and 1.5 gives 18 px.
                val layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // 12dp gap below each attachment
                layoutParams.setMargins(0, 0, 0, (12 * Resources.getSystem().displayMetrics.density).toInt())
                attachmentView.layoutParams = layoutParams
                binding.attachmentsContainer.addView(attachmentView)
            }
        } else {
            binding.attachmentsSection.visibility = View.GONE
        }
    }

    /**
     * Produces the formatted date, the literal " at ", then the time of day, both taken from the
     * same scheduledFor value.
     */
    private fun formatScheduledTime(): String = buildString {
        val date = emailViewModel.emailDetail?.scheduledFor?.formatDefaultDate()
        val time = emailViewModel.emailDetail?.scheduledFor?.formatTimeOfDay(null)
        append(date)
        append(" at ")
        append(time)
    }

    private fun openCandidateDetail() {
        val email = emailViewModel.emailDetail
        // Does nothing without an email; otherwise it opens the schedule-email destination with
        // the email and a null second argument.
        if (email != null) {
            findNavController().navigate(
                CandidateDetailActions.actionToScheduleEmail(email, null)
            )
        }
    }

    /**
     * Cancel fills the first slot and send now the second; the third slot is left null.
     */
    private fun createFooterButtons(): ActionButtonsState {
        return ActionButtonsState(
            firstConfig = BambooButtonConfig(
                label = getString(AppStrings.cancelEmail),
                isEnabled = true,
                isLoading = false,
                isVisible = true,
                leftIconRes = IconRes.cancelIcon,
                onClick = onCancelClick
            ),
            secondConfig = BambooButtonConfig(
                label = getString(AppStrings.sendNow),
                isEnabled = true,
                isLoading = false,
                isVisible = true,
                leftIconRes = IconRes.sendIcon,
                onClick = onSendNowClick
            ),
            null
        )
    }

    private fun showCancelDialog() {
        val isGroup = emailViewModel.emailDetail?.isGroup == true
        val title: String
        val message: String
        // Group emails get group-specific wording for both title and message.
        if (isGroup) {
            title = getString(AppStrings.cancelGroupEmailTitle)
            message = getString(AppStrings.cancelGroupEmailMessage)
        } else {
            title = getString(AppStrings.cancelEmailTitle)
            message = getString(AppStrings.cancelEmailMessage)
        }
        val dialog = BambooAlertDialogFragment.newInstance(
            title = title,
            subtitle = message,
            iconResId = IconRes.cancelDialogIcon
        )
        // The confirm row triggers the cancel request and the inverted button only dismisses. The
        // dialog lives in the child fragment manager under a fixed tag.
        dialog.setDateRow(
            title = getString(AppStrings.cancelEmailConfirm),
            completion = { onCancelConfirmed(dialog) }
        )
        dialog.setInvertedButton(
            title = getString(AppStrings.goBack),
            completion = { onCancelDismissed(dialog) }
        )
        dialog.setAccentColor(resolveColor(ColorIds.cancelDialogAccent))
        dialog.show(childFragmentManager, "cancel_email_dialog")
    }

    private fun onCancelConfirmed(dialog: BambooAlertDialogFragment) {
        AnalyticsTracker.trackEvent(
            "scheduled_email_cancel", eventParams = AnalyticsTracker.singletonParams(
                "recipient_type", emailViewModel.getRecipientType()
            )
        )
        // batchId may be null and is passed on unchanged. The dialog closes right after the
        // request without waiting for its result, which is left to the status observers.
        emailViewModel.cancelEmail(emailViewModel.emailDetail?.batchId)
        dialog.dismiss()
    }

    private fun onCancelDismissed(dialog: BambooAlertDialogFragment) {
        dialog.dismiss()
    }

    private fun showSendNowDialog() {
        val isGroup = emailViewModel.emailDetail?.isGroup == true
        val title: String
        if (isGroup) {
            title = getString(AppStrings.sendGroupEmailNowTitle)
        } else {
            title = getString(AppStrings.sendEmailNowTitle)
        }
        // Unlike the cancel dialog, this one has no subtitle and takes its accent from the company
        // colour.
        val dialog = BambooAlertDialogFragment.newInstance(
            title = title,
            subtitle = null,
            iconResId = IconRes.sendIcon
        )
        dialog.setDateRow(
            title = getString(AppStrings.sendNowConfirm),
            completion = { onSendNowConfirmed(dialog) }
        )
        dialog.setInvertedButton(
            title = getString(AppStrings.goBack),
            completion = { onSendNowDismissed(dialog) }
        )
        dialog.setAccentColor(CompanyController.companyColor)
        dialog.show(childFragmentManager, "send_now_email_dialog")
    }

    private fun onSendNowConfirmed(dialog: BambooAlertDialogFragment) {
        AnalyticsTracker.trackEvent(
            "scheduled_email_send_early", eventParams = AnalyticsTracker.singletonParams(
                "recipient_type", emailViewModel.getRecipientType()
            )
        )
        val ccp = emailViewModel.emailDetail?.batchId
        emailViewModel.reschedule(ccp)
        // The delete trigger is posted as soon as the reschedule is requested, before any result;
        // postValue delivers it on the main thread later.
        candidateDetailViewModel.deleteTrigger.postValue(ConsumableEvent(Unit))
        dialog.dismiss()
    }

    private fun onSendNowDismissed(dialog: BambooAlertDialogFragment) {
        dialog.dismiss()
    }

    /**
     * Only a consumed value of true posts the refresh trigger and pops this screen; false or null
     * leaves it open.
     */
    private val cancelResultObserver = Observer<ConsumableEvent<Boolean>> {
        if (it.consume() == true) {
            candidateDetailViewModel.refreshTrigger.postValue(ConsumableEvent(Unit))
            findNavController().popBackStack()
        }
    }

    /**
     * Only a consumed value of true posts the open trigger to the shared view model and pops this
     * screen; false or null leaves it open.
     */
    private val sendResultObserver = Observer<ConsumableEvent<Boolean>> {
        if (it.consume() == true) {
            candidateDetailViewModel.openTrigger.postValue(ConsumableEvent(Unit))
            findNavController().popBackStack()
        }
    }
}
