/*
 * Runs a Compose screen for adding or editing a note. restoreState copies the note and employee id
 * from the navigation arguments into the fragment-scoped EditCytaVioViewModel and seeds its
 * noteText. Each edit in the full-screen text field is written to local Compose state and to
 * viewModel.noteText. The toolbar's primary action calls viewModel.save(), and the result
 * LiveData, observed with the view lifecycle, triggers an emit on the activity-scoped
 * NotesChangedViewModel and a navigate-up.
 */
package com.syrero.bamboo.features.notes.createNote

import accessibility.ConsumableEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import activity.getMainActivity
import app.cytavio.CreateCytaVioFragmentArgs
import app.cytavio.EditCytaVioViewModel
import bamboo.compose.inputs.FullScreenTextField
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.models.CytaVioActionResult
import ixdavo.NotesChangedViewModel

class CreateCytaVioFragment : BaseFragment() {
    private var contentContainer: ViewGroup? = null

    /**
     * Arguments are read only when navArgs is first accessed, so a fragment with no arguments
     * fails with IllegalStateException at that point rather than at construction.
     */
    private val navArgsDelegate: NavArgsLazy<CreateCytaVioFragmentArgs> =
        NavArgsLazy(CreateCytaVioFragmentArgs::class) {
            arguments ?: throw IllegalStateException("Fragment $this has null arguments")
        }

    /**
     * Kept in a field so every call to attachLifecycle registers the same observer instance.
     */
    private val actionResultObserver = Observer<ConsumableEvent<CytaVioActionResult>> {
        onActionResult(this@CreateCytaVioFragment, it)
    }

    /**
     * noteState drives the value the field displays, and viewModel.noteText keeps the text in the
     * fragment-scoped view model, which outlives this view.
     */
    private fun handleNoteTextChanged(
        noteState: MutableState<String>,
        fragment: CreateCytaVioFragment,
        it: String
    ) {
        noteState.value = it
        fragment.viewModel.noteText = it
    }

    /**
     * No text is passed here, so the view model's noteText, updated on every keystroke, is the
     * state it has to work with.
     */
    private fun saveNote() {
        viewModel.save()
    }

    /**
     * Nothing happens unless consume() returns non-null. The result value is ignored, so any
     * consumed result notifies listeners and leaves the screen.
     */
    private fun onActionResult(
        fragment: CreateCytaVioFragment,
        it: ConsumableEvent<CytaVioActionResult>
    ) {
        it.consume()?.let {
            // The activity-scoped model outlives this fragment, so other screens of the same
            // activity can react once this one is popped.
            fragment.activityViewModel.emit()
            fragment.findNavController().navigateUp()
        }
    }

    private val navArgs: CreateCytaVioFragmentArgs by navArgsDelegate

    /**
     * This getter asks the provider on every access, and the provider returns the same instance
     * for the activity each time.
     */
    private val activityViewModel: NotesChangedViewModel
        get() = ViewModelProvider(requireActivity())[NotesChangedViewModel::class.java]

    /**
     * Scoped to this fragment, so the note and typed text survive the view being recreated.
     */
    private val viewModel: EditCytaVioViewModel
        get() = ViewModelProvider(this)[EditCytaVioViewModel::class.java]

    /**
     * hasNote() picks the edit title over the add title. The save icon set here may later be
     * cleared by the composition in onCreateView when the text is empty.
     */
    private fun setupToolbar() {
        getMainActivity()?.setToolbarTitle(
            getString(if (viewModel.hasNote()) R.string.label_edit_note else R.string.label_add_note)
        )

        getMainActivity()?.toolbar?.setRightButtonIcon(R.drawable.ic_save_24px)

        getMainActivity()?.setPrimaryActionListener {
            onRightButtonClicked(this@CreateCytaVioFragment)
        }
    }

    private fun onRightButtonClicked(fragment: CreateCytaVioFragment) {
        fragment.saveNote()
    }

    /**
     * Observing with the view's lifecycle owner removes the observer when the view is destroyed,
     * so a recreated view does not add a second observer.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        viewModel.result.observe(viewLifecycleOwner, actionResultObserver)
    }

    /**
     * remember has no key, so initialNote only seeds the first composition; later values of
     * initialNote do not reset text the user has typed.
     */
    @Composable
    fun ManageCytaVioScreen(initialNote: String = "") {
        // Local text state, seeded with the initial note
        val noteState = remember { mutableStateOf(initialNote) }
        // The trailing lambda supplies the hint text shown in the field.
        FullScreenTextField(
            modifier = Modifier.fillMaxSize(),
            onValueChange = {
                handleNoteTextChanged(
                    noteState = noteState,
                    fragment = this@CreateCytaVioFragment,
                    it = it
                )
            },
            value = noteState.value,
            enabled = true
        ) {
            Text(getString(R.string.hint_note))
        }
    }

    override fun getContentContainer(): ViewGroup? = contentContainer

    override fun getViewModel(): BaseViewModel? {
        return viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The toolbar icon is changed as a side effect inside this composition. For example,
            // with noteText "" the icon is set to null, so the screen opens with no save button.
            setContent {
                // Empty when the view model holds no note text, giving a blank field.
                val noteText = viewModel.noteText

                val mainActivity = getMainActivity()

                // Show the save button only while there is note text
                if (viewModel.noteText.isNotEmpty()) {
                    mainActivity?.toolbar?.setRightButtonIcon(R.drawable.ic_save_24px)
                } else {
                    mainActivity?.toolbar?.setRightButtonIcon(null)
                }
                ManageCytaVioScreen(
                    initialNote = noteText
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        if (viewModel.noteText.isNotEmpty()) {
            getMainActivity()?.toolbar?.setRightButtonIcon(R.drawable.ic_save_24px)
        }
    }

    /**
     * Navigation arguments are copied again on every call. Text is seeded only while noteText is
     * empty. For example, when editing a note "abc", the first call sets "abc". If the user has
     * typed "abcd" and the fragment is later recreated, "abcd" is kept because the view model
     * survives.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        viewModel.note = navArgs.note
        viewModel.employeeId = navArgs.employeeId
        // The field starts with the note's text, so an unchanged edit can still be saved.
        if (viewModel.noteText.isEmpty()) viewModel.noteText = navArgs.note?.note.orEmpty()
    }
}
