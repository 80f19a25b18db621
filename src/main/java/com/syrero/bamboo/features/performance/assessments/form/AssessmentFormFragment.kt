/*
 * A modal Compose screen that walks an employee through assessment questions, saves the answers
 * and attaches image files to the review. The view model is shared across the navigation graph and
 * built from the nav args. It holds the form, the current question, the files and whether the
 * upload dialog is shown; the composable collects its flows and sends pane callbacks back into it.
 * Images come from the camera, after a permission check, or from the photo picker, and each
 * returned Uri goes through prepFile before navigating to an upload destination. submittingState,
 * set when leaving for the attachment screen, decides whether onViewCreated forces initialization.
 */
package com.syrero.bamboo.features.performance.assessments.form

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import activity.getMainActivity
import app.activity.prepFile
import app.activity.registerActivityResult
import app.activity.takePhoto
import app.assessment2.AssessmentFormArgs
import app.assessment2.AssessmentFormViewModel
import app.assessment2.RosterEmployeeReviewViewModelFactory as EmployeeReviewViewModelFactory
import app.util.hasCameraPermission
import assessment.filepane.FormQuestionPane
import calmeza.composables.UploadFileBottomSheet
import compose.basicviews.loadView as BambooBaseLoadView
import com.syrero.bamboo.R
import com.syrero.bamboo.models.FileUploadOptions
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.android.models.files.FileData
import com.syrero.bamboodata.models.files.FileInfo
import items.ExportItemKind
import kotlinx.coroutines.launch

class AssessmentFormFragment : ModalFragment() {

    private val navArgs: AssessmentFormArgs by navArgs()

    // Shared across the assessment navigation graph
    private val viewModel: AssessmentFormViewModel by navGraphViewModels(2131362192) {
        // The factory gets the employee and review period ids, with null turned into empty
        // strings, plus the first name and the self-assessment flag; navGraphViewModels only calls
        // it when the graph has no view model yet.
        EmployeeReviewViewModelFactory(
            navArgs.formData.employeeId.orEmpty(),
            navArgs.formData.employeeFirstName,
            navArgs.formData.reviewPeriodId.orEmpty(),
            navArgs.formData.isSelfAssessment
        )
    }

    // The fragment shows the view model's alerts, such as a failed load.
    override fun getBaseViewModel(): BaseViewModel = viewModel

    // Shows the upload message and reloads the file list
    private val uploadErrorCallback = { message: String ->
        showMessage(message)
        reloadFiles()
    }

    // Trio of activity result launchers
    private val takePictureLauncher: ActivityResultLauncher<Uri> =
        registerActivityResult(this, ActivityResultContracts.TakePicture()) { success ->
            if (success) viewModel.getAttachmentUri()?.let { uploadDocument(it) }
        }
    /**
     * The camera opens only when the CAMERA entry in the result map is true; a denial or a missing
     * entry does nothing.
     */
    private val permissionsLauncher: ActivityResultLauncher<Array<String>> =
        registerActivityResult(this, ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            if (grants[Manifest.permission.CAMERA] == true) launchCamera()
        }
    /**
     * A null uri means the picker was closed without a choice, so nothing is uploaded.
     */
    private val pickMediaLauncher: ActivityResultLauncher<PickVisualMediaRequest> =
        registerActivityResult(this, ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                uploadDocument(uri)
            }
        }

    /**
     * Passes the force flag to the view model: pull-to-refresh passes true, and onViewCreated
     * passes true unless submittingState is set.
     */
    fun setLoadingState(force: Boolean) {
        viewModel.initializeIfNeeded(force)
    }

    /**
     * Secondary and primary buttons step between questions, while the tertiary button saves
     * answers before leaving for the attachment screen; file-name changes reuse
     * uploadErrorCallback to show the message and refetch files.
     */
    @Composable
    fun AssessmentForm() {
        // Flows are collected as Compose state so the pane recomposes on each emission;
        // dialogState is read directly, and progress, self mode and first name are plain calls
        // evaluated again on every recomposition.
        BambooBaseLoadView(
            viewModel = viewModel,
            onRefresh = { setLoadingState(true) },
            content = {
                val uiState by viewModel.uiStateFlow.collectAsState()
                val currentQuestion by viewModel.currentQuestionFlow.collectAsState()
                val files by viewModel.filesFlow.collectAsState()
                val isDialogVisible = viewModel.dialogState.value
                val progress = viewModel.getProgress()
                val isMobileFormEnabled = viewModel.isForSelfMode()
                val firstName = viewModel.getFirstName()

                FormQuestionPane(
                    formState = uiState,
                    fileState = files,
                    currentQuestionState = currentQuestion,
                    progress = progress,
                    onRatingValueChange = { viewModel.selectDropdownOption(it) },
                    onTextValueChange = { viewModel.setTextValue(it) },
                    showFiles = isMobileFormEnabled,
                    footerText = firstName,
                    onSecondary = { viewModel.moveToPreviousQuestion() },
                    onPrimary = { viewModel.moveToNextQuestion() },
                    onTertiary = {
                        viewModel.saveAnswers()
                        navigateToAttachmentScreen()
                    },
                    onFileSelected = { navigateToFileInfo(it) },
                    onFileUpload = { viewModel.setDialogVisible(true) },
                    onFileCancel = { navigateToAttachmentScreen() },
                    onFileNameChange = uploadErrorCallback
                )

                if (isDialogVisible) {
                    // The take-photo path leaves the sheet open until uploadDocument hides it,
                    // while the library path hides it before the picker opens.
                    UploadFileBottomSheet(
                        onDismissRequest = { viewModel.setDialogVisible(false) },
                        takePhotoListener = {
                            val activity = activity
                            if (activity != null) {
                                // With no attached activity the tap is ignored; a held permission
                                // opens the camera directly, otherwise CAMERA is requested and
                                // permissionsLauncher opens the camera once it is granted.
                                when {
                                    activity.hasCameraPermission() -> launchCamera()
                                    else -> permissionsLauncher.launch(arrayOf(Manifest.permission.CAMERA))
                                }
                            }
                        },
                        photoLibraryListener = {
                            viewModel.setDialogVisible(false)
                            launchMediaPicker()
                        }
                    )
                }
            }
        )
    }

    /**
     * The whole view is a ComposeView hosting AssessmentForm, with no inflated layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                AssessmentForm()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The file list is refetched on resume only while the current step is FILES, for example
        // after coming back from the file info or upload screens.
        if (viewModel.getCurrentStep() == ExportItemKind.FILES) {
            reloadFiles()
        }
    }

    /**
     * The toolbar belongs to the main activity and outlives this fragment, so its right button
     * size is reset when the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        val mainActivity = getMainActivity(this)
        if (mainActivity != null) {
            mainActivity.toolbar?.setRightButtonIconSizeInDP()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After navigateToAttachmentScreen sets submittingState to true, returning here passes
        // force false; on a first visit it is false, so force is true.
        setLoadingState(viewModel.submittingState.value.not())
        setupToolbar()
    }

    private fun setupToolbar() {
        // Takes over the shared toolbar: sets the title, removes the navigation icon and labels
        // the right button with the next-step text.
        val mainActivity = getMainActivity(this)
        if (mainActivity != null) {
            mainActivity.setToolbarTitle(getString(R.string.toolbar_select_attachment))
            mainActivity.toolbar?.mainToolbar?.setNavigationIcon(null)
            mainActivity.toolbar?.setRightButtonTextView(getString(R.string.form_label_next))
            // The primary action saves answers, pops this modal off the back stack, then shows a
            // confirmation message.
            mainActivity.setPrimaryActionListener {
                viewModel.saveAnswers()
                findNavController().popBackStack()
                showMessage(getString(R.string.msg_populate_external_db))
            }
        }
    }

    /**
     * Converts the tapped FileData to FileInfo and opens the employee file destination for this
     * employee and review period.
     */
    private fun navigateToFileInfo(s3File: FileData) {
        val fileInfo = FileInfo.fromFileData(s3File)
        val action = AssessmentFileRequests.buildEmployeeFileRequest(
            employeeId = navArgs.formData.employeeId.orEmpty(),
            reviewPeriodId = navArgs.formData.reviewPeriodId.orEmpty(),
            fileInfo = fileInfo
        )
        findNavController().navigate(action)
    }

    private fun uploadDocument(uri: Uri) {
        // Runs in lifecycleScope so the suspended prepFile call is cancelled with the fragment's
        // lifecycle; the dialog is hidden whether or not preparation succeeded.
        lifecycleScope.launch {
            val success = prepFile(viewModel, uri)
            // Only a prepared file leads to the upload destination, which receives the assessment
            // attachment options with both ids.
            if (success) {
                val fileUploadOptions = FileUploadOptions.AssessmentsAttachment(
                    employeeId = navArgs.formData.employeeId.orEmpty(),
                    reviewPeriodId = navArgs.formData.reviewPeriodId.orEmpty()
                )
                val action = AssessmentFileRequests.buildUploadRequest(fileUploadOptions)
                findNavController().navigate(action)
            }
            viewModel.setDialogVisible(false)
        }
    }

    private fun navigateToAttachmentScreen() {
        // Set before navigating, so onViewCreated does not force initialization when the view is
        // recreated on return.
        viewModel.submittingState.value = true
        val action = AssessmentFileRequests.buildInfoRequest(navArgs.formData)
        findNavController().navigate(action)
    }

    private fun launchCamera() {
        // The callback stores the capture Uri in the view model, where takePictureLauncher reads
        // it back with getAttachmentUri after a successful shot.
        takePhoto(this, takePictureLauncher) { uri ->
            viewModel.setAttachmentUri(uri)
        }
    }

    private fun launchMediaPicker() {
        // ImageOnly limits the system picker to images, leaving out videos.
        pickMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    private fun reloadFiles() {
        // Called from onResume on the files step and from uploadErrorCallback.
        viewModel.refreshFilesFromServer()
    }
}
