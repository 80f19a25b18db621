/*
 * Shows one candidate application as a tabbed ViewPager2 whose tab titles carry per-tab counts.
 * The counts come from a view model shared across the candidate detail navigation graph. When the
 * view is created, it sets the toolbar title, builds the pager and may jump to a tab requested
 * through the application object. It then asks the view model to mark the candidate as recently
 * viewed and to fetch counts and detail. Detail and count updates re-render the tab titles, a
 * one-shot comment event opens the comment screen, and the tab mediator and adapter are released
 * in onDestroyView.
 */
package com.syrero.hiring_library.candidates.candidateDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.candidatedetail.CandidateDetailFragmentArgs
import app.candidatedetail.CandidateDetailPagerAdapter
import app.candidatedetail.CandidateDetailViewModel
import app.candidatedetail.CandidateDetailViewModelFactory
import hiring.FragmentViewBindings
import accessibility.ConsumableEvent
import hiring.LayoutIds
import hiring.NavigationIds
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.api.models.CommentBodyInfo
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.ats.ApplicationDetail
import com.google.android.material.tabs.TabLayoutMediator
import app.ui.binding.CandidateDetailBinding
import hiring.ActivityLookup
import app.communication.ContactKind

class CandidateDetailFragment : BaseFragment() {

    /**
     * Resolved on first use. The view model is scoped to this graph's back stack entry, so
     * destinations inside the same graph get the same instance.
     */
    private val navBackStackEntry by lazy {
        findNavController().getBackStackEntry(NavigationIds.candidateDetailGraph)
    }

    private val viewModelLazy = viewModels<CandidateDetailViewModel>(
        ownerProducer = { navBackStackEntry },
        factoryProducer = { createViewModelFactory() }
    )

    private val args: CandidateDetailFragmentArgs by navArgs()

    private val bindingDelegate = FragmentViewBindings.bindFragment(this) { bindingFor() }
    private val binding: CandidateDetailBinding by bindingDelegate

    /**
     * Non-null only between configurePager and onDestroyView.
     */
    private var tabMediator: TabLayoutMediator? = null

    /**
     * Null details are ignored, so the handler only runs for a loaded application.
     */
    private val detailObserver = Observer<ApplicationDetail?> { it?.let { detail -> handleDetailUpdated(detail) } }
    private val unitObserver = Observer<Unit> { handleCountsRequested(it) }
    private val commentObserver = Observer<ConsumableEvent<Pair<CommentBodyInfo, String?>>> {
        handleCommentEvent(it)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createContentView(LayoutIds.candidateDetail, inflater, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ActivityLookup.findMainActivity(this)?.setNullableToolbarTitle(detailArgs.candidateName)
        configurePager()
        viewModel.markRecentlyViewed()
        viewModel.fetchCounts()
        viewModel.fetchDetail()
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        viewModel.detailLiveData.observe(viewLifecycleOwner, detailObserver)
        viewModel.countsLiveData.observe(viewLifecycleOwner, unitObserver)
        viewModel.commentSubmitTrigger.observe(viewLifecycleOwner, commentObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tabMediator?.detach()
        tabMediator = null
        view?.findViewById<ViewPager2>(NavigationIds.pagerId)?.apply {
            adapter = null
        }
    }

    override fun getBaseViewModel(): BaseViewModel = viewModel

    fun navigateToComment(commentInfo: CommentBodyInfo, firstName: String?) {
        // The name falls back from the argument, to the loaded applicant's first name, to an empty
        // string, so the comment screen always gets a non-null name.
        val targetName = firstName
            ?: viewModel.applicationDetail?.applicant?.firstName
            ?: ""
        val action = CandidateDetailActions.commentAction(
            commentInfo,
            targetName,
            viewModel.applicationId.toString()
        )
        findNavController().navigate(action)
    }

    private fun configurePager() {
        val adapter = CandidateDetailPagerAdapter(detailArgs.applicationId, this)
        binding.pager.adapter = adapter
        binding.pager.offscreenPageLimit = 2
        // Read before the mediator attaches. readInitialTab clears the pending request, so the
        // jump applies to this one view creation only.
        val targetIndex = readInitialTab()
        tabMediator = TabLayoutMediator(binding.tabs, binding.pager) { tab, position ->
            tab.text = adapter.getPageTitle(position)
        }
        tabMediator?.attach()
        refreshTabTitles()
        // The tab is selected once now and again through the pager's message queue, so the jump
        // still holds after pending layout work. The false argument skips the scroll animation.
        targetIndex?.let { target ->
            binding.pager.setCurrentItem(target, false)
            binding.pager.post { binding.pager.setCurrentItem(target, false) }
        }
    }

    private fun handleDetailUpdated(detail: ApplicationDetail) {
        refreshTabTitles()
        // A name passed in the arguments wins. The loaded display name fills the title only when
        // no name was given.
        if (detailArgs.candidateName.isNullOrEmpty()) {
            ActivityLookup.findMainActivity(this)?.setToolbarTitle(detail.applicant?.displayName ?: "")
        }
    }

    private fun handleCountsRequested(@Suppress("UNUSED_PARAMETER") event: Unit) {
        refreshTabTitles()
    }

    private fun handleCommentEvent(event: ConsumableEvent<Pair<CommentBodyInfo, String?>>) {
        // A null from consume() ends handling without navigating.
        val payload = event.consume() ?: return
        navigateToComment(payload.first, payload.second)
    }

    // Consumes a pending tab request and maps it to its pager position.
    private fun readInitialTab(): Int? {
        val app = BambooApplication.requireInstance()
        val mode = app.getListener() ?: return null
        // The when has no else branch, so any new ContactKind value must get a pager index here.
        // For example, EMAILS maps to position 2.
        val resolvedIndex = when (mode) {
            ContactKind.NOTES -> 1
            ContactKind.EMAILS -> 2
        }
        app.setListener(null)
        return resolvedIndex
    }

    private fun refreshTabTitles() {
        val adapter = binding.pager.adapter ?: return
        // Starts at 1, so the first tab never shows a count. Each title is rebuilt from the
        // adapter rather than appended to, so repeated updates give "Title (3)", not "Title (3)
        // (3)". A count of 0 shows the bare title.
        for (i in 1 until adapter.itemCount) {
            val tabAt = binding.tabs.getTabAt(i) ?: continue
            val count = viewModel.getCountForTab(i)
            val suffix = if (count == 0) "" else " ($count)"
            tabAt.text = (binding.pager.adapter as CandidateDetailPagerAdapter).getPageTitle(i).toString() + suffix
        }
    }

    /**
     * Binds to requireView(), so the binding is usable only while the view exists.
     */
    private fun bindingFor(): CandidateDetailBinding = CandidateDetailBinding.bind(requireView())
    private fun createViewModelFactory(): ViewModelProvider.Factory =
        CandidateDetailViewModelFactory(detailArgs.applicationId)

    private val viewModel: CandidateDetailViewModel get() = viewModelLazy.value
    private val detailArgs: CandidateDetailFragmentArgs get() = args
}
