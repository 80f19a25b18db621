/*
 * A modal screen for writing a comment on a goal, drawn with Compose inside a ComposeView. Each
 * edit in AddCommentView goes through onCommentChanged into the view model, which is built from
 * the employee and goal ids in the navigation arguments, and then the enabled state of the
 * toolbar's right button is recomputed. onViewCreated sets up the toolbar with two listeners: a
 * close listener that hides the keyboard and navigates up, and a primary action that saves the
 * comment through the view model. onStop puts the default left button back.
 */
package com.syrero.bamboo.features.performance.goals.goalDetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.R
import com.syrero.bamboo.main.SyreRoMainActivity
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import app.compose.views.AddCommentView
import activity.getMainActivity
import goal.comment.GoalAddCommentFragmentArgs
import goal.comment.GoalAddCommentViewModel
import goal.comment.GoalAddCommentViewModelFactory
import app.util.hideSoftInput
import kotlinx.coroutines.launch

class GoalAddCommentFragment : ModalFragment() {

    // Scoped to the add-comment back stack entry
    private val addCommentViewModel: GoalAddCommentViewModel by createViewModelLazy(
        viewModelClass = GoalAddCommentViewModel::class,
        storeProducer = { backStackEntry.viewModelStore },
        factoryProducer = { createViewModelFactory(this) },
        extrasProducer = { backStackEntry.defaultViewModelCreationExtras }
    )

    /**
     * The base class reaches the add-comment view model through this override.
     */
    override fun getBaseViewModel(): BaseViewModel = addCommentViewModel

    /**
     * Resolved on first use, so R.id.goalAddCommentFragment must already be on the back stack. The
     * view model then lives as long as that entry, not this view.
     */
    private val backStackEntry by lazy { findNavController().getBackStackEntry(R.id.goalAddCommentFragment) }
    /**
     * Holds the employeeId and goalId that createViewModelFactory reads when the view model is
     * first created.
     */
    private val sharedViewModel: GoalAddCommentFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ComposeContent ()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureToolbar()
        // Sets the button from the text the view model already holds. Because the view model
        // outlives the view, a comment typed before the view was recreated enables saving straight
        // away.
        updateSaveButton()
    }

    @Composable
    private fun ComposeContent() {

        // remember keeps the same State object across recompositions. Reading its value during
        // composition makes the text field recompose whenever the view model updates the comment.
        val comment = readText(remember { viewModelOf().comment })

        AddCommentView(
            text = comment,
            onValueChange = remember(this) { { text: String -> onCommentChanged(this, text) } },
            placeHolderText = stringResource(R.string.tab_md_request_time_off_hint)
        )
    }

    override fun onStop() {
        super.onStop()
        // The back listener set below captures this screen, so the default one is put back.
        getMainActivity()?.restoreDefaultLeftButton()
    }

    private fun configureToolbar() {
        getMainActivity<SyreRoMainActivity>()?.apply {
            setToolbarTitle(getString(R.string.add_comment_title))
            setNavigationCloseIcon(true)
            setPrimaryBackListener {
                closeAndNavigateUp(this, this@GoalAddCommentFragment)
            }
            setPrimaryActionListener {
                submitComment(this, this@GoalAddCommentFragment)
            }
        }
    }

    private fun updateSaveButton() {
        // Only emptiness is checked, so a comment of just spaces still enables saving.
        val isEnabled = addCommentViewModel.comment.value.isNotEmpty()
        getMainActivity()?.apply {
            toolbar?.setRightButtonEnabled(isEnabled)
        }
    }

    private fun viewModelOf(): GoalAddCommentViewModel {
        return addCommentViewModel
    }

    private fun refreshSaveButton(fragment: GoalAddCommentFragment) {
        fragment.updateSaveButton()
    }

    private fun createViewModelFactory(fragment: GoalAddCommentFragment): GoalAddCommentViewModelFactory {
        return GoalAddCommentViewModelFactory(
            fragment.sharedViewModel.employeeId,
            fragment.sharedViewModel.goalId
        )
    }

    private fun readText(state: State<String>): String {
        return state.value
    }

    /**
     * Runs on every keystroke, so the button state always matches the latest text.
     */
    private fun onCommentChanged(fragment: GoalAddCommentFragment, text: String) {
        viewModelOf().updateComment(text)
        refreshSaveButton(fragment)
    }

    private fun closeAndNavigateUp(
        activity: SyreRoMainActivity,
        fragment: GoalAddCommentFragment
    ) {
        // Hides the keyboard before leaving so it does not stay open over the previous screen.
        activity.hideSoftInput(activity.findViewById(android.R.id.content))
        fragment.findNavController().navigateUp()
    }

    private fun submitComment(
        activity: SyreRoMainActivity,
        fragment: GoalAddCommentFragment
    ) {
        // The loading state is switched on before the coroutine starts, so it is visible for the
        // whole save.
        activity.toolbar?.setLoading(true)

        // Runs in the activity's scope rather than the fragment's, so the save still completes
        // after this fragment leaves. Navigation happens only when saveComment returns true and this
        // screen is still shown, and the loading flag is cleared either way.
        activity.lifecycleScope.launch {
            val shouldNavigateUp = fragment.viewModelOf().saveComment()
            if (shouldNavigateUp) {
                // The message is shown through the activity on every successful save, even when
                // this screen is no longer displayed. When saveComment returns false, nothing is
                // shown and the typed text stays in place.
                activity.showMessage(R.string.comment_posted)
                if (fragment.view != null &&
                    fragment.findNavController().currentDestination?.id == R.id.goalAddCommentFragment
                ) {
                    fragment.findNavController().navigateUp()
                }
            }
            activity.toolbar?.setLoading(false)
        }
    }
}
