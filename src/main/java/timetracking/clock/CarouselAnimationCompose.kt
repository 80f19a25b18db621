/*
 * Composables that show a one-line clock status and, when project text is given, alternate it with
 * a project row in a sliding carousel. CarouselAnimationCompose runs a repeating 6-second linear
 * float from 0 to 1. Each time that float crosses 0.5 it flips a visible flag, and AnimatedContent
 * slides between ClockStateInfo (flag true) and ProjectInfo (flag false). With no project text the
 * float stays at 0, so only the clock row appears. ClockStateInfo and CarouselAnimationCompose
 * each have one overload taking a color resource id and one taking a Color.
 */
package timetracking.clock

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material3.Text
import app.compose.images.IconSize
import com.syrero.bamboo.R
import app.compose.images.SizedImage
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors

/**
 * Takes color as a resource id and resolves it with colorResource for both the text and the icon
 * tint. The location and note icons appear here only when there is no secondary text and
 * entryClockInfoVisible is true. When secondary text exists, the carousel shows those icons on the
 * ProjectInfo row instead.
 */
@Composable
fun ClockStateInfo(
    clockingText: String,
    secondaryText: String?,
    showLocation: Boolean,
    showNote: Boolean,
    color: Int,
    entryClockInfoVisible: Boolean
){
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f, false) lets the single-line, non-wrapping text shrink and end in an ellipsis
        // to leave room for the trailing icons, without stretching to fill the row when it is
        // short.
        Text(
            clockingText,
            color = colorResource(color),
            fontSize = AppTypography.Small.fontSize,
            maxLines = 1,
            softWrap = false,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(
                1f,false
            )
        )

        // For example, showLocation = true, secondaryText = "" and entryClockInfoVisible = true
        // shows the icon, while secondaryText = "Design" hides it here.
        if (showLocation && secondaryText.isNullOrEmpty() && entryClockInfoVisible) {
            LocationTrailingIcon(
                colorFilter = ColorFilter.tint(colorResource(color))
            )
        }
        if (showNote && secondaryText.isNullOrEmpty() && entryClockInfoVisible) {
            NoteTrailingIcon(
                colorFilter = ColorFilter.tint(colorResource(color))
            )
        }

    }
}

/**
 * Same layout as the resource-id overload, but the Color is applied directly to the text and to
 * the icon tint.
 */
@Composable
fun ClockStateInfo(
    clockingText: String,
    secondaryText: String?,
    showLocation: Boolean,
    showNote: Boolean,
    color: Color,
    entryClockInfoVisible: Boolean
){
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            clockingText,
            color = color,
            fontSize = AppTypography.Small.fontSize,
            maxLines = 1,
            softWrap = false,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(
                1f,false
            )
        )

        if (showLocation && secondaryText.isNullOrEmpty() && entryClockInfoVisible) {
            LocationTrailingIcon(
                colorFilter = ColorFilter.tint(color)
            )
        }
        if (showNote && secondaryText.isNullOrEmpty() && entryClockInfoVisible) {
            NoteTrailingIcon(
                colorFilter = ColorFilter.tint(color)
            )
        }

    }
}

/**
 * The default tint reads LocalColors at the caller's composition, so it follows the current theme.
 * The start padding keeps the icon apart from the text before it. Both parameters are nullable and
 * are passed to SizedImage unchanged.
 */
@Composable
fun LocationTrailingIcon(
    colorFilter: ColorFilter? = ColorFilter.tint(LocalColors.current.contentSecondary),
    size: IconSize? = IconSize.XSMALL
){
    SizedImage(
        R.drawable.location_outline_generic,
        modifier = Modifier.padding(
            start = Dimens.SpacingXs
        ),
        colorFilter = colorFilter,
        size = size
    )
}

/**
 * Matches LocationTrailingIcon in padding, default tint and size, differing only in the drawable
 * it shows.
 */
@Composable
fun NoteTrailingIcon(
    colorFilter: ColorFilter? = ColorFilter.tint(LocalColors.current.contentSecondary),
    size: IconSize? = IconSize.XSMALL
){
    SizedImage(
        R.drawable.note_generic,
        modifier = Modifier.padding(
            start = Dimens.SpacingXs
        ),
        colorFilter = colorFilter,
        size = size
    )
}

/**
 * Shows the project text in the secondary content color at normal weight. Its icons depend only on
 * the two flags, not on entryClockInfoVisible, and always use the default tint.
 */
@Composable
fun ProjectInfo(
    projectText: String,
    showLocation: Boolean,
    showNote: Boolean
){
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            projectText,
            color = LocalColors.current.contentSecondary,
            fontSize = AppTypography.Small.fontSize,
            maxLines = 1,
            softWrap = false,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(
                1f,false
            )
        )
        if (showLocation) {
            LocationTrailingIcon()
        }
        if (showNote) {
            NoteTrailingIcon()
        }
    }
}

@Composable
fun CarouselAnimationCompose(
    modifier: Modifier = Modifier,
    clockingText: String,
    secondaryText: String? = null,
    showLocation: Boolean,
    showNote: Boolean,
    color: Int,
    entryClockInfoVisible: Boolean
) {
    val infiniteTransition = rememberInfiniteTransition(label = "")

    // Without secondary text, progress is a remembered state that stays at 0, so the midpoint
    // check below never flips the row. Otherwise it is the infinite transition's float, rising
    // linearly from 0 to 1 every 6000 ms and then restarting at 0.
    val progress by
        if (secondaryText.isNullOrEmpty()){
            remember {
                mutableFloatStateOf(0f)
            }
        }else{
            infiniteTransition.animateFloat(
                initialValue = 0f, targetValue = 1f, animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 6000, easing = LinearEasing)
                ),
                label = ""
            )
        }

    // Starts true so the clock row is shown first. It is only flipped by the effect below.
    var visible by remember {
        mutableStateOf(
            true
        )
    }

    // Switch between clocking and project info at the midpoint of the animation
    LaunchedEffect(progress) {
        // The effect restarts on each progress change. Tracing one cycle: at about 3000 ms
        // progress passes 0.5 and visible becomes false; after the restart, progress is below 0.5
        // and visible becomes true. Each row therefore shows for about 3 seconds, and a value of
        // exactly 0.5 changes nothing.
        if (progress > 0.5f && visible) {
            visible = !visible
        }else if (progress < 0.5f && !visible) {
                visible = !visible
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start
    ) {
        // On every flip the incoming row slides in from the left (offset of minus its width) and
        // the outgoing row slides out to the right, so both directions of the switch look the
        // same.
        AnimatedContent(
            targetState = visible,
            modifier = Modifier.fillMaxWidth(),
            transitionSpec = {
                slideInHorizontally(
                    initialOffsetX = { x -> -x },
                ) togetherWith slideOutHorizontally(targetOffsetX = { y -> y })
            },
            label = ""
        ) { targetState ->
            if (targetState) {
                ClockStateInfo(
                    clockingText = clockingText,
                    secondaryText = secondaryText,
                    showLocation = showLocation,
                    showNote = showNote,
                    color = color,
                    entryClockInfoVisible = entryClockInfoVisible
                )
            } else {
                // The false state is reached only while progress animates, which requires
                // non-empty secondary text. The null check satisfies the nullable type.
                secondaryText?.let {
                    ProjectInfo(
                        projectText = it,
                        showLocation = showLocation,
                        showNote = showNote
                    )
                }
            }
        }
    }
}

/**
 * Color overload where secondaryText defaults to an empty string instead of null. isNotEmpty gives
 * the same branch choice as the isNullOrEmpty test in the resource-id overload.
 */
@Composable
fun CarouselAnimationCompose(
    modifier: Modifier = Modifier,
    clockingText: String,
    secondaryText: String = "",
    showLocation: Boolean,
    showNote: Boolean,
    color: Color,
    entryClockInfoVisible: Boolean
) {
    val infiniteTransition = rememberInfiniteTransition(label = "")

    val progress by
    if (secondaryText.isNotEmpty()){
        infiniteTransition.animateFloat(
            initialValue = 0f, targetValue = 1f, animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 6000, easing = LinearEasing)
            ),
            label = ""
        )
    }else{
        remember {
            mutableFloatStateOf(0f)
        }
    }

    var visible by remember {
        mutableStateOf(
            true
        )
    }

    // Switch between clocking and project info at the midpoint of the animation
    LaunchedEffect(progress) {
        // Same midpoint rule as the resource-id overload: visible becomes false above 0.5 and true
        // again below it.
        if (progress > 0.5f && visible) {
            visible = !visible
        }else if (progress < 0.5f && !visible) {
            visible = !visible
        }
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start
    ) {

        AnimatedContent(
            targetState = visible,
            modifier = Modifier.fillMaxWidth(),
            transitionSpec = {
                slideInHorizontally(
                    initialOffsetX = { x -> -x },
                ) togetherWith slideOutHorizontally(targetOffsetX = { y -> y })
            },
            label = ""
        ) { targetState ->
            if (targetState) {
                ClockStateInfo(
                    clockingText = clockingText,
                    secondaryText = secondaryText,
                    showLocation = showLocation,
                    showNote = showNote,
                    color = color,
                    entryClockInfoVisible = entryClockInfoVisible
                )
            } else {
                // secondaryText is a non-null String here, so let always runs when this branch is
                // reached.
                secondaryText?.let {
                    ProjectInfo(
                        projectText = it,
                        showLocation = showLocation,
                        showNote = showNote
                    )
                }
            }
        }
    }
}
