/*
 * Shows an onboarding or offboarding inbox item as a base tile. The public composable gets an
 * OnOffBoardingItemViewConfig from inboxConfigCompose and passes its avatar, title, "for" line and
 * styled due date to InboxItemBaseTile. It sends the whole item back through onItemClick when
 * tapped. inboxConfigCompose reads string resources and theme colors, so it can only be called
 * during composition.
 */
package app.inbox.sections

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.dates.formatAccDueDate
import app.encore.theme.EncoreTheme
import app.resources.R
import com.syrero.android.models.inbox.InboxItem
import com.syrero.android.models.inbox.OnOffBoardingItem
import com.syrero.android.models.inbox.OnboardingItem
import java.util.Date

/**
 * Missing "for" or due-date texts become empty AnnotatedStrings, so the tile always gets non-null
 * text.
 */
@Composable
fun OnOffboardingInboxSectionItem(
    inboxItem: OnOffBoardingItem,
    showAssignedUser: Boolean,
    onItemClick: (InboxItem) -> Unit,
) {
    // Built again on each recomposition, so resource and theme changes show up in the texts.
    val model = inboxConfigCompose(inboxItem, showAssignedUser)

    InboxItemBaseTile(
        modifier = Modifier,
        inboxItem = inboxItem,
        onTileClick = { onItemClick(inboxItem) },
        iconRes = -1,
        avatarUrl = model.avatarUrl,
        requestText = model.title,
        information = model.forPerson ?: AnnotatedString(""),
        additionalInformation = model.dueDate ?: AnnotatedString(""),
    )
}

/**
 * Builds every text for the tile from the item; assignedToPerson is only filled when
 * showAssignedUser is true.
 */
@Composable
private fun inboxConfigCompose(
    item: OnOffBoardingItem,
    showAssignedUser: Boolean,
): OnOffBoardingItemViewConfig {
    val title: AnnotatedString = buildAnnotatedString {
        withStyle(style = SpanStyle()) {
            append(item.title)
        }
    }

    // This is null when the target employee or their display name is missing. The resource is
    // filled with an empty argument, and the name is then appended in bold after it.
    val forPerson: AnnotatedString? = item.targetEmployee?.displayName?.let { name ->
        buildAnnotatedString {
            withStyle(SpanStyle()) {
                append(stringResource(R.string.for_person, ""))
            }
            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                append(name)
            }
        }
    }

    // The assigned user line uses the same plain-prefix and bold-name pattern, and it is skipped
    // entirely unless requested.
    val assignedToPerson: AnnotatedString? = if (showAssignedUser) {
        item.assignedUser?.displayName?.let { name ->
            buildAnnotatedString {
                withStyle(SpanStyle()) {
                    append(stringResource(R.string.assigned_to_person, ""))
                }
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(name)
                }
            }
        }
    } else {
        null
    }

    // Absent due dates flow through as null and become an empty part of the content description.
    val dueDateTime: Date? = item.dueDate?.time
    val dueDateString = dueDateTime?.formatAccDueDate
    val contentDescription = item.title +
            ". " +
            forPerson +
            ". " +
            (item.assignedUser?.displayName ?: "") +
            " " +
            (dueDateString ?: "") +
            "."

    // A null id becomes an empty taskId. isOnboarding is true only for the OnboardingItem subtype.
    // The due-date text uses the theme's alert color for its days-away part.
    return OnOffBoardingItemViewConfig(
        taskId = item.id ?: "",
        isOnboarding = item is OnboardingItem,
        avatarUrl = item.targetEmployee?.photoUrl,
        title = title,
        dueDate = item.dueDate?.time?.toStyledDueDateText(dueDateDaysAwayColor = EncoreTheme.colors.text.alert),
        forPerson = forPerson,
        assignedToPerson = assignedToPerson,
        contentDescription = contentDescription
    )
}
