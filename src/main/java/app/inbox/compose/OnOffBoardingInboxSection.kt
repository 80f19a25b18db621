/*
 * Renders one onboarding or offboarding inbox entry as a clickable list row.
 * OnOffboardingInboxSectionItem first asks inboxConfigCompose for a view config, then maps its
 * avatar URL and text lines into the left and middle slots of ListItem. inboxConfigCompose builds
 * the styled title, the "for" and "to" lines and a plain-text description, and calls
 * dueDateSpanCompose for the styled due date. The helpers read string resources and LocalColors,
 * so they must run inside composition, and they rebuild their output on every recomposition.
 */
package app.inbox.compose

import com.syrero.android.helpers.DateFormats
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.util.formatDateWithCount
import app.util.relativeDayCount
import com.syrero.bamboo.R
import com.syrero.android.models.inbox.InboxItem
import com.syrero.android.models.inbox.OnOffBoardingItem
import com.syrero.android.models.inbox.OnboardingItem
import rows.compose.ListItem
import theme2.LocalColors
import ui.row.LeftConfig
import ui.row.MiddleConfig
import java.util.Date
import app.compose.images.ImageDimension

@Composable
internal fun OnOffboardingInboxSectionItem(
    item: OnOffBoardingItem,
    showAssignee: Boolean,
    onItemClick: (InboxItem) -> Unit,
    enabled: Boolean = true,
    showDivider: Boolean = true
) {
    val ctx = LocalContext.current
    // The config is rebuilt on each recomposition from the item's current fields, so changes to
    // the item show up on the next pass.
    val config = inboxConfigCompose(item, ctx, showAssignee)

    // Previews cannot load avatars, so a fixed icon is shown instead
    val inInspectionMode = LocalInspectionMode.current
    val leftConfig = if (inInspectionMode) {
        LeftConfig.WrappedIconCompose(
            iconResId = R.drawable.ic_activities_bar_graph,
            iconTint = LocalColors.current.iconTint()
        )
    } else {
        LeftConfig.AvatarCompose(
            url = config.avatarUrl,
            imageType = ImageDimension.AVATAR,
        )
    }

    // The middle slot stacks title, due date, target person and assignee in that order; any of the
    // last three can be null when its source data is missing.
    val middleConfig = MiddleConfig.CustomCompose(
        primary = config.title,
        secondary = config.dueDate,
        tertiary = config.forPerson,
        quaternary = config.assignedToPerson
    )
    ListItem(
        modifier = Modifier
            .clickable { onItemClick(item) }
            .padding(vertical = 5.dp),
        enabled = enabled,
        showDivider = showDivider,
        middleConfig = middleConfig,
        leftConfig = leftConfig
    )
}

@Composable
private fun inboxConfigCompose(
    item: OnOffBoardingItem,
    context: Context,
    showAssignee: Boolean,
): OnOffBoardingItemViewConfig {
    // The title uses an empty SpanStyle, so it carries no extra color or weight beyond what
    // ListItem applies.
    val title = buildAnnotatedString {
        withStyle(style = SpanStyle()) {
            append(item.title)
        }
    }

    val targetName = item.targetEmployee?.displayName
    // The "for" resource is formatted with an empty argument and the name is appended as a
    // separate Medium-weight span, so only the name is bolded.
    val forPerson = if (targetName != null) {
        buildAnnotatedString {
            withStyle(style = SpanStyle(color = LocalColors.current.primaryText())) {
                append(stringResource(R.string.inbox_for, ""))
            }
            withStyle(
                style = SpanStyle(color = LocalColors.current.primaryText(), fontWeight = FontWeight.Medium)
            ) { append(targetName) }
        }
    } else {
        null
    }

    // The assignee line needs two conditions: showAssignee must be true and the assigned user must
    // have a display name. Otherwise it is null.
    val assignedToPerson = if (showAssignee) {
        val assigneeName = item.assignedUser?.displayName
        if (assigneeName != null) {
            buildAnnotatedString {
                withStyle(style = SpanStyle(color = LocalColors.current.primaryText())) {
                    append(stringResource(R.string.inbox_to, ""))
                }
                // Unlike the "for" line, this name span sets only the weight and inherits the
                // color.
                withStyle(style = SpanStyle(fontWeight = FontWeight.Medium)) {
                    append(assigneeName)
                }
            }
        } else {
            null
        }
    } else {
        null
    }

    // This plain-text date feeds only the description string; the styled date shown in the row
    // comes from dueDateSpanCompose.
    val dueDate =
        (item.dueDate?.time?.formatDateWithCount(context)) ?: "" // ok to be empty if no value
    val assignedName = (item.assignedUser?.displayName) ?: ""
    // Empty parts keep their separators. With no target, assignee or date, the text becomes the
    // title followed by bare dots and spaces.
    val description = "${item.title}. ${forPerson ?: ""}. $assignedName $dueDate."
    // A null id becomes an empty taskId. isOnboarding is true only for the OnboardingItem subtype.
    return OnOffBoardingItemViewConfig(
        taskId = item.id ?: "",
        isOnboarding = item is OnboardingItem,
        avatarUrl = item.targetEmployee?.photoUrl,
        dueDate = item.dueDate?.time?.let { dueDateSpanCompose(it) },
        title = title,
        forPerson = forPerson,
        assignedToPerson = assignedToPerson,
        contentDescription = description
    )
}

@Composable
private fun dueDateSpanCompose(date: Date): AnnotatedString {
    // The due date is formatted as month-day-year and inserted into a string resource, then
    // followed by a relative-day phrase.
    val formatter = DateFormats.monthDayYearFormat()
    val mdy = formatter.format(date)
    val dueDateText = stringResource(2132017703, mdy)
    // relativeDayCount returns a pair: first fills the due_date string, and second picks the
    // styling below.
    val relativeDay = date.relativeDayCount(LocalContext.current)
    val relativeDayText = stringResource(R.string.due_date, relativeDay.first)

    return buildAnnotatedString {
        withStyle(style = SpanStyle(color = LocalColors.current.primaryText())) {
            append("$dueDateText ")
        }
        // A positive second value draws the phrase in the alert color at Medium weight. Zero or a
        // negative value keeps the primary text color.
        if (relativeDay.second > 0) {
            withStyle(style = SpanStyle(color = LocalColors.current.alert(), fontWeight = FontWeight.Medium)) {
                append(relativeDayText)
            }
        } else {
            withStyle(style = SpanStyle(color = LocalColors.current.primaryText())) {
                append(relativeDayText)
            }
        }
    }
}
