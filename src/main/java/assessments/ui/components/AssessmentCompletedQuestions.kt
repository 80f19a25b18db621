/*
 * Renders a read-only list of completed assessment questions with their answers, followed by an
 * optional attachments section. The public AssessmentCompletedQuestions chooses one of two private
 * layouts from showAll and visibleToEmployeeOnly. One layout groups consecutive items under a
 * visibility header that changes whenever employee visibility changes. The other is a flat list
 * separated by row dividers. Both draw each item through AssessmentCompletedQuestionRow, which
 * maps the question, rating and text answer onto a three-line action row.
 */
package assessments.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.EncoreActionRow
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorStrong
import app.resources.IconResources
import app.resources.StringResources
import app.ui.visibility.VisibilityRow
import com.syrero.android.models.files.FileData
import com.syrero.android.models.performance.assessments.AssessmentFormDataOverview
import components.divider.DividerStyle
import components.divider.EncoreHorizontalDivider
import encore.components.FileTileRow
import encore.components.RightActionConfig
import encore.components.SectionHeaderView

@Composable
private fun AssessmentCompletedQuestionsManager(
    list: List<AssessmentFormDataOverview>,
    visibilityLabel: String
) {
    // Returning early on an empty list keeps list.first() below from throwing.
    if (list.isEmpty()) return

    // A null isVisibleAsEmployee counts as hidden. The value is reassigned while iterating, so
    // groups follow list order rather than being sorted: visible, hidden, visible yields three
    // headers, not two.
    var currentVisibility = list.first().isVisibleAsEmployee == true
    Column(verticalArrangement = Arrangement.Top) {
        VisibilityRow(visible = currentVisibility, hiddenText = visibilityLabel)
        list.forEachIndexed { index, assessment ->
            val isVisibleAsEmployee = assessment.isVisibleAsEmployee == true
            // Start a new visibility group whenever the visibility changes
            if (index > 0 && isVisibleAsEmployee != currentVisibility) {
                // A card-style divider closes the previous group before the new header. Every
                // item, including the last, is still followed by its own row divider.
                EncoreHorizontalDivider(style = DividerStyle.Card)
                VisibilityRow(visible = isVisibleAsEmployee, hiddenText = visibilityLabel)
                currentVisibility = isVisibleAsEmployee
            }
            AssessmentCompletedQuestionRow(
                modifier = Modifier
                    .padding(horizontal = EncoreTheme.spacing.medium)
                    .padding(bottom = EncoreTheme.spacing.medium),
                questionText = assessment.question ?: "",
                textAnswer = assessment.answers?.textAnswer,
                ratingAnswer = assessment.answers?.ratingAnswer,
            )
            EncoreHorizontalDivider(style = DividerStyle.Row)
        }
    }
}

@Composable
private fun AssessmentCompletedQuestionsEmployee(list: List<AssessmentFormDataOverview>) {
    Column(verticalArrangement = Arrangement.Top) {
        // Dividers go only between items here, plus one trailing divider after the loop. For an
        // empty list, only that trailing divider is drawn.
        list.forEachIndexed { index, assessment ->
            if (index > 0) {
                EncoreHorizontalDivider(style = DividerStyle.Row)
            }
            AssessmentCompletedQuestionRow(
                modifier = Modifier
                    .padding(horizontal = EncoreTheme.spacing.medium)
                    .padding(bottom = EncoreTheme.spacing.medium),
                questionText = assessment.question ?: "",
                textAnswer = assessment.answers?.textAnswer,
                ratingAnswer = assessment.answers?.ratingAnswer,
            )
        }
        EncoreHorizontalDivider(style = DividerStyle.Row)
    }
}

@Composable
fun AssessmentCompletedQuestionRow(
    modifier: Modifier = Modifier,
    questionText: String,
    textAnswer: String?,
    ratingAnswer: String?,
) {
    val primary = questionText
    // The rating takes precedence; the text answer moves to the third line when both are present
    val secondary = when {
        !ratingAnswer.isNullOrBlank() -> ratingAnswer
        !textAnswer.isNullOrBlank() -> textAnswer
        else -> ""
    }
    // Worked cases: rating "4" and text "Good" give secondary "4" and tertiary "Good". Only text
    // "Good" gives secondary "Good" and tertiary "". Blank strings count as absent, so a blank
    // rating lets the text take the second line.
    val tertiary = if (!ratingAnswer.isNullOrBlank() && !textAnswer.isNullOrBlank()) {
        textAnswer
    } else {
        ""
    }
    EncoreActionRow(
        modifier = modifier,
        middle = MiddleActionRowConfig.TextContent(
            primary = primary,
            secondary = secondary,
            tertiary = tertiary,
            isPrimaryProminent = true
        )
    )
}

@Composable
fun AssessmentCompletedQuestions(
    list: List<AssessmentFormDataOverview>?,
    showAll: Boolean,
    visibleToEmployeeOnly: Boolean,
    visibilityLabel: String,
    files: List<FileData> = emptyList(),
    fileClickCallback: (Int, String, String, Boolean) -> Unit = { _, _, _, _ -> },
) {
    // A null list draws nothing at all, not even the files section.
    if (list == null) return
    Column(verticalArrangement = Arrangement.Top) {
        // No showAll and no employee-only flag gives the grouped layout. The employee-only flag
        // without showAll gives the flat layout limited to items whose isVisibleAsEmployee is
        // true. showAll gives the flat layout over every item, and visibleToEmployeeOnly is then
        // ignored.
        if (!showAll && !visibleToEmployeeOnly) {
            AssessmentCompletedQuestionsManager(list, visibilityLabel)
        } else if (!showAll) {
            AssessmentCompletedQuestionsEmployee(list.filter { it.isVisibleAsEmployee == true })
        } else {
            AssessmentCompletedQuestionsEmployee(list)
        }
        if (files.isNotEmpty()) {
            // The attachments block appears only when files is non-empty, set off from the
            // questions by a card divider and a section header.
            EncoreHorizontalDivider(style = DividerStyle.Card)
            Box(modifier = Modifier.padding(horizontal = EncoreTheme.spacing.medium)) {
                SectionHeaderView(
                    icon = IconResources.sectionIcon,
                    iconColor = companyColorStrong(),
                    sectionText = stringResource(StringResources.sectionTitle),
                    rightActionConfig = (RightActionConfig(
                        null,
                        actionIcon = -1,
                        false,
                        onClickAction = {},
                    )),
                )
            }
            Column(modifier = Modifier.padding(horizontal = EncoreTheme.spacing.medium)) {
                // A tap on a file with a null id does nothing. Otherwise the callback receives the
                // id, the name or "", the lowercased extension or "", and false.
                files.forEach { file ->
                    FileTileRow(
                        fileName = file.name ?: "",
                        fileExtension = file.ext,
                        fileSize = file.displayFileSize,
                        onClick = {
                            file.id?.let { fileId ->
                                fileClickCallback(
                                    fileId,
                                    file.name ?: "",
                                    file.ext?.lowercase() ?: "",
                                    false,
                                )
                            }
                        }
                    )
                    // The large spacer follows every tile, including the last one.
                    Spacer(modifier = Modifier.height(EncoreTheme.spacing.large))
                }
            }
        }
    }
}
