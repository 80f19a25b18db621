/*
 * Renders one lazy-list item of a post's detail view: a header built from the post, a divider, the
 * body, then a comment section fed with the post's counts and flags. The same MutableState values
 * for comment input visibility and the selected comment id reach the body, the comment section and
 * its bottom sheet, so they all read and change shared state.
 */
package features.minoTec

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.compose.views.LayoutStyle
import app.compose.views.horizontalLineDivider
import com.syrero.bamboodata.models.minoTec.ECPost
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo
import com.syrero.android.models.minoTec.PostComment
import theme2.LocalColors

internal class PostDetailItemContent(
    private val post: ECPost,
    private val handlers: PostDetailHandlersConfig,
    private val buttonConfig: PostDetailButtonLoadingConfig,
    private val commentsVisible: MutableState<Boolean>,
    private val comments: List<PostComment>?,
    private val canComment: Boolean,
    private val isReadOnly: Boolean,
    private val sheetState: ModalBottomSheetState,
    private val selectedCommentId: MutableState<Int?>,
    private val onConfirmRead: () -> Unit,
) {
    /**
     * Renders the post header, a divider, the post body and the comment section, plus the
     * confirm footer when the post is not read-only and not yet confirmable.
     */
    @Composable
    fun renderItem(scope: LazyItemScope) {
        val headerInfo = ECPostHeaderInfo(post)
        PostHeaderDetails(headerInfo)
        horizontalLineDivider(LayoutStyle.CUSTOM, color = LocalColors.current.divider)
        postBody(post, handlers, buttonConfig, commentsVisible)
        // A null comment list becomes an empty list, so the section still renders.
        val commentsList = comments ?: mutableListOf()
        val viewCount = post.viewCount
        val likeCount = post.likeCount
        // Nullable flags count only when exactly true; null is treated as false.
        val liked = post.liked == true
        val confirmationsEnabled = post.confirmationsEnabled == true
        // The comment list goes in the parameter named commentsVisible, while the Boolean
        // visibility state goes to commentInputVisible.
        commentSection(
            commentsVisible = commentsList,
            viewCount = viewCount,
            likeCount = likeCount,
            postLiked = liked,
            hasComments = canComment,
            readView = isReadOnly,
            footerVisible = confirmationsEnabled,
            commentsBottomSheetState = sheetState,
            selectedComment = selectedCommentId,
            handlersConfig = handlers,
            commentInputVisible = commentsVisible,
        )
        // Comparing with false means a null confirmable shows no footer.
        if (isReadOnly.not() && post.confirmable == false) {
            unreadSliderFooter(onConfirm = onConfirmRead)
        }
    }
}
