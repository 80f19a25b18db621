/*
 * Lets the user choose one alignment option or none. Options come from a goal edit view model
 * scoped to the goal detail back stack entry, so the choice is shared with that screen. When that
 * model already holds goal detail, its options show at once; otherwise options are loaded and
 * arrive through the observed live data. Tapping an option toggles the stored selection and
 * redraws the list.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail.v1

import accessibility.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.models.performance.goals.AlignsWithOption
import com.syrero.bamboodata.models.performance.goals.AlignsWithOptions
import databinding.AlignsWithGoalFragmentBinding
import activity.getMainActivity
import app.goals.GoalEditViewModel
import app.goals.ui.AlignmentOptionsAdapter
import app.util.viewBinding

class AlignsWithGoalFragmentV1 : BaseFragment() {
    private val binding: AlignsWithGoalFragmentBinding by viewBinding {
        AlignsWithGoalFragmentBinding.bind(requireView())
    }

    // Looked up from the goal detail back stack entry on every access
    private val alignsWithViewModel: GoalEditViewModel
        get() = ViewModelProvider(findNavController().getBackStackEntry(R.id.goalDetailFragment))
            .get(GoalEditViewModel::class.java)

    private val optionsObserver = Observer<AlignsWithOptions> { observeOptions(it) }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Observation is tied to the view lifecycle, so updates stop when the view is destroyed
        // and resume for a recreated view.
        alignsWithViewModel.getAlignsWithLiveData().observe(viewLifecycleOwner, optionsObserver)
    }

    override fun getContentContainer(): ViewGroup {
        return binding.rootLayout
    }

    override fun getBaseViewModel(): BaseViewModel {
        return alignsWithViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.aligns_with_goal_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getMainActivity()?.setToolbarTitle(getString(R.string.alignsWithOtherGoals_default_text))

        // Existing goal detail supplies both the options and the currently aligned goal id as the
        // preselection. Without it, loading is requested and the observer shows the result.
        alignsWithViewModel.getGoalDetail()?.let { goalDetailInfo ->
            showOptions(goalDetailInfo.alignsWithOptions, goalDetailInfo.alignsWithGoal?.id)
        } ?: run {
            alignsWithViewModel.loadAlignsWithOptions()
        }
    }

    private fun observeOptions(options: AlignsWithOptions) {
        // A null list counts as zero options, so both null and empty lead to hideContent.
        val optionsCount = options.alignsWithOptions?.size ?: 0

        if (optionsCount > 0) {
            // The preselection here comes from the view model's stored option id, not from goal
            // detail.
            showOptions(options.alignsWithOptions, alignsWithViewModel.getAlignsWithOptionId())
        } else {
            hideContent()
        }
    }

    private fun showOptions(options: List<AlignsWithOption>?, previousAlignsWithOptionId: String?) {
        // A new adapter is built on each call, and null options become an empty list.
        val adapter = AlignmentOptionsAdapter(options ?: listOf(), previousAlignsWithOptionId)
        adapter.setOnOptionSelected { onOptionSelected(adapter, it) }

        binding.recyclerView.setAdapter(adapter)
    }

    private fun onOptionSelected(adapter: AlignmentOptionsAdapter, optionId: String?) {
        // Tapping the chosen option clears it: with "a" stored, a tap on "a" gives null. Any other
        // tap replaces the stored id, and the adapter is kept in step.
        if (alignsWithViewModel.getAlignsWithOptionId() == optionId) {
            alignsWithViewModel.setAlignsWithOptionId(null)
            adapter.setSelectedOptionId(null)
        } else {
            alignsWithViewModel.setAlignsWithOptionId(optionId)
            adapter.setSelectedOptionId(optionId)
        }

        // A full refresh redraws both the old and the new selected rows.
        adapter.notifyDataSetChanged()
    }

    init {
        AnalyticsTracker.trackScreen("screen_Align_Goal")
    }
}
