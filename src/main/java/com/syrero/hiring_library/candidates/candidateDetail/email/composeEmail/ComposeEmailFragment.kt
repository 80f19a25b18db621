/*
 * Drives a screen for writing an email to a job applicant: a subject field, a message written on a
 * separate editor screen, attachments, and a toolbar with two action buttons. The
 * ComposeEmailViewModel holds the draft and is scoped to the compose email nav graph, so the draft
 * survives trips to the message editor and the preview. The message itself travels through a
 * MessageViewModel that shares the same graph. Message changes and loaded email info arrive as
 * consumable LiveData events; they update the draft and call refreshButtons, which keeps the
 * toolbar in step with form validity. Acting either opens a preview with a built EmailDetail or
 * posts an EmailBody through the view model, and onSendStatusChanged handles the result.
 */
package com.syrero.hiring_library.candidates.candidateDetail.email.composeEmail

import accessibility.ConsumableEvent
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.candidatedetail.CandidateDetailViewModel
import com.syrero.android.services.EmailBody
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import hiring.views.BambooButtonConfig
import com.syrero.android.models.ats.ApplicantPerson
import com.syrero.bamboodata.models.files.FileInfo
import hiring.hideSoftInput
import com.syrero.android.models.ats.EmailDetail
import com.syrero.android.models.ats.EmailInfoV1
import com.syrero.hiring_library.R
import app.ui.binding.ComposeEmailFragmentBinding
import app.email.ComposeEmailFragmentArgs
import app.email.ComposeEmailViewModel
import app.email.ComposeEmailViewModelFactory
import emailinfo.DraftViewModel
import emailinfo.EmailInfoViewModel
import hiring.findActivity
import emaileditor.EmailEditorViewModel as MessageViewModel
import hiring.views.ActionButtonsState
import app.util.hideKeyboard
import hiring.onTextChanged
import app.util.viewBinding

class ComposeEmailFragment : BaseFragment() {

    /**
     * Bound lazily from requireView(), so it must not be touched before onCreateView has returned
     * a view.
     */
    private val binding by viewBinding { bindView(requireView()) }
    private val navArgs by navArgs<ComposeEmailFragmentArgs>()
    /**
     * Scoped to the compose email graph and built from the navigation arguments, so the same draft
     * comes back after returning from the editor or the preview.
     */
    private val composeViewModel: ComposeEmailViewModel by navGraphViewModels(R.id.compose_email_nav_graph) { createViewModelFactory() }
    private val emailInfoViewModel: EmailInfoViewModel by viewModels()
    /**
     * Both view models below live on the candidate detail graph, so state set here after a
     * successful send is visible to other screens on that graph.
     */
    private val attachmentViewModel: CandidateDetailViewModel by navGraphViewModels(R.id.candidate_detail_nav_graph)
    private val draftViewModel: DraftViewModel by navGraphViewModels(R.id.candidate_detail_nav_graph)
    /**
     * Kept as fields so each toolbar rebuild passes the same callback instances.
     */
    private val onSendClick = { onSendClicked() }
    private val onSaveClick = { saveClicked() }
    /**
     * Held as fields and registered in attachLifecycle; each one forwards a consumable event to
     * its handler.
     */
    private val sendStatusObserver = Observer<ConsumableEvent<Boolean>> { onSendStatusChanged(it) }
    private val emailInfoObserver = Observer<ConsumableEvent<EmailInfoV1?>> { onEmailInfoLoaded(it) }
    private val navigateBackObserver = Observer<ConsumableEvent<Unit>> { onDraftSaved(it) }
    private val subjectObserver = Observer<ConsumableEvent<String>> { onMessageChanged(it) }

    // region accessors
    override fun getViewModel(): BaseViewModel = composeViewModel

    // Shared with the message editor through the compose email graph
    private fun getMessageViewModel() =
        ViewModelProvider(findNavController().getBackStackEntry(R.id.compose_email_nav_graph))
            .get(MessageViewModel::class.java)
    // endregion accessors

    // region lifecycle
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = createContentView(
        R.layout.compose_email_fragment,
        inflater,
        container
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = composeViewModel
        setupToolbar()
        // The info view is read-only here and tied to the application from the arguments.
        emailInfoViewModel.editable = false
        emailInfoViewModel.applicationId = navArgs.applicationId
        binding.closeButton.setOnClickListener { onBackClick(it) }
        binding.subjectHint.setOnClickListener { onSaveDraftClick(it) }
        // Restores whatever draft the graph-scoped view model already holds, for example after
        // returning from the editor.
        showEmailInfo(composeViewModel.emailInfo)
        // Every keystroke in the subject re-checks validity; the toolbar is rebuilt only when that
        // result changes.
        binding.subjectTextView.onTextChanged { onSubjectTextChanged(it) }
        showToolbar()
    }
    // endregion lifecycle

    // region init
    private fun bindView(view: View) = ComposeEmailFragmentBinding.bind(view)
    /**
     * Null navigation arguments become empty strings, so a missing subject starts the draft with
     * "".
     */
    private fun createViewModelFactory() = ComposeEmailViewModelFactory(
        navArgs.displayName.orEmpty(),
        navArgs.emailAddress.orEmpty(),
        navArgs.subject.orEmpty(),
        navArgs.applicationId.orEmpty(),
    )

    private fun showToolbar() {
        binding.toolbar.visibility = View.VISIBLE
        // Only the left button config is set; it carries both action buttons built below.
        binding.toolbar.setLeftButtonConfig(buildToolbarConfig())
    }

    private fun buildToolbarConfig(): ActionButtonsState {
        // The label and handler are paired as written: the button showing the send string runs
        // saveClicked, which posts the email, and the one showing the preview string runs
        // onSendClicked, which opens the preview. Both pass the negation of
        // composeViewModel.sending, so the config must be rebuilt whenever that flag changes.
        val saveConfig = BambooButtonConfig(
            getString(R.string.send),
            false,
            !composeViewModel.sending,
            false,
            R.drawable.ic_send,
            onSaveClick
        )
        val sendConfig = BambooButtonConfig(
            getString(R.string.preview),
            false,
            !composeViewModel.sending,
            true,
            R.drawable.ic_preview,
            onSendClick
        )
        return ActionButtonsState(
            saveConfig,
            sendConfig,
            null
        )
    }

    private fun setupToolbar() {
        findActivity()?.setTitle(getString(R.string.compose_email))

        // The activity's left toolbar button hides the keyboard and pops this screen, without the
        // discard prompt the close button uses.
        findActivity()?.setLeftButtonListener({
            onToolbarBack()
        }, true, null)
    }
    // endregion init

    // region UI
    private fun onCancelDiscard(dialog: DialogInterface?, which: Int) {
        // do nothing
    }

    /**
     * The positive answer of the discard prompt leaves through the discard action rather than a
     * plain pop.
     */
    private fun onConfirmDiscard(dialog: DialogInterface?, which: Int) {
        navigateBack()
    }

    private fun showEmailInfo(info: EmailInfoV1) {
        emailInfoViewModel.emailInfo = info
        // The tap-to-write hint shows only while the message is null or empty.
        binding.subjectHint.visibility = if (info.message.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    private fun onMessageChanged(event: ConsumableEvent<String>) {
        // A null from consume means there is nothing to handle, so the handler stops.
        val message = event.consume() ?: return
        // The editor's message goes into the draft first, so refreshButtons and the info view both
        // see the new text.
        composeViewModel.emailInfo.message = message
        refreshButtons()
        emailInfoViewModel.emailInfo = composeViewModel.emailInfo
        binding.subjectHint.visibility = if (message.isNotEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * The hint acts as the entry into the message editor.
     */
    private fun onSaveDraftClick(view: View) {
        openPreview()
    }

    private fun onSubjectTextChanged(text: String) {
        refreshButtons()
    }

    /**
     * Loaded info replaces the draft in both view models; the hint is hidden whatever the message
     * holds.
     */
    private fun applyEmailInfo(info: EmailInfoV1) {
        emailInfoViewModel.emailInfo = info
        composeViewModel.emailInfo = info
        refreshButtons()
        binding.subjectHint.visibility = View.GONE
    }

    private fun onEmailInfoLoaded(event: ConsumableEvent<EmailInfoV1?>?) {
        // The event or its content may be null; either one ends the handler without touching the
        // draft.
        val emailInfo = event?.consume() ?: return
        applyEmailInfo(emailInfo)
        hideIndicators()
    }

    // endregion UI

    // region logic
    private fun onBackClick(view: View) {
        // A draft id means there is saved work, so leaving asks for confirmation first; without
        // one the screen leaves at once.
        if (composeViewModel.draftId != null) {
            AlertDialog.Builder(requireContext(), R.style.BambooDialog).apply {
                setTitle(getString(R.string.discard_changes_title))
                setMessage(getString(R.string.discard_changes_message))
                setPositiveButton(R.string.ok) { dialog, which -> onConfirmDiscard(dialog, which) }
                setNegativeButton(R.string.cancel) { dialog, which -> onCancelDiscard(dialog, which) }
            }.show()
        } else {
            navigateBack()
        }
    }

    private fun navigateBack() {
        findNavController().navigate(
            R.id.action_compose_email_discard
        )
    }

    private fun openPreview() {
        // The current message is put into the shared editor view model before navigating, so the
        // editor opens with it. getBackStackEntry throws if the compose email graph is not on the
        // back stack.
        getMessageViewModel().message = composeViewModel.emailInfo.message
        findNavController().navigate(
            R.id.action_compose_email_to_message
        )
    }

    private fun refreshButtons() {
        // sending mirrors isFormValid. Comparing first skips a toolbar rebuild when validity did
        // not change, for example on each extra character of an already valid subject.
        if (composeViewModel.sending != composeViewModel.isFormValid) {
            composeViewModel.sending = composeViewModel.isFormValid
            binding.toolbar.setLeftButtonConfig(buildToolbarConfig())
        }
    }

    private fun setLoading(status: Boolean) {
        // This is the activity toolbar's indicator; binding.toolbar has its own, which is set
        // separately.
        findActivity()?.toolbar?.setLoading(status)
    }

    private fun onSendStatusChanged(status: ConsumableEvent<Boolean>) {
        // Both outcomes stop the indicators; only true goes further.
        val isSending = status.consume() ?: return
        hideIndicators()
        setLoading(false)
        if (isSending) {
            // After a send, candidate detail is fetched again and the shared draft state is
            // flagged. Then the keyboard is hidden, a confirmation naming the recipient is shown
            // if the activity is found, and the screen pops.
            attachmentViewModel.fetchDetail(true)
            draftViewModel.sending = true
            hideSoftInput(binding.subjectTextView)
            findActivity()?.let { activity ->
                showMessage(
                    getString(R.string.email_sent_to, composeViewModel.displayNameField.get())
                )
            }
            findNavController().popBackStack()
        }
    }
    // endregion logic

    // region user action
    private fun onSendClicked() {
        // sending holds the last form validity from refreshButtons, so an invalid form shows the
        // subject required dialog instead.
        if (composeViewModel.sending) {
            binding.toolbar.setLoading(true)
            // The name is split on single spaces and its first two parts form the recipient name:
            // "A B C" gives "A B", a single word stays as is because listOfNotNull drops the
            // missing second part, and a null name gives "".
            val nameArray = navArgs.displayName?.split(" ")
            // Attachments are copied into a fresh list; null files give an empty list.
            val fileList = ArrayList<FileInfo>().apply {
                composeViewModel.emailInfo.files?.let { files ->
                    for (file in files) {
                        add(file)
                    }
                }
            }
            // Only the subject, message, attachments, applicant email and recipient are filled;
            // the other fields stay null or false.
            val emailDetail = EmailDetail(
                id = null,
                subject = composeViewModel.subjectField.get(),
                expandedMessage = composeViewModel.emailInfo.message,
                fromId = null,
                fromType = null,
                toId = null,
                toType = null,
                sent = null,
                attachments = fileList,
                batchId = null,
                isGroup = false,
                isScheduled = false,
                scheduledFor = null,
                applicantEmail = navArgs.emailAddress,
                fromPerson = null,
                toPerson = ApplicantPerson(
                    null,
                    "applicant",
                    listOfNotNull(nameArray?.get(0), nameArray?.getOrNull(1)).joinToString(" "),
                    navArgs.emailAddress,
                    null
                ),
                recipients = null,
                people = null
            )
            // The preview screen receives the built detail together with the application id.
            val action = ComposeEmailFragmentDirections.actionComposeEmailToEmailPreview(
                emailDetail,
                composeViewModel.applicationId
            )
            findNavController().navigate(action)
        } else {
            showDiscardDialog()
        }
    }

    private fun onToolbarBack() {
        hideSoftInput(binding.subjectTextView)
        findNavController().popBackStack()
    }

    /**
     * Shows the subject required error with one OK button, which only closes the dialog.
     */
    private fun showDiscardDialog() {
        AlertDialog
            .Builder(requireContext(), R.style.BambooDialog)
            .setTitle(getString(R.string.error_title))
            .setMessage(getString(R.string.subject_required))
            .setPositiveButton(R.string.ok) { dialog, which -> onDismissDialog(dialog, which) }
            .show()
    }

    private fun saveClicked() {
        // Both indicators start here; saveEmail stops both again when the subject is empty.
        binding.toolbar.setLoading(true)
        setLoading(true)
        saveEmail()
    }

    private fun saveEmail() {
        // A null subject counts as empty.
        val subject = composeViewModel.subjectField.get() ?: ""
        if (subject.isNotEmpty()) {
            // Note and attachments are taken from the info view model's copy of the email, which
            // onMessageChanged and applyEmailInfo keep current.
            composeViewModel.note = emailInfoViewModel.emailInfo?.message
            composeViewModel.attachments = emailInfoViewModel.emailInfo?.files

            val displayName = composeViewModel.displayNameField
            // The check is on the field object, not on the value it holds.
            if (displayName != null) {
                val emailBody = EmailBody(
                    composeViewModel.attachmentIds,
                    subject,
                    composeViewModel.note,
                    null
                )
                // The result comes back through sendResultState to onSendStatusChanged.
                composeViewModel.sendEmail(emailBody)
            } else {
                setLoading(false)
            }
        } else {
            binding.toolbar.setLoading(false)
            setLoading(false)
            showDiscardDialog()
        }
    }

    private fun onDismissDialog(dialog: DialogInterface?, which: Int) {
        // do nothing
    }

    private fun onDraftSaved(event: ConsumableEvent<Unit>) {
        // Fires when the info view raises its open message event, and goes to the editor just as a
        // hint tap does.
        event.consume() ?: return
        openPreview()
    }
    // endregion user action

    // region livedata
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        // Observers use the view lifecycle, so they stop with the view and are registered again
        // for a new one.
        super.attachLifecycle(viewLifecycleOwner)

        composeViewModel.sendResultState.observe(viewLifecycleOwner, sendStatusObserver)
        composeViewModel.emailInfoState.observe(viewLifecycleOwner, emailInfoObserver)
        emailInfoViewModel.openMessageEvent.observe(viewLifecycleOwner, navigateBackObserver)

        // messageEvent carries the text written in the editor back to onMessageChanged.
        getMessageViewModel().messageEvent
            .observe(viewLifecycleOwner, subjectObserver)
    }
    // endregion livedata
}
