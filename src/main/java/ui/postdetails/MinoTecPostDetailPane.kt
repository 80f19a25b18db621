/*
 * Renders the detail screen for one post. The pane collects the post, comments, refresh flag,
 * composer state and scaffold state from a view model tied to the post id, starts the initial
 * load, and passes everything to the content composable. The content draws a header when the post
 * exists and chooses a footer: a confirm-read button for a confirmable, unconfirmed post, or a
 * comment composer when confirmations are disabled. Footer actions reach the view model through a
 * bundle of method references, and a remembered flag set by the composer decides when the GIF
 * sheet shows.
 */
package ui.postdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.minotec.MinoTecPostDetailViewModel
import app.minotec.R
import app.base.viewmodel.ScaffoldViewModel
import app.encore.theme.EncoreTheme
import app.topappbar.EncoreTopAppBarState
import app.di4.EncoreView
import com.syrero.bamboodata.models.minoTec.ECPost
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo
import com.syrero.android.models.minoTec.PostComment
import com.giphy.sdk.core.models.Media
import encore.buttons.ButtonSize
import encore.buttons.FooterButtonState
import encore.buttons.ButtonStyle
import encore.components.Footer
import kotlinx.coroutines.flow.SharedFlow
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
internal fun MinoTecPostDetailPane(
    postId: String,
    scaffoldViewModel: ScaffoldViewModel,
    onNavBack: () -> Unit,
    viewModel: MinoTecPostDetailViewModel = koinViewModel(key = postId) { parametersOf(postId) }
) {
    // Each flow is collected only while the lifecycle is at least started, so updates pause when
    // the screen is in the background.
    val scaffoldState by viewModel.state.collectAsStateWithLifecycle()
    val postState by viewModel.post.collectAsStateWithLifecycle()
    val comments by viewModel.comments.collectAsStateWithLifecycle()
    viewModel.confirmInProgress.collectAsStateWithLifecycle()
    val isRefreshing by viewModel.refreshing.collectAsStateWithLifecycle()
    val commentComposer by viewModel.composer.collectAsStateWithLifecycle()

    // Runs on first composition and again only when postId changes; hideLoading runs after
    // loadInitialData returns.
    LaunchedEffect(postId) {
        viewModel.loadInitialData()
        scaffoldViewModel.hideLoading()
    }

    EncoreView(
        viewState = scaffoldState,
        topAppBarState =
            EncoreTopAppBarState(
                title = stringResource(R.string.label_post),
                leftIconResId = R.drawable.ic_back,
                onClickLeftIcon = onNavBack
            )
    ) {
        // The refresh flag goes through to the confirm-read button, where it drives the processing
        // indicator.
        MinoTecPostDetailContent(
            postState,
            comments,
            isLoading = false,
            isRefreshing = isRefreshing,
            composerState = commentComposer,
            clearComposerEvents = viewModel.clearComposerEvents,
            handlers = PostDetailFooterHandlers(
                onPostCommentClicked = viewModel::addComment,
                onGifSelected = viewModel::attachGif,
                onConfirmPostClicked = viewModel::confirmPost,
                onCommentValueChange = viewModel::onCommentTextChange,
                onCancelComment = viewModel::discardComment,
                onRemoveGif = viewModel::removeGif,
            ),
        )
    }
}

@Composable
private fun MinoTecPostDetailContent(
    post: ECPost?,
    comments: List<PostComment>,
    buttonState: FooterButtonState? = null,
    isLoading: Boolean = false,
    isRefreshing: Boolean = false,
    composerState: CommentPostDetailsState,
    clearComposerEvents: SharedFlow<Unit>,
    handlers: PostDetailFooterHandlers? = null,
) {
    // Remembered across recompositions and shared by two composables: the composer's onConfirm
    // sets it, and GiphySheet reads it as its visibility.
    var showConfirm = remember { mutableStateOf(false) }
    Column(
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        // weight(1f) gives the post area all height not used by the footer, which keeps the footer
        // at the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .background(EncoreTheme.colors.surface.primary)
                .padding(EncoreTheme.spacing.medium),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // While the post is null, for example before the first load finishes, the area stays
            // empty.
            post?.let {
                Header(ECPostHeaderInfo(post))
            }
        }

        // Without handlers no footer is drawn, because every footer variant needs them.
        if (handlers != null) {
            FooterView(
                confirmable = post?.confirmable,
                confirmed = post?.confirmed,
                confirmationsEnabled = post?.confirmationsEnabled,
                handlers = handlers,
                isRefreshing = isRefreshing,
                onConfirm = { showConfirm.value = true },
                composerState = composerState,
                clearComposerEvents = clearComposerEvents,
                showPrimary = true,
                showSecondary = true
            )
        }

        // Show Gif Selector when the add gif button is clicked.
        GiphySheet(
            isShowing = showConfirm,
            onGiphySelected = { gifMedia: Media -> handlers?.onGifSelected?.invoke(gifMedia) }
        )
    }
}

@Composable
private fun FooterView(
    confirmable: Boolean? = false,
    confirmed: Boolean? = false,
    confirmationsEnabled: Boolean? = false,
    handlers: PostDetailFooterHandlers,
    isRefreshing: Boolean,
    onConfirm: () -> Unit,
    composerState: CommentPostDetailsState,
    clearComposerEvents: SharedFlow<Unit>,
    showPrimary: Boolean = true,
    showSecondary: Boolean
) {
    // Branch order matters: confirmable=true with confirmed=true matches the first branch and
    // renders nothing, so the composer is hidden even when confirmations are disabled. A null
    // confirmable counts as false. A null confirmationsEnabled matches neither branch, so no
    // footer appears.
    when {
        (confirmable ?: false) -> if (confirmed == false) ConfirmReadFooterView(isRefreshing, handlers)

        confirmationsEnabled == false -> if (showPrimary) PostDetailsCommentComposer(
            composerState,
            onConfirm,
            handlers,
            showSecondary,
            clearComposerEvents
        )
    }
}

@Composable
private fun ConfirmReadFooterView(isRefreshing: Boolean, handlers: PostDetailFooterHandlers) {
    // A single large primary button whose click calls onConfirmPostClicked.
    Footer(
        primaryButton = FooterButtonState(
            buttonStyle = ButtonStyle.Primary,
            buttonSize = ButtonSize.Large,
            labelText = stringResource(R.string.label_confirm_read),
            enabled = true,
            progressPercentage = 0,
            hidden = false,
            isProcessing = isRefreshing,
            onClick = { handlers.onConfirmPostClicked() },
            icon = R.drawable.ic_check,
        )
    )
}
