/*
 * Shows unread posts in a horizontal Compose pager. The pages come from the header infos in the
 * nav args, and the view model is shared across unread_posts_slider_nav_graph. Swiping tells the
 * view model the current index. Each full post it delivers is stored by id, and a page switches
 * from its placeholder to the full view once its id is stored. The per-post callbacks all call
 * into the same view model, and onViewCreated keeps its result LiveData observed so those calls
 * take effect.
 */
package com.syrero.bamboo.features.minoTec

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.util.openUri
import app.util.safeNavigate
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import community.PostDetailsView
import features.minoTec.ECPostPlaceHolderView
import features.minoTec.PostDetailButtonLoadingConfig
import features.minoTec.PostDetailHandlersConfig
import features.minoTec.UnreadPostsSliderFragmentArgs
import features.minoTec.UnreadPostsSliderViewModel
import features.minoTec.UnreadPostsSliderViewModelFactory
import theme2.BambooTheme

/**
 * The unread posts, one per page, swiped sideways: each page shows its post in full once loaded
 * (the header until then), with the same reactions, comments, poll and confirmation as the
 * details screen. Opened by action_global_unreadPostsSliderFragment at the selected post; its view
 * model is scoped to unread_posts_slider_nav_graph, which the details screen reads on its way back.
 */
class UnreadPostsSliderFragment : ModalFragment() {
    private val args: UnreadPostsSliderFragmentArgs by navArgs()

    /**
     * The factory is used only when the graph's store has no instance yet, so the header list from
     * the first opening is the one the view model keeps.
     */
    private val viewModel: UnreadPostsSliderViewModel by navGraphViewModels(R.id.unread_posts_slider_nav_graph) {
        UnreadPostsSliderViewModelFactory(args.headerInfos.toList())
    }

    override fun getBaseViewModel(): BaseViewModel = viewModel

    /**
     * Built for each page, so file taps carry that page's post id. All other actions go to the
     * shared view model, which acts on its currently selected post.
     */
    private fun handlers(postId: String) = PostDetailHandlersConfig(
        onPostLikeUnLikeClicked = { viewModel.setPostLiked(it) },
        onCommentLikeUnLikeClicked = { id, liked -> viewModel.likeComment(id, liked) },
        onAddCommentClicked = { viewModel.submitComment() },
        onEditCommentClicked = { viewModel.editComment(it) },
        onDeleteCommentClicked = { viewModel.fetchComment(it) },
        onGifSelected = { viewModel.selectGif(it) },
        onUrlClicked = { activity?.openUri(Uri.parse(it)) },
        onAddCalendarEventClicked = {},
        onFileClicked = { findNavController().safeNavigate(PostAttachmentFactory.createFileComponent(postId, it)) },
        onConfirmPostClicked = { viewModel.fetchPost() },
        onPollOptionClicked = { pollId, optionId -> viewModel.votePoll(pollId, optionId) },
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                BambooTheme {
                    Slider()
                }
            }
        }

    @Composable
    private fun Slider() {
        val headers = args.headerInfos
        // An id that is not among the headers gives -1 here, which is raised to 0, the first page.
        val start = headers.indexOfFirst { it.id == args.selectedPostId }.coerceAtLeast(0)
        // The page count is read from the args, so it never changes while the screen is open.
        val pagerState = rememberPagerState(initialPage = start) { headers.size }
        // Keyed on the current page, so the effect reruns on every page change, including the
        // first page shown.
        LaunchedEffect(pagerState.currentPage) { viewModel.selectIndex(pagerState.currentPage) }
        HorizontalPager(state = pagerState) { page ->
            val header = headers[page]
            // A null entry means the post has not been stored yet, so only its header placeholder
            // is shown.
            val full = viewModel.fullPostsById[header.id]
            if (full == null) {
                ECPostPlaceHolderView(header, true)
            } else {
                PostDetailsView(
                    post = full.first,
                    comments = full.second,
                    commentsEnabled = full.first.hasComments == true,
                    viewModel = viewModel,
                    callbacks = handlers(header.id),
                    loadingConfig = PostDetailButtonLoadingConfig(viewModel.isPostLoading, viewModel.isPollVoting),
                    focusCommentId = false,
                    isModal = true,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loaded posts are kept by id, so swiping back shows them at once.
        viewModel.postAndComments.observe(viewLifecycleOwner) { viewModel.storeFullPost(it) }
        // The results reach the view model's handlers only while observed.
        val states: List<LiveData<*>> = listOf(
            viewModel.postState, viewModel.likeState, viewModel.postRefreshState, viewModel.imageDownloadState,
            viewModel.commentFileState, viewModel.commentPostState, viewModel.commentsState, viewModel.commentFetchState,
            viewModel.commentLikeState, viewModel.pollVoteState, viewModel.videoDownloadState,
        )
        // Empty observers are enough, since all they do is keep each LiveData active for this
        // view's lifetime.
        states.forEach { it.observe(viewLifecycleOwner, Observer<Any?> {}) }
    }
}
