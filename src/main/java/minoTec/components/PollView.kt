/*
 * Renders a poll card whose option rows are either vote buttons or result bars, depending on the
 * poll's voted, privacy and close-date flags. PollView owns one Boolean state that is shared by
 * every UnansweredPollOption. A click on one option marks that option as loading and disables the
 * rest, until the external loading flag clears the shared state. AnsweredPollOption animates its
 * bar from zero to the option's share of totalVotes. It stacks three layers by zIndex: a neutral
 * track, a surface-colored box of the animated width, and a text row over which drawPercentageFill
 * paints the colored fill.
 */
package minoTec.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.activity.toPercentString
import app.ui.buttons.bambooButton
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.minoTec.ECComponentPoll
import com.syrero.bamboodata.models.minoTec.ECPollOption
import com.syrero.bamboodata.stores.CompanyStore
import features.minoTec.PostDetailButtonLoadingConfig
import features.minoTec.PostDetailHandlersConfig
import theme2.AppTypography
import theme2.light
import theme2.Dimens
import theme2.LocalColors

/**
 * Each option keeps its own selectedId, but the loading flag is shared across all options, so only
 * the clicked option matches both.
 */
@Composable
fun UnansweredPollOption(
    option: ECPollOption,
    onPollOptionClicked: (Int, Int) -> Unit,
    buttonLoadingConfig: PostDetailButtonLoadingConfig,
    localPollButtonState: MutableState<Boolean>,
) {
    //This is used to control the visibility of choose a button the moment the user clicks the choose a button
    val selectedId = remember { mutableIntStateOf(-1) }
    // While pollButtonLoadingState is true, the shared flag is forced false on every composition,
    // and the check below then resets selectedId. So during that time no option shows the local
    // loading state or the disabled state.
    if (buttonLoadingConfig.pollButtonLoadingState) {
        localPollButtonState.value = false
    }
    // Once the shared flag is cleared, this option no longer counts as the selected one.
    if (!localPollButtonState.value) {
        selectedId.intValue = -1
    }

    // Does nothing unless both pollId and id are non-null. The handler receives (pollId, optionId)
    // first. Then this option is marked selected and the shared flag is set, which disables every
    // other option on recomposition.
    fun selectPollOption() {
        option.pollId?.let { pollId ->
            option.id?.let { optionId ->
                onPollOptionClicked(pollId, optionId)
                selectedId.intValue = optionId
                localPollButtonState.value = true
            }
        }
    }

    // With options 7 and 9, clicking 9 sets selectedId to 9 and the shared flag to true. Option 9
    // then gets isLoading true and stays enabled. Option 7 still has selectedId -1, so it is
    // disabled and not loading. An option with a null id is disabled whenever the flag is set.
    bambooButton(
        text = option.answer ?: "",
        isLoading = (option.id != null && selectedId.intValue == option.id) && localPollButtonState.value,
        enabled = !((option.id == null || selectedId.intValue != option.id) && localPollButtonState.value),
        onClick = {
            selectPollOption()
        },
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 64.dp)
            .clip(RoundedCornerShape(Dimens.cornerRadius))
    )
}

/**
 * Starts at 0, so the first animation runs from an empty bar.
 */
private fun createProgressState() = mutableStateOf(0f)

private fun getProgress(state: MutableState<Float>) = state.value

private fun setProgress(
    state: MutableState<Float>,
    value: Float
) {
    state.value = value
}

private fun getAnimatedPercentage(state: State<Float>) = state.value

/**
 * Draws the content and the fill into an offscreen layer, so the blend mode only combines pixels
 * of this box.
 */
private fun drawPercentageFill(
    isTopVotedOption: Boolean,
    animatedPercentage: State<Float>,
    contentDrawScope: ContentDrawScope
) = with(contentDrawScope) {
    // Create a destination layer
    drawContext.canvas.nativeCanvas.apply {
        val checkPoint = saveLayer(null, null)

        // Draw the content
        drawContent()

        val fillColor = if (isTopVotedOption) {
            Color(CompanyStore.companyColor)
        } else {
            light().progressTrack
        }

        // SrcOut keeps the fill only where the layer has no content yet, so text inside the filled
        // part is cut out of the fill. The width is the animated fraction: for example, 0.25 of a
        // 300px box gives a 75px fill.
        drawRoundRect(
            color = fillColor,
            size = Size(
                width = size.width * getAnimatedPercentage(animatedPercentage),
                height = size.height
            ),
            cornerRadius = CornerRadius(Dimens.cornerRadius.value),
            blendMode = BlendMode.SrcOut
        )

        // Restore the destination layer
        restoreToCount(checkPoint)
    }
}

@Composable
fun AnsweredPollOption(
    pollData: ECComponentPoll,
    option: ECPollOption,
) {
    // Any option found in topVotedOptions gets the company color, so ties can color several
    // options.
    val isTopVotedOption = pollData.topVotedOptions.contains(option)
    val color = if (isTopVotedOption) Color(CompanyStore.companyColor) else LocalColors.current.progressTrack
    val totalVotesForOption = option.voteCount ?: 0
    // Falls back to 0 when totalVotes is 0, which avoids dividing by zero. For example, 3 of 12
    // votes gives 0.25 before toPercentString formats it.
    val displayPercentage: String = (if (pollData.totalVotes > 0) (totalVotesForOption).toFloat() / pollData.totalVotes else 0f).toPercentString() + "%"
    // A count of 1 gives "1 vote"; 0 and every other count take the plural.
    val displayTotalVotes: String = totalVotesForOption.toString() +
            ' ' +
            if (totalVotesForOption != 1) pollOptionPlural else pollOptionSingular
    // Saved across recreation. After a restore, the first target is already the final fraction, so
    // the bar does not animate again from 0.
    var isAnimated = rememberSaveable {
        createProgressState()
    }
    // Follows isAnimated and moves linearly over 1000 ms whenever that target changes.
    val animatedPercentage = animateFloatAsState(
        targetValue = getProgress(isAnimated),
        animationSpec = tween(durationMillis = 1000, easing = LinearEasing),
        label = "Percentage Animation"
    )

    // Keyed on Unit, so the target is set only once when this option enters composition. Later
    // changes to the vote counts update displayPercentage, but not the bar width.
    LaunchedEffect(Unit) {
        setProgress(
            isAnimated,
            if (pollData.totalVotes > 0) totalVotesForOption.toFloat() / pollData.totalVotes else 0f
        )
    }
    Column {
        Text(
            text = option.answer ?: "",
            color = color,
            fontSize = AppTypography.fontSizeLarge,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        Spacer(
            modifier = Modifier.height(Dimens.spacingLarge)
        )
        // The children overlap, and zIndex orders them: track (1), width-matched surface box (2),
        // then the text row with the fill (3). Where the fill cuts out the text, the surface box
        // beneath shows through.
        Box(modifier = Modifier.fillMaxSize()) {
            //Set of Progress bars, one is the track and the other one is the progress bar
            ProgressBarBackground(getAnimatedPercentage(animatedPercentage))
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(Dimens.cornerRadius))
                    .height(40.dp)
                    .fillMaxWidth()
                    .zIndex(3f)
                    .drawWithContent {
                        drawPercentageFill(
                            isTopVotedOption = isTopVotedOption,
                            animatedPercentage = animatedPercentage,
                            contentDrawScope = this
                        )
                    },
            ) {
                PollVoteText(displayPercentage, displayTotalVotes)
            }
        }
    }
}

/**
 * Shown only when the member has voted on a private poll: a divider and the poll label under the
 * question.
 */
@Composable
fun PollParticipationView() {
    Column {
        Divider(
            modifier = Modifier.padding(vertical = Dimens.spacingMedium),
            color = LocalColors.current.neutral,
            thickness = Dimens.dividerThickness,
            startIndent = 0.dp
        )
        Text(
            stringResource(R.string.poll),
            color = LocalColors.current.textPrimary,
            fontSize = AppTypography.fontSizeMedium,
            fontWeight = FontWeight.Bold
        )

        Spacer(
            modifier = Modifier.height(Dimens.spacingLarge)
        )
    }
}

/**
 * Used for the vote count label in AnsweredPollOption.
 */
private const val pollOptionSingular = "vote"
private const val pollOptionPlural = "votes"

@Composable
fun PollView(
    data: ECComponentPoll,
    config: PostDetailHandlersConfig,
    buttonLoadingConfig: PostDetailButtonLoadingConfig
) {
    // One flag for all options of this poll, so a click on one option can disable the others.
    val localPollButtonState = remember {
        mutableStateOf(false)
    }
    val context = LocalContext.current
    // hasVoted is true only for private polls. On a public poll, a member's vote leads to the
    // results rows instead.
    val hasVoted = (data.hasMemberVoted == true && data.isPrivate == true)
    val formattedHeaderText = data.getFormattedHeaderText(context)
    Box(
        modifier = Modifier
            .shadow(
                elevation = Dimens.elevation,
                shape = RoundedCornerShape(Dimens.cornerRadiusLarge)
            )
    ) {
        Column(
            modifier = Modifier
                .background(
                    color = LocalColors.current.surface,
                    shape = RoundedCornerShape(Dimens.cornerRadiusLarge)
                )
                .fillMaxWidth()
                .padding(Dimens.spacingMedium)
        ) {
            Text(
                formattedHeaderText,
                color = LocalColors.current.textPrimary,
                fontSize = AppTypography.fontSizeLarge,
                fontWeight = FontWeight.Bold
            )

            Spacer(
                modifier = Modifier.height(Dimens.spacingSmall)
            )

            Text(
                data.question ?: "",
                color = LocalColors.current.textSecondary,
                fontSize = AppTypography.fontSizeSmall,
                fontWeight = FontWeight.Normal
            )

            if (hasVoted) {
                Spacer(
                    modifier = Modifier.height(Dimens.spacingLarge)
                )
                PollParticipationView()
            } else {
                Spacer(
                    modifier = Modifier.height(Dimens.spacingMedium)
                )
            }

            //All the options
            data.options?.forEach {
                // Results appear for a public poll the member voted on, or once the close date has
                // passed. Vote buttons appear only when hasMemberVoted is exactly false. In any
                // other case, such as a private open poll already voted on or a null
                // hasMemberVoted, no row is drawn for the option.
                if ((data.hasMemberVoted == true && data.isPrivate == false) || data.isCloseDatePassed)
                    AnsweredPollOption(data, it)
                else if (data.hasMemberVoted == false)
                    UnansweredPollOption(it, config.onPollOptionClicked, buttonLoadingConfig, localPollButtonState)
                // Spacing between options is skipped when hasVoted is true, even when results rows
                // are shown because the close date has passed.
                if (!hasVoted)
                    Spacer(
                        modifier = Modifier.height(Dimens.spacingXSmall)
                    )
            }
        }
    }
}

/**
 * The percentage sits at the start and the vote count at the end, pushed apart by the weighted
 * spacer.
 */
@Composable
private fun PollVoteText(votePercentage: String, totalVotes: String) {
    Row(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Dimens.spacingMedium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = votePercentage,
            color = LocalColors.current.textPrimary,
            fontWeight = FontWeight.Medium
        )
        Spacer(
            modifier = Modifier.weight(1f)
        )
        Text(
            text = totalVotes,
            color = LocalColors.current.textPrimary,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * value is the animated fraction in 0..1 and sets the width of the surface-colored box. At 0,
 * fillMaxWidth(fraction) gives that box zero width, leaving only the neutral track.
 */
@Composable
private fun ProgressBarBackground(value: Float) {
    // Track
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(Dimens.cornerRadius))
            .background(
                color = LocalColors.current.neutral
            )
            .height(40.dp)
            .zIndex(1f)
            .fillMaxWidth()
    )
    // Progress
    Box(
        modifier = Modifier
            .clip(
                RoundedCornerShape(Dimens.cornerRadius)
            )
            .background(color = LocalColors.current.surface)
            .height(40.dp)
            .zIndex(2f)
            .fillMaxWidth(fraction = value)
    )
}
