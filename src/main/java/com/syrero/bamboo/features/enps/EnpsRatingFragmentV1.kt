/*
 * Shows a modal rating screen where the user picks a score on a slider and then moves on to a
 * follow-up screen. On the first start, a demo animation sweeps the slider while window touches
 * are blocked. The animation's update listener moves the leading icon along the track and attaches
 * an end listener that restores touch input. Each slider change stores a score in a view model
 * scoped to the navigation back stack entry and enables the submit button, which navigates onward
 * with the same arguments.
 */
package com.syrero.bamboo.features.enps

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import activity.getMainActivity
import activity.resetToolbarState
import activity.setNavigationCloseIcon
import app.common.ui.SurveyType
import enps.EnpsRatingFragmentV1Args
import enps.EnpsRatingViewModel
import enps.EnpsRatingViewModelFactory
import app.util.viewBinding
import com.syrero.bamboo.R
import app.ui.binding.SurveyAnonymityFragmentBinding as EnpsRatingFragmentBinding
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.stores.CompanyStore

class EnpsRatingFragmentV1 : ModalFragment() {

    /**
     * Throws if the fragment was created without arguments, so navigation must always supply them.
     */
    private val state: EnpsRatingFragmentV1Args by NavArgsLazy(EnpsRatingFragmentV1Args::class) {
        arguments ?: throw IllegalStateException("Fragment $this has null arguments")
    }
    /**
     * Makes sure the demo animation and touch blocking run only once per fragment instance, not on
     * every return to the started state.
     */
    private var firstStart: Boolean = true
    private val binding: EnpsRatingFragmentBinding by viewBinding {
        EnpsRatingFragmentBinding.bind(requireView())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(R.layout.enps_rating_fragment, inflater, container)
    }

    override fun onStart() {
        super.onStart()
        getMainActivity()?.let { activity ->
            activity.resetToolbarState()
            activity.toolbar?.setTitle(getString(R.string.enps_toolbar_title))
            activity.setNavigationCloseIcon(true)
            if (firstStart) {
                // Touches stay blocked until the animation's end listener or onStop clears this
                // flag.
                activity.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                binding.responseSlider.playDemoAnimation(sliderListener)
                firstStart = false
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Clears the touch block here too, so leaving mid-animation never leaves the activity
        // untouchable.
        getMainActivity()?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.setViewModel(createViewModel())

        binding.trailingIcon.setColorFilter(CompanyStore.companyColor)
        binding.leadingText.text = getString(R.string.survey_anonymity_page_title, CompanyStore.companyDisplayName)
        binding.responseSlider.onProgressValueChange = { value ->
            onRatingChanged(value.toInt())
        }
        binding.responseSlider.preset = SurveyType.ENPS
        binding.submitButton.setOnClickListener(::onSubmitClicked)
        // Submit stays disabled until the first slider change reaches onRatingChanged.
        binding.submitButton.setIsDisabled(true)
    }

    private val sliderListener = ValueAnimator.AnimatorUpdateListener { anim -> onSliderAnimationUpdate(anim) }

    private fun onSliderAnimationUpdate(animator: ValueAnimator) {
        // The animation can outlive the view, and binding resolves through requireView, which
        // would throw without this guard.
        if (view == null) {
            return
        }
        val sliderLayoutParams = binding.responseSlider.layoutParams as? ViewGroup.MarginLayoutParams
        val paddingStart = sliderLayoutParams?.marginStart ?: 0
        val sliderTrackWidth = binding.responseSlider.width
        val sliderValue = animator.animatedValue.toString().toInt()
        // Maps the slider value onto the track width, for example value 50 on a 1010 px track
        // gives 500 px.
        val trackPointerXPosition = (((sliderValue) / 101f) * sliderTrackWidth)
        // At zero, the icon and pressed state are left as they are.
        if (sliderValue > 0) {
            // slider knob is not at 0 yet, adjust the leading icon based on the slider position
            binding.leadingIcon.visibility = View.VISIBLE
            binding.responseSlider.isPressed = true
            binding.leadingIcon.x = trackPointerXPosition + paddingStart
        }

        // Runs on every frame, so the check keeps the end listener from being added more than
        // once.
        if (animator.listeners?.contains(sliderEndListener) != true) {
            animator.addListener(sliderEndListener)
        }
    }

    private val sliderEndListener = object : Animator.AnimatorListener {
        override fun onAnimationEnd(animator: Animator) {
            if (view == null) {
                return
            }
            getMainActivity()?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            binding.leadingIcon.visibility = View.GONE
            binding.responseSlider.isPressed = false
        }

        override fun onAnimationStart(animator: Animator) {
        }

        override fun onAnimationCancel(animator: Animator) {
        }

        override fun onAnimationRepeat(animator: Animator) {
        }
    }

    private fun createViewModel(): EnpsRatingViewModel {
        // Scoping to the back stack entry makes ViewModelProvider return the same instance on each
        // call, so repeated calls share one score.
        val factory = EnpsRatingViewModelFactory(state.args)
        return ViewModelProvider(findNavController().getBackStackEntry(R.id.enpsRatingV1), factory).get(EnpsRatingViewModel::class.java)
    }

    private fun onRatingChanged(value: Int) {
        // Integer division turns slider values into whole steps, for example 57 becomes 5 and 100
        // becomes 10.
        val score = value / 10
        createViewModel().setScore(score)
        binding.submitButton.setIsDisabled(false)
    }

    private fun onSubmitClicked(v: View) {
        createViewModel()
        val directions = EnpsRatingV1Directions.actionToWhy(state.args)
        findNavController().navigate(directions)
    }
}
