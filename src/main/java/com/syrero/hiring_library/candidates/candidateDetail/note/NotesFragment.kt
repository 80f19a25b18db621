/*
 * Shows a two-page pager of comments and history for one application, with a two-button toggle
 * whose labels carry counts. The view model is scoped to the candidate detail graph's back stack
 * entry, so it is shared with other destinations in that graph. Its counts and detail live data
 * both feed updateButtonLabels. Toggle clicks reach showComments and showHistory through
 * NotesTabs, and swipes move the toggle back through the page change listener. applicationId is
 * read in onCreate and must be set before onViewCreated builds the adapter from it.
 */
package com.syrero.hiring_library.candidates.candidateDetail.note

import tabs.NotesTabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager

import hiring.FragmentViewBindings
import app.candidatedetail.CandidateDetailViewModel
import hiring.AppStrings
import hiring.LayoutIds
import hiring.NavigationIds

import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.android.models.ats.ApplicationDetail
import app.ui.binding.NotesFragmentBinding

class NotesFragment : BaseFragment(), NotesTabs {
    companion object {
        /**
         * Returns a new instance of [NotesFragment]. Bundle may contain the following keys:
         *  - applicationId
         */
        fun newInstance(applicationId: Int): NotesFragment {
            val fragment = NotesFragment()
            val args = Bundle()
            args.putInt("applicationId", applicationId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Lazy, so the nav controller is looked up only on first use after attachment.
     * getBackStackEntry throws if the candidate detail graph is not on the back stack.
     */
    private val navBackStackEntry by lazy { findNavController().getBackStackEntry(NavigationIds.candidateDetailGraph) }

    private val viewModel: CandidateDetailViewModel by createViewModelLazy(CandidateDetailViewModel::class,
        { navBackStackEntry.viewModelStore },
        { navBackStackEntry.defaultViewModelCreationExtras },
        { navBackStackEntry.defaultViewModelProviderFactory }
    )
    /**
     * Stays -1 only when the fragment has no arguments bundle at all.
     */
    private var applicationId: Int = -1
    private val binding by FragmentViewBindings.viewBinding(this) { NotesFragmentBinding.bind(requireView()) }

    private val countsObserver = Observer<Unit> {
        onCountsChanged(it)
    }

    private val detailObserver = Observer<ApplicationDetail?> {
        onDetailChanged(it)
    }

    /**
     * The Unit payload only signals that counts changed, so the labels are rebuilt from the view
     * model's current commentCount and eventCount.
     */
    private fun onCountsChanged(counts: Unit) {
        updateButtonLabels(viewModel.commentCount, viewModel.eventCount)
    }

    /**
     * A null detail leaves the labels as they were.
     */
    private fun onDetailChanged(detail: ApplicationDetail?) {
        detail?.let {
            updateButtonLabels(detail.commentCount, detail.eventCount)
        }
    }

    /**
     * A null count leaves its label bare. For example, commentCount 3 with eventCount null gives
     * the comments string plus " 3" and the plain history string.
     */
    private fun updateButtonLabels(commentCount: Int?, eventCount: Int?) {
        var comments = getString(AppStrings.comments)
        var history = getString(AppStrings.history)
        if (commentCount != null) {
            comments += " $commentCount"
        }
        if (eventCount != null) {
            history += " $eventCount"
        }
        binding.notesToggle.setButton1Text(comments)
        binding.notesToggle.setButton2Text(history)
    }

    /**
     * Both streams observe with the given owner, so LiveData delivers updates only while that
     * owner is active and drops the observers when it is destroyed.
     */
    override fun attachLifecycle(owner: LifecycleOwner) {
        super.attachLifecycle(owner)
        viewModel.countsLiveData.observe(owner, countsObserver)
        viewModel.detailLiveData.observe(owner, detailObserver)
    }

    /**
     * Indexes 0 and 1 must match the positions NotesAdapter maps to comments and history. The true
     * argument animates the scroll.
     */
    override fun showComments() {
        binding.notesPager.setCurrentItem(0, true)
    }

    override fun showHistory() {
        binding.notesPager.setCurrentItem(1, true)
    }

    // -----------------------------------------------------
    // BaseFragment Lifecycle
    // -----------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If a bundle exists but lacks the key, getInt returns 0 rather than -1.
        applicationId = arguments?.getInt("applicationId") ?: -1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(LayoutIds.notesFragment, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment manager keeps the page fragments nested inside this fragment.
        binding.notesPager.adapter = NotesAdapter(applicationId, childFragmentManager)
        binding.notesPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                //noop
            }

            override fun onPageSelected(position: Int) {
                // Keeps the toggle in step when the user swipes instead of tapping.
                binding.notesToggle.setSelectedPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                //Noop
            }
        })
        // This fragment implements NotesTabs, so toggle taps call showComments and showHistory
        // here.
        binding.notesToggle.setListener(this)
        // Shows the labels without counts until an observer delivers them.
        updateButtonLabels(null, null)
    }
}
