/*
 * Renders a comment composer: a divider, an optional preview of an attached GIF, a text input and
 * a row of action buttons, all reading and writing one shared CommentComposerState. The top-level
 * composable links the state's focus events to clearing focus and passes the state to three
 * private pieces. Text edits go through updateText, and setting selectedGif to null removes the
 * attachment. Submission is handed to config.onAddCommentClicked, so the state object holds the
 * data and this code only reflects it and forwards clicks.
 */
package features.minoTec

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.IconButton
import androidx.compose.material.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.compose.images.IconSize
import app.compose.views.horizontalLineDivider
import app.ui.buttons.renderBambooButton
import app.ui.showSnackbar
import com.syrero.bamboo.R
import com.syrero.bamboodata.BambooApplication
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.views.GPHMediaView
import kotlinx.coroutines.flow.collectLatest
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors

@Composable
fun ECCommentComposer(
    viewModel: CommentComposerState,
    showGiphySheet: () -> Unit,
    config: PostDetailHandlersConfig,
    shouldFocus: Boolean,
    snackbarHostState: SnackbarHostState
){

    val focusManager = LocalFocusManager.current

    // Keyed on Unit, so the collector starts once when the composer enters composition and is
    // cancelled when it leaves; every emission from focusEvents clears focus from whichever field
    // holds it.
    LaunchedEffect(Unit) {
        viewModel.focusEvents.collectLatest {
            focusManager.clearFocus()
        }
    }

    Column(
        modifier = Modifier.background(LocalColors.current.background),
        verticalArrangement = Arrangement.Top
    ) {
        horizontalLineDivider()
        Column {
            // The preview exists only while selectedGif is non-null, so nulling it from the
            // attachment's remove control recomposes this column without the preview.
            viewModel.selectedGif?.let { selectedGif ->
                GifAttachment(
                    media = selectedGif,
                    viewModel = viewModel
                )
            }
            CommentTextField(
                viewModel = viewModel,
                shouldFocus = shouldFocus
            )
            // hasGif is read from the same selectedGif as the preview above, so the Giphy button
            // and the preview are never shown at the same time.
            ButtonRow(
                viewModel = viewModel,
                showGiphySheet = showGiphySheet,
                hasGif = viewModel.selectedGif != null,
                config = config,
                snackbarHostState = snackbarHostState
            )
        }
    }
}

/**
 * Row with the Giphy button, a spacer, an optional remove button and the add comment button.
 */
@Composable
private fun ButtonRow(
    viewModel: CommentComposerState,
    showGiphySheet: () -> Unit,
    hasGif: Boolean,
    config: PostDetailHandlersConfig,
    snackbarHostState: SnackbarHostState
){

    // This scope is tied to the row's composition and is used only to launch the snackbar, so a
    // pending snackbar call is cancelled if the row leaves composition.
    val coroutineScope = rememberCoroutineScope()

    Box(modifier = Modifier) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.padding,
                    end = Dimens.padding,
                    bottom = Dimens.padding,
                ),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When a GIF is already attached, the picker button is left out, so this row cannot
            // start a second GIF selection.
            if (!hasGif) {
                // Resolved during composition because stringResource is composable and cannot be
                // called inside the onClick lambda.
                val version = stringResource(R.string.version)
                // In a debug build the click shows the version string in a snackbar; in any other
                // build it opens the Giphy sheet. The negative x offset shifts the icon toward the
                // row's start edge.
                IconButton(
                    onClick = {
                        val isDebug = BambooApplication.getInstance().isDebug()
                        if (isDebug) {
                            showSnackbar(
                                scope = coroutineScope,
                                snackbarHostState = snackbarHostState,
                                message = version
                            )
                        } else {
                            showGiphySheet()
                        }
                    },
                    modifier = Modifier
                        .offset(
                            x = -Dimens.giphyOffset
                        ),
                    content = CommentComposerSingletons.largeLoaderLambda
                )
            }

            // Weight 1f gives this spacer all leftover width, pushing the following buttons to the
            // end of the row.
            Spacer(modifier = Modifier.weight(1f))

            if (viewModel.isGifPickerVisible) {
                renderBambooButton(
                    text = stringResource(R.string.removeItem),
                    onClick = {
                        viewModel.clearText()
                    }
                )
            }

            // Disabled only when the text is blank and no GIF is attached; for example, "  " with
            // no GIF disables it, while "  " with a GIF enables it.
            renderBambooButton(
                text = if (viewModel.isGifPickerVisible) stringResource(R.string.changeAction)
                else stringResource(R.string.addAction)
                ,
                iconRes = R.drawable.ic_add,
                isDisabled = viewModel.text.isBlank() && viewModel.selectedGif == null,
                loading = viewModel.isSubmitEnabled,
                onClick = {
                    config.onAddCommentClicked.invoke()
                }
            )
        }
    }

}

/**
 * Multi-line text input with hint and focus handling.
 */
@Composable
private fun CommentTextField(
    viewModel: CommentComposerState,
    shouldFocus: Boolean
){

    // Keyed on Unit, so focus is requested at most once per entry into composition; later changes
    // to shouldFocus do not request it again.
    LaunchedEffect(Unit) {
        if (shouldFocus) viewModel.focusRequester.requestFocus()
    }

    // The Box stacks the hint text at the same origin as the field, so it works as a placeholder.
    Box(modifier = Modifier.padding(Dimens.padding)) {
        BasicTextField(
            value = viewModel.text,
            onValueChange = { viewModel.updateText(it) },
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(viewModel.focusRequester),
            textStyle = androidx.compose.ui.text.TextStyle(fontSize = AppTypography.bodyFontSize),
            maxLines = 5
        )
        // isEmpty, not isBlank, decides this, so a single space hides the hint even though the add
        // button stays disabled.
        if (viewModel.text.isEmpty()) {
            androidx.compose.material3.Text(
                text = stringResource(R.string.shareAction),
                color = LocalColors.current.placeholder,
                fontSize = AppTypography.bodyFontSize
            )
        }
    }

}

/**
 * Displays the selected GIF with a button that removes it.
 */
@Composable
private fun GifAttachment(
    media: Media,
    viewModel: CommentComposerState
){

    Row(
        modifier = Modifier.padding(Dimens.padding),
        horizontalArrangement = Arrangement.spacedBy(Dimens.gifSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // setMedia runs inside factory, which is called when the Android view is created, and the
        // 36dp clipped box sizes the preview.
        AndroidView(
            factory = { ctx ->
                GPHMediaView(ctx).apply { setMedia(media) }
            },
            modifier = Modifier
                .clip(RoundedCornerShape(Dimens.cornerRadius))
                .width(36.dp)
                .height(36.dp)
        )

        // The clickable Surface takes its size from the IconSize.TEENY pair, truncating each value
        // to a whole dp.
        Surface(
            onClick = { viewModel.selectedGif = null },
            modifier = Modifier.size(
                width = IconSize.TEENY.size.first.toInt().dp,
                height = IconSize.TEENY.size.second.toInt().dp
            ),
            content = CommentComposerSingletons.teenyLoaderLambda
        )
    }

    // Emitted after the Row into the caller's Column, so it separates the GIF preview from the
    // text field.
    horizontalLineDivider()

}
