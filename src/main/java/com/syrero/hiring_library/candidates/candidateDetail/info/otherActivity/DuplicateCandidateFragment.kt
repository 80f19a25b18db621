/*
 * Shows the applications linked to one candidate in a list. The application id from the navigation
 * arguments becomes the view model's query in restoreState, and onViewCreated sets the screen
 * title and asks the view model to reload. Each list the view model's applications LiveData emits
 * then reaches applicationsObserver, which puts it on screen.
 */
package com.syrero.hiring_library.candidates.candidateDetail.info.otherActivity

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
import app.applications.ApplicationsAdapter
import app.applications.ApplicationsViewModel
import app.applications.DuplicateCandidateFragmentArgs
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.android.models.ats.Application
import app.ui.binding.BaseRecyclerWithoutRefreshBinding
import hiring.findActivity
import hiring.AppStrings
import hiring.LayoutIds
import hiring.FragmentViewBindings

class DuplicateCandidateFragment : BaseFragment() {
    /**
     * The binding is built from requireView(), so it can only be used while the fragment has a
     * view, for example inside the observer.
     */
    private val binding by FragmentViewBindings.viewBinding(this) { BaseRecyclerWithoutRefreshBinding.bind(requireView()) }

    val candidateViewModel: DuplicateCandidateFragmentArgs by navArgs()
    /**
     * This getter creates a new ViewModelProvider on each access, but because the provider is
     * keyed on this fragment it returns the same stored ApplicationsViewModel every time.
     */
    private val viewModel
        get() = ViewModelProvider(this)[ApplicationsViewModel::class.java]

    override fun getBaseViewModel(): BaseViewModel = viewModel

    /**
     * Each emitted list replaces the whole adapter rather than updating the current one.
     */
    private val applicationsObserver = Observer<List<Application>> { applications ->
        binding.recyclerView.adapter = ApplicationsAdapter(applications)
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        viewModel.apply {
            applications.observe(
                viewLifecycleOwner,
                applicationsObserver
            )
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        findActivity()?.title2 = requireContext().getString(AppStrings.duplicateCandidateTitle)
        viewModel.reload()
    }

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // The query is the applicationId taken from the navArgs delegate, so reload works against
        // that application.
        viewModel.setQuery(candidateViewModel.applicationId)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createContentView(
            LayoutIds.duplicateCandidate, inflater, container
        )
    }
}
