package feed

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.paging.PagingSource
import accessibility.HtmlUtils
import com.giphy.sdk.core.models.Media
import giphy.GiphyCore
import app.data.state.ApiResult
import app.data.state.OutcomeState
import com.syrero.android.models.minoTec.ECFilterOption
import com.syrero.android.models.minoTec.ECNewComment
import com.syrero.android.models.minoTec.ECPostCommentResponse
import announcements.AnnouncementsScreenViewModel
import announcements2.AnnouncementDetailsViewModel
import announcements2.AnnouncementViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import announcements2.AnnouncementRepository
import com.syrero.bamboo.R
import com.syrero.bamboodata.api.ApiServiceFactory
import com.syrero.bamboodata.models.minoTec.ECComponentFile
import com.syrero.bamboodata.models.minoTec.ECComponentPoll
import com.syrero.bamboodata.models.minoTec.ECPost
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo
import features.minoTec.MinoTecPostsPagingSource
import features.minoTec.MinoTecRepository
import features.minoTec.PostDetailsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.StandInTestApp
import testsupport.until
import testsupport.await
import testsupport.signInDana
import testsupport.DialogStandInNavigator
import testsupport.FragmentStandInNavigator

/** The feed and announcements against the stand-in API, through the view models and repositories the screens use. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StandInTestApp::class)
class FeedJobsTest {

    /** Keeps a LiveData observed, as the screen does, so its switchMap handler runs. */
    private fun LiveData<*>.keepObserved() = observeForever {}

    @Before
    fun signIn() = signInDana()

    private fun page(filter: String, pageSize: Int = 20): PagingSource.LoadResult.Page<Int, ECPost> = runBlocking {
        MinoTecPostsPagingSource(pageSize, filter).load(PagingSource.LoadParams.Refresh(null, pageSize, false))
            as PagingSource.LoadResult.Page<Int, ECPost>
    }

    /** The feed under each filter, paged as the feed screen pages it. */
    @Test
    fun feedFiltersAndPages() {
        assertEquals(listOf("5001", "5002", "5003"), page("all").data.map { it.id })
        // 5002 is already read; the others are not.
        val all = page("all").data
        assertEquals(all.filter { it.read != true }.map { it.id }, page("unread").data.map { it.id })
        assertFalse(page("unread").data.any { it.id == "5002" })
        // The feed's tabs, in the order shown, each with the posts of its filter.
        assertEquals(listOf("All", "Unread", "Required", "Announcements"), ECFilterOption.entries.map { it.filterTitle })
        assertEquals(listOf("5001", "5002"), page(ECFilterOption.REQUIRED.filterType).data.map { it.id })
        assertEquals(listOf("5001", "5003"), page(ECFilterOption.ANNOUNCEMENTS.filterType).data.map { it.id })
        // A full page asks for the next one; a short page ends the feed.
        val first = page("all", pageSize = 2)
        assertEquals(2, first.nextKey)
        assertEquals(null, page("all").nextKey)
    }

    /** Open a post, like it, vote in its poll, comment, edit and delete the comment, confirm. */
    @Test
    fun openPostReactVoteCommentAndConfirm() {
        val post = page("all").data.first { it.id == "5003" }
        val viewModel = PostDetailsViewModel(ECPostHeaderInfo(post))
        listOf(viewModel.postState, viewModel.likeState, viewModel.commentPostState, viewModel.commentsState,
            viewModel.commentFetchState, viewModel.pollVoteState, viewModel.postRefreshState).forEach { it.keepObserved() }

        viewModel.refresh()
        val opened = viewModel.postAndComments.await { it?.first?.id == "5003" }!!
        assertTrue(opened.second.isEmpty())
        val poll = opened.first.components!!.firstNotNullOf { it.objectData as? ECComponentPoll }
        assertEquals(false, poll.hasMemberVoted)
        // The attached agenda is a file component the screen offers to open.
        assertEquals("picnic-agenda.txt", opened.first.components!!.firstNotNullOf { it.objectData as? ECComponentFile }.filename)

        viewModel.setPostLiked(true)
        viewModel.postAndComments.await { it?.first?.liked == true && it.first.totalLikes == 1 }

        viewModel.votePoll(61, 611)
        val voted = viewModel.postAndComments.await { pair ->
            pair?.first?.components?.any { (it.objectData as? ECComponentPoll)?.hasMemberVoted == true } == true
        }!!
        val saturday = voted.first.components!!.firstNotNullOf { it.objectData as? ECComponentPoll }
            .options!!.first { it.id == 611 }
        assertEquals(4, saturday.voteCount)
        // A second vote is refused and shown as an error.
        viewModel.votePoll(61, 612)
        viewModel.pollVoteState.await()
        until { viewModel.isErrorShown }

        // A blank comment is refused by the server and reported to the screen.
        viewModel.updateText("   ")
        viewModel.submitComment()
        viewModel.commentPostState.await()

        viewModel.updateText("Saturday works for me")
        viewModel.submitComment()
        val commented = viewModel.postAndComments.await { it?.second?.size == 1 }!!
        val mine = commented.second.single()
        assertTrue(mine.body!!.contains("Saturday works for me"))
        assertEquals("", viewModel.text)

        // Editing saves over the same comment. (The view model's editComment also focuses the
        // composer on screen, which needs the screen; the save goes through the repository call
        // the view model makes.)
        val saved = MutableLiveData<ApiResult<ECPostCommentResponse>>()
        MinoTecRepository().updatePostComment("5003", mine.id, ECNewComment("Saturday or Sunday"), saved, viewModel.viewModelScope)
        assertEquals(OutcomeState.SUCCESS, saved.await().status)
        viewModel.fetchPostWithComments()
        viewModel.postAndComments.await { it?.second?.singleOrNull()?.body == "Saturday or Sunday" }

        // Deleting it empties the comments again.
        viewModel.fetchComment(mine.id.toInt())
        viewModel.postAndComments.await { it?.second?.isEmpty() == true }

        // A comment with a GIF from the GIF search: its body carries the GIF, found again by its id.
        var gif: Media? = null
        GiphyCore.gifById("standin-party") { response, _ -> gif = response?.data }
        until { gif != null }
        viewModel.selectGif(gif!!)
        viewModel.submitComment()
        val withGif = viewModel.postAndComments.await { it?.second?.size == 1 }!!.second.single()
        assertEquals("standin-party", HtmlUtils.extractGifIdFromHtml(withGif.body!!))

        // "Confirm read", as the details screen sends it: loading until the server answers.
        viewModel.fetchPost()
        viewModel.setPostLoading(true)
        until { !viewModel.isPostLoading }
        val confirmed = runBlocking { ApiServiceFactory.getMinoTecService().getPostDetail("5003", false) }
        assertEquals(true, confirmed.post?.confirmed)
    }

    /** The announcements list, and one announcement with its attachment, read once opened. */
    @Test
    fun announcementsAndTheirAttachments() {
        val summaries = runBlocking { AnnouncementRepository().fetchSummaries(1) }
        assertEquals(2, summaries.totalCount)
        assertEquals(listOf("801", "802"), summaries.announcements!!.map { it.id })
        assertEquals(true, summaries.announcements!!.first().unread)

        val viewModel = AnnouncementDetailsViewModel()
        viewModel.setSelectedId("801")
        viewModel.loadAnnouncement()
        val announcement = viewModel.announcement.await()
        assertEquals("Benefits enrollment opens Monday", announcement.title)
        assertEquals("Dana Reyes · May 4, 2026", announcement.authorWithDate)
        assertEquals("plan-guide-2026.pdf", announcement.attachments!!.single().originalFileName)
        assertEquals(true, viewModel.hasAttachments.get())

        // Opening it marked it as read.
        val again = runBlocking { AnnouncementRepository().fetchSummaries(1) }
        assertFalse(again.announcements!!.first { it.id == "801" }.unread!!)
    }

    /** The V1 details screen reads the list's view model from the graph it names, the list's graph. */
    @Test
    fun announcementDetailsV1SharesTheListsGraph() {
        val nav = NavController(RuntimeEnvironment.getApplication()).apply {
            navigatorProvider.addNavigator(FragmentStandInNavigator())
            navigatorProvider.addNavigator(DialogStandInNavigator())
            setGraph(R.xml.main_graph)
        }
        nav.navigate(R.id.announcement_fragments)
        nav.navigate(R.id.action_announcementListFragmentV1_to_announcementDetailsFragmentV1,
            bundleOf("announcementId" to "801", "wasUnread" to true))
        // The details screen scopes that view model to graph 2131362154.
        assertSame(nav.getBackStackEntry(R.id.announcement_fragments), nav.getBackStackEntry(2131362154))
    }

    /** A page of announcements that fails to load ends the loading indicator its load started. */
    @Test
    fun failedAnnouncementsPageStopsLoading() {
        val viewModel = AnnouncementsScreenViewModel()
        var loading: Boolean? = null
        viewModel.loadingStatus.observeForever { loading = (it.peekContent() as BaseViewModelEvents.LoadingEvent).isLoading }
        viewModel.handleState(announcements.LoadState.LOAD)
        until { loading == true }
        viewModel.handleState(announcements.LoadState.ERROR)
        until { loading == false }
    }

    /** An announcement that is no longer there shows the error, not a loading screen. */
    @Test
    fun missingAnnouncementIsNotShownAsLoading() {
        val viewModel = AnnouncementViewModel()
        viewModel.announcement.keepObserved()
        viewModel.setSelectedId("899")
        viewModel.loadAnnouncement()
        viewModel.alertEvents.await()
        assertFalse(viewModel.isLoading())
    }
}
