package community

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrero.android.models.minoTec.PostComment
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.minoTec.ECPost
import components.BambooSnackbarHost
import features.minoTec.CommentMenuHideAction
import features.minoTec.ECCommentComposer
import features.minoTec.ECPostViewModel
import features.minoTec.PostDetailButtonLoadingConfig
import features.minoTec.PostDetailHandlersConfig
import features.minoTec.PostDetailItemContent
import features.minoTec.PostDetailsSingletons
import kotlinx.coroutines.launch
import ui.postdetails.GiphySheet

/**
 * A post with its comments, the comment field (when the post takes comments) with its GIF sheet,
 * and the edit/delete sheet of the comment whose menu was opened.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PostDetailsView(
    post: ECPost,
    comments: List<PostComment>,
    commentsEnabled: Boolean,
    viewModel: ECPostViewModel,
    callbacks: PostDetailHandlersConfig,
    loadingConfig: PostDetailButtonLoadingConfig,
    focusCommentId: Boolean,
    isModal: Boolean,
) {
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val selectedCommentId = remember { mutableStateOf<Int?>(null) }
    val commentInputVisible = remember { mutableStateOf(focusCommentId) }
    val commentToEdit = remember { mutableStateOf<Int?>(null) }
    val giphyShowing = remember { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    val scope = rememberCoroutineScope()
    val hideMenu = { scope.launch { CommentMenuHideAction({}, sheetState).invoke(this) } }

    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetContent = {
            Column {
                TextButton(onClick = {
                    commentToEdit.value = selectedCommentId.value
                    commentInputVisible.value = true
                    hideMenu()
                }) { Text(stringResource(R.string.community_edit_comment)) }
                TextButton(
                    onClick = {
                        selectedCommentId.value?.let(callbacks.onDeleteCommentClicked)
                        hideMenu()
                    },
                    content = PostDetailsSingletons.deleteButtonLambda,
                )
                TextButton(onClick = { hideMenu() }, content = PostDetailsSingletons.cancelButtonLambda)
            }
        },
    ) {
        Box(Modifier.fillMaxSize()) {
            Column(Modifier.fillMaxSize()) {
                LazyColumn(Modifier.weight(1f)) {
                    item {
                        PostDetailItemContent(
                            post = post,
                            handlers = callbacks,
                            buttonConfig = loadingConfig,
                            commentsVisible = commentInputVisible,
                            comments = comments,
                            canComment = commentsEnabled,
                            isReadOnly = !isModal,
                            sheetState = sheetState,
                            selectedCommentId = selectedCommentId,
                            onConfirmRead = callbacks.onConfirmPostClicked,
                        ).renderItem(this)
                    }
                }
                if (commentsEnabled && commentInputVisible.value) {
                    ECCommentComposer(
                        viewModel = viewModel,
                        showGiphySheet = { giphyShowing.value = true },
                        config = callbacks,
                        shouldFocus = focusCommentId,
                        snackbarHostState = snackbarHostState,
                    )
                    // The edit focuses the composer's field, so it is handed on once the composer
                    // is composed.
                    LaunchedEffect(commentToEdit.value) {
                        commentToEdit.value?.let(callbacks.onEditCommentClicked)
                        commentToEdit.value = null
                    }
                }
            }
            GiphySheet(giphyShowing, callbacks.onGifSelected)
            BambooSnackbarHost(snackbarHostState)
        }
    }
}
