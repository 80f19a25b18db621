/*
 * Shows one announcement as a Compose screen inside a modal fragment. The header uses navigation
 * arguments first and falls back to the loaded announcement. The fragment's own
 * AnnouncementViewModel gets the selected id in initViewModel and is told to load in
 * onViewCreated, and its announcement LiveData drives the Compose tree. A second view model,
 * shared through the announcements graph's back stack entry, is sent a retry event on back and a
 * refresh event when a refresh arrives for an announcement that was unread. The host activity's
 * title and back listener are set each time the view is created.
 */
package com.syrero.bamboo.features.announcements.announcementDetails

import accessibility.ConsumableEvent
import announcements.AnnouncementsFlowViewModel
import announcements.details.compose.AnnouncementAttachments
import announcements.details.compose.AnnouncementBody
import announcements.details.compose.AnnouncementDetailsHeader
import announcements2.AnnouncementDetailsFragmentArgs
import announcements2.AnnouncementViewModel
import activity.getMainActivity
import activity.title2
import app.home.HomeRepository
import app.navigation.NavDirections
import theme2.AppTheme
import theme2.LocalColors
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavArgsLazy
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.models.files.FileInfo

/**
 * Modal fragment that shows the details of a single announcement in Compose.
 */
class AnnouncementDetailsFragment : ModalFragment() {

     /**
      * Resolves to the fragment itself, so the view model below lives in this fragment's own
      * store.
      */
     private val viewModelOwner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { this }
    /**
     * Because the owner is this fragment, which implements HasDefaultViewModelProviderFactory, the
     * safe casts succeed and the fragment's default extras and factory are used.
     */
    val viewModel by createViewModelLazy(
        AnnouncementViewModel::class,
        storeProducer = {  viewModelOwner.value.viewModelStore },
        extrasProducer = {
            val owner = viewModelOwner.value
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        },
        factoryProducer = {
            val owner = viewModelOwner.value
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        }
    )

    /**
     *  Back stack entry of the announcements navigation graph that scopes [flowViewModel]
     */
    private val navBackStackEntry: NavBackStackEntry by lazy {
         // Resolved only on first access of flowViewModel; getBackStackEntry throws
         // IllegalArgumentException if the announcements graph is not on the back stack.
         findNavController()
            .getBackStackEntry(R.id.classic_announcements_graph)
    }


    /**
     *  Flow viewModel scoped to the announcements navigation graph
     */
    private val flowViewModel: AnnouncementsFlowViewModel by createViewModelLazy(
        AnnouncementsFlowViewModel::class,
        storeProducer   = {  navBackStackEntry.viewModelStore },
        extrasProducer  = { navBackStackEntry.defaultViewModelCreationExtras},
        factoryProducer = { navBackStackEntry.defaultViewModelProviderFactory}
    )


     /**
      * Arguments are parsed on first access; a fragment created without a bundle fails here with
      * IllegalStateException.
      */
     private val args: AnnouncementDetailsFragmentArgs by NavArgsLazy(AnnouncementDetailsFragmentArgs::class) {
         arguments ?: throw IllegalStateException("Fragment $this has null arguments")
     }


    /**
     * Kept in a field so the same observer instance is registered each time the lifecycle is
     * attached.
     */
    private val refreshObserver = Observer<ConsumableEvent<Unit>> { onRefreshEvent(it) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        // Compose setup
        val composeView = ComposeView(requireContext())
        // The whole screen is one Compose tree returned as the fragment's view; no XML layout is
        // inflated.
        composeView.setContent {
            AppTheme {
                AnnouncementDetailsView()
            }
        }
        return composeView
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureActivity()
        // Starts the fetch whose result reaches the Compose tree through viewModel.announcement.
        viewModel.loadAnnouncement()
    }

    override fun getBaseViewModel(): BaseViewModel = viewModel

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Bound to the view lifecycle, so the observer is dropped when the view is destroyed and
        // added again for the next view.
        viewModel.refreshEvent.observe(viewLifecycleOwner, refreshObserver)
    }

    override fun initViewModel() {
        super.initViewModel()
        // The view model loads by this id, which comes from the navigation arguments.
        viewModel.setSelectedId(args.announcementId)
    }

    @Composable
    private fun AnnouncementDetailsView() {
        // Null until the first value arrives, so every derived field below has a null path.
        val announcement by viewModel.announcement.observeAsState()
        // Arguments take priority over loaded data, so the header can fill in before loading
        // finishes. For example, args.title "Hi" and a loaded title "Hello" show "Hi".
        val avatarUrl = (args.avatarUrl ?: announcement?.author?.avatar)
        val title = args.title ?: announcement?.title
        val authorName = args.authorName ?: announcement?.author?.name
        val date = args.displayDate ?: (announcement?.displayDate)

        // The header counts as loading only while no avatar URL is known from either source.
        // Title, author and date fall back to empty strings.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = LocalColors.current.bgPrimary),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            //Header
            AnnouncementDetailsHeader(
                imageUrl = avatarUrl ?: "",
                title = title ?: "",
                author = authorName ?: "",
                date = date ?: "",
                isLoading = avatarUrl == null
            )

            //Body
            Column (
                modifier = Modifier
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ){
                //message content
                AnnouncementBody(
                    text = announcement?.body ?: "",
                    isError = (announcement?.body == null),
                    isLoading = viewModel.isLoading
                )
                //attachments
                announcement?.attachments?.let {
                    // Shown only once the loaded announcement has an attachments list; each tap
                    // navigates to that file.
                    AnnouncementAttachments(it) { file ->  openAttachment(file) }
                }
            }
        }
    }


    private fun openAttachment(file: FileInfo) {
        // The flag true and the tapped file are passed unchanged into the attachment action.
        val action = NavDirections.announcementAttachmentAction(true, file)
        findNavController().navigate(action)
    }

    private fun configureActivity() {
        // Set the toolbar title and the back handling on the host activity
        getMainActivity()?.apply {
            title2 = getString(R.string.nav_title_announcements)
            // Replaces the activity's back handling, so going back also notifies the graph-scoped
            // view model.
            setPrimaryBackListener {
                handleBack()
            }
        }
    }

    private fun handleBack() {
        // The retry event is posted with postValue before navigating up, so its observers receive
        // it asynchronously. If the flow view model cannot be resolved, the post is skipped.
        flowViewModelOrNull()?.getRetryTrigger()?.postValue(ConsumableEvent(Unit))
        findNavController().navigateUp()
    }

    /**
     * Catches any Throwable, including a missing graph entry, and returns null so back and refresh
     * handling still continue.
     */
    private fun flowViewModelOrNull(): AnnouncementsFlowViewModel? = try {
        flowViewModel
    } catch (e: Throwable) {
        null
    }

    private fun onRefreshEvent(event: ConsumableEvent<Unit>) {
        // consume() gives a non-null value once per event, so a redelivered event does nothing.
        // The refresh runs only for announcements that were opened while unread.
        if (event.consume() != null && args.wasUnread)  {
            // A new HomeRepository is created on each call to reload the summary.
            HomeRepository().loadSummaryAsync()
            flowViewModelOrNull()?.getRefreshTrigger()?.postValue(ConsumableEvent(Unit))
        }
    }
}
