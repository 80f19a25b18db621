package ui.postdetails

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import com.syrero.android.models.minoTec.PostComment
import com.syrero.bamboodata.models.minoTec.ECPost
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A post's detail content without a view model, as the pane's preview draws it: the post header
 * and the comment composer of [commentState], whose focus is cleared by [interactions]. The remaining
 * arguments describe comment highlighting and reactions, which this content does not draw.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun postDetailContent(
    post: ECPost,
    comments: List<PostComment>,
    comment: PostComment?,
    allReactionsCount: Boolean,
    highlightComments: Boolean,
    commentState: CommentPostDetailsState,
    interactions: MutableSharedFlow<Unit>,
    groupHexColor: String?,
) {
    Column {
        Header(ECPostHeaderInfo(post))
        PostDetailsCommentComposer(
            commentState = commentState,
            showGiphySheet = {},
            config = PostDetailFooterHandlers({}, {}, {}, {}, {}, {}),
            isGifLoaded = false,
            clearFocusEvent = interactions,
        )
    }
}
