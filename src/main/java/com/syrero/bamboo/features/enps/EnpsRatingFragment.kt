/*
 * Presents a modal screen where the user picks a whole-number score from 0 to 10 on a
 * company-colored slider, then moves on to the next survey step with the same navigation
 * arguments. The chosen score is written to a view model held in a navigation-graph-scoped store,
 * and it is read back on recomposition so an earlier choice reappears. When the view model's
 * shareEnabled flag is true, a demo plays: the slider sweeps 0→10→0 while a hand icon slides right
 * and back. During the demo the window ignores touches, from onStart until the hand animation or
 * onStop clears that flag. The continue button unlocks only once the position is above 0 and the
 * demo flag is off.
 */
package com.syrero.bamboo.features.enps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Label
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import activity.getMainActivity
import activity.resetToolbarState
import activity.setNavigationCloseIcon
import app.compose.companyColor
import buttons.PrimaryButton
import com.syrero.bamboo.R
import com.syrero.bamboo.features.home.SurveyType
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.stores.CompanyStore
import containers.ScreenContainer
import enps.AnonymityBanner
import enps.EnpsRatingFragmentArgs
import enps.EnpsRatingViewModel
import enps.EnpsRatingViewModelFactory
import enps.PinCircleView
import app.compose.images.IconSize
import app.compose.images.SizedImage
import java.time.Duration
import kotlin.math.roundToInt
import kotlinx.coroutines.time.delay
import theme2.AppTypography
import theme2.Dimens
import theme2.FormScaffold
import theme2.LocalColors

class EnpsRatingFragment : ModalFragment() {
    private val fragmentArgs by navArgs<EnpsRatingFragmentArgs>()

    // A new provider lookup on every access, scoped to the navigation graph
    private val sliderViewModel: EnpsRatingViewModel
        get() {
            // A factory is built on every access, but ViewModelProvider returns the instance
            // already stored under this owner, so the factory's arguments only matter on the first
            // lookup.
            val factory = EnpsRatingViewModelFactory(fragmentArgs.args)
            return ViewModelProvider(
                findNavController().getViewModelStoreOwner(2131362734),
                factory
            )[EnpsRatingViewModel::class.java]
        }

    /**
     * Never reassigned here; it is only handed to the anonymity banner.
     */
    private var currentRating = SurveyType.Default

    @Composable
    private fun AnimatedHand(
        modifier: Modifier,
        handVisible: MutableState<Boolean>,
    ) {
        // remember keeps the same Animatable across recompositions; its value is later read as a
        // dp offset, so 350f moves the hand 350.dp.
        val handOffsetX = remember { Animatable(0f) }

        LaunchedEffect(Unit) {
            // One pass takes 1000 + 100 + 1000 + 100 = 2200 ms, the same length as the 22 slider
            // steps of 100 ms in SurveySlider.
            while (true) {
                // Animate the hand sliding to the right
                handOffsetX.animateTo(
                    targetValue = 350f, // Moves to the right
                    animationSpec = tween(durationMillis = 1000, easing = LinearEasing)
                )
                delay(Duration.ofMillis(100))
                // Animate the hand sliding back to the left
                handOffsetX.animateTo(
                    targetValue = 0f, // Back to initial position
                    animationSpec = tween(durationMillis = 1000, easing = LinearEasing)
                )
                delay(Duration.ofMillis(100))
                // Hide the hand and clear window flags
                handVisible.value = false
                // Lifts the touch block that onStart set while the demo was pending.
                getMainActivity()?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }

        // Only the drawing is conditional; the effect above keeps its coroutine either way.
        if (handVisible.value) {
            Row(
                modifier = modifier
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .offset(x = handOffsetX.value.dp, y = 20.dp)
                ) {
                    SizedImage(
                        R.drawable.ic_hand,
                        modifier = Modifier.size(36.dp).rotate(60f),
                        size = IconSize.MEDIUMLARGE
                    )
                }
            }
        }

    }

    @Composable
    fun MainView() {
        ScreenContainer(contentAlignment = Alignment.TopStart) {
            val sliderPosition = remember {
                mutableFloatStateOf(0f)
            }
            val buttonDisabled = remember {
                mutableStateOf(true)
            }

            // Runs on every recomposition and restores a saved score, e.g. a stored 7 puts the
            // thumb at 7f. A stored 0 needs no copy because the position already starts at 0f.
            if (sliderViewModel.score > 0) {
                sliderPosition.floatValue = sliderViewModel.score.toFloat()
            }
            // Example: position 7f after the demo → enabled; position 0f → stays disabled. Nothing
            // here sets buttonDisabled back to true.
            if (sliderPosition.floatValue > 0f && !sliderViewModel.shareEnabled.value) {
                buttonDisabled.value = false
            }

            Column {
                // The cast requires the fragment's controller to be a NavHostController, otherwise
                // it throws.
                AnonymityBanner(currentRating, findNavController() as NavHostController)

                Column(
                    modifier = Modifier
                        .padding(Dimens.paddingLarge),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    SizedImage(
                        R.drawable.ic_enps_emoji,
                        modifier = Modifier.padding(Dimens.paddingMedium),
                        size = IconSize.XXLARGE,
                        colorFilter = ColorFilter.tint(Color(CompanyStore.companyColor))
                    )

                    Text(
                        getString(
                            R.string.enps_likelihood,
                            CompanyStore.companyDisplayName
                        ),
                        modifier = Modifier.padding(bottom = Dimens.paddingXLarge),
                        fontSize = AppTypography.bodyLarge,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )

                    SurveySlider(sliderPosition)

                    // The click forwards fragmentArgs.args unchanged to the next destination; the
                    // score travels through the shared view model, not the arguments.
                    PrimaryButton(
                        text = getString(2132018461),
                        isDisabled = buttonDisabled.value,
                        modifier = Modifier.padding(top = Dimens.paddingMedium),
                        onClick = {
                            val action = EnpsRatingDirections.actionToWhy(fragmentArgs.args)
                            findNavController().navigate(action)
                        }
                    )

                    PinCircleView(true)
                }
            }
        }
    }


    /**
     * Draws the value in white, centered in a filled circle; the slider uses 44.dp for the
     * selected number and the 36.dp default otherwise.
     */
    @Composable
    fun SliderNumber(value: Int, color: Color, size: Dp = 36.dp) {
        Box(
            modifier = Modifier
                .size(size)
                .background(color = color, shape = CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = value.toString(),
                modifier = Modifier.wrapContentWidth().align(Alignment.Center),
                color = Color.White,
                fontSize = AppTypography.sliderNumber
            )
        }
    }


    @Composable
    fun SurveySlider(sliderPosition: MutableState<Float>) {
        val interactionSource = remember {
            MutableInteractionSource()
        }

        // Stacking order of the slider and the end numbers depends on the thumb position
        val sliderZIndex = if (sliderPosition.value.roundToInt() != 1 &&
            sliderPosition.value.roundToInt() != 9
        ) 0f else 2f
        // Example: at rounded 9 the slider gets 2f, the 0 label 3f and the 10 label 1f, so the 10
        // label sits under the track and thumb while the 0 label stays on top.
        val zeroZIndex = if (sliderPosition.value.roundToInt() == 9) 3f else 1f
        // Mirror case: at rounded 1 the 10 label rises to 3f and the 0 label drops to 1f under the
        // slider's 2f.
        val tenZIndex = if (sliderPosition.value.roundToInt() == 1) 3f else 1f

        if (sliderViewModel.shareEnabled.value) {
            // Keyed on Unit, the sweep starts once when this branch enters composition and is
            // cancelled if shareEnabled turns false and the branch leaves.
            LaunchedEffect(Unit) {
                // The positions are written directly, not through onValueChange, so the demo never
                // calls setScore.
                repeat(11) { index ->
                    sliderPosition.value = index.toFloat()
                    delay(Duration.ofMillis(100))
                }

                repeat(11) {
                    // Counts 10 down to 0, so 10f is held for two consecutive steps at the turn.
                    sliderPosition.value = (10 - it).toFloat()
                    delay(Duration.ofMillis(100))
                }
            }
        }

        Box(
            contentAlignment = Alignment.Center
        ) {
            Row(modifier = Modifier.zIndex(sliderZIndex)) {
                SurveySliderBase(Modifier, sliderPosition, interactionSource)
            }

            Row(
                modifier = Modifier.zIndex(zeroZIndex).fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Away from 0 this label uses the same lightest company color as the active track;
                // at exactly 0f it grows to 44.dp in the full company color.
                SliderNumber(
                    0,
                    if (sliderPosition.value == 0f) companyColor()
                    else Color(CompanyStore.companyColorLightest),
                    (if (sliderPosition.value == 0f) 44 else 36).dp
                )
            }

            Row(
                modifier = Modifier.zIndex(tenZIndex).fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Away from 10 this label uses the inactive track color, so each end label blends
                // into the track segment beside it.
                SliderNumber(
                    10,
                    if (sliderPosition.value == 10f) companyColor()
                    else LocalColors.current.inactiveTrack,
                    (if (sliderPosition.value == 10f) 44 else 36).dp
                )
            }

            // The hand sits at zIndex 2f, above the slider's usual 0f and under an end label
            // raised to 3f.
            AnimatedHand(Modifier.zIndex(2f), sliderViewModel.shareEnabled)
        }
    }


    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun SurveySliderBase(
        modifier: Modifier,
        sliderPosition: MutableState<Float>,
        interactionSource: MutableInteractionSource,
    ) {
        // With range 0..10 and 9 steps the slider snaps to 11 stops; each change is rounded (e.g.
        // 6.0 → 6) and stored through setScore.
        Slider(
            value = sliderPosition.value,
            onValueChange = {
                sliderPosition.value = it
                sliderViewModel.setScore(sliderPosition.value.roundToInt())
            },
            modifier = modifier,
            colors = SliderDefaults.colors(
                thumbColor = companyColor(),
                activeTrackColor = Color(CompanyStore.companyColorLightest),
                inactiveTrackColor = LocalColors.current.inactiveTrack
            ),
            interactionSource = interactionSource,
            steps = 9,
            thumb = {
                Label(
                    label = {
                        PlainTooltip(containerColor = Color.Transparent) {
                            // The tooltip bubble repeats the thumb number; Label shows it based on
                            // the same interactionSource the slider uses.
                            SliderNumber(sliderPosition.value.roundToInt(), companyColor(), 44.dp)
                        }
                    },
                    interactionSource = interactionSource
                ) {
                    // The thumb itself is the selected number at 44.dp, so its value is visible
                    // without the tooltip.
                    SliderNumber(sliderPosition.value.roundToInt(), companyColor(), 44.dp)
                }
            },
            valueRange = 0f..10f,

            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The whole screen is Compose content hosted in a single ComposeView instead of an
        // inflated layout.
        return ComposeView(requireContext()).apply {
            setContent {
                FormScaffold {
                    MainView()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val activity = this.getMainActivity() ?: return
        activity.resetToolbarState()
        activity.toolbar?.setTitle(getString(R.string.nav_item_survey))
        activity.setNavigationCloseIcon(true)
        // Touches are blocked only while the demo is still pending; AnimatedHand clears the flag
        // after one pass.
        if (sliderViewModel.shareEnabled.value) {
            activity.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Restores touch input even if the fragment stops before the hand animation clears the
        // flag.
        getMainActivity()?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }
}
