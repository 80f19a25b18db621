/*
 * Shows an assessment form in Compose and connects it to a view model created by Koin from the
 * employee, review period and self-assessment arguments. The pane collects the view model's screen
 * state, form state and file upload progress. It turns top-bar save, file upload (photo library or
 * camera, then a naming dialog) and a dated submit confirmation into view-model calls. It keeps
 * only short-lived UI flags, such as which sheet or dialog is open and the picked file Uri.
 * AssessmentFormContent draws the current step in a scrolling list above a footer with the
 * navigation buttons.
 */
package assessment.form.ui

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.SavedStateHandle
import bottomsheets.FileUploadBottomSheet
import app.camera.rememberCameraHandlers
import app.calendar2.CalendarUtils
import app.encore.theme.EncoreTheme
import app.topappbar.EncoreTopAppBarButtonState
import app.topappbar.EncoreTopAppBarState
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import app.di4.EncoreView
import app.base.viewmodel.ScaffoldViewModel
import app.assessment.form.AssessmentFormState
import app.assessment.form.AssessmentStep
import app.assessment.form.AssessmentFormViewModel
import app.base.viewmodel.ViewState
import com.syrero.bamboodata.models.files.FileProgressData
import com.syrero.android.performance.R
import java.util.Calendar
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import snackbar.EncoreSnackbarType
import snackbar.EncoreSnackbarVisuals

/**
 * The view model's parameters are passed by position to parametersOf in this order: employeeId,
 * employeeFirstName, reviewPeriodId, isForSelf.
 */
@Composable
fun AssessmentFormPane(
    employeeId: String,
    employeeFirstName: String?,
    reviewPeriodId: String,
    isForSelf: Boolean,
    scaffoldViewModel: ScaffoldViewModel? = null,
    savedStateHandle: SavedStateHandle? = null,
    onSaved: () -> Unit = {},
    onSubmitted: () -> Unit = {},
    onFileAction: (fileId: Int, fileName: String, contentType: String, isImage: Boolean) -> Unit = { _, _, _, _ -> },
    viewModel: AssessmentFormViewModel = koinViewModel(parameters = {
        parametersOf(
            employeeId,
            employeeFirstName,
            reviewPeriodId,
            isForSelf
        )
    }),
) {
    // The screen state reads as ViewState.Loading until viewModel.state first emits.
    val viewState by viewModel.state.collectAsState(initial = ViewState.Loading)
    // collectAsState is called without an initial value, so uiState and fileProgress are read for
    // their current value from the first composition.
    val state by viewModel.uiState.collectAsState()
    val fileProgress by viewModel.fileProgress.collectAsState()

    // True means no save is in progress. The top bar shows its loading state while this is false.
    // A click sets it false, and the save's completion callback sets it back to true.
    var savePending by remember { mutableStateOf(true) }
    var showPicker by remember { mutableStateOf(false) }
    var showUploadDialog by remember { mutableStateOf(false) }
    // Holds the picked or captured media between the picker and the naming dialog; both exits of
    // that dialog set it back to null.
    var pendingUri by remember { mutableStateOf<Uri?>(null) }
    var showSubmitConfirm by remember { mutableStateOf(false) }
    // Starts at the current time on first composition, and remember keeps later date picks across
    // recompositions.
    var datePickerState by remember { mutableStateOf(Calendar.getInstance()) }

    // A null result means nothing was picked, so the naming dialog stays closed, but the picker
    // sheet is closed either way.
    val fileLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        uri?.let {
            pendingUri = it
            showUploadDialog = true
        }
        showPicker = false
    }

    // A camera capture takes the same path as a library pick, filling pendingUri and opening the
    // naming dialog; a denied permission does nothing here.
    val cameraHandlers = rememberCameraHandlers(
        onImageCaptured = { uri ->
            pendingUri = uri
            showUploadDialog = true
            showPicker = false
        },
        onPermissionDenied = { }
    )

    //region Resources strings
    val savedMessage = stringResource(R.string.assessment_saved_message)
    val submittedMessage = stringResource(R.string.assessment_submitted_message)
    val titleString = stringResource(R.string.assessment_title)
    val saveButtonString = stringResource(R.string.save)
    //endregion

    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once when the pane enters composition, not on each
        // recomposition.
        scaffoldViewModel?.hideLoading()
        viewModel.retry()
    }

    // The flag is read during composition so that a change to it restarts the effect below. The
    // effect re-reads the flag and then removes it, so the refresh happens once per return. For
    // example, true triggers refreshFiles, and the key is removed. The next read gives null, and
    // the restarted effect does nothing.
    val refreshOnReturn = savedStateHandle?.get<Boolean>("refreshAssessmentFilesOnReturn")
    LaunchedEffect(refreshOnReturn) {
        if (savedStateHandle != null && savedStateHandle.get<Boolean>("refreshAssessmentFilesOnReturn") == true) {
            viewModel.refreshFiles()
            savedStateHandle.remove<Boolean>("refreshAssessmentFilesOnReturn")
        }
    }

    // The lambda is rebuilt only when one of these keys changes; savePending is state held by
    // remember, so writes from an older lambda still reach the same value.
    val saveAction: () -> Unit = remember(viewModel, onSaved, scaffoldViewModel, savedMessage) {
        {
            savePending = false
            // The save button shows loading until this completion callback runs, then it
            // re-enables the button, calls onSaved and shows the success snackbar.
            viewModel.finishLater {
                savePending = true
                onSaved()
                scaffoldViewModel?.showSnackbar(
                    EncoreSnackbarVisuals(
                        message = savedMessage,
                        encoreSnackbarType = EncoreSnackbarType.Success
                    )
                )
            }
        }
    }

    // Built again on every recomposition, so isLoading follows savePending.
    val topAppBarState = EncoreTopAppBarState(
        title = titleString,
        primaryButton = EncoreTopAppBarButtonState(
            type = ButtonStyle.Secondary,
            size = ButtonSize.Medium,
            isVisible = true,
            text = saveButtonString,
            isLoading = !savePending,
            onClickAction = saveAction,
        ),
    )

    EncoreView(
        viewState = viewState,
        backgroundColor = EncoreTheme.colors.background.primary,
        topAppBarState = topAppBarState,
    ) {
        //region File picker bottomSheet
        if (showPicker) {
            // The camera option closes the sheet itself. The library option leaves showPicker true
            // until the launcher's result callback clears it.
            FileUploadBottomSheet(
                onDismissRequest = { showPicker = false },
                takePhotoListener = {
                    cameraHandlers.launchCamera()
                    showPicker = false
                },
                photoLibraryListener = {
                    fileLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo))
                }
            )
        }
        //endregion

        AssessmentFormContent(
            state = state,
            fileProgressMap = fileProgress,
            onSelectOption = viewModel::selectOption,
            onEnterText = viewModel::answerQuestion,
            onPrevious = viewModel::goBack,
            onNext = viewModel::advance,
            onSubmit = { showSubmitConfirm = true },
            onShowFilePicker = { showPicker = true },
            onNextFromFiles = viewModel::advance,
            onFileAction = onFileAction,
        )
    }

    //region Dialogs
    if (showUploadDialog) {
        // Saving uploads only when a Uri is pending and uses the name entered in the dialog;
        // dismissing and saving both close the dialog and clear the Uri.
        AssessmentFileReviewDialog(
            uri = pendingUri,
            onDismiss = {
                showUploadDialog = false
                pendingUri = null
            },
            onSave = { newName ->
                pendingUri?.let { uri -> viewModel.uploadAssessmentFile(uri, newName) }
                showUploadDialog = false
                pendingUri = null
            }
        )
    }

    if (showSubmitConfirm) {
        // isManager is the inverse of state.isForSelf. The date text and the calendar come from
        // the same datePickerState, which each pick replaces. The dialog closes as soon as submit
        // is called. Submit's completion callback later shows the snackbar and then calls
        // onSubmitted.
        SubmitAssessmentDialog(
            employeeName = state.employeeFirstName,
            isManager = !state.isForSelf,
            dateText = CalendarUtils.formatMonthDay(datePickerState),
            calendar = datePickerState,
            onDateSelected = { datePickerState = it },
            onConfirmSubmit = { calendar ->
                viewModel.submit(calendar) {
                    scaffoldViewModel?.showSnackbar(
                        EncoreSnackbarVisuals(
                            message = submittedMessage,
                            encoreSnackbarType = EncoreSnackbarType.Success
                        )
                    )
                    onSubmitted()
                }
                showSubmitConfirm = false
            },
            onDismiss = { showSubmitConfirm = false }
        )
    }
    //endregion
}

/**
 * Draws one step of the form and its footer from state alone; every action goes back through the
 * callbacks.
 */
@Composable
private fun AssessmentFormContent(
    state: AssessmentFormState,
    fileProgressMap: Map<String, FileProgressData>?,
    onSelectOption: (questionId: String, optionId: String?) -> Unit,
    onEnterText: (questionId: String, text: String?) -> Unit,
    onPrevious: () -> Unit,
    onNext: () -> Unit,
    onSubmit: () -> Unit,
    onShowFilePicker: () -> Unit,
    onNextFromFiles: () -> Unit,
    onFileAction: (fileId: Int, fileName: String, contentType: String, isImage: Boolean) -> Unit,
) {
    // The Column fills the pane, so the list weighted below takes all the height the footer
    // leaves, and the footer stays at the bottom.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        LazyColumn(modifier = Modifier.weight(1f)) {
            // The whole step is one list item, so the LazyColumn only supplies scrolling and does
            // not create rows lazily.
            item {
                FormProgress(state)
                Spacer(Modifier.height(EncoreTheme.spacing.medium))
                when (state.step) {
                    AssessmentStep.Questions -> questionStep(state, onSelectOption, onEnterText)
                    // A null progress map becomes an empty map. Skipping an optional file step
                    // goes to the same view-model advance call as Next.
                    AssessmentStep.Files -> FilesStep(
                        state = state,
                        uploadProgress = fileProgressMap ?: emptyMap(),
                        onRequestUpload = onShowFilePicker,
                        onSkipOptional = onNextFromFiles,
                        onOpenFile = onFileAction,
                    )

                    // The review step gets onFileAction, so files can be opened there as well as
                    // on the files step.
                    AssessmentStep.Review -> ReviewStep(state, onFileAction)
                }
                Spacer(Modifier.height(EncoreTheme.spacing.large))
            }
        }

        // Back and Next call the view model's goBack and advance. Submit only opens the
        // confirmation dialog in the pane.
        FormFooter(
            state = state,
            onBack = onPrevious,
            onNext = onNext,
            onSubmit = onSubmit
        )
    }
}
