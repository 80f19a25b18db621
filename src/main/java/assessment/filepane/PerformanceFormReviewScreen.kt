/*
 * Renders a read-only review of a finished performance form before it is submitted. The screen
 * shows a full progress bar, a scrolling list of questions and answers, optional attached files,
 * and a footer with back and submit buttons. PerformanceFormReviewScreen chooses which overview
 * list to show and hands it to FormOverviewCompose, which groups rows into visibility sections and
 * draws each one through AssessmentQAOverviewCompose. When an assessment view model is supplied,
 * submit opens SubmitAssessmentDialog, which may collect a publish date through PublishDateRow and
 * passes it back to onSubmitClicked. With only a feedback view model, submit calls
 * onSubmitClicked(null) directly.
 */
package assessment.filepane

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.assessment2.AssessmentFormViewModel
import app.assessment2.PerformanceFormState
import app.compose.companyColor
import androidx.compose.ui.text.AnnotatedString
import app.compose.images.SizedImage
import listitemdata.ListItemContent
import listitemdata.ListItemLeading
import rows.compose.ListItem
import androidx.compose.foundation.clickable
import app.compose.views.FullScreenDialog
import app.compose.views.DatePickerConfig
import app.compose.views.DatePickerDialog
import app.compose.views.FullScreenDialogConfig
import app.compose.views.horizontalLineDivider
import app.compose.views.LayoutStyle
import app.feedback.form.FeedbackFormViewModel
import app.feedback.form.FormVisibilityRow
import app.ui.DateRangeFilter
import app.ui.buttons.AppButton
import app.util.formatDate as toDisplayDate
import com.syrero.android.models.files.FileData
import com.syrero.android.models.performance.assessments.AssessmentFormDataOverview
import compose.basicviews.FooterViewComposeConfig
import compose.basicviews.FooterView
import compose.basicviews.HeaderView
import theme2.Dimens
import theme2.FontSizes
import theme2.LocalColors
import java.util.Calendar

/**
 * Exactly one of the two view models is expected to drive the screen. Passing assessmentViewModel
 * switches on the dialog-based submit flow and the attachments section.
 */
@Composable
fun PerformanceFormReviewScreen(
    assessmentViewModel: AssessmentFormViewModel? = null,
    feedbackViewModel: FeedbackFormViewModel? = null,
    formState: PerformanceFormState,
    onBackClick: () -> Unit,
    onSubmitClicked: (Calendar?) -> Unit,
    onFileClicked: (FileData) -> Unit
) {
    // Remembered so the flag survives recomposition. It is set only by the submit button when
    // isForSelf is true, and cleared by the dialog's submit or dismiss.
    val isSubmitDialogVisible = remember {
        mutableStateOf(false)
    }
    // A null overview becomes an empty list, so the selection below always has a non-null list to
    // choose from.
    val dateOverviewList = formState.assessmentFormDataOverview?.toList() ?: emptyList()
    val feedbackOverviewList = formState.feedbackFormDataOverview?.toList() ?: emptyList()
    // isForSelf only records that an assessment view model was passed. isForSelfMode comes from
    // that model and is false when there is none, so the two flags can differ.
    val isForSelf = assessmentViewModel != null
    val isForSelfMode = assessmentViewModel?.isForSelfMode() ?: false
    // The name falls back to the feedback model's employeeFullName. It stays null when neither
    // source supplies one.
    val firstName = assessmentViewModel?.getFirstName() ?: feedbackViewModel?.employeeFullName

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Progress is fixed at 1f, so the bar is always full on this screen.
        LinearProgressIndicator(
            progress = { 1f },
            modifier = Modifier.fillMaxWidth(),
            color = LocalColors.current.progressIndicator,
            trackColor = Color.LightGray
        )
        // weight(1f) gives the scrolling area all height left after the bar and footer. This keeps
        // the footer pinned at the bottom however long the list grows.
        Column(
            modifier = Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The assessment overview wins whenever it has entries. For example, an assessment
            // list of 3 items and a feedback list of 5 shows the 3; an empty assessment list shows
            // the 5.
            FormOverviewCompose(
                if (dateOverviewList.isEmpty()) feedbackOverviewList else dateOverviewList,
                isForSelfMode,
                isForSelf,
                firstName
            )
            if (assessmentViewModel != null) {
                // Attachments are read only from the assessment model, so a feedback-only screen
                // never shows this section. The divider and header appear only when at least one
                // file exists.
                if (!assessmentViewModel.getAttachments().isNullOrEmpty()) {
                    horizontalLineDivider(LayoutStyle.SECTION)
                    AttachedFilesCompose(assessmentViewModel.getAttachments(), onFileClicked)
                }
            }
        }

        // The back button takes half the footer width. The submit button's label and action both
        // depend on isForSelf.
        FooterView(
            config = FooterViewComposeConfig(
                primaryButton = {
                    AppButton(
                        text = stringResource(2132017349),
                        isSecondary = true,
                        modifier = Modifier.fillMaxWidth(0.5f),
                        onClick = { onBackClick() }
                    )
                },
                secondaryButton = {
                    AppButton(
                        text = if (isForSelf) {
                            stringResource(2132018998)
                        } else {
                            stringResource(2132018895)
                        },
                        onClick = {
                            if (isForSelf) {
                                // The assessment flow confirms through a dialog before
                                // onSubmitClicked is reached.
                                isSubmitDialogVisible.value = true
                            } else {
                                // The feedback flow submits at once and never supplies a publish
                                // date.
                                onSubmitClicked(null)
                            }
                        }
                    )
                },
                spaceBetween = true
            )
        )

        // The dialog receives isForSelfMode, not isForSelf, as its own isForSelf. In self mode it
        // therefore hides the publish date row.
        if (isSubmitDialogVisible.value && isForSelf) {
            SubmitAssessmentDialog(
                onSubmit = { date ->
                    onSubmitClicked(date)
                    isSubmitDialogVisible.value = false
                },
                onDismiss = {
                    isSubmitDialogVisible.value = false
                },
                isForSelf = isForSelfMode,
                firstName = firstName
            )
        }
    }
}

@Composable
fun FormOverviewCompose(
    questions: List<AssessmentFormDataOverview>,
    isForSelfMode: Boolean,
    isForSelf: Boolean,
    firstName: String?
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Self mode draws a flat list with no dividers, visibility rows or name header.
        if (isForSelfMode) {
            questions.forEach { overview ->
                AssessmentQAOverviewCompose(
                    overview.question,
                    overview.answers?.ratingAnswer,
                    overview.answers?.textAnswer
                )
            }
        } else {
            // Seeds from the first question only. A null flag counts as not visible.
            var isVisibleAsEmployee = questions.firstOrNull()?.isVisibleAsEmployee == true
            questions.forEachIndexed { index, overview ->
                // A new section starts whenever the employee visibility changes
                if (index > 0 && overview.isVisibleAsEmployee != questions[index - 1].isVisibleAsEmployee) {
                    // Worked example: flags [true, true, false] give a header before index 0 and a
                    // divider plus visibility row before index 2. Raw nullable values are
                    // compared, so a change from null to false also starts a new section.
                    horizontalLineDivider(LayoutStyle.SECTION, fullScreenWidth = true)
                    // The first argument is true when the new section is hidden from the employee,
                    // meaning its flag is false or null.
                    FormVisibilityRow(overview.isVisibleAsEmployee != true, firstName)
                    isVisibleAsEmployee = overview.isVisibleAsEmployee == true
                } else if (index == 0) {
                    // Only index 0 reaches here with no change check. It shows a visibility row in
                    // the assessment flow, or a name header otherwise, using an empty name when
                    // firstName is null.
                    if (isForSelf) {
                        FormVisibilityRow(!isVisibleAsEmployee, firstName)
                    } else {
                        Box(modifier = Modifier.padding(Dimens.paddingLarge)) {
                            Text(
                                text = stringResource(2132017903, firstName ?: ""),
                                color = companyColor(),
                                fontSize = FontSizes.body,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                    }
                }
                // Every question is drawn after whatever section header its index produced, so no
                // row is skipped.
                AssessmentQAOverviewCompose(
                    overview.question,
                    overview.answers?.ratingAnswer,
                    overview.answers?.textAnswer
                )
            }
        }
    }
}

@Composable
fun AssessmentQAOverviewCompose(
    question: String?,
    ratingAnswer: String?,
    textAnswer: String?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.paddingLarge, vertical = Dimens.paddingMedium)
    ) {
        // A null question still renders an empty text line, so the row keeps its padding and
        // position.
        Text(
            text = question ?: "",
            modifier = Modifier.padding(bottom = Dimens.paddingSmall),
            fontSize = FontSizes.body,
            fontWeight = FontWeight.Bold
        )
        // Empty and null answers are both omitted rather than shown as blank lines.
        if (!ratingAnswer.isNullOrEmpty()) {
            Text(
                text = ratingAnswer,
                color = LocalColors.current.textSecondary,
                fontSize = FontSizes.body
            )
        }
        // The spacer appears only between two visible answers. A rating "4" with text "Good" gets
        // the gap; a rating alone gets none.
        if (!textAnswer.isNullOrEmpty() && !ratingAnswer.isNullOrEmpty()) {
            Spacer(Modifier.height(Dimens.paddingSmall))
        }
        if (!textAnswer.isNullOrEmpty()) {
            Text(
                text = textAnswer,
                color = LocalColors.current.textSecondary,
                fontSize = FontSizes.body
            )
        }
    }
}

@Composable
fun AttachedFilesCompose(
    files: List<FileData>,
    onFileClick: (FileData) -> Unit
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        HeaderView(
            stringResource(2132017342),
            Modifier.padding(vertical = Dimens.paddingSmall),
            2131231366
        )
        // Each file becomes one row whose click forwards that same file to the caller.
        files.forEach { file ->
            FileItemCompose(file) { onFileClick(file) }
        }
    }
}

@Composable
fun FileItemCompose(
    file: FileData?,
    onFileClick: (FileData) -> Unit
) {
    val iconResId = file?.iconResourceId ?: 0
    val leading = ListItemLeading.Icon { SizedImage(imageRes = iconResId) }
    // A null file falls back to a resource string for its title instead of showing nothing.
    val title = file?.name ?: stringResource(2132019175)
    // A missing extension shows "File", joined to the size by a middle-dot separator.
    val subtitle = (file?.ext ?: "File") + " \u00b7 " + file?.displayFileSize
    val body = ListItemContent.Annotated(AnnotatedString(title), AnnotatedString(subtitle))
    ListItem(
        leading = leading,
        content = body,
        onClick = {
            if (file != null) {
                onFileClick(file)
            }
        }
    )
}

@Composable
private fun SubmitAssessmentDialog(
    onSubmit: (Calendar?) -> Unit,
    onDismiss: () -> Unit,
    isForSelf: Boolean,
    firstName: String?
) {
    // Stays null until the user confirms a date in PublishDateRow. Submitting without confirming
    // therefore passes null to onSubmit.
    var selectedDate by remember { mutableStateOf<Calendar?>(null) }
    FullScreenDialog(
        config = FullScreenDialogConfig(
            title = stringResource(2132018892),
            description = if (isForSelf) {
                stringResource(2132018891)
            } else {
                stringResource(
                    2132018293,
                    firstName ?: ""
                )
            },
            imageResId = 2131231254,
            imageTint = companyColor(),
            extraView = {
                if (!isForSelf) {
                    // Only confirmed picks update selectedDate. The today value the row first
                    // displays is never reported on its own.
                    PublishDateRow { date ->
                        selectedDate = date
                    }
                }
            },
            footerConfig = FooterViewComposeConfig(
                primaryButton = {
                    AppButton(
                        text = stringResource(2132019285),
                        onClick = { onSubmit(selectedDate) }
                    )
                },
                secondaryButton = {
                    AppButton(
                        text = stringResource(2132018001),
                        isSecondary = true,
                        onClick = { onDismiss() }
                    )
                },
                stackButtons = true
            )
        ),
        onDismissRequest = { onDismiss() }
    )
}

/**
 * Composable to show the date picker for the publish date
 * @param onDateSelected Callback invoked when a date is selected
 */
@Composable
private fun PublishDateRow(
    onDateSelected: (Calendar) -> Unit
) {
    // Re-read on every recomposition, so the allowed range starts from the current moment each
    // time.
    val currentDate = Calendar.getInstance()
    val isDatePickerVisible = remember { mutableStateOf(false) }
    // Remembered with the first composition's date. Later recompositions keep the user's pick
    // rather than resetting it to now.
    val selectedDate = remember { mutableStateOf(currentDate) }
    val maxDate = Calendar.getInstance()
    maxDate.add(Calendar.DAY_OF_MONTH, 30) // 30 days from today

    // Rebuilt on each composition, so the window always runs from now to the maxDate above. For
    // example, opening on the 1st allows the 1st through the 31st.
    val datePickerConfig =
        DatePickerConfig(
            DateRangeFilter(currentDate, maxDate),
            initialSelectedDate = selectedDate.value
        )
    Spacer(Modifier.height(Dimens.paddingSmall))
    // Date picker row
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = LocalColors.current.backgroundSecondary,
                shape = RoundedCornerShape(Dimens.cornerRadius)
            )
            .padding(horizontal = Dimens.paddingLarge, vertical = Dimens.paddingSmall),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        //Date label
        Text(
            text = stringResource(2132017607),
            color = LocalColors.current.textPrimary
        )

        // Tapping this inner chip opens the picker. The outer row and its label do not respond to
        // taps.
        Row(
            modifier = Modifier
                .background(
                    color = LocalColors.current.backgroundTertiary,
                    shape = RoundedCornerShape(Dimens.cornerRadius)
                )
                .padding(
                    horizontal = Dimens.paddingSmall,
                    vertical = Dimens.paddingSmall
                )
                .clickable(onClick = { isDatePickerVisible.value = true }),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Formatted through formatDate, imported under the alias toDisplayDate.
            Text(
                text = selectedDate.value.toDisplayDate(),
                color = companyColor()
            )
        }
    }
    // Date picker dialog - shown only when visibility is true
    if (isDatePickerVisible.value) {
        // The dialog is handed the visibility state itself along with the date range. Confirming
        // both updates the chip text and reports the date to the submit dialog.
        DatePickerDialog(
            openDialog = isDatePickerVisible,
            datePickerConfig = datePickerConfig,
            onConfirmAction = { date ->
                selectedDate.value = date
                onDateSelected(date)
            }
        )
    }
}
