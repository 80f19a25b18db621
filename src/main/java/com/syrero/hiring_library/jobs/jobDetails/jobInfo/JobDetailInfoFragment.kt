/*
 * Shows a job's information tab: a swipe-to-refresh list of detail items from its own view model,
 * plus a toolbar share action for the posting link. restoreState sets the view model's job id from
 * saved state, then from the "jobIdKey" argument written by newInstance, then "-1". onViewCreated
 * fetches the job, and a swipe forces a fresh fetch. The observers attached in attachLifecycle
 * replace the list adapter and install the share listener. A performance trace is started in
 * onAttach and stopped when items are delivered.
 */
package com.syrero.hiring_library.jobs.jobDetails.jobInfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import hiring.findActivity
import app.jobdetail.JobDetailAdapter
import app.jobdetail.JobDetailViewModel
import hiring.IconRes
import hiring.LayoutIds
import hiring.FragmentViewBindings
import app.util.setupSwipeRefresh
import app.util.shareTextFromFragment
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import app.ui.binding.JobInfoFragmentBinding
import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance

class JobDetailInfoFragment : BaseFragment() {
    private val jobInfoViewModel: JobDetailViewModel
        get() = ViewModelProvider(this).get(JobDetailViewModel::class.java)

    override fun getBaseViewModel(): BaseViewModel = jobInfoViewModel

    private val binding: JobInfoFragmentBinding by FragmentViewBindings.viewBinding(this) {
        JobInfoFragmentBinding.bind(requireView())
    }

    /**
     * A new trace is created for each fragment instance. It covers the time from attach to the
     * first delivered item list.
     */
    private val loadTrace: Trace = Firebase.performance.newTrace("screen_job_info_tab_load")

    /**
     * This exposes the binding's swipe layout to BaseFragment as its refresh layout.
     */
    override val primaryRefreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefresh

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        jobInfoViewModel.items.observe(viewLifecycleOwner, jobsObserver)
        jobInfoViewModel.postingUrlLiveData.observe(viewLifecycleOwner, titleLinkObserver)
    }

    /**
     * Every emission builds a new adapter from the whole list, rather than updating the old one.
     */
    private val jobsObserver = Observer<List<Any>> { jobInfo ->
        binding.recyclerView.setAdapter(JobDetailAdapter(jobInfo))
        showContent()
        loadTrace.stop()
    }

    private val titleLinkObserver = Observer<String> { link ->
        openJobLink(link)
    }

    /**
     * A null link leaves any earlier listener in place, while a non-null link makes the primary
     * action share it labelled "Job Posting".
     */
    private fun openJobLink(link: String?) {
        if (link != null) {
            findActivity()?.setPrimaryActionListener {
                shareTextFromFragment(link, "Job Posting")
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        loadTrace.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(LayoutIds.jobInfoFragment, inflater, container)
    }

    /**
     * The share icon is shown only while this tab is resumed and is cleared again on pause.
     */
    override fun onPause() {
        super.onPause()
        findActivity()?.toolbar?.setRightButtonIcon(null)
    }

    override fun onResume() {
        super.onResume()
        findActivity()?.toolbar?.setRightButtonIcon(IconRes.share)
    }
    /**
     * The same key as the arguments is used here, so restoreState reads the id from either source.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("jobIdKey", jobInfoViewModel.jobId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is handed to the layout's data binding before any fetch starts.
        binding.viewModel = jobInfoViewModel
        binding.swipeRefresh.setupSwipeRefresh {
            refreshJobInfo()
        }
        // The first fetch is unforced, while refreshJobInfo passes true.
        jobInfoViewModel.fetchJob()
    }

    private fun refreshJobInfo() {
        jobInfoViewModel.fetchJob(true)
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // "-1" applies only when the arguments lack the key, for example when the fragment was not
        // created through newInstance.
        val defaultId = arguments?.getString("jobIdKey") ?: "-1"
        jobInfoViewModel.jobId = savedInstanceState?.getString("jobIdKey") ?: defaultId
    }

    companion object {
        fun newInstance(jobId: String): JobDetailInfoFragment {
            val fragment = JobDetailInfoFragment()
            val args = Bundle()
            args.putString("jobIdKey", jobId)
            fragment.arguments = args
            return fragment
        }
    }
}
