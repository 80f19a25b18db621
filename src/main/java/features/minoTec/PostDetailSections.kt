/*
 * Composables for the post detail screen: a body that hands each component to the view for its
 * kind, a section with stats, actions and comments, and the unread slider's confirm button. The
 * caller owns the state: comment-field visibility and the selected comment come in as MutableState
 * holders. Likes and confirmation go out through PostDetailHandlersConfig callbacks. The only
 * state these functions create is a local flag for unsupported content.
 */
package features.minoTec

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.views.horizontalLineDivider
import com.syrero.android.models.minoTec.ECComponentCode
import com.syrero.android.models.minoTec.ECComponentEvent
import com.syrero.android.models.minoTec.ECComponentHtmlMarkdown
import com.syrero.android.models.minoTec.PostComment
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.minoTec.ECComponentFile
import com.syrero.bamboodata.models.minoTec.ECComponentPoll
import com.syrero.bamboodata.models.minoTec.ECComponentUrl
import com.syrero.bamboodata.models.minoTec.ECPost
import kotlinx.coroutines.launch
import minoTec.components.AttachedFileView
import minoTec.components.CodeView
import minoTec.components.EventView
import minoTec.components.ExternalVideoUrlView
import minoTec.components.HtmlView
import minoTec.components.InlineFileView
import minoTec.components.PollView
import minoTec.components.UnsupportedComponentView
import minoTec.components.UrlView
import theme2.Dimens
import theme2.LocalColors

/**
 * The post's components in their order, each in the view of its kind (text, file, event, code,
 * link, poll); a kind the app can't show, or content that a text view could not show, adds the
 * "unsupported content" note.
 */
@Composable
internal fun postBody(
    post: ECPost,
    handlers: PostDetailHandlersConfig,
    buttonConfig: PostDetailButtonLoadingConfig,
    commentsVisible: MutableState<Boolean>,
) {
    // This flag is passed to every HtmlView in the loop. When it reads true, one note is added
    // after all components rather than one per component. Because it is remembered, it lasts
    // across recompositions.
    val hasUnsupportedContent = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.verticalPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacing),
    ) {
        // A null component list draws nothing. Text and code components with a null body are
        // skipped without a note. An unknown objectData type draws UnsupportedComponentView in its
        // place. A URL with non-empty oembeds gets the video view and any other URL the plain link
        // view. Files are split on isInline.
        post.components.orEmpty().forEach { component ->
            when (val data = component.objectData) {
                is ECComponentHtmlMarkdown -> data.body?.let { HtmlView(it, hasUnsupportedContent) }
                is ECComponentFile -> if (data.isInline()) InlineFileView(data, handlers) else AttachedFileView(data, handlers)
                is ECComponentEvent -> EventView(data, handlers)
                is ECComponentCode -> data.body?.let { CodeView(it) }
                is ECComponentUrl ->
                    if (data.oembeds.isNullOrEmpty()) UrlView(data, handlers.onUrlClicked)
                    else ExternalVideoUrlView(data, handlers.onUrlClicked)
                is ECComponentPoll -> PollView(data, handlers, buttonConfig)
                else -> UnsupportedComponentView()
            }
        }
        // This sits after the loop, so the note appears once, at the bottom of the body, however
        // many text components set the flag.
        if (hasUnsupportedContent.value) UnsupportedComponentView()
    }
}

/**
 * The post's counts with its like button and the button that opens the comment field, then the
 * comments; a comment's menu (for its author) opens the edit/delete sheet for it. With
 * confirmations on, a post that is not read-only offers its "confirm" button.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun commentSection(
    commentsVisible: List<PostComment>,
    viewCount: Int?,
    likeCount: Int,
    postLiked: Boolean,
    hasComments: Boolean,
    readView: Boolean,
    footerVisible: Boolean,
    commentsBottomSheetState: ModalBottomSheetState,
    selectedComment: MutableState<Int?>,
    handlersConfig: PostDetailHandlersConfig,
    commentInputVisible: MutableState<Boolean>,
) {
    // This scope belongs to this composition and runs the menu action in a coroutine, because the
    // menu click itself is not a suspending context.
    val scope = rememberCoroutineScope()
    // This flag belongs to this section, is separate from the one in postBody, and is handed to
    // every comment view.
    val hasUnsupportedContent = remember { mutableStateOf(false) }
    Column(modifier = Modifier.fillMaxWidth()) {
        horizontalLineDivider()
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.horizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The comment count is the size of the list passed in, and a null view count shows as
            // 0. For example, 12 views, 3 likes and two listed comments fill the string with 12, 3
            // and 2.
            Text(
                text = stringResource(R.string.community_post_stats, viewCount ?: 0, likeCount, commentsVisible.size),
                color = LocalColors.current.contentSecondary,
                modifier = Modifier.weight(1f),
            )
            // In read view neither the like button nor the comment button is drawn, and the
            // weighted stats text then fills the whole row.
            if (!readView) {
                // The callback receives the wanted new state, so an already liked post sends
                // false. The label flips only after the caller changes postLiked.
                TextButton(onClick = { handlersConfig.onPostLikeUnLikeClicked(!postLiked) }) {
                    Text(stringResource(if (postLiked) R.string.community_unlike_post else R.string.community_like_post))
                }
                if (hasComments) {
                    // This only sets the caller's flag; the comment field is shown by whatever
                    // reads commentInputVisible.
                    TextButton(onClick = { commentInputVisible.value = true }) {
                        Text(stringResource(R.string.community_comment_action))
                    }
                }
            }
        }
        // hasComments gates both the comment button and this list. When it is false, the comments
        // are not drawn, but they are still counted in the stats text above.
        if (hasComments) {
            // The comment's own canEdit decides editing. Its menu runs CommentMenuSelectAction
            // with selectedComment, the comment and the sheet state in a coroutine of the scope
            // above.
            commentsVisible.forEach { comment ->
                PostCommentView(
                    comment = comment,
                    handlersConfig = handlersConfig,
                    canEdit = comment.canEdit,
                    onLikeUnlikeClicked = { liked -> handlersConfig.onCommentLikeUnLikeClicked(comment.id, liked) },
                    hasUnsupportedContent = hasUnsupportedContent,
                    onMenuClicked = {
                        scope.launch { CommentMenuSelectAction(selectedComment, comment, commentsBottomSheetState).invoke(this) }
                    },
                )
            }
        }
        // footerVisible alone is not enough: read view hides the confirm button as well.
        if (footerVisible && !readView) {
            TextButton(
                onClick = handlersConfig.onConfirmPostClicked,
                modifier = Modifier.padding(horizontal = Dimens.horizontalPadding),
            ) {
                Text(stringResource(R.string.community_confirm_post))
            }
        }
    }
}

/** The button under a post in the unread slider that confirms it as read. */
@Composable
internal fun unreadSliderFooter(onConfirm: () -> Unit) {
    // Unlike the section footer, this button has no read-view check, so the caller decides when it
    // appears.
    Button(
        onClick = onConfirm,
        modifier = Modifier.fillMaxWidth().padding(Dimens.horizontalPadding),
    ) {
        Text(stringResource(R.string.community_confirm_post))
    }
}
