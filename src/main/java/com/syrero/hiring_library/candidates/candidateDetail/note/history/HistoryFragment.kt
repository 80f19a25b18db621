/*
 * Shows an application's history as a list, loaded by HistoryViewModel and drawn by
 * HistoryAdapter. onViewCreated does the first fetch using the applicationId of the shared
 * CandidateDetailViewModel. Swipe refresh and one-shot email events fetch the history again with
 * force. Each result the observer gets replaces the list adapter. A Firebase performance trace
 * measures loading: it starts when the fragment attaches and stops when the observer first fires.
 */
package com.syrero.hiring_library.candidates.candidateDetail.note.history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.navGraphViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.candidatedetail.CandidateDetailViewModel
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.ats.notes.HistoryWrapper
import com.syrero.hiring_library.databinding.HistoryFragmentBinding
import com.google.firebase.Firebase
import com.google.firebase.perf.performance
import app.notes.history.HistoryAdapter
import app.notes.history.HistoryViewModel
import hiring.AppStrings
import hiring.IconRes
import hiring.LayoutIds
import hiring.NavigationIds
import app.common.ui.EmptyStateConfig
import app.util.viewBinding

class HistoryFragment : BaseFragment() {
    companion object {

        /**
         * The id is stored under the "applicationId" key, which onCreate reads back.
         */
        fun newInstance(applicationId: Int): HistoryFragment {
            val fragment = HistoryFragment()

            val args = Bundle()
            args.putInt("applicationId", applicationId)
            fragment.arguments = args

            return fragment
        }
    }

    private val binding by viewBinding { HistoryFragmentBinding.bind(requireView()) }
    private val activityViewModel: CandidateDetailViewModel by navGraphViewModels(NavigationIds.candidateDetailGraph)
    /**
     * Each access asks ViewModelProvider for the fragment-scoped instance, so callers get the same
     * HistoryViewModel for this fragment.
     */
    private val viewModel: HistoryViewModel
        get() = ViewModelProvider(this).get(HistoryViewModel::class.java)
    private var applicationId: Int = -1
    /**
     * The trace is created when the fragment is built but only started in onAttach.
     */
    private val loadTrace = Firebase.performance.newTrace("screen_candidate_notes_history_tab_load")

    override fun onAttach(context: Context) {
        super.onAttach(context)
        loadTrace.start()
    }

    override fun getPrimarySwipeRefresh(): SwipeRefreshLayout = binding.swipeRefresh

    override fun getBaseViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to -1 when the fragment was created without arguments.
        applicationId = arguments?.getInt("applicationId") ?: -1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return createContentView(LayoutIds.history_fragment, inflater, container)
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        viewModel.history.observe(viewLifecycleOwner, historyObserver)
        // consume() yields the id only once per event, so a re-delivered event doesn't fetch
        // again; the fetch itself uses the shared view model's applicationId, not the consumed
        // value.
        activityViewModel.emailsTrigger.observe(viewLifecycleOwner) { id ->
            val applicationId = id.consume()

            if (applicationId != null) {
                viewModel.fetchHistory(activityViewModel.applicationId.toString(), true)
            }
        }
    }

    /**
     * The force flag is passed both to the history fetch and to the shared detail fetch, so a
     * swipe reloads both.
     */
    override fun refresh(force: Boolean) {
        viewModel.fetchHistory(activityViewModel.applicationId.toString(), force)
        activityViewModel.fetchDetail(force)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first load omits the force flag, unlike refresh and email events.
        viewModel.fetchHistory(activityViewModel.applicationId.toString())
    }

    override val emptyStateConfig: EmptyStateConfig
        get() {
        return EmptyStateConfig(
            requireContext().getString(AppStrings.history_empty_title),
            requireContext().getString(AppStrings.history_empty_message),
            IconRes.ic_history_empty
        )
    }

    private val historyObserver = Observer<List<HistoryWrapper>?> {
        if (it != null) {
            // Each emission builds a new adapter; the applicant's first name is null if the shared
            // detail hasn't loaded yet.
            binding.recyclerView.adapter =
                HistoryAdapter(it, activityViewModel.applicationDetail?.applicant?.firstName)
        }

        // The trace is stopped on every emission, including a null list that leaves the adapter
        // unchanged.
        loadTrace.stop()
    }
}
