package assessment.filepane

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.syrero.bamboo.R
import com.syrero.android.models.files.FileData
import com.syrero.android.models.performance.assessments.DropDownOption
import com.syrero.bamboodata.models.performance.form.FormQuestionAnswerType

import app.assessment2.AssessmentFileState
import app.assessment2.CurrentQuestionState
import app.assessment2.FormQuestionData
import app.assessment2.PerformanceFormState
import app.feedback.form.FormVisibilityRow
import app.ui.buttons.AppButton
import compose.basicviews.FooterView
import compose.basicviews.FooterViewComposeConfig
import compose.inputs.FilledTextField
import bamboo.compose.inputs.BambooRadioGroup
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors
import items.ExportItemKind
import app.compose.views.horizontalLineDivider
import app.compose.views.LayoutStyle
import app.compose.views.ProgressBar

/**
 * Displays the question pane with the current form question, or the files step, and the footer.
 *
 * @param formState The current form state
 * @param fileState The state of the files step, if any
 * @param currentQuestionState The state holding the current question
 * @param progress The progress shown in the progress bar
 * @param onRatingValueChange Callback when rating selection changes
 * @param onTextValueChange Callback when text input changes
 * @param explanationHint Placeholder shown in the explanation text field
 * @param showFiles When false, the form visibility row is shown
 * @param footerText Text shown in the form visibility row
 * @param onPrimary Callback when the primary action is clicked
 * @param onSecondary Callback when the secondary (back) action is clicked
 * @param onTertiary Callback for the last-step action on question pages
 */
@SuppressLint("UnusedContentLambdaTargetStateParameter")
@Composable
fun FormQuestionPane(
    formState: PerformanceFormState,
    fileState: AssessmentFileState? = null,
    currentQuestionState: CurrentQuestionState,
    progress: Float = 0f,
    onRatingValueChange: (String) -> Unit,
    onTextValueChange: (String) -> Unit,
    explanationHint: String = "",
    showFiles: Boolean? = false,
    footerText: String? = null,
    onPrimary: () -> Unit = {},
    onSecondary: () -> Unit = {},
    onTertiary: () -> Unit = {},
    onFileSelected: (FileData) -> Unit = {},
    onFileUpload: () -> Unit = {},
    onFileCancel: () -> Unit = {},
    onFileNameChange: (String) -> Unit = {},
) {
    val currentFormData = currentQuestionState.toQuestionState()
    // orEmpty gives the radio group an empty list when there is no question or no options.
    val options = currentFormData?.dropdownOptions.orEmpty()
    // Keyed on the question id, so the local choice resets whenever the question changes. It is
    // seeded from the first option flagged isSelected.
    var selectedRating by remember(currentFormData?.id) {
        mutableStateOf(findSelectedOptionId(currentFormData?.dropdownOptions))
    }
    // Keyed on the question id, like selectedRating, and seeded from the stored answer, or "" when
    // there is none.
    var enteredText by remember(currentFormData?.id) {
        mutableStateOf(currentFormData?.value.orEmpty())
    }
    // Recomputed whenever the id, the selection or the text changes, so the Next button tracks
    // edits immediately.
    val isValidAnswer by remember(currentFormData?.id, selectedRating, enteredText) {
        mutableStateOf(isAnswerComplete(currentFormData, selectedRating, enteredText))
    }
    // Set inside the footer callbacks before onPrimary or onSecondary runs, so that transitionSpec
    // reads the new direction when the question id changes. The last-step action leaves it
    // unchanged.
    var isNavigatingForward by remember { mutableStateOf(true) }
    // Smooths jumps in progress over 500 ms instead of snapping.
    val animatedProgress by animateFloatAsState(
        targetValue = progress,
        animationSpec = tween(500)
    )

    // A Box, so the footer can be aligned to the bottom over the content.
    Box(modifier = Modifier.fillMaxSize()) {
        // Progress through the form questions.
        ProgressBar(
            Modifier.fillMaxWidth(),
            animatedProgress,
            LocalColors.current.progressTrackColor,
            LocalColors.current.progressIndicator
        )
        if (!isFilesQuestion(formState)) {
            // Question content rendered inside the scroll view.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.spacing())
                    .verticalScroll(rememberScrollState())
            ) {
                Spacer(modifier = Modifier.height(Dimens.spacing()))
                // showFiles is nullable. Only an explicit false shows the visibility row, and null
                // hides it like true does.
                if (showFiles == false) {
                    FormVisibilityRow(
                        isHidden = !(currentFormData?.isVisibleAsEmployee ?: false),
                        name = footerText,
                    )
                    Spacer(modifier = Modifier.height(Dimens.spacing()))
                }
                // The transition is keyed on the question id, so it runs only when the id changes.
                // A null question maps to "".
                AnimatedContent(
                    targetState = currentFormData?.id.orEmpty(),
                    transitionSpec = { updateContentTransform(isNavigatingForward) },
                    label = "Question Animation"
                ) { _ ->
                    QuestionContent(
                        formData = currentFormData,
                        selectedRating = selectedRating,
                        textValue = enteredText,
                        dropDownOptions = options,
                        onRatingValueChange = { newValue ->
                            selectedRating = newValue
                            onRatingValueChange(newValue)
                        },
                        onTextValueChange = { newValue ->
                            enteredText = newValue
                            onTextValueChange(newValue)
                        },
                        explanationHint = explanationHint,
                    )
                }
            }
        } else {
            // Files step.
            Column {
                Spacer(modifier = Modifier.height(Dimens.spacing()))
                // Same rule as the question page: only showFiles == false shows the row.
                if (showFiles == false) {
                    FormVisibilityRow(
                        isHidden = !(currentFormData?.isVisibleAsEmployee ?: false),
                        name = footerText,
                    )
                }
                // With no fileState nothing is drawn below the row, and the primary button stays
                // disabled.
                if (fileState != null) {
                    AssessmentFilePane(
                        fileState,
                        onFileSelected,
                        onFileUpload,
                        onFileCancel,
                        onFileNameChange
                    )
                }
            }
        }

        // Bottom bar (footer view)
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
        ) {
            // Files step: with no fileState, files.isNullOrEmpty() is true, so the button stays
            // disabled. When files are required it needs at least one file. When they are optional
            // it is always enabled.
            val primaryEnabled = if (isFilesQuestion(formState)) {
                if (fileState == null || fileState.areFilesRequired) {
                    !fileState?.files.isNullOrEmpty()
                } else {
                    true
                }
            } else {
                isValidAnswer
            }
            // && binds tighter than ||. The files step is always the last step. A last question is
            // the last step only when no files step follows, meaning fileState is null or files
            // are disabled.
            val isLastStep = isFilesQuestion(formState) ||
                formState.isLastQuestion && (fileState == null || !fileState.areFilesEnabled)
            val isFirstQuestion = !isFilesQuestion(formState) && formState.isFirstQuestion
            // isLastStep is always true on the files step, so its primary button calls
            // onFileCancel through the footer's last-step branch rather than onPrimary.
            val tertiaryAction = if (isFilesQuestion(formState)) onFileCancel else onTertiary
            FormQuestionPaneFooter(
                isPrimaryEnabled = primaryEnabled,
                isFirstQuestion = isFirstQuestion,
                isLastStep = isLastStep,
                onPrimary = {
                    isNavigatingForward = true
                    onPrimary()
                },
                onSecondary = {
                    isNavigatingForward = false
                    onSecondary()
                },
                onTertiary = tertiaryAction
            )
        }
    }
}

/**
 * Footer view that is rendered as bottom toolbar.
 *
 * @param isPrimaryEnabled Whether the primary button is enabled or not.
 * @param isFirstQuestion Whether the back button is hidden.
 * @param isLastStep Whether the primary button triggers [onTertiary] instead of [onPrimary].
 * @param onPrimary The lambda function representing a click action of primary button.
 * @param onSecondary The lambda function representing a click action of the back button.
 * @param onTertiary The lambda function representing a click action of primary button on the last step.
 */
@Composable
fun FormQuestionPaneFooter(
    isPrimaryEnabled: Boolean,
    isFirstQuestion: Boolean,
    isLastStep: Boolean,
    onPrimary: () -> Unit = {},
    onSecondary: () -> Unit = {},
    onTertiary: () -> Unit = {},
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = LocalColors.current.background(),
        shadowElevation = 8.dp,
    ) {
        // With the back button hidden, the primary button gets half the width; otherwise the
        // fraction is 1.0.
        val primaryWidthFraction = if (isFirstQuestion) 0.5f else 1.0f
        FooterView(
            config = FooterViewComposeConfig(
                secondaryButton = {
                    if (!isFirstQuestion) {
                        // Rendered only when not on the first question. Files steps always show
                        // it.
                        AppButton(
                            modifier = Modifier.fillMaxWidth(0.5f),
                            text = stringResource(R.string.back),
                            isSecondary = true,
                            isDisabled = false,
                            isLarge = true,
                            onClick = { onSecondary() }
                        )
                    }
                },
                primaryButton = {
                    AppButton(
                        modifier = Modifier.fillMaxWidth(primaryWidthFraction),
                        text = if (isLastStep) {
                            // The last step shows Review instead of Next.
                            stringResource(R.string.review)
                        } else {
                            stringResource(R.string.next)
                        },
                        isDisabled = !isPrimaryEnabled,
                        isLarge = true,
                        onClick = {
                            if (isLastStep) {
                                // On the last step only onTertiary runs and onPrimary is never
                                // called.
                                onTertiary()
                            } else {
                                onPrimary()
                            }
                        }
                    )
                },
                stackButtons = true,
            ),
        )
    }
}

/**
 * Radio group component that displays a list of options
 */
@Composable
fun FormRadioButtonsGroup(
    optionsList: List<DropDownOption>,
    selectedRating: String?,
    onOptionChange: (String) -> Unit,
) {
    val options = optionsList.map { it.text ?: "" }
    // The radio group works on option texts. An id that matches no option gives "", and a null
    // text also shows as "". With duplicate texts the first option wins.
    val selectedOption = optionsList.firstOrNull { it.id == selectedRating }?.text ?: ""
    BambooRadioGroup(
        modifier = Modifier,
        options = options,
        selected = selectedOption
    ) { optionsText ->
        val selectedId =
            optionsList.firstOrNull { radio: DropDownOption -> radio.text == optionsText }?.id ?: ""
        // Maps the chosen text back to the first option with that text. "" is passed when no
        // option has that text.
        onOptionChange(selectedId)
    }
}

/**
 * Text input view with an optional placeholder hint.
 */
@Composable
fun FormTextEditView(
    enteredText: String,
    onTextValueChange: (String) -> Unit,
    hint: String? = "",
) {
    // Fixed 150 dp height. A null hint draws no placeholder.
    FilledTextField(
        modifier = Modifier
            .fillMaxWidth()
            .height(150.dp),
        backgroundColor = LocalColors.current.inputBackground,
        onValueChange = { onTextValueChange(it) },
        value = enteredText,
        placeholder = {
            hint?.let { Text(text = it) }
        }
    )
}

/**
 * Composable function that displays the question title and the answer controls
 * (radio buttons and/or text input) for the question type.
 */
@Composable
private fun QuestionContent(
    formData: FormQuestionData?, // Current question data (title, type, options, value)
    selectedRating: String?, // Currently selected answer ID
    textValue: String, // Currently entered text value
    dropDownOptions: List<DropDownOption>, // List of possible answer options
    onRatingValueChange: (String) -> Unit, // Lambda triggered when user selects an option
    onTextValueChange: (String) -> Unit, // Lambda triggered when user types into the text field
    explanationHint: String // Placeholder for the explanation text field
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top
    ) {
        // Display the question title text based on formData, fallback to empty string if null
        Text(
            text = formData?.title.orEmpty(),
            fontSize = AppTypography.titleSize(),
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(Dimens.small()))

        // Based on the question type determine which control to display
        when (formData?.type) {
            // The same selectedRating and textValue are shared by every type. Only the controls
            // drawn differ.
            FormQuestionAnswerType.RATING -> {
                // Show radio group if question type is RATING
                FormRadioButtonsGroup(
                    optionsList = dropDownOptions,
                    selectedRating = selectedRating,
                    onOptionChange = { onRatingValueChange(it) }
                )
            }

            FormQuestionAnswerType.RATING_EXPLANATION -> {
                // Show radio group and text input only if "Other" option is selected
                RatingWithOther(
                    optionsList = dropDownOptions,
                    selectedRating = selectedRating,
                    onOptionChange = { onRatingValueChange(it) },
                    enteredText = textValue,
                    onTextValueChange = { onTextValueChange(it) }
                )
            }

            FormQuestionAnswerType.TEXT_ANSWER -> {
                // Show text input if question type is TEXT_ANSWER
                FormTextEditView(
                    enteredText = textValue,
                    onTextValueChange = { onTextValueChange(it) }
                )
            }

            FormQuestionAnswerType.TEXT_ANSWER_RATING -> {
                // Show both radio group and text input if question type is TEXT_ANSWER_RATING
                TextAnswerRating(
                    optionsList = dropDownOptions,
                    selectedRating = selectedRating,
                    onOptionChange = { onRatingValueChange(it) },
                    enteredText = textValue,
                    onTextValueChange = { onTextValueChange(it) },
                    hint = explanationHint
                )
            }

            else -> {
                // Unsupported question type
                Text(text = stringResource(R.string.question_type_not_supported))
            }
        }
    }
}

/**
 * Radio group for RATING_EXPLANATION questions. The text field appears only while the option
 * flagged otherOption is selected.
 */
@Composable
fun RatingWithOther(
    optionsList: List<DropDownOption>,
    selectedRating: String?,
    onOptionChange: (String) -> Unit,
    enteredText: String,
    onTextValueChange: (String) -> Unit
) {
    Column {
        // Show radio group for the list of options
        FormRadioButtonsGroup(
            optionsList = optionsList,
            selectedRating = selectedRating,
            onOptionChange = onOptionChange
        )

        // Find the "Other" option (if available) in the list
        val otherOptionId = optionsList.firstOrNull { it.otherOption == true }?.id

        // If the selected rating is the "Other" option, show the text input box
        if (otherOptionId != null && selectedRating == otherOptionId) {
            FormTextEditView(
                enteredText = enteredText,
                onTextValueChange = onTextValueChange
            )
        }
    }
}

/**
 * Radio group for TEXT_ANSWER_RATING questions, always followed by a labelled explanation field
 * with an optional hint.
 */
@Composable
fun TextAnswerRating(
    optionsList: List<DropDownOption>,
    selectedRating: String?,
    onOptionChange: (String) -> Unit,
    enteredText: String,
    onTextValueChange: (String) -> Unit,
    hint: String = ""
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Show radio group for the list of options
        FormRadioButtonsGroup(
            optionsList = optionsList,
            selectedRating = selectedRating,
            onOptionChange = onOptionChange
        )

        // Show horizontal divider between radio group and text input
        horizontalLineDivider(LayoutStyle.SECTION, fullScreenWidth = true)

        // Show "Explanation" label
        Text(
            text = stringResource(R.string.explanation),
            fontSize = AppTypography.titleSize(),
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(Dimens.small()))

        // Show text input for explanation
        FormTextEditView(
            enteredText = enteredText,
            onTextValueChange = onTextValueChange,
            hint = hint
        )
    }
}

/**
 * Forward: the new question enters from the right (offset = full width) and the old one leaves to
 * the left. Backward mirrors this. Both directions slide and fade over 300 ms.
 */
private fun updateContentTransform(isNavigatingForward: Boolean): ContentTransform {
    return if (isNavigatingForward) {
        (slideInHorizontally(animationSpec = tween(300)) { it } +
            fadeIn(animationSpec = tween(300))) togetherWith
            (slideOutHorizontally(animationSpec = tween(300)) { -it } +
                fadeOut(animationSpec = tween(300)))
    } else {
        (slideInHorizontally(animationSpec = tween(300)) { -it } +
            fadeIn(animationSpec = tween(300))) togetherWith
            (slideOutHorizontally(animationSpec = tween(300)) { it } +
                fadeOut(animationSpec = tween(300)))
    }
}

private fun findSelectedOptionId(dropDownOptions: List<DropDownOption>?): String? {
    // Returns null for a null list or when no option is flagged isSelected, which leaves the
    // rating unanswered.
    val selectedOption = dropDownOptions?.firstOrNull { it.isSelected == true }
    return selectedOption?.id
}

/**
 * The files step is decided only by formState.formState, not by fileState.
 */
private fun isFilesQuestion(formState: PerformanceFormState): Boolean {
    return formState.formState == ExportItemKind.FILES
}

// Check if question is completed or not
private fun isAnswerComplete(
    formData: FormQuestionData?,
    selectedRating: String?,
    textValue: String
): Boolean {
    return when (formData?.type) {
        FormQuestionAnswerType.RATING -> {
            selectedRating != null
        }

        // Choosing the "other" option also needs non-blank text. With no "other" option its id is
        // null, so an empty selection falls into the first branch and returns false. A null
        // selection is never complete.
        FormQuestionAnswerType.RATING_EXPLANATION -> {
            val checkOtherOptionId =
                formData.dropdownOptions?.firstOrNull { it.otherOption == true }?.id
            if (selectedRating == checkOtherOptionId) {
                !(selectedRating == null || textValue.isBlank())
            } else {
                selectedRating != null
            }
        }

        FormQuestionAnswerType.TEXT_ANSWER -> {
            // Whitespace-only input does not count as an answer.
            !textValue.isBlank()
        }

        FormQuestionAnswerType.TEXT_ANSWER_RATING -> {
            // Only the rating is required here. The explanation text is optional.
            selectedRating != null
        }

        else -> false
    }
}
