/*
 * Shows one job as two swipeable tabs, candidates and job info, with a filter and sort footer that
 * is visible only on the candidates tab. restoreState puts the title and id into the parent view
 * model, taking saved state first and navigation args second. onViewCreated then sets the toolbar
 * title, builds the pager, tab labels and footer controller, and loads the job. If no title is
 * known yet, it also forces a refresh. Child fragments report their filter counts through
 * onFilterChanged into the footer's single entry, and onDestroyView releases the controller, the
 * mediator and the adapter.
 */
package com.syrero.hiring_library.jobs.jobDetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import hiring.findActivity
import app.filters.FilterSortFooterController
import app.filters.FilterSortFooterHolder
import app.filters.FilterSortFooterInfo
import app.filters.FilterSortViewModel
import app.jobs.DirectoryFilterState
import app.jobs.JobDetailParentViewModel
import hiring.AppStrings
import hiring.LayoutIds
import hiring.NavigationIds
import hiring.FragmentViewBindings
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.hiring_library.candidates.CandidatesFragment
import app.ui.binding.JobDetailFragmentBinding
import com.google.android.material.tabs.TabLayoutMediator

class JobDetailFragment : BaseFragment(), FilterSortFooterHolder {

    /**
     * The binding is bound to requireView(), so it can only be read once onCreateView has returned
     * the content view.
     */
    private val binding: JobDetailFragmentBinding by FragmentViewBindings.viewBinding(this) {
        JobDetailFragmentBinding.bind(requireView())
    }

    /**
     * These args supply the fallback title and job id when no saved bundle exists.
     */
    val args: DirectoryFilterState by navArgs()
    /**
     * The mediator is kept so that onDestroyView can detach it from the tab layout and the pager.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * This is null before setupFilterFooter and after onDestroyView, and onFilterChanged's safe
     * call drops any updates made then.
     */
    var filterController: FilterSortFooterController? = null

    /**
     * Each read asks a provider scoped to this fragment, which hands back the same stored
     * instance, so state lasts across reads.
     */
    private val jobViewModel: JobDetailParentViewModel
        get() = ViewModelProvider(this).get(JobDetailParentViewModel::class.java)

    override fun getBaseViewModel(): BaseViewModel = jobViewModel
    /**
     * This is a separate fragment-scoped view model, used only to reset the candidates when the
     * footer is clicked.
     */
    private val candidatesViewModel: FilterSortViewModel
        get() = ViewModelProvider(this).get(FilterSortViewModel::class.java)

    /**
     * The adapter needs jobViewModel.jobId to be non-null, because the !! on it throws otherwise.
     */
    private fun setupViewPager() {
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Show/hide filter footer based on tab
                binding.filterFooter.visibility = if (position == JobDetailPagerAdapter.candidatesTabPosition) View.VISIBLE else View.GONE
            }
        })

        // Create adapter
        binding.viewPager.adapter = JobDetailPagerAdapter(this, jobViewModel.jobId!!.toString())

        // Setup TabLayout with ViewPager2
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.text = if (position == JobDetailPagerAdapter.candidatesTabPosition) {
                BambooApplication.appContext().getString(AppStrings.candidates)
            } else {
                BambooApplication.appContext().getString(AppStrings.jobInfo)
            }
        }.apply { attach() }
    }

    /**
     * Clicking the footer resets the candidates view model, and the LinkedHashMap keeps the
     * entries in insertion order.
     */
    fun setupFilterFooter() {
        val candidatesRefreshListener = { refreshCandidates() }

        val footerInfo: MutableMap<String, FilterSortFooterInfo> = LinkedHashMap()
        // The key is the candidates tab position as a string. onFilterChanged must use the
        // same key to update this entry, which starts with zero filters and zero displayed.
        footerInfo[JobDetailPagerAdapter.candidatesTabPosition.toString()] = FilterSortFooterInfo(0, true, 0)

        filterController = FilterSortFooterController(
            filterFooter = binding.filterFooter,
            onFooterClicked = candidatesRefreshListener,
            tabLayout = binding.tabLayout,
            filterSortInfoMap = footerInfo
        )
    }

    /**
     * The entry under the candidates key is always overwritten, and only the current-tab flag
     * depends on the sender. For example, a CandidatesFragment reporting 2 filters and 15 shown
     * stores (2, true, 15) with isCurrentTab true.
     */
    override fun onFilterChanged(fragment: Fragment, filterCount: Int, displayCount: Int) {
        val isCurrentTab = fragment is CandidatesFragment
        val info = FilterSortFooterInfo(filterCount, true, displayCount)
        filterController?.putFilterSortInfo(JobDetailPagerAdapter.candidatesTabPosition.toString(), info, isCurrentTab)
    }

    /**
     * The title is observed only when neither saved state nor args supplied one, so the toolbar
     * updates once the loaded title arrives.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        if (jobViewModel.title == null) {
            jobViewModel.titleLiveData.observe(viewLifecycleOwner, jobTitleObserver)
        }
    }

    /**
     * This may pass a null title, which happens when nothing has been restored yet.
     */
    private fun updateToolbarTitle() {
        findActivity()?.setNullableToolbarTitle(jobViewModel.title)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(LayoutIds.jobDetailFragment, inflater, container)
    }

    /**
     * The mediator is detached before the pager's adapter is cleared, and the pager is looked up
     * by id on the still-attached view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        filterController = null
        tabLayoutMediator?.detach()
        view?.findViewById<ViewPager2>(NavigationIds.viewPager)?.adapter = null
        tabLayoutMediator = null
    }

    /**
     * A missing job id is saved as -1.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("job_title", jobViewModel.title)
        outState.putInt("job_id", jobViewModel.jobId ?: -1)
    }

    /**
     * The pager is built before the footer, both after the title is set, and refreshJob(true) runs
     * only if loadJob left the title null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateToolbarTitle()
        setupViewPager()
        setupFilterFooter()
        jobViewModel.loadJob()
        if (jobViewModel.title == null) {
            jobViewModel.refreshJob(true)
        }
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        jobViewModel.title = savedInstanceState?.getString("job_title") ?: args.jobTitle
        // A saved bundle's value takes precedence over the navigation argument.
        jobViewModel.jobId = savedInstanceState?.getInt("job_id") ?: args.jobId
    }

    private fun refreshCandidates() {
        candidatesViewModel.triggerReset()
    }

    /**
     * Each emitted title replaces the toolbar title.
     */
    private val jobTitleObserver = Observer<String> { jobTitle ->
        findActivity()?.setToolbarTitle(jobTitle)
    }

    companion object
}
