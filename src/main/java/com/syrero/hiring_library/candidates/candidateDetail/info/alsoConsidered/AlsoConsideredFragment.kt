/*
 * Shows a list of applications from ApplicationsViewModel, searched by the application id passed
 * in the navigation arguments. restoreState sets that id as the view model's search query.
 * onViewCreated sets the screen title and calls refresh. An observer registered in attachLifecycle
 * puts a new adapter on the recycler each time the live list emits a non-null value.
 */
package com.syrero.hiring_library.candidates.candidateDetail.info.alsoConsidered

import activity.title2
import activity.setTitle2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.util.viewBinding
import applications.AlsoConsideredFragmentArgs
import applications.ApplicationAdapter
import applications.ApplicationsViewModel
import hiring.AppStrings
import hiring.LayoutIds
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.ats.Application
import app.ui.binding.BaseRecyclerWithoutRefreshBinding
import hiring.ActivityLookup

class AlsoConsideredFragment : BaseFragment() {
    /**
     * Holds the navigation arguments; only applicationId is read from it.
     */
    val viewModel: AlsoConsideredFragmentArgs by navArgs()
    /**
     * Each access asks ViewModelProvider again, but the provider returns the same instance scoped
     * to this fragment. So the query, the refresh and the observer all act on one view model.
     */
    private val listViewModel: ApplicationsViewModel
        get() = ViewModelProvider(this).get(ApplicationsViewModel::class.java)
    override fun getBaseViewModel(): BaseViewModel {
        return listViewModel
    }

    /**
     * The binding is built from requireView, so it is only valid once the fragment's view exists.
     */
    private val bindingDelegate = viewBinding { bindingFor(this) }
    private val binding by bindingDelegate

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        listViewModel.getApplicationsLive().observe(viewLifecycleOwner, applicationsObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return createContentView(LayoutIds.base_recycler_without_refresh, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title is set only when a main activity is found.
        ActivityLookup.findMainActivity(this)?.title2 = requireContext().getString(AppStrings.also_considered_title)
        listViewModel.refresh()
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        this.listViewModel.setSearchQuery(viewModel.applicationId)
    }

    private fun bindingFor(fragment: AlsoConsideredFragment): BaseRecyclerWithoutRefreshBinding {
        return BaseRecyclerWithoutRefreshBinding.bind(fragment.requireView())
    }

    private val applicationsObserver = Observer<List<Application>?> { list -> applyApplications(this, list) }

    private fun applyApplications(fragment: AlsoConsideredFragment, list: List<Application>?) {
        // A null emission is ignored and the previous adapter stays in place. Each non-null list
        // gets a new adapter holding a mutable copy of it.
        if (list != null) {
            fragment.binding.recyclerView.adapter = ApplicationAdapter(list.toMutableList())
        }
    }
}
