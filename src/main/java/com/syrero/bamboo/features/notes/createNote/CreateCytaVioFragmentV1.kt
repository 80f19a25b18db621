/*
 * Runs a View-based screen for adding or editing a note, built on an inflated layout with a text
 * view. restoreState copies the note and employee id from the navigation arguments into the
 * fragment-scoped SaveCytaVioViewModel. onViewCreated then sets up the toolbar, registers a
 * listener that shows or hides the save icon, fills the field with the existing note's text and
 * shows the keyboard. Saving passes the field's current text to the view model. The result
 * observer notifies the activity-scoped NotesChangedViewModel, hides the keyboard and navigates
 * up.
 */
package com.syrero.bamboo.features.notes.createNote

import accessibility.ConsumableEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import activity.getMainActivity
import app.cytavio.CreateCytaVioFragmentV1Args
import app.cytavio.SaveCytaVioViewModel
import app.util.addTextChangeListener
import app.util.hideKeyboardFromView
import app.util.showKeyboard
import app.util.viewBinding
import com.syrero.bamboo.R
import com.syrero.bamboo.databinding.CreateEmployeeCommentFragmentBinding
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.models.CytaVioActionResult
import ixdavo.NotesChangedViewModel

class CreateCytaVioFragmentV1 : BaseFragment() {
    /**
     * Arguments are read lazily, so a fragment with no arguments throws IllegalStateException on
     * the first access of navArgs.
     */
    private val navArgsDelegate: NavArgsLazy<CreateCytaVioFragmentV1Args> =
        NavArgsLazy(CreateCytaVioFragmentV1Args::class) {
            arguments ?: throw IllegalStateException("Fragment $this has null arguments")
        }

    /**
     * The binding calls requireView, so it may only be used while the fragment has a view. That is
     * why onDestroyView uses it before calling super.
     */
    private val binding: CreateEmployeeCommentFragmentBinding by viewBinding {
        CreateEmployeeCommentFragmentBinding.bind(requireView())
    }

    private val actionResultObserver = Observer<ConsumableEvent<CytaVioActionResult>> {
        onActionResult(this@CreateCytaVioFragmentV1, it)
    }

    /**
     * The text is read from the field at click time, so the view model receives exactly what is
     * shown.
     */
    private fun saveNoteText() {
        viewModel.save(binding.noteTextView.text.toString())
    }

    private fun onActionResult(
        fragment: CreateCytaVioFragmentV1,
        it: ConsumableEvent<CytaVioActionResult>
    ) {
        // Only a non-null consume() result acts. The keyboard is hidden before navigateUp while
        // the view still exists.
        it.consume()?.let {
            fragment.activityViewModel.emit()
            fragment.hideKeyboardFromView(fragment.binding.noteTextView)
            fragment.findNavController().navigateUp()
        }
    }

    private val navArgs: CreateCytaVioFragmentV1Args by navArgsDelegate

    private val activityViewModel: NotesChangedViewModel
        get() = ViewModelProvider(requireActivity())[NotesChangedViewModel::class.java]

    private val viewModel: SaveCytaVioViewModel
        get() = ViewModelProvider(this)[SaveCytaVioViewModel::class.java]

    /**
     * An empty string removes the icon, and any other text restores it. For example, "" gives null
     * and "a" gives the save icon.
     */
    private fun onTextChanged(fragment: CreateCytaVioFragmentV1, it: String) {
        fragment.getMainActivity()?.toolbar?.setRightButtonIcon(if (it.isEmpty()) null else R.drawable.ic_save_24px)
    }

    private fun setupToolbar() {
        getMainActivity()?.setToolbarTitle(
            getString(if (viewModel.hasNote()) R.string.label_edit_note else R.string.label_add_note)
        )

        // The icon is set unconditionally here, and the text listener adjusts it afterwards as the
        // text changes.
        getMainActivity()?.toolbar?.setRightButtonIcon(R.drawable.ic_save_24px)

        getMainActivity()?.setPrimaryActionListener {
            onRightButtonClicked(this@CreateCytaVioFragmentV1)
        }
    }

    private fun onRightButtonClicked(fragment: CreateCytaVioFragmentV1) {
        fragment.saveNoteText()
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        viewModel.result.observe(viewLifecycleOwner, actionResultObserver)
    }

    override fun getViewModel(): BaseViewModel? = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createContentView(R.layout.create_employee_comment_fragment, inflater, container)

    /**
     * The keyboard is hidden before super so the binding's view is still attached.
     */
    override fun onDestroyView() {
        hideKeyboardFromView(binding.noteTextView)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        binding.noteTextView.addTextChangeListener { onTextChanged(this@CreateCytaVioFragmentV1, it) }
        // A new note has a null note, which leaves the field empty.
        binding.noteTextView.setText(viewModel.note?.note)
        requireContext().showKeyboard(binding.noteTextView)
    }

    /**
     * Only the arguments are copied here. Unlike the Compose screen, the text lives in the view
     * and is read when the user saves.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        viewModel.note = navArgs.note
        viewModel.employeeId = navArgs.employeeId
    }
}
