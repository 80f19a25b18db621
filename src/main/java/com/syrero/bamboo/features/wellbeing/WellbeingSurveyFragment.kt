/*
 * Runs a wellbeing survey one question at a time inside a modal screen drawn with Compose, and
 * hands all loading and answering to a view model. After the view is created, refresh(false) asks
 * the view model for a question. Two LiveData observers then react to the question and submit
 * results by driving the loading state, showing errors, and closing the screen on a 409 error or a
 * successful submit. MainView reads the question result and the view model's score, free-response
 * and question-number state to draw the header, answer rows, feedback field and buttons. The
 * scrollToTop flag is shared: the question observer sets it on success, and the composable scrolls
 * the list back to the top and clears it.
 */
package com.syrero.bamboo.features.wellbeing

import activity.getMainActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import compose.basicviews.loadView
import app.ui.buttons.renderBambooButton as BambooButton
import app.compose.companyColor
import activity.resetToolbarState
import activity.setNavigationCloseIcon
import activity.showBanner
import com.syrero.bamboodata.baseClasses.setRefreshing
import com.syrero.bamboodata.baseClasses.showErrorMessage
import com.syrero.bamboo.R
import com.syrero.bamboo.features.home.SurveyType
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.wellbeing.WellbeingSubmitResponse
import com.syrero.android.models.wellbeing.WellbeingSurveyQuestion
import app.compose.images.SizedImage
import listcontent.ListItemAccessory
import listcontent.ListItemText
import rows.compose.ListItem
import app.data.state.LoadState
import app.data.state.Resource2
import bamboo.compose.inputs.FullScreenTextField
import theme2.Dimens
import theme2.LocalColors
import theme2.NotificationSource
import h9.WellbeingSurveyComposables
import h9.WellbeingSurveyFragmentArgs
import h9.WellbeingSurveyViewModel
import h9.WellbeingSurveyViewModelFactory

class WellbeingSurveyFragment : ModalFragment() {

    /**
     * The view model factory reads args.args. Because viewModels is lazy, the factory is only
     * built on first use of viewModel, once the navigation arguments are in place.
     */
    val args: WellbeingSurveyFragmentArgs by navArgs()
    /**
     * This is a plain var, not Compose state, so setting it does not recompose anything by itself.
     * It only takes effect when MainView recomposes for another reason, such as the new
     * questionResult value it also observes.
     */
    private var scrollToTop = false

    private val viewModel: WellbeingSurveyViewModel by viewModels {
        WellbeingSurveyViewModelFactory(args.args)
    }
    private var colorScheme = SurveyType.typeB

    private val questionsObserver = Observer<Resource2<WellbeingSurveyQuestion>> { resource ->
        when (resource.status) {
            LoadState.ERROR -> {
                // Only a 409 code gets special handling: it shows its own message and pops the
                // back stack, closing the survey. A null code or any other code (for example 500)
                // shows the generic message and keeps the screen open.
                val code = resource.code
                //Handle specific error codes
                if (code != null && code == 409) {
                    showErrorMessage(getString(R.string.no_wellbeing_surveyd))
                    findNavController().popBackStack()
                } else { //Show default error
                    showErrorMessage(getString(R.string.unable_to_load_wellbeing_survey))
                }
            }

            LoadState.LOADING -> {
                // Loading is started here and only ended below, so the indicator stays up until a
                // success or error arrives.
                viewModel.startLoading()
                setRefreshing(true)
            }

            LoadState.SUCCESS -> {
                scrollToTop = true
            }
        }
        // Every non-loading status ends the loading state, whichever branch ran above.
        if (resource.status != LoadState.LOADING) viewModel.stopLoading()
    }

    private val submitObserver = Observer<Resource2<WellbeingSubmitResponse>> { resource ->
        when (resource.status) {
            LoadState.ERROR -> {
                showErrorMessage(getString(R.string.unable_to_submit_wellbeing_survey))
            }

            LoadState.LOADING -> {
                viewModel.startLoading()
            }

            // On success a banner in the company's light colour confirms the submit and the survey
            // closes. If getMainActivity returns null, the banner is skipped but the pop still
            // happens.
            LoadState.SUCCESS -> {
                getMainActivity(this)?.showBanner(
                    "Survey submitted!",
                    null,
                    R.drawable.ic_check_circle,
                    true,
                    CompanyController.getCompanyColorLight()
                )
                findNavController().popBackStack()
            }
        }
        if (resource.status != LoadState.LOADING) viewModel.stopLoading()
    }

    /**
     * Runs the base refresh, then asks the view model to reload the question. Pull-to-refresh
     * passes true to force a cache reload, while the first load from onViewCreated passes false.
     */
    override fun refresh(forceReloadCache: Boolean) {
        super.refresh(forceReloadCache)

        viewModel.refreshQuestion(forceReloadCache)
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so this must run after the view exists, and
     * the observers are dropped when the view is destroyed.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.questionResult.observe(viewLifecycleOwner, questionsObserver)
        viewModel.submitResult.observe(viewLifecycleOwner, submitObserver)
    }

    @Composable
    fun MainView() {
        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current
        loadView(
            viewModel = viewModel,
            onRefresh = {
                refresh(true)
            }
        ) {
            val listState = rememberLazyListState()
            val questionResult by viewModel.questionResult.observeAsState()
            val questionCount = questionResult?.data?.totalQuestionCount.toString()
            // The question number is kept as text for the header and turned back into an Int below
            // to decide whether the back button shows.
            val questionNumber = viewModel.questionNumberState.value.toString()
            val questionText = questionResult?.data?.question ?: ""
            // The same primary button calls nextQuestion in both cases; only its label changes to
            // the submit text on the last question.
            val submitText = if (viewModel.isLastQuestion()) {
                stringResource(R.string.wellbeing_submit)
            } else {
                stringResource(R.string.wellbeing_next)
            }

            // The back button is hidden only on the first question: a number of "1" gives false,
            // while "3" gives true.
            val isBackButtonVisible = questionNumber.toInt() != 1

            if (scrollToTop) {
                // Keyed on Unit, the effect runs once when this branch enters composition,
                // scrolling to item 0 so the header of the newly loaded question is in view.
                LaunchedEffect(Unit) {
                    listState.scrollToItem(0)
                    scrollToTop = false
                }

            }

            LazyColumn(
                state = listState,
            ) {
                item {
                    WellbeingSurveyHeader(
                        fragment = this@WellbeingSurveyFragment,
                        questionNumber = questionNumber,
                        questionCount = questionCount,
                        questionText = questionText,
                        questionResource = questionResult
                    )
                }
                // Answer rows are keyed by their value as a string, so values must be unique
                // within one question, because LazyColumn rejects duplicate keys.
                questionResult?.data?.answers?.let { answers ->
                    items(
                        answers,
                        key = { answer -> answer.value.toString() }
                    ) { answer ->
                        val selected = viewModel.scoreState.value?.let {
                            // A row is selected only when its value equals the current score. A
                            // null score leaves every row unselected.
                            answer.value == it
                        } ?: false

                        // A tap both writes scoreState directly and calls setScoreState with the
                        // same value.
                        WellbeingSurveyAnswerRow(
                            selected = selected,
                            text = answer.label,
                            onClick = {
                                viewModel.scoreState.value = answer.value
                                viewModel.setScoreState(answer.value)
                            }
                        )
                    }
                }

                item {
                    Column(
                        modifier = Modifier.padding(
                            start = Dimens.padding,
                            bottom = Dimens.padding,
                            end = Dimens.padding
                        )
                    ) {
                        WellbeingSurveyTextView()
                        // The button stays disabled until a score is chosen. Clearing focus and
                        // hiding the keyboard before moving on stops the feedback field from
                        // keeping the keyboard open across questions.
                        BambooButton(
                            text = submitText,
                            modifier = Modifier.padding(top = Dimens.smallSpacing),
                            isDisabled = viewModel.scoreState.value == null,
                            onClick = {
                                focusManager.clearFocus()
                                keyboardController?.hide()
                                viewModel.nextQuestion()
                            },
                        )
                        // Back goes to the previous question through the view model and also
                        // closes the keyboard first.
                        if (isBackButtonVisible) {
                            BambooButton(
                                text = stringResource(R.string.back),
                                modifier = Modifier.padding(top = Dimens.spacing),
                                onClick = {
                                    focusManager.clearFocus()
                                    keyboardController?.hide()
                                    viewModel.previousQuestion()
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one answer as a full-width, 64dp list row with a trailing 36dp checkmark. When the
     * answer is selected, both the checkmark tint and the label use the company colour; otherwise
     * they fall back to the theme's icon and label colours. A null text is shown as an empty
     * label.
     */
    @Composable
    fun WellbeingSurveyAnswerRow(
        selected: Boolean = false,
        text: String? = null,
        onClick: () -> Unit = { },
    ) {
        ListItem(
            trailingContent = ListItemAccessory.Custom {
                SizedImage(
                    imageRes = R.drawable.ic_checkmark,
                    contentDescription = "Checkmark",
                    modifier = Modifier.size(36.dp),
                    colorFilter = if (selected) {
                        ColorFilter.tint(companyColor())
                    } else {
                        ColorFilter.tint(LocalColors.current.icon)
                    }
                )
            },
            headlineContent = ListItemText.Styled(
                text ?: "",
                null,
                if (selected) companyColor() else LocalColors.current.label
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.padding)
                .height(64.dp),
            enabled = true,
            onClick = { onClick() }
        )
    }

    /**
     * Draws the optional feedback prompt and an 80dp text field inside a 1dp rounded border. Each
     * edit is written to freeResponseState and read straight back as the field's value, so the
     * view model holds the only copy of the text, and a null value shows as empty.
     */
    @Composable
    fun WellbeingSurveyTextView() {
        Column(modifier = Modifier.padding(top = Dimens.padding)) {
            Text(
                text = stringResource(R.string.wellbeing_request_feedback),
                modifier = Modifier.padding(bottom = Dimens.spacing),
                color = LocalColors.current.text,
            )

            Box(
                modifier = Modifier.border(
                    1.dp,
                    LocalColors.current.text,
                    shape = RoundedCornerShape(4.dp)
                )
            ) {
                FullScreenTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(80.dp),
                    onValueChange = { viewModel.freeResponseState.value = it },
                    value = viewModel.freeResponseState.value ?: "",
                    placeHolderComposable = WellbeingSurveyComposables.fragmentContent
                )
            }
        }
    }

    /**
     * Returns a ComposeView, with MainView wrapped in NotificationSource.
     */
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

    /**
     * Runs each time the fragment becomes visible. It resets the shared toolbar, sets the survey
     * title and shows a close icon. If getMainActivity returns null, all three steps are skipped.
     */
    override fun onStart() {
        super.onStart()

        getMainActivity(this)?.apply {
            resetToolbarState()
            toolbar?.setTitle(this@WellbeingSurveyFragment.getString(R.string.survey_for_wellbeing))
            setNavigationCloseIcon(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the first question load without forcing a cache reload.
        refresh(false)
    }
}
