package inbox.tasks.attachments

import K5.toStyledDueDateText
import S4.RightActionConfig
import S4.SectionHeader
import T4.ActionRowConfig
import T4.MiddleActionRowConfig
import T4.encoreActionRowCard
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
import app.dates.CalendarUtils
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
        // A null task still renders the header, with an empty title.
        SectionHeader(
            iconType = ScaffoldColors.headerIcon,
            title = task?.name ?: "",
            rightActionConfig = RightActionConfig(null) { },
            iconPadding = EncoreTheme.spacing.iconSpacing()
        )

        // Rendered only when the task, its due date and the styled text are all non-null.
        task?.dueDate?.toStyledDueDateText(
            linkColor = EncoreTheme.colors.text().link()
        )?.let { dueDateText ->
            Text(
                modifier = Modifier.padding(start = 36.dp),
                text = dueDateText
            )
        }

        // Empty descriptions are skipped, so no item spacing is added for a blank line.
        task?.description?.takeIf { it.isNotEmpty() }?.let { description ->
            Text(
                text = description,
                modifier = Modifier.padding(top = EncoreTheme.spacing.itemSpacing()),
                color = EncoreTheme.colors.text().body()
            )
        }

        TaskDetailTile(
            modifier = Modifier.padding(top = EncoreTheme.spacing.sectionSpacing()),
            info = info,
            task = task
        )
    }
}

@Composable
private fun TaskDetailTile(
    modifier: Modifier = Modifier,
    info: EmployeeTaskEmployeeInfo,
    task: EmployeeTask?
) {
    encoreActionRowCard(
        modifier = modifier,
        leading = ActionRowConfig.AvatarConfig(
            photoUrl = info.employeeInfo?.photoUrl,
            size = AvatarSize.STANDARD_48
        ),
        middle = MiddleActionRowConfig.InboxItem2(
            requestText = AnnotatedString(info.employeeInfo?.displayName ?: ""),
            informationText = AnnotatedString(info.jobTitle ?: ""),
            // Only onboarding tasks show the hire date
            additionalInformationText = AnnotatedString(
                if (task?.type == "onboarding") {
                    // A missing hire date falls back to the current date, so onboarding tasks
                    // still show a hire-date label.
                    formatHireDate(info.hireDate ?: Date())
                } else ""
            )
        )
    )

    // Padding on an empty Spacer gives it a height of itemSpacing below the card.
    Spacer(modifier = Modifier.padding(bottom = EncoreTheme.spacing.itemSpacing()))
}

@Composable
private fun formatHireDate(date: Date): String {
    // Keyed on the date, so formatting reruns only when the date changes. Any formatting exception
    // becomes null, which the return below turns into an empty label.
    val formattedDate = remember(date) {
        try {
            val calendar = Calendar.getInstance().apply { time = date }
            CalendarUtils.formatMonthDay(calendar)
        } catch (e: Exception) {
            null
        }
    }
    return if (formattedDate != null) {
        stringResource(ApprovalStrings.hireDateLabel, formattedDate)
    } else ""
}
