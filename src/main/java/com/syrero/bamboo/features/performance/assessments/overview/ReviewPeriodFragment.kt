/*
 * Lists an employee's review periods, lets the user pick one, then returns to the previous screen.
 * The list comes from a ReviewPeriodViewModel scoped to this screen's back stack entry and built
 * for navArgs.employeeId. The picked id is handed back through an AssessmentOverviewViewModel
 * shared with the assessment_overview_nav_graph entry. onViewCreated sets the current period from
 * the arguments and calls refresh(false); the items observer, registered in attachLifecycle,
 * rebuilds the adapter and ends loading.
 */
package com.syrero.bamboo.features.performance.assessments.overview

import accessibility.ConsumableEvent
import activity.getMainActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.assessments.model.AssessmentOverviewViewModel
import app.assessments.model.ReviewPeriodAdapter
import app.assessments.model.ReviewPeriodFragmentArgs
import app.assessments.model.ReviewPeriodViewModel
import app.assessments.model.ReviewPeriodViewModelFactory
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.android.models.performance.assessments.ReviewPeriodDetail
import com.syrero.android.models.performance.assessments.ReviewPeriodItem
import databinding.ReviewPeriodFragmentBinding
import app.util.viewBinding

class ReviewPeriodFragment: ModalFragment() {

    private val navArgs: ReviewPeriodFragmentArgs by navArgs()
    private val binding by viewBinding { ReviewPeriodFragmentBinding.bind(requireView()) }

    /**
     * Lazy because findNavController only works once the fragment sits in a navigation host, which
     * is not yet true while properties are initialised.
     */
    private val lazyReviewPeriodEntry = lazy {
        findNavController().getBackStackEntry(R.id.review_period_fragment)
    }

    /**
     * Owned by the review_period_fragment entry; the factory is bound to navArgs.employeeId and is
     * only used when that entry has no such view model yet.
     */
    private val reviewPeriodViewModel: ReviewPeriodViewModel by viewModels(
        ownerProducer = { lazyReviewPeriodEntry.value },
        extrasProducer = { lazyReviewPeriodEntry.value.defaultViewModelCreationExtras },
        factoryProducer = { ReviewPeriodViewModelFactory(navArgs.employeeId) }
    )

    private val lazyDetailEntry = lazy {
        findNavController().getBackStackEntry(R.id.assessment_overview_nav_graph)
    }

    /**
     * Shares the view model of assessment_overview_nav_graph, which must be on the back stack, or
     * getBackStackEntry throws IllegalArgumentException.
     */
    private val detailViewModel: AssessmentOverviewViewModel by viewModels(
        ownerProducer = { lazyDetailEntry.value },
        extrasProducer = { lazyDetailEntry.value.defaultViewModelCreationExtras },
        factoryProducer = { lazyDetailEntry.value.defaultViewModelProviderFactory }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.review_period_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        setActionBarTitle()
    }

    private fun setActionBarTitle() {
        context?.let {
            getMainActivity()?.setToolbarTitle(it.getString(R.string.performance_assessment_review_period))
        }
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        getMainActivity()?.setToolbarVisible(true)
        // Reassigned from the navigation argument each time the view is created, before
        // refresh(false) is requested.
        reviewPeriodViewModel.currentReviewPeriodId = navArgs.currentReviewPeriodId
        reviewPeriodViewModel.refresh(false)
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Bound to the view lifecycle owner passed in, so updates stop once that view is
        // destroyed.
        reviewPeriodViewModel.items.observe(viewLifecycleOwner, periodsObserver)
    }

    private val periodsObserver = Observer<List<ReviewPeriodItem>> { periods ->
        bindPeriods(periods)
    }

    /**
     * A null list keeps the current adapter, but finishLoading still runs, so loading ends either
     * way; a non-null list replaces the adapter and passes the current period id with it.
     */
    private fun bindPeriods(periods: List<ReviewPeriodItem>?) {
        periods?.let {
            binding.list.adapter = ReviewPeriodAdapter(
                periods,
                reviewPeriodViewModel.currentReviewPeriodId,
                listener = { period -> onPeriodClicked(period) }
            )
        }

        finishLoading()
    }

    /**
     * Only a ReviewPeriodDetail with a non-null id acts; anything else is ignored without
     * navigating. The id is stored, posted to detailViewModel.errorLiveData wrapped in a
     * ConsumableEvent, and the screen pops back to the previous destination.
     */
    private fun onPeriodClicked(period: ReviewPeriodItem) {
        if (period is ReviewPeriodDetail) {
            val reviewPeriodId = period.id ?: return
            reviewPeriodViewModel.currentReviewPeriodId = reviewPeriodId
            detailViewModel.errorLiveData.postValue(ConsumableEvent(reviewPeriodId))
            findNavController().popBackStack()
        }
    }
}
