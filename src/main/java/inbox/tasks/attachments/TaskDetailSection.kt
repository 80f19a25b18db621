/*
 * Lays out a task's details: a header with the task name, an optional due-date line, an optional
 * description, and an employee card. TaskDetailSection stacks these in a top-aligned column and
 * hands the card to TaskDetailTile, which calls formatHireDate for onboarding tasks. A null task
 * still renders the header and card, with empty text where task data would go.
 */
package inbox.tasks.attachments

import app.inbox.sections.toStyledDueDateText
import encore.components.RightActionConfig
import encore.components.SectionHeaderView
import app.components.actionrow.LeftActionRowConfig
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.EncoreActionRowCard
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.syrero.android.models.inbox.EmployeeTask
import com.syrero.android.models.inbox.EmployeeTaskEmployeeInfo
import java.util.Calendar
import java.util.Date
import app.encore.theme.AvatarSize
import app.encore.theme.EncoreTheme
import app.dates.formatMonthDay
import app.inbox2.ApprovalStrings
import app.inbox2.ScaffoldColors

@Composable
fun TaskDetailSection(
    modifier: Modifier = Modifier,
    info: EmployeeTaskEmployeeInfo,
    task: EmployeeTask?
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SectionHeaderView(
            icon = ScaffoldColors.headerIcon,
            sectionText = task?.name ?: "",
            rightActionConfig = RightActionConfig(null) { },
        )

        // Each step is a safe call, so the due-date Text appears only when the task, its dueDate
        // and the styled text are all non-null.
        task?.dueDate?.time?.toStyledDueDateText(
            dueDateDaysAwayColor = EncoreTheme.colors.text.link
        )?.let { dueDateText ->
            Text(
                modifier = Modifier.padding(start = 36.dp),
                text = dueDateText
            )
        }

        // takeIf drops an empty description, so neither null nor an empty string produces a blank
        // padded Text.
        task?.description?.takeIf { it.isNotEmpty() }?.let { description ->
            Text(
                text = description,
                modifier = Modifier.padding(top = EncoreTheme.spacing.itemGap),
                color = EncoreTheme.colors.text.primary
            )
        }

        TaskDetailTile(
            modifier = Modifier.padding(top = EncoreTheme.spacing.section),
            info = info,
            task = task
        )
    }
}

/**
 * Fills the card from the employee info, using empty strings for a missing name or job title, then
 * adds a Spacer for a gap below the card.
 */
@Composable
private fun TaskDetailTile(
    modifier: Modifier = Modifier,
    info: EmployeeTaskEmployeeInfo,
    task: EmployeeTask?
) {
    EncoreActionRowCard(
        modifier = modifier,
        left = LeftActionRowConfig.Avatar(
            url = info.employeeInfo?.photoUrl,
            avatarSize = AvatarSize.STANDARD_48
        ),
        middle = MiddleActionRowConfig.InboxItem(
            requestText = AnnotatedString(info.employeeInfo?.displayName ?: ""),
            information = AnnotatedString(info.jobTitle ?: ""),
            // Only onboarding tasks show the hire date
            additionalInformation = AnnotatedString(
                if (task?.type == "onboarding") {
                    formatHireDate(info.hireDate ?: Date())
                } else ""
            )
        )
    )

    Spacer(modifier = Modifier.padding(bottom = EncoreTheme.spacing.itemGap))
}

@Composable
private fun formatHireDate(date: Date): String {
    // The formatted date is cached per Date, so recomposing with the same date skips the Calendar
    // work, and any exception during formatting becomes null instead of breaking composition.
    val formattedDate = remember(date) {
        try {
            val calendar = Calendar.getInstance().apply { time = date }
            calendar.formatMonthDay()
        } catch (e: Exception) {
            null
        }
    }
    // stringResource is composable, so the label is resolved here and not inside remember's
    // lambda; a failed format returns an empty string, which leaves the card's extra line blank.
    return if (formattedDate != null) {
        stringResource(ApprovalStrings.hireDateLabel, formattedDate)
    } else ""
}
