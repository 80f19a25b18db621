/*
 * Shows one announcement in a modal screen, with its HTML body in a WebView and its attachments as
 * tappable rows. The selected id comes from navigation arguments and goes to the details view
 * model, which loads the announcement. Observers on its LiveData feed bindAnnouncement and the
 * acknowledgement handler. When an unread announcement is acknowledged, or when the user navigates
 * back, the fragment signals the announcements screen through a view model shared across the
 * navigation graph. That shared model is reached only through findAnnouncementViewModel, which
 * yields null when it is unavailable.
 */
package com.syrero.bamboo.features.announcements.announcementDetails

import accessibility.ConsumableEvent
import accessibility.HtmlUtils
import activity.getMainActivity
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import announcements2.AnnouncementDetailsFragmentArgs
import announcements2.AnnouncementDetailsViewModel
import announcements.AnnouncementsScreenViewModel
import com.syrero.bamboo.R
import com.syrero.bamboo.databinding.AnnouncementDetailsFragmentBinding
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.android.models.announcements.Announcement
import com.syrero.bamboodata.models.files.FileInfo
import com.syrero.bamboodata.sharedUI.views.VectorImageView
import app.home.HomeRepository
import app.navigation.NavDirections
import app.util.viewBinding
import app.util.openUri

class AnnouncementDetailsFragmentV1 : ModalFragment() {
    /**
     * Scoped to this fragment alone, unlike announcementViewModel below.
     */
    private val detailsViewModel: AnnouncementDetailsViewModel by viewModels()

    /**
     * Scoped to a navigation graph's back stack entry, so it is shared with that graph's other
     * destinations; reading it throws if the entry is gone.
     */
    private val announcementViewModel: AnnouncementsScreenViewModel by navGraphViewModels(2131362154)

    /**
     * Binds to requireView(), so reading it before a view exists or after it is destroyed throws.
     */
    private val binding: AnnouncementDetailsFragmentBinding by viewBinding {
        AnnouncementDetailsFragmentBinding.bind(requireView())
    }

    private val args: AnnouncementDetailsFragmentArgs by navArgs()

    /**
     * Acts only when consume() returns a value and the wasUnread argument is true, so opening an
     * announcement that was already read reloads nothing.
     */
    private val onAcknowledged = Observer<ConsumableEvent<Unit>> {
        it.consume()?.takeIf { args.wasUnread }?.let {
            // Refresh the home screen summary
            val homeRepository = HomeRepository()
            homeRepository.loadSummaryAsync()

            // A null result means the shared model is unavailable, and the refresh signal is
            // skipped without error.
            findAnnouncementViewModel()?.apply {
                getRefreshTrigger().value = ConsumableEvent(Unit)
            }
        }
    }
    private val announcementObserver = Observer<Announcement> { bindAnnouncement(it) }

    private fun configureToolbar() {
        getMainActivity()?.let { mainActivity ->
            mainActivity.setToolbarTitle(getString(R.string.announcement_details_title))
            mainActivity.setPrimaryBackListener { navigateBack() }
        }
    }

    private fun navigateBack() {
        findAnnouncementViewModel()?.apply {
            // Tells the announcements screen before leaving that a visit ended; it then offers the
            // announcements notifications prompt.
            getRetryTrigger()?.value = ConsumableEvent(Unit)
        }
        findNavController().navigateUp()
    }

    /**
     * Turns the lookup failure into null so that callers can use safe calls instead of crashing.
     */
    private fun findAnnouncementViewModel() = try {
        // The navigation graph's back stack entry may no longer exist.
        announcementViewModel
    } catch (ignored: Throwable) {
        null
    }

    private fun bindAnnouncement(announcement: Announcement) {
        // If wrapping returns null, nothing is loaded and no client is set, but attachments are
        // still shown below.
        HtmlUtils.wrapHtmlWithStyles(announcement.body)?.let { body ->
            binding.webView.loadDataWithBaseURL(null, body, "text/html; charset=utf-8", "utf-8", null)
            binding.webView.webViewClient = object : WebViewClient() {
                // Hides the loading indicators once the body has rendered.
                override fun onPageFinished(view: WebView, url: String) {
                    hideAllIndicators()
                }

                // Returning true stops the WebView from loading the tapped link itself, and
                // returning false lets it load it.
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    request?.let {
                        val uri = it.url
                        uri?.let {
                            if (context?.let { ctx -> ctx.openUri(uri) } == true) {
                                return true
                            }
                            if (context?.let { ctx -> ctx.openUri(uri) } != false) {
                                return false
                            }
                            showMessage(getString(R.string.error_bad_link))

                            return true
                        }
                    }

                    return false
                }
            }
        }

        // A null attachment list reaches showAttachments as null and hides the section.
        showAttachments(announcement.attachments?.map { FileInfo.fromFileData(it) })
    }

    private fun showAttachments(attachments: List<FileInfo>?) {
        if (!attachments.isNullOrEmpty()) {
            // Clears earlier rows so that a repeated announcement emission does not add them
            // twice.
            binding.attachmentsLayout.removeAllViews()

            attachments.forEach {
                val attachmentContainer =
                    LayoutInflater.from(context).inflate(R.layout.all_list_item_small_with_subtitle, null)

                val title = attachmentContainer
                    .findViewById<TextView>(R.id.textView_cardSmallSubtitle_title)
                val icon = attachmentContainer
                    .findViewById<VectorImageView>(R.id.imageView_cardSmallSubtitle_icon)
                val subtitle = attachmentContainer
                    .findViewById<View>(R.id.textView_cardSmallSubtitle_subTitle)
                subtitle.visibility = View.GONE

                icon.setImage(it.iconResource)
                title.text = it.label

                // Here `it` is the FileInfo of this row, captured for each row, while `_` is the
                // clicked view.
                attachmentContainer.setOnClickListener { _ ->
                    val directions = NavDirections.announcementAttachmentAction(true, it)
                    findNavController().navigate(directions)
                }

                val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )

                // Converts 12 dp to pixels with the system density; at density 2.0 this gives 24
                // px, and at 1.75 it gives 21 px after toInt truncates.
                val buttonBottomPadding = 12 * Resources.getSystem().displayMetrics.density
                layoutParams.setMargins(0, 0, 0, buttonBottomPadding.toInt())

                attachmentContainer.layoutParams = layoutParams
                binding.attachmentsLayout.addView(attachmentContainer)
            }

            binding.attachmentsLayout.visibility = View.VISIBLE
        } else {
            binding.attachmentsLayout.visibility = View.GONE
        }
    }

    /**
     * Observers are tied to the view lifecycle, so they stop when the view is destroyed and are
     * not duplicated when it is recreated.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        detailsViewModel.announcement.observe(viewLifecycleOwner, announcementObserver)
        detailsViewModel.refreshEvent.observe(viewLifecycleOwner, onAcknowledged)
    }

    override fun initViewModel() {
        super.initViewModel()
        // Passes the id from the navigation arguments to the view model, which uses it to choose
        // the announcement to load.
        detailsViewModel.setSelectedId(args.announcementId)
    }

    /**
     * Gives the base class the details model as this screen's view model.
     */
    override fun getViewModel(): BaseViewModel = detailsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = createContentView(R.layout.announcement_details_fragment, inflater, container)

    /**
     * The toolbar is set up and the binding's viewModel is assigned before loading, so
     * data-binding expressions have a model when results arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureToolbar()
        binding.viewModel = detailsViewModel
        detailsViewModel.loadAnnouncement()
    }
}
