/*
 * Collects an optional written comment after an eNPS score and submits it. It reuses the view
 * model of the rating screen, so the score chosen there decides which prompt appears here. The
 * Compose UI copies the typed text into that view model on each recomposition. The submit button
 * calls submit(), and an observer registered in attachLifecycle reacts to the result. Success
 * shows a banner and returns to home, while an error shows a dialog.
 */
package com.syrero.bamboo.features.enps

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import compose.basicviews.BaseView
import app.ui.buttons.renderBambooButton
import com.syrero.bamboo.R
import com.syrero.bamboo.features.home.SurveyType
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.stores.CompanyStore
import enps.AnonymityBanner
import enps.EnpsRatingFragmentArgs
import enps.EnpsRatingViewModel
import enps.EnpsRatingViewModelFactory
import enps.PinCircleView
import activity.mainActivity
import activity.showBanner
import com.syrero.bamboodata.baseClasses.showErrorDialog
import bamboo.compose.inputs.FullScreenTextField
import app.util.hideKeyboard
import app.compose.views.ProgressBar
import app.data.state.LoadState
import app.data.state.Resource2
import theme2.Dimens
import theme2.LocalColors
import theme2.NotificationSource
import theme2.TextSizes

class EnpsWhyFragment : ModalFragment() {

    /**
     * Same argument type as the rating screen, because the wrapped args are needed to rebuild that
     * screen's view model factory.
     */
    val args: EnpsRatingFragmentArgs by navArgs()
    private val popDestinationId = R.id.home

    private var rating = SurveyType.enps

    /**
     * Scoped to the back stack entry of enpsRatingFragment, not to this fragment, so
     * ViewModelProvider hands back the instance the rating screen already holds. That instance
     * keeps the score and the submit result. getBackStackEntry throws if that destination is not
     * on the back stack, so this screen must be reached from the rating screen.
     */
    private val viewModel: EnpsRatingViewModel
        get() {
            val viewModelFactory = EnpsRatingViewModelFactory(args.args)
            val navBackStackEntry =
                NavHostFragment.findNavController(this).getBackStackEntry(R.id.enpsRatingFragment)
            return ViewModelProvider(
                navBackStackEntry,
                viewModelFactory
            )[EnpsRatingViewModel::class.java]
        }

    /**
     * Buckets the 0–10 score into three prompts. For example, 6 gives the detractor text, 7 or 8
     * the passive text and 9 the promoter text. Each prompt is filled with the company display
     * name.
     */
    private val countMessage: String
        get() {
            val application = BambooApplication.instance
            return when {
                viewModel.score < 7 -> application.getString(R.string.enps_placeholder_detractor, CompanyStore.companyDisplayName)
                viewModel.score > 8 -> application.getString(R.string.enps_placeholder_promoter, CompanyStore.companyDisplayName)
                else -> application.getString(R.string.enps_placeholder_passive, CompanyStore.companyDisplayName)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                NotificationSource {
                    MainView()
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // mainActivity is nullable, so the title is skipped when there is no activity.
        mainActivity?.toolbar?.setTitle(getString(R.string.enps_rating_submit))
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // which keeps the result from reaching a dead view.
        viewModel.getSubmitResult().observe(viewLifecycleOwner, resultObserver)
    }

    /**
     * Statuses other than SUCCESS and ERROR are ignored here, so the screen shows nothing while a
     * submit is in flight.
     */
    private val resultObserver = Observer<Resource2<Unit>> {
        when (it.status) {
            LoadState.SUCCESS -> {
                mainActivity?.showBanner(
                    "Survey submitted!",
                    null,
                    R.drawable.ic_smile_face,
                    true,
                    CompanyController.companyColorLight
                )
                val navController = NavHostFragment.findNavController(this)
                // Pops back to the home tab and keeps it, which also removes the
                // rating screen and this one.
                navController.popBackStack(popDestinationId, false)
            }
            LoadState.ERROR -> showErrorDialog(
                getString(R.string.enps_txt_error_submit_survey)
            )
            else -> {}
        }
    }

    @Composable
    fun MainView() {
        // remember keeps the text across recompositions but not across a configuration change,
        // since this is not rememberSaveable.
        val text = remember { mutableStateOf("") }
        // Reading text.value here subscribes MainView to the state, so every keystroke recomposes
        // and copies the latest text into the view model before submit() can read it.
        viewModel.comment = text.value

        BaseView(contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The NavHostController cast throws if the fragment's controller is some other
                // NavController type.
                AnonymityBanner(
                    rating,
                    NavHostFragment.findNavController(this@EnpsWhyFragment) as NavHostController
                )

                Column(
                    modifier = Modifier
                        .padding(Dimens.screenPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = countMessage,
                        modifier = Modifier.padding(bottom = Dimens.sectionSpacing),
                        fontSize = TextSizes.heading,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )

                    SurveyTextArea(text)

                    renderBambooButton(
                        text = getString(R.string.survey_submission_button),
                        modifier = Modifier
                            .padding(top = Dimens.sectionSpacing),
                        isDisabled = text.value.isBlank(),
                        onClick = {
                            viewModel.submit()
                            hideKeyboard()
                        },
                    )
                    PinCircleView(pinned = false)
                }
            }
        }
    }

    @Composable
    fun SurveyTextArea(mutableText: MutableState<String>) {
        // Both the bar and the hint key off the raw character count, including whitespace.
        val length = mutableText.value.length
        val green = Color(0xFF5C9412)
        val orange = Color(0xFFD6822C)
        var color = Color(0xFF939393)
        // The count is divided by a Double, so the result is fractional. For example, 150
        // characters give 0.5 and 300 give 1.0. A count above 300 yields a value over 1.
        val progress = (length / 300.0).toFloat()

        // Hint shown under the text field, depending on how long the comment is
        val messageRes: Int
        // Thresholds run in half-open steps. A count of 0–49 or 50–99 keeps the gray color,
        // 100–199 turns orange, and 200 or more turns green. From 300 on, a different message is
        // shown but the color stays green.
        if (length < 50) {
            messageRes = 2132019014
        } else if (length < 100) {
            messageRes = 2132019017
        } else if (length < 200) {
            messageRes = 2132019018
            color = orange
        } else {
            messageRes = if (length < 300) 2132019016 else 2132019015
            color = green
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
        ) {
            // The border wraps only the text field, not the bar or the hint below it.
            Box(
                modifier = Modifier.border(1.dp, LocalColors.current.border)
            ) {
                FullScreenTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(168.dp),
                    onValueChange = { mutableText.value = it },
                    value = mutableText.value,
                    placeHolderComposable = {}
                )
            }
            // The track color reuses the border color, so the unfilled part matches the field
            // outline.
            ProgressBar(
                Modifier
                    .fillMaxWidth()
                    .height(4.dp),
                progress,
                color,
                LocalColors.current.border
            )
            // The hint text uses the same color as the bar, so both change together at the
            // thresholds above.
            Text(
                text = stringResource(messageRes),
                modifier = Modifier.padding(top = Dimens.labelSpacing),
                color = color
            )
        }
    }
}
