/*
 * Lets the user pick a new status for an application and then offers to add a comment about that
 * change. The CandidateDetailViewModel, scoped to the status back-stack entry, emits the
 * application detail. detailObserver copies its id, applicant name and current status into the
 * StatusViewModel and loads the status list, which is drawn with StatusAdapter. Tapping a status
 * submits it and refreshes counts. The submit result opens a bottom sheet whose button leads to
 * the comment screen, and an eventsTrigger event pops this screen.
 */
package com.syrero.hiring_library.candidates.candidateDetail.info.status

import activity.title2
import activity.setTitle2
import accessibility.ConsumableEvent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.applicant.view.ApplicationViewModel
import app.candidatedetail.CandidateDetailViewModel
import com.syrero.bamboodata.api.models.CommentBodyInfo
import com.syrero.bamboodata.api.services.NoteType
import com.syrero.android.services.StatusBody
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.ats.ApplicationDetail
import com.syrero.android.models.ats.GenericReturn
import com.syrero.android.models.ats.StatusListConfiguration
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.ui.binding.StatusFragmentBinding
import hiring.findActivity
import hiring.AppStrings
import hiring.IntegerValues
import hiring.LayoutIds
import hiring.NavigationIds
import statuses.StatusAdapter
import statuses.StatusViewModel
import hiring.FragmentViewBindings

class StatusFragment : BaseFragment() {

    private val binding by FragmentViewBindings.viewBinding(this) { StatusFragmentBinding.bind(requireView()) }
    /**
     * Assigned in onViewCreated, and it must be set before setupBottomSheet runs or the lateinit
     * access throws.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>

    /**
     * The entry is looked up the first time it is needed; getBackStackEntry throws if the status
     * destination is not on the back stack.
     */
    private val backStackEntry by lazy {
        findNavController().getBackStackEntry(
            NavigationIds.statusDestination
        )
    }

    /**
     * Scoping to the back-stack entry means any screen that asks that entry for this view model
     * gets the same instance and the same detail data.
     */
    private val applicationViewModel by viewModels<CandidateDetailViewModel>(
        ownerProducer = { backStackEntry },
        extrasProducer = { backStackEntry.defaultViewModelCreationExtras },
        factoryProducer = { backStackEntry.defaultViewModelProviderFactory }
    )

    /**
     * Uses the same back-stack entry as applicationViewModel, but looks it up again on each
     * access.
     */
    private val navigationViewModel
        get() = ViewModelProvider(
            findNavController().getBackStackEntry(NavigationIds.statusDestination)
        )[ApplicationViewModel::class.java]

    private val viewModel
        get() = ViewModelProvider(this)[StatusViewModel::class.java]

    private val detailObserver = Observer<ApplicationDetail?> { details ->
        // might not be present on first callback, wait for it.
        if (details != null) {
            viewModel.applicationId = details.id.toString()
            viewModel.applicantName = details.applicant?.firstName
            viewModel.selectedStatusId = details.status?.id
            // The title becomes "<first name>'s <suffix>"; when the first name is null it falls
            // back to the suffix alone.
            findActivity()?.title2 = viewModel.applicantName?.let { "$it's ${getString(AppStrings.statusTitleSuffix)}" }
                ?: getString(AppStrings.statusTitleSuffix)
            viewModel.loadStatusList()
        }

    }

    private val statusListObserver = Observer<List<StatusListConfiguration>?> { status ->
        status?.let {
            // The current selectedStatusId is passed in so the adapter can mark the existing
            // status.
            binding.statusList.adapter =
                StatusAdapter(
                    status,
                    viewModel.selectedStatusId
                ) { statusId ->
                    viewModel.selectedStatusId = statusId
                    // selectedStatusId is updated before submitting, so a later list emission
                    // marks the new choice; fetchCounts then refreshes the shared detail view
                    // model.
                    viewModel.submitStatus(StatusBody(statusId))
                    applicationViewModel.fetchCounts()
                }
        }
    }

    /**
     * The code only acts when consume() yields a result, and a null result does nothing.
     */
    private val genericReturnObserver = Observer<ConsumableEvent<GenericReturn>> { status ->
        status.consume()?.let { statusResult ->
            navigationViewModel.notifyCompleted()
            setupBottomSheet(statusResult.id)
            hideIndicators()
        }
    }

    /**
     * Leaves the status screen when the shared view model fires an event that consume() returns.
     */
    private val unitObserver = Observer<ConsumableEvent<Unit>> {
        if (it.consume() != null) {
            findNavController().popBackStack()
        }
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        applicationViewModel.apply {
            detailLiveData.observe(viewLifecycleOwner, detailObserver)
            eventsTrigger.observe(viewLifecycleOwner, unitObserver)
        }

        viewModel.apply {
            statusList.observe(viewLifecycleOwner, statusListObserver)
            submitResult.observe(viewLifecycleOwner, genericReturnObserver)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet.root)
        // Colours the submit button text with the company colour.
        binding.bottomSheet.submitButton.setTextColor(CompanyController.getCompanyColor())
        binding.bottomSheet.titleText.text = getString(AppStrings.statusSheetTitle)
    }

    /**
     * Each call replaces the submit listener, so the button always uses the id from the latest
     * result. A null id makes the button do nothing.
     */
    private fun setupBottomSheet(id: Int?) {
        // show the bottom sheet
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        binding.bottomSheet.submitButton.setOnClickListener { view ->
            if (id != null) {
                val commentInfo = CommentBodyInfo(
                    type = NoteType.STATUS.value,
                    statusId = id
                )

                navigateToComment(commentInfo)
            }
        }

        // collapse the sheet again after the configured delay
        Handler(Looper.getMainLooper()).postDelayed(
            { bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED },
            resources.getInteger(IntegerValues.delayDuration).toLong()
        )
    }

    /**
     * Navigation only happens when applicationId is set. The name comes from the status view
     * model, then from the shared detail's applicant, and is an empty string if neither has it.
     */
    private fun navigateToComment(commentInfo: CommentBodyInfo) {
        viewModel.applicationId?.let { applicationId ->
            val direction =
                StatusNavigation.buildCommentDirections(
                    commentInfo,
                    viewModel.applicantName
                        ?: applicationViewModel.applicationDetail?.applicant?.firstName.orEmpty(),
                    applicationId
                )
            findNavController().navigate(direction)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return createContentView(
            LayoutIds.statusFragment, inflater, container
        )
    }
}
