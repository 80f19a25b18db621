/*
 * Renders one employee as a tappable list row, shaped by the calendar items passed with them. A
 * single pass over those items sets birthday and anniversary flags and keeps a who's-out item. The
 * flags drive the avatar's celebration state and a confetti overlay. The who's-out item dims the
 * avatar, mutes all text and adds a right-side date and icon cell. Everything is combined into one
 * ListItem, with the confetti layered over it in the same Box.
 */
package directory.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import app.activity.formatNewCalendarItemDates
import app.activity.getFullName
import app.compose.views.ConfettiView
import app.timeoff.iconResource
import com.syrero.android.models.Employee
import com.syrero.android.models.calendar.Anniversary
import com.syrero.android.models.calendar.Birthday
import com.syrero.android.models.calendar.NewCalendarItem
import com.syrero.android.models.calendar.WhosOutItem
import app.compose.images.ImageDimension
import rows.compose.ListItem
import theme2.LocalColors
import ui.row.LeftConfig
import ui.row.MiddleConfig
import ui.row.RightConfig

@Composable
fun EmployeeRowView(
    employee: Employee,
    newCalendarItems: List<NewCalendarItem>?,
    onClickListener: () -> Unit,
) {
    var hasBirthday = false
    var hasAnniversary = false
    var sampleCalendarItem: WhosOutItem? = null
    // A null list leaves both flags false and no who's-out item; if several who's-out items
    // appear, the last one seen is kept.
    newCalendarItems?.forEach { calendarItem ->
        when (calendarItem) {
            is Birthday -> hasBirthday = true
            is Anniversary -> hasAnniversary = true
            is WhosOutItem -> sampleCalendarItem = calendarItem
        }
    }

    // Employees who are out are shown dimmed
    val imageAlpha = if (sampleCalendarItem != null) 0.3f else 1f

    val avatarComposable = LeftConfig.CustomImageCompose {
        // With no photo URL the lambda emits nothing, so the left slot stays empty.
        employee.photoUrl?.let { url ->
            AvatarCelebration(
                url = url,
                imageDimension = ImageDimension.AVATAR,
                alpha = imageAlpha,
                isCelebrating = hasBirthday,
                isRecognized = hasAnniversary,
            )
        }
    }

    // This is null when the employee is not out, so each span below falls back to its own theme
    // color; when they are out, every span and the non-primary color use the muted color.
    val color = sampleCalendarItem?.let { LocalColors.current.mutedText }

    val employeeNameWithPronouns = buildAnnotatedString {
        withStyle(style = SpanStyle(color = color ?: LocalColors.current.primaryText)) {
            // The trailing space is appended even when the pronoun text is null and an empty
            // string follows.
            append(employee.getFullName() + " ")
        }
        withStyle(style = SpanStyle(color = color ?: LocalColors.current.secondaryText)) {
            append(employee.getPronounsText() ?: "")
        }
    }

    val jobTitle = buildAnnotatedString {
        withStyle(style = SpanStyle(color = color ?: LocalColors.current.secondaryText)) {
            append(employee.jobTitle ?: "")
        }
    }

    val middleConfig = MiddleConfig.CustomCompose(
        primary = employeeNameWithPronouns,
        secondary = jobTitle,
        nonPrimaryColor = color,
    )

    // Stays null when the employee is not out, so no right-side cell is shown.
    val rightConfig = sampleCalendarItem?.let {
        RightConfig.ImageTextConfig(
            text = it.formatNewCalendarItemDates(),
            imageResId = it.name.iconResource(),
        )
    }

    Box {
        ListItem(
            showDivider = true,
            leftConfig = avatarComposable,
            middleConfig = middleConfig,
            rightConfig = rightConfig,
            onClick = onClickListener,
        )

        // matchParentSize makes the confetti layer take the ListItem's size instead of adding to
        // it.
        Box(Modifier.matchParentSize()) {
            if (hasBirthday || hasAnniversary) {
                ConfettiView()
            }
        }
    }
}
