/*
 * Shows a note either as read-only text or as an editor that fills the pane, switching between
 * them with a local editing flag. NoteEditorPane collects state from NoteEditorViewModel, asks it
 * to reload once on entry, and builds the top bar: a save button while editing full screen, an
 * edit button while viewing full screen, and a left icon that either discards edits or goes back.
 * EditNoteContent draws the body from the view model's content and sends each edit back through
 * updateContent. A save passes the content to the caller and leaves edit mode only inside the view
 * model's onSave completion.
 */
package assessments.notes

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.di4.EncoreView
import app.topappbar.EncoreTopAppBarButtonState
import app.topappbar.EncoreTopAppBarState
import app.encore.theme.EncoreTheme
import app.base.viewmodel.ScaffoldViewModel
import app.base.viewmodel.ViewState
import app.resources.R
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.buttons.EncoreButton
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf
import textinput.EncoreFullScreenTextField

/**
 * A pane for viewing and editing a note.
 * In edit mode it shows a text field that fills the available space.
 */
@Suppress("FunctionName")
@Composable
fun NoteEditorPane(
    employeeId: String,
    reviewPeriodId: String,
    initialContent: String?,
    isFullScreen: Boolean = false,
    isEnabled: Boolean = false,
    scaffoldViewModel: ScaffoldViewModel? = null,
    viewModel: NoteEditorViewModel = koinViewModel {
        // Koin builds the view model with the employee, review period and initial content as
        // parameters, unless the caller supplies one.
        parametersOf(employeeId, reviewPeriodId, initialContent)
    },
    onBack: () -> Unit = {},
    onSave: (String) -> Unit = {},
) {
    // Until the flow emits, EncoreView receives Loading.
    val state by viewModel.state.collectAsState(initial = ViewState.Loading)
    val uiState by viewModel.uiState.collectAsState()
    // Editing starts on only when isEnabled and isFullScreen are both true. Because of remember,
    // later changes to those arguments don't reset it. For example, isEnabled=true with
    // isFullScreen=false starts false, and while isFullScreen is false nothing in this code sets
    // it to true.
    val (isEditing, setIsEditing) = remember { mutableStateOf(isEnabled && isFullScreen) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Keyed on Unit, so this runs once each time the pane enters composition: it hides the
    // scaffold's loading indicator, then calls retry.
    LaunchedEffect(Unit) {
        scaffoldViewModel?.hideLoading()
        viewModel.retry()
    }

    // The save button is visible only in full-screen edit mode. Otherwise it is the primary button
    // state with isVisible=false.
    val confirmState = if (isFullScreen && isEditing) {
        EncoreTopAppBarButtonState.primary.copy(
            isVisible = true,
            text = stringResource(R.string.save),
            onClickAction = {
                viewModel.onSave {
                    // uiState is a delegated State, so this reads the content when the completion
                    // runs, not when the button was built.
                    onSave(uiState.content)
                    setIsEditing(false)
                }
            },
        )
    } else {
        EncoreTopAppBarButtonState.primary.copy(isVisible = false)
    }

    EncoreView(
        viewState = state,
        backgroundColor = EncoreTheme.colors.surface.default,
        topAppBarState = EncoreTopAppBarState(
            title = stringResource(R.string.note_editor_title),
            leftIconResId = if (isEditing) R.drawable.ic_close else R.drawable.ic_arrow_left,
            onClickLeftIcon = {
                if (isEditing) {
                    // While editing, the left icon acts as cancel. It drops the unsaved edits,
                    // exits edit mode, and clears focus with force=true and hides the keyboard, so
                    // no keyboard stays up over the read-only text.
                    viewModel.discardChanges()
                    setIsEditing(false)
                    focusManager.clearFocus(force = true)
                    keyboardController?.hide()
                } else {
                    // Outside edit mode the same icon navigates back.
                    onBack()
                }
            },
            primaryButton = confirmState,
            secondaryButton = if (isFullScreen && !isEditing) {
                // The edit button is the reverse of the save button. In full screen, exactly one
                // of the two is visible at a time.
                EncoreTopAppBarButtonState.secondary.copy(
                    isVisible = true,
                    iconResource = R.drawable.ic_edit,
                    onClickAction = { setIsEditing(true) },
                )
            } else {
                EncoreTopAppBarButtonState.secondary.copy(isVisible = false)
            },
        ),
    ) {
        // isClickable is isFullScreen, so tapping the text or the empty-state button starts
        // editing only in full screen.
        EditNoteContent(
            isEditing = isEditing,
            uiState = uiState,
            onContentChange = viewModel::updateContent,
            isClickable = isFullScreen,
            onEditingChange = setIsEditing,
        )
    }
}

/**
 * Renders the body. While isEditing it shows a full-size text field; otherwise it shows scrollable
 * text, or a centered edit button when the content is empty.
 */
@Composable
internal fun EditNoteContent(
    isEditing: Boolean,
    uiState: NoteEditorState,
    onContentChange: (String) -> Unit,
    isClickable: Boolean,
    onEditingChange: (Boolean) -> Unit,
) {
    // No outer padding while editing so the text field can use the whole pane
    val spacing = if (isEditing) 0.dp else EncoreTheme.spacing.medium
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(spacing),
        verticalArrangement = Arrangement.spacedBy(spacing),
        horizontalAlignment = Alignment.Start,
    ) {
        if (isEditing) {
            // weight(1f) makes the field take all the Column height left after spacing.
            EncoreFullScreenTextField(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                value = uiState.content,
                onValueChange = onContentChange,
                placeHolder = {
                    Text(stringResource(R.string.note_placeholder))
                },
            )
        } else {
            // An empty string takes the button branch, so an empty note never shows as a blank
            // scroll area.
            if (uiState.content.isNotEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                ) {
                    Text(
                        text = uiState.content,
                        style = EncoreTheme.fontSize.body,
                        color = EncoreTheme.colors.text.primary,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(enabled = isClickable) {
                                // With isClickable false the clickable is disabled, so a tap does
                                // nothing.
                                onEditingChange(true)
                            },
                    )
                }
            } else {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The button is shown even when isClickable is false, but its onClick then
                    // does nothing.
                    EncoreButton(
                        style = ButtonStyle.Default,
                        size = ButtonSize.Medium,
                        text = stringResource(R.string.edit_note),
                        iconId = R.drawable.ic_add,
                        onClick = {
                            if (isClickable) onEditingChange(true)
                        },
                    )
                }
            }
        }
    }
}
