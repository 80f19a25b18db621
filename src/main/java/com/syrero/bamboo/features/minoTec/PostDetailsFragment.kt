/*
 * Shows one post with its comments as a modal, drawing a Compose tree that switches between a
 * placeholder and the full details view based on the view model's loading flow. User actions from
 * the details view come back through the lambda fields, which mostly forward to
 * PostDetailsViewModel, while file clicks navigate and link clicks open through the activity.
 * attachLifecycle ties each LiveData state of the view model to an observer that shows a message.
 * Adding an event to the calendar is a two-step flow: the event is stored, calendar permissions
 * are requested, and the result callback either builds an insert intent or records a denial. Back
 * presses go through the main activity to onNavigateUp, which may signal the slider graph before
 * popping.
 */
package com.syrero.bamboo.features.minoTec

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.android.models.minoTec.ECComponentEvent
import com.syrero.bamboodata.models.minoTec.ECComponentFile
import com.syrero.bamboodata.stores.PermsMonitor
import com.giphy.sdk.core.models.Media
import features.minoTec.ECPostPlaceHolderView
import activity.title2
import android.net.Uri
import features.minoTec.PostDetailButtonLoadingConfig
import features.minoTec.PostDetailHandlersConfig
import features.minoTec.PostDetailsFragmentArgs
import community.PostDetailsView
import features.minoTec.PostDetailsViewModel
import features.minoTec.PostDetailsViewModelFactory
import features.minoTec.UnreadPostsSliderViewModel
import accessibility.ConsumableEvent
import activity.getMainActivity
import theme2.LocalAppColors
import theme2.BambooContent as ScreenContent
import app.util.openUri
import app.util.safeNavigate

class PostDetailsFragment : ModalFragment() {
    /**
     * Navigation arguments: postHeaderInfo is read by the view model factory, openFile and
     * MainView, and cameFromSliderPostsView by MainView and onNavigateUp.
     */
    private val argsDelegate: PostDetailsFragmentArgs by navArgs()

    /**
     * Scoped to the nav graph, so the instance is shared with other destinations in that graph and
     * outlives this fragment's view; the factory receives postHeaderInfo only when the view model
     * is first created in that scope.
     */
    private val postViewModel: PostDetailsViewModel by navGraphViewModels(R.id.nav_graph_placeholder) {
        PostDetailsViewModelFactory(argsDelegate.postHeaderInfo)
    }

    /**
     * Scoped to the slider's nav graph; this fragment only writes to it, in onNavigateUp.
     */
    private val eventViewModel: UnreadPostsSliderViewModel by navGraphViewModels(R.id.unread_posts_slider_nav_graph)

    /**
     * Assigned in addEventToCalendar just before the permission request. handleCalendarPermission
     * reads it only once it is assigned.
     */
    private lateinit var eventToAdd: ECComponentEvent

    // Post detail callbacks
    private val onToggleChanged: (Boolean) -> Unit = { newValue -> setFlag(newValue) }

    /**
     * Each callback is a val created once per fragment instance, so the same lambda objects go
     * into PostDetailHandlersConfig on every recomposition of MainView.
     */
    private val onCommentLikeChanged: (String, Boolean) -> Unit = { id, checked ->
        setCommentLiked(id, checked)
    }

    /**
     * Passed as onAddCommentClicked and calls submitComment on the view model.
     */
    private val onReloadRequested: () -> Unit = { reloadPost() }

    /**
     * Passed as onDeleteCommentClicked; the index goes unchanged to fetchComment.
     */
    private val onReplyRemoved: (Int) -> Unit = { idx -> deleteComment(idx) }

    private val onEditIndexRequested: (Int) -> Unit = { idx -> startEditComment(idx) }

    private val onGifSelected: (Media) -> Unit = { media -> attachGif(media) }

    private val onLinkClicked: (String) -> Unit = { url -> openLink(url) }

    private val onFileClicked: (ECComponentFile) -> Unit = { file -> openFile(file) }

    private val onRefresh: () -> Unit = { refreshFeed() }

    /**
     * Passed as onPollOptionClicked; both ints go unchanged to votePoll.
     */
    private val onRangeChanged: (Int, Int) -> Unit = { start, end -> updateRange(start, end) }

    // permissionRequest when user "Add to Calendar"
    private val calendarPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
        ) { permissions ->
            handleCalendarPermission(permissions)
        }

    private val onAddToCalendar: (ECComponentEvent) -> Unit = { event ->
        addEventToCalendar(event)
    }

    /**
     * The event is stored before launching so the result callback can read it. The launcher is
     * registered in a field initializer, which runs before the fragment is created, as the
     * Activity Result API requires. Read and write are requested together, and
     * handleCalendarPermission proceeds only if both are granted.
     */
    private fun addEventToCalendar(event: ECComponentEvent) {
        eventToAdd = event
        calendarPermissionLauncher.launch(
            arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR),
        )
    }

    private fun reloadPost() {
        postViewModel.submitComment()
    }

    private fun setCommentLiked(
        commentId: String,
        checked: Boolean,
    ) {
        postViewModel.likeComment(commentId, checked)
    }

    /**
     * fetchPost starts the reload, and setPostLoading(true) marks the confirm button as busy,
     * because isPostLoading is passed as confirmButtonLoadingState in MainView.
     */
    private fun refreshFeed() {
        postViewModel.fetchPost()
        postViewModel.setPostLoading(true)
    }

    private fun startEditComment(index: Int) {
        postViewModel.editComment(index)
    }

    private fun deleteComment(index: Int) {
        postViewModel.fetchComment(index)
    }

    /**
     * The destination is built from the post id in the navigation arguments together with the
     * clicked file.
     */
    private fun openFile(file: ECComponentFile) {
        val passedPostId = argsDelegate.postHeaderInfo.id
        val action = PostAttachmentFactory.createFileComponent(passedPostId, file)
        findNavController().safeNavigate(action)
    }

    private fun attachGif(media: Media) {
        postViewModel.selectGif(media)
    }

    private fun updateRange(
        start: Int,
        end: Int,
    ) {
        postViewModel.votePoll(start, end)
    }

    private fun setFlag(flag: Boolean) {
        postViewModel.setPostLiked(flag)
    }

    /**
     * Uri.parse does not validate the string, so any text reaches openUri as given. When the
     * fragment is detached, activity is null and nothing opens.
     */
    private fun openLink(uri: String) {
        activity?.openUri(Uri.parse(uri))
    }

    /**
     * Each observer of a ConsumableEvent shows its message only when consume() returns a non-null
     * value.
     */
    private val deleteErrorEvents: Observer<ConsumableEvent<Unit>> =
        Observer {
            it.consume()?.let {
                showError(getString(R.string.add_to_calendar_read_permission_rationale_error))
            }
        }

    private val saveErrorEvents: Observer<ConsumableEvent<Unit>> =
        Observer {
            it.consume()?.let {
                showError(getString(R.string.a_problem_has_occurred))
            }
        }

    private val likeErrorEvents: Observer<ConsumableEvent<Unit>> =
        Observer {
            it.consume()?.let {
                showError(getString(R.string.a_problem_has_occurred))
            }
        }

    /**
     * These Unit observers have no consume step, so every emitted value shows the message. This
     * includes the latest value, which LiveData replays to a newly attached observer.
     */
    private val commentAddedEvents: Observer<Unit> =
        Observer { showError(R.string.add_to_calendar_read_permission_rationale_error) }

    private val postUpdatedEvents: Observer<Unit> =
        Observer { showError(R.string.add_to_calendar_read_permission_rationale_error) }

    private val postCreatedEvents: Observer<Unit> =
        Observer { showError(R.string.add_to_calendar_read_permission_rationale_error) }

    private val reactionErrorEvents: Observer<ConsumableEvent<Unit>> =
        Observer {
            it.consume()?.let {
                showError(getString(R.string.a_problem_has_occurred))
            }
        }

    private val editErrorEvents: Observer<ConsumableEvent<Unit>> =
        Observer {
            it.consume()?.let {
                showError(getString(R.string.add_to_calendar_read_permission_rationale_error))
            }
        }

    private val updateErrorEvents: Observer<ConsumableEvent<Unit>> =
        Observer {
            it.consume()?.let {
                showError(getString(R.string.a_problem_has_occurred))
            }
        }

    private val submitErrorEvents: Observer<ConsumableEvent<Unit>> =
        Observer {
            it.consume()?.let {
                showError(getString(R.string.a_problem_has_occurred))
            }
        }

    /**
     * Consumes like the observers above but passes the resource id to showError instead of a
     * resolved string.
     */
    private val loadErrorEvents: Observer<ConsumableEvent<Unit>> =
        androidx.lifecycle.Observer {
            it.consume()?.let { showError(R.string.a_problem_has_occurred) }
        }

    /**
     * Every observer is bound to viewLifecycleOwner, so LiveData removes it when the view is
     * destroyed, and this method attaches it again for the next view. Messages come from two
     * resources: a_problem_has_occurred and add_to_calendar_read_permission_rationale_error.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        postViewModel.postRefreshState.observe(viewLifecycleOwner, this.deleteErrorEvents)
        postViewModel.commentPostState.observe(viewLifecycleOwner, this.saveErrorEvents)
        postViewModel.commentLikeState.observe(viewLifecycleOwner, this.likeErrorEvents)
        postViewModel.pollVoteState.observe(viewLifecycleOwner, this.updateErrorEvents)
        postViewModel.postState.observe(viewLifecycleOwner, this.editErrorEvents)
        postViewModel.commentFetchState.observe(viewLifecycleOwner, this.reactionErrorEvents)
        postViewModel.imageDownloadState.observe(viewLifecycleOwner, this.commentAddedEvents)
        postViewModel.videoDownloadState.observe(viewLifecycleOwner, this.postUpdatedEvents)
        postViewModel.commentFileState.observe(viewLifecycleOwner, this.postCreatedEvents)
        postViewModel.likeState.observe(viewLifecycleOwner, this.submitErrorEvents)
        postViewModel.commentsState.observe(viewLifecycleOwner, this.loadErrorEvents)
    }

    /**
     * The base class receives the same nav-graph scoped view model that this fragment uses.
     */
    override fun getBaseViewModel(): BaseViewModel = postViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A new ComposeView is built for each view creation; its content reads all state from the
        // view model, so nothing is lost when the view is rebuilt.
        return ComposeView(requireContext()).apply {
            setContent {
                ScreenContent {
                    val paddingModifier =
                        Modifier
                            .fillMaxSize()
                            .background(LocalAppColors.current.background)
                    Box(
                        modifier = paddingModifier,
                        contentAlignment = Alignment.TopStart,
                    ) {
                        MainView()
                    }
                }
            }
        }
    }

    /**
     * Runs on every start, so the title and back listener are applied again when the user returns
     * here from another screen.
     */
    override fun onStart() {
        super.onStart()
        configureToolbar()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on each view creation. Because the view model is scoped to the graph, coming back
        // to this destination refreshes the same instance again.
        postViewModel.refresh()
    }

    @Composable
    private fun MainView() {
        // The pair holds the post in first and its comments in second. Comments count as enabled
        // only if hasComments is exactly true, so a null pair or a null flag disables them.
        val postWithComments by postViewModel.postAndComments.observeAsState()

        val isLoading by postViewModel.loading.collectAsState()
        val commentsEnabled = postWithComments?.first?.hasComments == true

        // setViewSource is called during composition, so it runs again on every recomposition of
        // MainView, always with the same value for a given set of arguments.
        if (argsDelegate.cameFromSliderPostsView) {
            postViewModel.setViewSource("preview")
        } else {
            postViewModel.setViewSource("feed")
        }

        // While loading, a placeholder is drawn from the header info in the arguments. When
        // loading is done but the pair is still null, nothing is drawn inside the Box.
        if (isLoading) {
            ECPostPlaceHolderView(argsDelegate.postHeaderInfo, true)
        } else {
            postWithComments?.let {
                PostDetailsView(
                    post = it.first,
                    comments = it.second,
                    commentsEnabled = commentsEnabled,
                    viewModel = postViewModel,
                    callbacks =
                        PostDetailHandlersConfig(
                            onPostLikeUnLikeClicked = this.onToggleChanged,
                            onCommentLikeUnLikeClicked = this.onCommentLikeChanged,
                            onAddCommentClicked = this.onReloadRequested,
                            onDeleteCommentClicked = this.onReplyRemoved,
                            onEditCommentClicked = this.onEditIndexRequested,
                            onGifSelected = this.onGifSelected,
                            onUrlClicked = this.onLinkClicked,
                            onAddCalendarEventClicked = this.onAddToCalendar,
                            onFileClicked = this.onFileClicked,
                            onConfirmPostClicked = this.onRefresh,
                            onPollOptionClicked = this.onRangeChanged,
                        ),
                    loadingConfig =
                        PostDetailButtonLoadingConfig(
                            confirmButtonLoadingState = postViewModel.isPostLoading,
                            pollButtonLoadingState = postViewModel.isPollVoting,
                        ),
                    focusCommentId = argsDelegate.postHeaderInfo.focusComment,
                    isModal = true,
                )
            }
        }
    }

    private fun configureToolbar() {
        // Access the Activity's toolbar to set its title
        getMainActivity()?.title2 = getString(R.string.feed_title)
        // Binds the main activity's back action to this fragment's upwards navigation
        getMainActivity()?.setPrimaryBackListener { onNavigateUp() }
    }

    /**
     * Handles the main activity's back action and navigates upwards.
     */
    private fun onNavigateUp() {
        // Notify the slider when the details were opened from it
        if (argsDelegate.cameFromSliderPostsView) {
            // The value is set before popBackStack, so it is already in place when the slider's
            // destination is shown again.
            eventViewModel.fullPostLoadEvents.value = ConsumableEvent(Unit)
        }

        findNavController().popBackStack()
    }

    private fun handleCalendarPermission(params: Map<String, Boolean>) {
        // getOrDefault treats a permission missing from the result map as denied; for example, an
        // empty map takes the else branch.
        val readPerm = params.getOrDefault(Manifest.permission.READ_CALENDAR, false)
        val writePerm = params.getOrDefault(Manifest.permission.WRITE_CALENDAR, false)

        if (readPerm && writePerm) {
            // No event is held when this instance was recreated after the request was launched.
            if (!::eventToAdd.isInitialized) return
            val event = eventToAdd
            val startTime = event.startAt?.timeInMillis
            val endTime = event.endAt?.timeInMillis

            val intent =
                (
                    Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.Events.TITLE, event.title)
                        .putExtra(CalendarContract.Events.DESCRIPTION, event.description)
                        .putExtra(CalendarContract.Events.EVENT_LOCATION, event.place?.address)
                        .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)
                )

            // allDay is nullable, and only true selects the all-day branch. For example, allDay =
            // null or false sets the begin and end times taken from startAt and endAt.
            if (event.allDay == true) {
                intent.putExtra(CalendarContract.Events.ALL_DAY, true)
            } else {
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startTime)
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endTime)
            }

            // context is null once the fragment is detached, and then no calendar screen is
            // opened.
            context?.startActivity(intent)
        } else {
            // The message is shown only when recordPermsDenial returns true; when it returns
            // false, the denial passes without any message.
            val recorded = PermsMonitor.calendar.recordPermsDenial()
            if (recorded) {
                showError(getString(R.string.add_to_calendar_read_permission_rationale))
            }
        }
    }
}
