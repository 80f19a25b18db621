/*
 * Lets the user choose which people a goal is shared with, shown as a Compose list inside a modal
 * fragment. onViewCreated seeds ShareGoalViewModel with a starting selection, taken either from
 * AddEditGoalViewModel or from the goal details in the navigation args, and updateToolbar wires
 * the activity toolbar to the current mode. Rows toggle only while isEditing is true. Back actions
 * copy sharedPersonsList into AddEditGoalViewModel, while the save action passes it to
 * GoalDetailViewModel. isEditing and isSaving on ShareGoalViewModel are the state that the
 * composable content and the toolbar listeners share.
 */
package com.syrero.bamboo.features.performance.goals.addUpdateGoal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import app.compose.style.primaryColor
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.android.models.performance.goals.SelectablePerson
import activity.mainActivity
import activity.setRightButtonText
import activity.showRightButtonText
import goal.comment.GoalDetailViewModel
import app.goals.addupdate.AddEditGoalViewModel
import app.goals.addupdate.AddEditGoalViewModelFactory
import app.goals.addupdate.ShareGoalFragmentArgs
import app.goals.addupdate.ShareGoalViewModel
import app.goals.addupdate.ShareGoalViewModelFactory
import app.compose.images.IconSize
import app.compose.images.ImageDimension
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.row.LeftConfig
import ui.row.MiddleConfig
import ui.row.RightConfig
import rows.compose.ListItem
import compose.basicviews.loadView as BambooBaseLoadView
import compose.basicviews.EmptyStateViewConfig
import directory.composables.SearchHeader
import app.compose.views.BambooSnackbar
import snackbarutils.launchSnackbar
import theme2.LocalColors
import androidx.compose.material.SnackbarHostState

class ShareGoalFragment : ModalFragment() {
    private val argsDelegate by navArgs<ShareGoalFragmentArgs>()
    /**
     * Scoped to this fragment and built by createArgsViewModelFactory. The delegate is lazy, so
     * the navigation args are read only on first access, after the fragment's arguments exist.
     */
    private val shareViewModelDelegate by viewModels<ShareGoalViewModel> {
        createArgsViewModelFactory()
    }
    /**
     * navGraphViewModels scopes this instance to the given navigation graph, so every destination
     * in that graph that asks for it receives the same object.
     */
    private val personSearchViewModelDelegate by navGraphViewModels<GoalDetailViewModel>(2131362948)
    /**
     * Kept on the fragment rather than remembered in composition, so saveSharedWithOptions, which
     * runs outside composition, posts to the same host that BambooSnackbar draws.
     */
    private val snackbarHostState = SnackbarHostState()

    private var topContainer: ViewGroup? = null
    private var bottomContainer: ViewGroup? = null
    /**
     * Reassigned from rememberCoroutineScope on every composition. It stays null until the content
     * first composes, and the safe call in saveSharedWithOptions skips the snackbar in that case.
     */
    private var snackbarScope: CoroutineScope? = null

    override fun getContentContainer(): ViewGroup? {
        return topContainer
    }

    override fun getBottomContainer(): ViewGroup? {
        return bottomContainer
    }

    override fun getBaseViewModel(): BaseViewModel {
        return getGoalDetailViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val personList = getShareViewModel().selectedPeople
                val searchText = getShareViewModel().searchText
                val keyboardController = LocalSoftwareKeyboardController.current
                val searching = remember { mutableStateOf(false) }
                // remember keeps the same view-model holder across recompositions. The toolbar
                // listeners write its value to switch between viewing and editing.
                val isEditing = remember { getShareViewModel().isEditing }

                snackbarScope = rememberCoroutineScope()

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(LocalColors.current.background),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The search header appears only in editing mode, the one mode where the
                    // selection can change.
                    if (isEditing.value) {
                        SearchHeader(
                            searchText,
                            searching.value,
                            onActiveChange = { searching.value = it },
                            {
                                // Clearing resets the query in the view model and also dismisses
                                // the soft keyboard.
                                getShareViewModel().clearSearch()
                                keyboardController?.hide()
                            },
                            { getShareViewModel().updateSearchText(it) })
                    }

                    BambooBaseLoadView(
                        viewModel = getShareViewModel(),
                        emptyState = createEmptyStateConfig(searchText.text, personList.size),
                        onRefresh = {}
                    ) {
                        LazyColumn(
                            modifier = Modifier.fillMaxWidth().weight(1f),
                        ) {
                            items(personList) { person ->
                                ShareablePersonRow(person) {
                                    // Selection can only change while editing
                                    if (isEditing.value) {
                                        getShareViewModel().togglePerson(person)
                                    }
                                }
                            }
                        }
                    }
                }

                BambooSnackbar(snackbarHostState = snackbarHostState)
            }
        }
    }

    /**
     * Draws the avatar and display name. A selected person gets a check icon in the primary
     * colour, and anyone else gets an empty custom view, which leaves the right slot blank.
     */
    @Composable
    private fun ShareablePersonRow(person: SelectablePerson, onClick: () -> Unit) {
        ListItem(
            modifier = Modifier,
            showDivider = true,
            leftConfig = LeftConfig.AvatarCompose(
                imageType = ImageDimension.AVATAR,
                url = person.person.photoUrl,
            ),
            middleConfig = MiddleConfig.StandardCompose(
                primary = person.person.displayName
            ),
            rightConfig = if (person.isSelected) {
                RightConfig.VectorImageComposeConfig(
                    R.drawable.ic_check,
                    primaryColor(),
                    IconSize.LARGE
                )
            } else {
                RightConfig.CustomViewConfig {}
            },
            onClick = { onClick.invoke() }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateToolbar()

        // coming from the add/update goal form, start from the people chosen there,
        // else from the people the goal is already shared with
        if (args.cameFromAddEditGoal) {
            // Takes the selection the add/update form is currently holding, so returning here
            // after leaving keeps earlier choices.
            getShareViewModel().addSharedPersons(getGoalDetailViewModel().getSharedWith())
        } else {
            getShareViewModel().addSharedPersons(args.goalDetailInfo?.sharedWith(0))
        }
    }

    /**
     * Sets the toolbar for one of three modes. When arriving from the form it turns editing on at
     * once, and back writes the selection into AddEditGoalViewModel before popping. When editing
     * an existing goal, the right text button saves, and back writes the selection but only leaves
     * editing mode. When viewing with canEdit, an icon button enters editing. The editing
     * listeners call this method again after flipping isEditing, so the toolbar is rewired. If
     * none of the three cases matches, no listeners are set here.
     */
    private fun updateToolbar() {
        val activity = mainActivity
        if (activity != null) {
            activity.setToolbarTitle(activity.getString(2132018927))
            if (args.cameFromAddEditGoal) {
                activity.setPrimaryBackListener {
                    getGoalDetailViewModel().updateSharedWith(getShareViewModel().sharedPersonsList)
                    findNavController().popBackStack()
                }
                getShareViewModel().isEditing.value = true
            } else if (getShareViewModel().isEditing.value) {
                activity.setRightButtonText()
                activity.setPrimaryActionListener {
                    // A tap while a save is still running is ignored, so a second request is never
                    // started.
                    if (!getShareViewModel().isSaving.value) {
                        saveSharedWithOptions()
                    }
                }
                activity.showRightButtonText(true)
                activity.setPrimaryBackListener {
                    getGoalDetailViewModel().updateSharedWith(getShareViewModel().sharedPersonsList)
                    getShareViewModel().isEditing.value = false
                    updateToolbar()
                }
            } else if (args.canEdit) {
                activity.toolbar?.setRightButtonIcon(2131231264)
                activity.toolbar?.setRightButtonIconSizeInDP(20, 20)
                activity.setPrimaryActionListener {
                    getShareViewModel().isEditing.value = true
                    updateToolbar()
                }
                activity.showRightButtonText(false)
                activity.setPrimaryBackListener {
                    findNavController().popBackStack()
                }
            }
        }
    }

    /**
     * Chooses the empty-state artwork and text. With a count of 0 and a query such as "ab", the
     * search no-results message is shown. With a count of 0 and an empty query, the empty-category
     * message is shown. Any other count, for example 3, also gets the empty-category config.
     */
    private fun createEmptyStateConfig(query: String, sharedPersonCount: Int): EmptyStateViewConfig {
        return when (sharedPersonCount) {
            0 -> {
                if (query.isNotEmpty()) {
                    EmptyStateViewConfig(
                        R.string.goals_search_noResults_title,
                        imageResource = R.drawable.undraw_empty_e4pf
                    )
                } else {
                    EmptyStateViewConfig(
                        R.string.performance_goals_empty_category_error,
                        imageResource = R.drawable.undraw_empty_vwvl
                    )
                }
            }

            else -> {
                EmptyStateViewConfig(
                    R.string.performance_goals_empty_category_error,
                    imageResource = R.drawable.undraw_empty_vwvl
                )
            }
        }
    }

    private val args: ShareGoalFragmentArgs
        get() = argsDelegate

    /**
     * When the args carry goal info, the instance is scoped to this fragment and built from
     * employeeId and that info. ViewModelProvider caches by class, so repeated calls within the
     * fragment's lifetime return the same object.
     */
    private fun getGoalDetailViewModel(): AddEditGoalViewModel {
        val goalDetailInfo = args.goalDetailInfo
        return if (goalDetailInfo != null) {
            ViewModelProvider(
                this,
                AddEditGoalViewModelFactory(
                    args.employeeId,
                    goalDetailInfo
                )
            )[AddEditGoalViewModel::class.java]
        } else {
            // Without goal info, the instance is scoped to the add_edit_goal_graph back stack
            // entry. It is therefore shared with the add/update form and outlives this screen.
            ViewModelProvider(findNavController().getBackStackEntry(R.id.add_edit_goal_graph))[AddEditGoalViewModel::class.java]
        }
    }

    /**
     * Returns the navigation-graph-scoped instance, which performs the server-side save of the
     * selection.
     */
    private fun getPersonSearchViewModel(): GoalDetailViewModel {
        return personSearchViewModelDelegate
    }

    private fun getShareViewModel(): ShareGoalViewModel {
        return shareViewModelDelegate
    }

    /**
     * isSaving is set before the coroutine starts, so the toolbar guard blocks repeat taps at
     * once. The work runs on lifecycleScope and is cancelled if the fragment's lifecycle is
     * destroyed. isSaving is cleared whatever the result: success pops this screen, and failure
     * shows a generic error snackbar through the composition's scope.
     */
    private fun saveSharedWithOptions() {
        getShareViewModel().isSaving.value = true
        lifecycleScope.launch {
            val saved = getPersonSearchViewModel().saveSharedWithOptions(getShareViewModel().sharedPersonsList)
            getShareViewModel().isSaving.value = false
            if (saved) {
                findNavController().popBackStack()
            } else {
                snackbarScope?.launchSnackbar(snackbarHostState, getString(R.string.generic_error_message))
            }
        }
    }

    /**
     * Passes only the employee id from the navigation args. The initial selection is added later,
     * in onViewCreated.
     */
    private fun createArgsViewModelFactory(): ShareGoalViewModelFactory {
        return ShareGoalViewModelFactory(args.employeeId)
    }
}
