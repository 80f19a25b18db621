/*
 * Lists either the user's own assessments or the team's manager assessments; the
 * viewSelfAssessments argument decides which. The view model is shared across the assessments
 * navigation graph and is loaded unforced when the view is created; a refresh event forces a
 * reload. Each emission passes the chosen review cycles to the view model and rebuilds the scroll
 * view with a fresh list whose rows call openAssessment. openAssessment routes by status:
 * in-progress and not-started rows open a form picked by a feature toggle, complete rows open an
 * overview, and all other statuses do nothing. The back listener set in onStart notifies home's
 * view model and pops the back stack.
 */
package com.syrero.bamboo.features.performance.assessments.homePage

import activity.getMainActivity
import activity.setTitle2
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.nav.flow.AssessmentsViewModel
import app.nav.flow.AssessmentsViewModelFactory
import app.nav.flow.CurrentAssessmentsFragmentArgs
import com.syrero.bamboo.R
import com.syrero.bamboo.databinding.CurrentAssessmentsFragmentBinding
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.android.models.performance.assessments.AssessmentInfo
import com.syrero.android.models.performance.assessments.AssessmentStatus
import com.syrero.android.models.performance.assessments.CurrentAssessments
import com.syrero.android.models.performance.assessments.ReviewCycle
import com.syrero.bamboodata.stores.FeatureToggle
import accessibility.ConsumableEvent
import app.home.HomeFragmentViewModel
import app.util.viewBinding

class CurrentAssessmentsFragment : ModalFragment() {

    private val assessmentMode: CurrentAssessmentsFragmentArgs by navArgs()

    /**
     * Scoped to the assessments graph, so destinations in that graph share this instance and the
     * data it has already loaded.
     */
    private val viewModel: AssessmentsViewModel by navGraphViewModels(
        R.id.assessmentsFragment,
        factoryProducer = {
            AssessmentsViewModelFactory(assessmentMode.employeeId)
        }
    )

    /**
     * Scoped to the home graph, so an event posted to it here reaches the home screen after this
     * one is popped.
     */
    private val reviewCycleViewModel: HomeFragmentViewModel by navGraphViewModels(R.id.home)

    private val binding by viewBinding { CurrentAssessmentsFragmentBinding.bind(requireView()) }

    /**
     * If the chosen section is null, null is passed to both the view model and the list.
     */
    private val currentAssessmentsObserver = Observer<CurrentAssessments> {
        if (assessmentMode.viewSelfAssessments) {
            viewModel.updateReviewCycles(it.selfAssessments?.reviewCycles)
            showAssessmentList(it.selfAssessments?.reviewCycles)
        } else {
            viewModel.updateReviewCycles(it.managerAssessments?.reviewCycles)
            showAssessmentList(it.managerAssessments?.reviewCycles)
        }
    }

    private val refreshObserver = Observer<ConsumableEvent<Unit>> {
        // consume() returns non-null only the first time, so a redelivered event does not reload a
        // second time.
        if (it.consume() != null) viewModel.loadAssessments(force = true)
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are attached again with the next view.
        viewModel.assessments.observe(viewLifecycleOwner, currentAssessmentsObserver)
        viewModel.refreshResult.observe(viewLifecycleOwner, refreshObserver)
    }

    override fun getBaseViewModel(): BaseViewModel = viewModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.current_assessments_fragment, container, false)

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the title and back listener are set again when the user comes
        // back from a form or viewer.
        updateTitle()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Not forced, so data the shared view model already holds can be reused; refreshObserver
        // forces a reload.
        viewModel.loadAssessments(force = false)
    }

    private fun updateTitle() {
        val title = if (assessmentMode.viewSelfAssessments) getString(R.string.assessments_self_label)
        else getString(R.string.team_assessments_section_title)
        getMainActivity()?.setTitle2(title)
        getMainActivity()?.setPrimaryBackListener {
            // The message dialog appears only when nothing is pending. The event is posted and the
            // stack is popped in both cases.
            if (!viewModel.hasPendingAssessments()) {
                showMessageDialog(getString(R.string.cancel_assessment_modal_title))
            }
            reviewCycleViewModel.errorEvents.value = ConsumableEvent(Unit)
            findNavController().popBackStack()
        }
    }

    private fun openAssessment(info: AssessmentInfo, assessmentStatus: AssessmentStatus?) {
        // A self assessment's row carries no employee: it is the one whose list this is. The form
        // is told it came from home through this list, which it asks to reload after a submit; the
        // overview of a completed one is told what its row says (from home it hides its periods).
        val assessmentInfo = info.copy(employeeId = info.employeeId ?: assessmentMode.employeeId, cameFromHome = true)
        // Null and any status not listed fall to the empty branch, so tapping such a row does
        // nothing.
        when (assessmentStatus) {
            AssessmentStatus.IN_PROGRESS,
            AssessmentStatus.NOT_STARTED -> {
                val directions =
                    if (FeatureToggle.PerformanceFormMDS.isEnabled) {
                        AssessmentSources.getPrimarySource(assessmentInfo)
                    } else {
                        AssessmentSources.getSecondarySource(assessmentInfo)
                    }
                findNavController().navigate(directions)
            }

            AssessmentStatus.COMPLETE -> findNavController().navigate(
                AssessmentSources.getTertiarySource(assessmentInfo.copy(cameFromHome = info.cameFromHome))
            )

            else -> {}
        }
    }

    private fun showAssessmentList(reviewCycles: List<ReviewCycle>?) {
        // Clear out any stale assessment views.
        binding.scrollView.removeAllViews()

        // Create and update a new assessment list.
        if (assessmentMode.viewSelfAssessments) {
            val selfAssessmentListView = SelfAssessmentListView(requireContext())
            selfAssessmentListView.bindReviewCycles(reviewCycles) { assessmentInfo, assessmentStatus ->
                openAssessment(assessmentInfo, assessmentStatus)
            }
            binding.scrollView.addView(selfAssessmentListView)
        } else {
            val managerAssessmentListView = TeamAssessmentListView(requireContext())
            managerAssessmentListView.bindReviewCycles(reviewCycles) { assessmentInfo, assessmentStatus ->
                openAssessment(assessmentInfo, assessmentStatus)
            }
            binding.scrollView.addView(managerAssessmentListView)
        }
    }
}
