/*
 * Shows one onboarding or offboarding task as a modal screen. It covers the target employee, the
 * task card, comments, two attachment sections and a footer with complete and upload buttons.
 * onViewCreated starts loadTask on the nav-graph-scoped view model, and taskResponseObserver
 * renders every response it emits. The observer keeps currentPerson, targetPerson and
 * hasUploadedFiles up to date, and the button, navigation and label builders read them later. Mark
 * complete calls runAction and keeps the footer loading until actionSuccess delivers a result.
 * Esignature delete and complete events come from an activity-scoped view model.
 */
package com.syrero.bamboo.features.inbox.taskDetail

import app.util.navigateIfDestinationExists as navigateSafely
import extensions.toDueDateText
import app.dates.toShortDateString
import app.util.viewBinding

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent as Event

import app.upload.UploadManager

import esignature.EsignatureViewModel

import app.task.OnOffBoardingTaskFragmentArgs
import app.task.TaskViewModel as OnOffBoardingTaskViewModel
import app.task.TaskViewModelFactory as OnOffBoardingTaskViewModelFactory
import app.task.TaskTitleViewConfig as TaskCardConfig
import app.task.TaskTargetViewConfig as TaskHeaderConfig

import viewconfig.ActionButtonsState as FooterConfig

import app.common.ui.EmptyStateConfig

import fragments.closeWithMessage
import fragments.launchEsignature
import activity.getMainActivity

import app.inbox.InboxViewModel

import navigation.MainNavigationDirections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels

import com.syrero.bamboo.R
import app.ui.binding.TaskDetailBinding as OnOffBoardingTaskFragmentBinding
import com.syrero.bamboo.models.FileUploadOptions
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.controllers.EmployeeController
import com.syrero.bamboodata.models.BambooButtonConfig
import com.syrero.android.models.Person
import com.syrero.android.models.files.BasicFileData
import com.syrero.android.models.files.FileInfo
import com.syrero.bamboodata.models.files.FileProgressData
import com.syrero.android.models.files.TaskAttachmentType
import com.syrero.android.models.inbox.EmployeeTask
import com.syrero.android.models.inbox.EmployeeTaskAttachment
import com.syrero.android.models.inbox.EmployeeTaskAttachments
import com.syrero.android.models.inbox.EmployeeTaskEmployeeInfo
import com.syrero.android.models.inbox.EmployeeTaskResponse
import com.syrero.android.models.inbox.EsignatureState
import com.syrero.android.stores.EmployeeStore

/**
 * args.isOnboarding chooses the toolbar title, the header subtitle and which analytics event names
 * are sent.
 */
class OnOffBoardingTaskFragment : ModalFragment() {

    /**
     * This is scoped to the activity and is handed to closeWithMessage when the task is submitted
     * successfully.
     */
    private val taskViewModel: InboxViewModel by activityViewModels()

    /**
     * Scoped to the navigation graph, so destinations in that graph share one instance. The
     * factory reads args.taskId on first access, so arguments must be set by then.
     */
    private val attachmentsViewModel: OnOffBoardingTaskViewModel by navGraphViewModels(R.id.on_off_boarding_task_navigation_graph) {
        OnOffBoardingTaskViewModelFactory(args.taskId)
    }

    /**
     * Built with requireView, so it is only usable while the fragment has a view; every observer
     * below uses it.
     */
    private val binding by viewBinding { OnOffBoardingTaskFragmentBinding.bind(requireView()) }

    /**
     * Set from meta.persons on each response; buildButtons compares its userId with the task
     * assignee, and the file views get its displayName.
     */
    private var currentPerson: Person? = null
    /**
     * The first employee in the response meta; it keeps its old value when a response has no meta.
     */
    private var targetPerson: Person? = null
    /**
     * Written by showAttachmentSections and read by buildButtons to decide whether the upload
     * reminder is shown.
     */
    private var hasUploadedFiles = false

    private val args: OnOffBoardingTaskFragmentArgs by navArgs()

    private val signatureViewModel: EsignatureViewModel by viewModels({ requireActivity() })


    /**
     * A null response and a response with a null result both end in the empty state.
     */
    private val taskResponseObserver = Observer<EmployeeTaskResponse?> {
        if (it != null) {
            // Get Target Persons information from Meta
            it.meta?.let { meta ->
                val info = meta.employees?.firstOrNull()
                targetPerson = info?.employeeInfo

                // The header is only replaced when both name and photo are present; otherwise
                // targetView keeps its previous config.
                if (info != null) {
                    val displayName = info.employeeInfo?.displayName
                    val imageUrl = info.employeeInfo?.photoUrl

                    if (displayName != null && imageUrl != null) {
                        binding.targetView.config = (
                            buildTaskHeader(
                                info,
                                imageUrl,
                                displayName,
                                args.isOnboarding
                            )
                        )
                    }
                }

                // Get Current Person information from Meta
                currentPerson = meta.persons?.find {
                    // The current person is the first entry whose employeeId equals the stored
                    // current employee id converted to Int.
                    it.employeeId == EmployeeStore.getCurrentEmployee()?.id?.toInt()
                }
            }

            // targetPerson and currentPerson are assigned above before use here, so attachment
            // labels and buttons see this response's people.
            it.result?.let { task ->
                // Load Task Details into Title
                binding.titleView.config = buildTaskCard(task)

                // Load comments into comments view
                binding.commentsGroupView.setComments(task.comments, true) {
                    openTaskDetail(task)
                }

                // Load Uploaded files in one View, and all of the other attachments in another
                task.attachments?.let { attachments ->
                    showAttachmentSections(attachments, targetPerson)
                }

                // Set up footer view
                binding.footerView.bind(buildButtons(task))
            } ?: showEmptyState()
        } else {
            // result in error state
            showEmptyState()
        }

        // Runs for every emission, including error and empty responses, so the refresh indicator
        // never stays on after a load.
        stopRefreshing()
    }

    /**
     * Only non-null event content is acted on. A false result leaves the screen open and only
     * stops the footer spinner.
     */
    private val submitResultObserver = Observer<Event<Boolean>> {
        val result = it.getContentIfNotHandled()
        result?.let {
            if (result) {
                closeWithMessage(
                    R.string.complete_task_success,
                    taskViewModel,
                    findNavController()
                )
            }

            binding.footerView.setLoading(false)
        }
    }

    /**
     * The spinner started here is cleared only by submitResultObserver once actionSuccess emits
     * content.
     */
    private val markCompleteAction: () -> Unit = {
        // Show progress indication until complete
        binding.footerView.setLoading(true)
        attachmentsViewModel.runAction()
        if (args.isOnboarding) {
            AnalyticsTracker.trackEvent("Onboarding_Mark_Complete")
        } else {
            AnalyticsTracker.trackEvent("Offboarding_Mark_Complete")
        }
    }
    /**
     * Holding the method references in fields passes the same function objects to the attachment
     * views on every render.
     */
    private val attachmentClickAction: (EmployeeTaskAttachment) -> Unit = ::onAttachmentClicked

    private val fileErrorAction: (String) -> Unit = ::showMessage

    private val toastObserver = Observer<Event<Pair<Boolean, String?>>> { showErrorMessage(it) }

    private val unitObserver = Observer<Event<Unit>> { ignoreResult(it) }

    /**
     * Observers are tied to the view lifecycle, so they stop when the view is destroyed and are
     * re-added when a new view is created.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // Get task and attachment details
        attachmentsViewModel.getTask().observe(viewLifecycleOwner, taskResponseObserver)

        // Catch successful submission
        attachmentsViewModel.actionSuccess.observe(viewLifecycleOwner, submitResultObserver)

        // Catch error message when deleting file
        signatureViewModel.deleteResult.observe(this.viewLifecycleOwner, toastObserver)

        // Catch completion from EsignatureViewModel when completing esignature
        signatureViewModel.complete.observe(this.viewLifecycleOwner, unitObserver)
    }

    /**
     * An empty-state config with every value null.
     */
    override fun getBinding() = EmptyStateConfig(null, null, null)

    override fun getContentContainer() = binding.root

    /**
     * Hands the attachments view model to the base class.
     */
    override fun getViewModel(): BaseViewModel = attachmentsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = createContentView(R.layout.task_detail, inflater, container)

    /**
     * Runs each time the fragment starts, so the toolbar title is set again whenever this screen
     * becomes visible.
     */
    override fun onStart() {
        super.onStart()
        // Set the toolbar title
        val key = if (args.isOnboarding) {
            R.string.before_day_one_title
        } else {
            R.string.pre_exit_title
        }

        getMainActivity()?.toolbar?.setTitle(resources.getString(key))
    }

    /**
     * The result arrives through taskResponseObserver, which ends the loading state with
     * stopRefreshing.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tell parent to show progress
        showLoadingIndicator()

        // Start loading task details
        attachmentsViewModel.loadTask()
    }

    /**
     * Build and fill out the main card for the task
     */
    private fun buildTaskCard(employeeTask: EmployeeTask): TaskCardConfig = TaskCardConfig(
        null,
        R.drawable.ic_clock_outline,
        employeeTask.name ?: "",
        employeeTask.dueDate?.toDueDateText(requireContext()) ?: "",
        employeeTask.description ?: ""
    )

    /**
     * Buld the Header for the Task
     */
    private fun buildTaskHeader(
        targetEmployeeInfo: EmployeeTaskEmployeeInfo,
        photoUrl: String,
        targetName: String,
        isOnBoardingTask: Boolean
    ): TaskHeaderConfig {
        // Offboarding tasks, or tasks with no hire date, always get an empty subtitle.
        var subTitle = ""
        if (isOnBoardingTask && targetEmployeeInfo.hireDate != null) {
            val hireDate =
                resources.getString(R.string.employee_start_date, targetEmployeeInfo.hireDate?.toShortDateString())
            subTitle = hireDate
        }

        return TaskHeaderConfig(
            photoUrl,
            targetName,
            targetEmployeeInfo.jobTitle ?: "",
            subTitle
        )
    }

    /**
     * Show proper buttons in the footer.
     *
     * @param employeeTask task the buttons are built for
     */
    private fun buildButtons(employeeTask: EmployeeTask): FooterConfig {
        // The complete button is disabled only when canComplete is explicitly false; a null value
        // leaves it enabled.
        val canComplete = (employeeTask.canComplete == false)
        val completeConfig: BambooButtonConfig
        var uploadConfig: BambooButtonConfig? = null
        var uploadReminder: String? = null

        // Both branches build the same complete button apart from its label string; only the else
        // branch adds the upload button and possible reminder.
        if (!employeeTask.isUploadAvailable() || currentPerson?.userId != employeeTask.assignedUserId) {
            // Upload not available, only send complete button and no upload info
            // or this task is not assigned to the current person
            completeConfig = BambooButtonConfig(
                getString(R.string.mark_complete),
                iconResId = R.drawable.ic_check_circle_green_24dp,
                isDisabled = canComplete,
                onClickListener = markCompleteAction
            )
        } else {
            // Upload is available, set up both buttons
            completeConfig = BambooButtonConfig(
                getString(R.string.button_mark_complete),
                iconResId = R.drawable.ic_check_circle_green_24dp,
                isDisabled = canComplete,
                onClickListener = markCompleteAction
            )

            // The button config has no secondary style, so an optional upload (or one already
            // done) looks the same as a required one; the reminder below tells them apart.
            uploadConfig = BambooButtonConfig(
                getString(R.string.file_upload_button),
                iconResId = R.drawable.ic_upload_blue_24dp,
                onClickListener = makeAttachFileAction(employeeTask.id, currentPerson?.employeeId)
            )

            // Example: a required upload with nothing counted in hasUploadedFiles shows the
            // reminder, while an optional upload never does.
            if (employeeTask.isUploadRequired() && !hasUploadedFiles) {
                uploadReminder = getString(R.string.message_upload_required)
            }
        }

        return FooterConfig(completeConfig, uploadConfig, uploadReminder)
    }

    /**
     * The ids are captured when the footer is built. Navigation and analytics happen only when
     * both the task id and the current employee id are non-null.
     */
    private fun makeAttachFileAction(taskId: Int?, employeeId: Int?): () -> Unit = {
        // Show progress indication
        binding.footerView.setLoading(true)
        if (taskId != null && employeeId != null) {
            val options = FileUploadOptions.TaskAttachment(
                taskId = taskId,
                employeeId = employeeId
            )

            val navDirections = MainNavigationDirections.createFileUpload(options)
            findNavController().navigate(navDirections)

            // Hide progress
            binding.footerView.setLoading(false)
            if (args.isOnboarding) {
                AnalyticsTracker.trackEvent("Onboarding_Attach_File")
            } else {
                AnalyticsTracker.trackEvent("Offboarding_Attach_File")
            }
        }
    }

    /**
     * Shows one list of attachments that are not employee uploaded files, and the other list of employee uploaded files.
     * The not uploaded files are combined with any files currently being uploaded.
     */
    private fun showAttachmentSections(attachments: EmployeeTaskAttachments, targetPerson: Person?) {
        // Example: with two uploads in progress and three documents, documents stays empty and the
        // related view shows three documents plus two progress items. hasUploadedFiles becomes
        // false and the separator is hidden. With no uploads, the three documents are shown
        // normally and hasUploadedFiles is true.
        val documents = arrayListOf<EmployeeTaskAttachment>()
        val files = arrayListOf<EmployeeTaskAttachment>()
        val uploads = arrayListOf<FileProgressData>()
        // Copies the upload progress as it is at render time; later progress only appears after
        // the next render.
        uploads.addAll(UploadManager.progressItems)

        val uploadedAttachments = arrayListOf<BasicFileData>()

        attachments.files?.let { files.addAll(it) }
        attachments.documents?.let {
            // Mark if there is an pending upload
            if (uploads.size > 0) {
                // uploadedAttachments holds BasicFileData, so both task documents and progress
                // items can share the one list passed to showFileAttachments.
                uploadedAttachments.addAll(it)
            } else {
                documents.addAll(it)
            }
        }

        // Show all non uploaded files in one section, including in progress uploads
        // and put the rest in their own
        val fileTitle = getTargetLabel(targetPerson)

        if (uploads.isNotEmpty()) {
            uploadedAttachments.addAll(uploads)
            showFileAttachments(fileTitle, uploadedAttachments, binding.relatedAttachmentsView)
        } else {
            showAttachments(fileTitle, documents, binding.relatedAttachmentsView)
        }

        // attachments.files always go to the lower attachmentsView under the uploaded title.
        val uploadedTitle = getString(R.string.uploaded).uppercase()
        showAttachments(uploadedTitle, files, binding.attachmentsView)

        hasUploadedFiles = documents.size > 0

        // The separator only shows when both the files and documents lists have entries.
        binding.separatorView.visibility =
            if (files.isEmpty() || documents.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Show attachment list using passed in title for the section header
     */
    private fun showAttachments(
        title: String, attachments: List<EmployeeTaskAttachment>?, attachmentsView: TaskAttachmentsView
    ) {

        // Null and empty lists both hide the view, so a list from an earlier render is not left on
        // screen.
        if (!attachments.isNullOrEmpty()) {
            attachmentsView.showAttachments(title, attachments, attachmentClickAction)
            attachmentsView.visibility = View.VISIBLE
        } else {
            attachmentsView.visibility = View.GONE
        }
    }

    private fun showFileAttachments(
        title: String, attachments: List<BasicFileData>?, attachmentsView: TaskAttachmentsView
    ) {
        // Unlike showAttachments, this also passes fileErrorAction, and showMessage reloads the
        // task after showing the error.
        if (!attachments.isNullOrEmpty()) {
            attachmentsView.showUploadedAttachments(
                title, attachments, attachmentClickAction, fileErrorAction
            )
            attachmentsView.visibility = View.VISIBLE
        } else {
            attachmentsView.visibility = View.GONE
        }
    }


    /**
     * Open attachment
     */
    private fun onAttachmentClicked(attachment: EmployeeTaskAttachment) {
        // Attachments without a type are ignored.
        val type = attachment.type ?: return

        if (type == TaskAttachmentType.Esignature.type) {
            val context = context ?: return

            // Only the two SignNow states open the document; canceled, pending and signed show a
            // snackbar, and any other or null state does nothing.
            when (attachment.signableState) {
                EsignatureState.Canceled -> {
                    showSnackbarMessage(context.getString(R.string.completed_signature_canceled_error))
                }
                EsignatureState.PendingSigners -> {
                    showSnackbarMessage(context.getString(R.string.completed_signature_pending_error))
                }
                EsignatureState.Signed -> {
                    showSnackbarMessage(context.getString(R.string.completed_signature_error))
                }
                EsignatureState.SignNowOptional, EsignatureState.SignNowRequired -> {
                    val fileInfo = attachment.fileInfo
                    if (fileInfo != null) {
                        openEsignature(fileInfo, attachment.workflowInstanceId, attachment.esignatureInstanceId)
                    }
                }
                else -> Unit
            }
        } else {
            val fileInfo = attachment.fileInfo ?: return
            val isUpload = attachment.type == "employee_upload"
            // Deletion is offered only for attachments typed employee_upload whose fileInfo allows
            // it; every other type is opened read-only.
            val canDelete = if (isUpload) (fileInfo.canDeleteFile == true) else false
            openFile(fileInfo, type, isUpload, canDelete)
        }
    }

    /**
     * Starts esignature signing process
     */
    private fun openEsignature(fileInfo: FileInfo, workflowInstanceId: String?, esignatureInstanceId: String?) {
        // Either non-empty instance id is enough to launch the signing flow; otherwise the file
        // opens in the employee file view.
        if ((!esignatureInstanceId.isNullOrEmpty()) || (!workflowInstanceId.isNullOrEmpty())) {
           launchEsignature(workflowInstanceId, esignatureInstanceId, false)
        } else {
           // Falls back to 0 when no target person is known.
           val employeeId = targetPerson?.employeeId ?: 0
           val directions = MainNavigationDirections.createEmployeeFileView(
              args.taskId.toInt(),
              currentPerson?.displayName ?: "",
              employeeId,
              fileInfo
           )

            findNavController().navigateSafely(directions)
         }
    }

    private fun getTargetLabel(employee: Person?): String {
        // A target who is the current user gets the uploaded-by-me label; anyone else gets their
        // first name, or "Employee" when none is known.
        return if (EmployeeController.isCurrentUser(employee)) {
            getString(R.string.uploaded_by_me).uppercase()
        } else {
            val name = employee?.displayFirstName ?: "Employee"
            getString(R.string.uploaded_by_employee, name).uppercase()
        }
    }

    /**
     * Open selected file
     *
     * @param fileInfo file to open
     * @param type type of attachment
     * @param isUpload boolean that is true if this is an employee upload
     * @param canDelete can these files be deleted?
     */
    private fun openFile(fileInfo: FileInfo, type: String, isUpload: Boolean, canDelete: Boolean) {
        // This changes the passed FileInfo in place, so the flags stay on that attachment object
        // until the task is loaded again.
        fileInfo.canDeleteFile = canDelete

        // Prevent Android share link
        fileInfo.canPerformLocalShare = !isUpload

        // Attachment types other than Employee and Company are not opened.
        if (type == TaskAttachmentType.Employee.type) {
            val employeeId = targetPerson?.employeeId ?: 0
            val directions = MainNavigationDirections.createEmployeeFileView(
                args.taskId.toInt(),
                currentPerson?.displayName ?: "",
                employeeId,
                fileInfo
            )

            findNavController().navigateSafely(directions)
        } else if (type == TaskAttachmentType.Company.type) {
            val directions = MainNavigationDirections.createCompanyFileView(true, fileInfo)
            findNavController().navigateSafely(directions)
        }
    }

    /**
     * Open a separate Task Fragment with info about the tapped task
     */
    private fun openTaskDetail(task: EmployeeTask) {
        // Nothing happens for a task without an id; the id is passed to the comment action as a
        // string.
        task.id?.let { id ->
            val navDirections = TaskDirections.createAddTaskCommentAction(id.toInt().toString())

            findNavController()
                .navigate(
                    navDirections
                )
        }
    }

    /**
     * Shows error message from file upload fragment
     *
     * @param message message to show
     */
    private fun showMessage(message: String) {
        // Besides showing the snackbar, it triggers a reload, which also rebuilds the footer and
        // attachment sections.
        showSnackbarMessage(message)
        // Refresh attachments on the main screen so changes are instantly visible
        attachmentsViewModel.loadTask()
    }

    /**
     * Shows results from deleting an esignature
     */
    private fun showErrorMessage(event: Event<Pair<Boolean, String?>>) {
        // The task reloads whenever the event has content, whatever the success flag; a snackbar
        // appears only when a message is present.
        event.getContentIfNotHandled()?.let { (_, message) ->
            message?.let {
                showSnackbarMessage(getString(R.string.delete_signature_error, it))
            }
            attachmentsViewModel.loadTask()
        }
    }

    /**
     * Consumes the completion event without acting on it
     */
    private fun ignoreResult(event: Event<Unit>) {
        // Reading the content marks the event handled; nothing else happens on completion.
        event.getContentIfNotHandled()
    }
}
