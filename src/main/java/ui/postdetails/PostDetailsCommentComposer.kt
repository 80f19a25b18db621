/*
 * Renders the comment composer on a post-details screen: a divider, an optional GIF preview, a
 * text field and a row of action buttons. The composables keep no state of their own. They read
 * everything from CommentPostDetailsState and send every change back through the
 * PostDetailFooterHandlers callbacks or showGiphySheet. The focus requester stored in commentState
 * links the text field to the initial focus request. Each emission of clearFocusEvent drops focus
 * from the composer.
 */
package ui.postdetails

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.minotec.R
import app.encore.theme.EncoreTheme
import app.encore.theme.IconSize
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.views.GPHMediaView
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.buttons.EncoreButton
import encore.components.images.EncoreImage
import androidx.compose.foundation.clickable
import components.divider.EncoreHorizontalDivider
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * Bottom row of the composer. The GIF picker icon and the remove-GIF button are mutually exclusive
 * on hasGif, so at most one of them is ever shown next to the post button.
 */
@Composable
private fun ButtonRow(
    commentState: CommentPostDetailsState,
    onGiphyClick: () -> Unit,
    hasGif: Boolean,
    handlers: PostDetailFooterHandlers,
    onRemoveGif: () -> Unit,
) {
    Box(
        modifier = Modifier,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = EncoreTheme.spacing.medium,
                    end = EncoreTheme.spacing.medium,
                    bottom = EncoreTheme.spacing.medium,
                ),
            horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.small),
            verticalAlignment = Alignment.Bottom,
        ) {
            if (!hasGif) {
                EncoreImage(
                    modifier = Modifier
                        .clickable { onGiphyClick() },
                    resId = R.drawable.giphy_icon,
                    iconSize = IconSize.LARGE_24,
                    colorFilter = ColorFilter.tint(color = EncoreTheme.colors.text.primary),
                )
            }
            // The weighted spacer takes all free width, which pushes the remove and post buttons
            // to the end of the row and leaves the GIF icon at the start.
            Spacer(modifier = Modifier.weight(1f))
            if (hasGif) {
                EncoreButton(
                    style = ButtonStyle.Secondary,
                    size = ButtonSize.Small,
                    text = stringResource(R.string.remove_gif),
                    wrapContentWidth = true,
                    onClick = {
                        onRemoveGif()
                    },
                )
            }
            // The label switches between save and post on isEditingComment. The button is disabled
            // only when there is neither usable text nor a GIF. For example, text "   " with no
            // GIF is disabled, but the same text with a GIF attached is enabled.
            EncoreButton(
                style = ButtonStyle.Secondary,
                size = ButtonSize.Small,
                text =
                    stringResource(
                        if (commentState.isEditingComment) R.string.save_comment else R.string.post_comment,
                    ),
                iconId = R.drawable.send_icon,
                isDisabled = commentState.commentText.isBlank() && commentState.commentGif == null,
                isLoading = commentState.postCommentLoading,
                wrapContentWidth = true,
                onClick = {
                    handlers.onPostCommentClicked()
                },
            )
        }
    }
}

@Composable
private fun CommentTextField(
    commentState: CommentPostDetailsState,
    shouldFocus: Boolean,
    onTextChange: (String) -> Unit,
) {
    // Requests focus on the text field when shouldFocus is set
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once when this field enters composition, so shouldFocus is
        // read only at that moment. A later change to isGifLoaded does not request focus again.
        if (shouldFocus) {
            commentState.commentFocusRequester.requestFocus()
        }
    }

    Box(modifier = Modifier.padding(EncoreTheme.spacing.medium)) {
        // The field is controlled. It always shows commentState.commentText, so typed input
        // appears only after onTextChange leads to an updated state. maxLines caps the visible
        // height at five lines.
        BasicTextField(
            value = commentState.commentText,
            onValueChange = { text ->
                onTextChange(text)
            },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .focusRequester(commentState.commentFocusRequester),
            textStyle = EncoreTheme.typography.body,
            maxLines = 5,
        )

        // The placeholder is drawn in the same Box, on top of the field, and only for empty text.
        // Whitespace-only text hides the placeholder even though the post button still treats that
        // text as blank.
        if (commentState.commentText.isEmpty()) {
            Text(
                text = stringResource(R.string.add_comment),
                style = EncoreTheme.typography.body,
                color = EncoreTheme.colors.text.secondary,
            )
        }
    }
}

@Composable
private fun GifAttachment(
    media: Media,
    onRemove: () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.xSmall),
        modifier = Modifier.padding(EncoreTheme.spacing.medium),
        verticalAlignment = Alignment.Top,
    ) {
        // setMedia is called only in factory, which runs once per created view. There is no update
        // block, so the view keeps the Media it was created with across recompositions.
        AndroidView(
            factory = { context ->
                GPHMediaView(context).apply {
                    setMedia(media)
                }
            },
            modifier = Modifier
                .clip(RoundedCornerShape(EncoreTheme.borderRadius.small))
                .width(36.dp)
                .height(36.dp),
        )

        // Clickable close icon. Its size comes from IconSize.TEENY_10 converted to dp, and a tap
        // only forwards to onRemove.
        Surface(
            onClick = onRemove,
            modifier = Modifier.size(IconSize.TEENY_10.size.dp),
            content = { Icon(Icons.Outlined.Close, contentDescription = "Remove GIF") },
        )
    }
    // This divider is emitted after the Row into the caller's Column, so it separates the GIF
    // preview from the text field below it.
    EncoreHorizontalDivider()
}

@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun PostDetailsCommentComposer(
    commentState: CommentPostDetailsState,
    showGiphySheet: () -> Unit,
    config: PostDetailFooterHandlers,
    isGifLoaded: Boolean,
    clearFocusEvent: SharedFlow<Unit>,
) {
    val focusManager = LocalFocusManager.current
    LaunchedEffect(Unit) {
        // The collection lives as long as the composer stays in composition. Every event calls
        // clearFocus on the focus manager captured at composition time.
        clearFocusEvent.collectLatest {
            focusManager.clearFocus()
        }
    }
    // The whole composer sits on the theme's inverse text color, with a divider at its top edge.
    Column(
        modifier = Modifier.background(EncoreTheme.colors.text.inverse),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        EncoreHorizontalDivider()
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The GIF preview appears only while commentGif is non-null. Its close control calls
            // the same onRemoveGif handler as the remove button in ButtonRow.
            commentState.commentGif?.let { media ->
                GifAttachment(media = media, onRemove = config.onRemoveGif)
            }
            // Text field for typing the comment
            CommentTextField(
                commentState = commentState,
                shouldFocus = isGifLoaded,
                onTextChange = config.onCommentValueChange,
            )

            // Row with the GIF picker icon and the action buttons
            ButtonRow(
                commentState = commentState,
                onGiphyClick = showGiphySheet,
                hasGif = commentState.commentGif != null,
                handlers = config,
                onRemoveGif = config.onRemoveGif,
            )
        }
    }
}
