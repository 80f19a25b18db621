/*
 * Shows an employee's notes as a list where the user can add, edit, delete or copy them, and times
 * how long the first list takes to load. The fragment-scoped view model loads notes for the
 * employee id that restoreState reads from the arguments. attachLifecycle subscribes to the notes,
 * to action results and to an activity-scoped event, and a consumed result or event forces a
 * refresh. Tapping a note opens NotesBottomSheetDialogFragment, which calls back through
 * NoteActionListener. Before an edit or delete the list's scroll position is saved, and it is
 * restored when the next note list arrives.
 */
package com.syrero.bamboo.features.notes

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import android.app.AlertDialog
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.models.CytaVio
import com.syrero.bamboodata.models.CytaVioActionResult
import com.syrero.bamboodata.models.CytaVioWrapper
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import databinding.EmployeeNotesFragmentBinding
import employee.details.EmployeeDetailsDirections
import ixdavo.IxdaVoAdapter
import ixdavo.IxdaVoViewModel
import ixdavo.NoteActionListener
import ixdavo.NotesChangedViewModel
import app.common.ui.EmptyStateConfig
import app.util.hideKeyboard
import app.util.viewLifecycleProperty

class IxdaVoFragmentV1 :
    BaseFragment(),
    NoteActionListener {

    /**
     * Bound to the inflated view on demand and tied to the view lifecycle, so it is only usable
     * while the view exists.
     */
    private val binding: EmployeeNotesFragmentBinding by viewLifecycleProperty {
        EmployeeNotesFragmentBinding.bind(requireView())
    }
    /**
     * Layout manager state captured before edit or delete; showNotes applies it once and then
     * clears it.
     */
    private var scrollState: Parcelable? = null

    /**
     * Created with the fragment instance, started in onAttach and stopped by notesObserver when
     * notes arrive.
     */
    private val loadTrace: Trace = Firebase.performance.newTrace("screen_notes_tab_load")

    private val addNoteButton: FloatingActionButton
        get() = binding.addNoteButton

    private val recycler: RecyclerView
        get() = binding.recycler

    /**
     * ViewModelProvider(this) hands back the same instance for this fragment on every access, so
     * employeeId set in restoreState is seen by later calls.
     */
    private val viewModel: IxdaVoViewModel
        get() = ViewModelProvider(this).get(IxdaVoViewModel::class.java)

    private val onNoteClick: (CytaVio) -> Unit = { note ->
        showNoteSheet(note)
    }

    private val notesObserver = Observer<CytaVioWrapper?> { notesWrapper ->
        showNotes(notesWrapper)
        loadTrace?.stop()
    }

    /**
     * Only a non-null consumed result forces a refresh; a null event or null result is ignored.
     */
    private val actionResultObserver = Observer<ConsumableEvent<CytaVioActionResult?>?> {
        val result = it?.consume()

        if (result != null) {
            refreshAction(true)
        }
    }

    private val refreshObserver = Observer<ConsumableEvent<Unit>> {
        if (it.consume() != null) {
            refreshAction(true)
        }
    }

    /**
     * Scoped to the activity, so its unit event can come from outside this fragment and triggers a
     * forced refresh here.
     */
    private val activityViewModel: NotesChangedViewModel
        get() = ViewModelProvider(this.requireActivity()).get(NotesChangedViewModel::class.java)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        loadTrace?.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createContentView(R.layout.fragment_employee_notes, inflater, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hideKeyboard()
        // The button is tinted with the company colour each time the view is created.
        addNoteButton.backgroundTintList = ColorStateList.valueOf(CompanyController.getCompanyColor())

        addNoteButton.setOnClickListener { onAddNoteClicked(it) }

        // Initial load is not forced; refreshes caused by actions and events pass true.
        refreshAction(false)
    }

    private fun onAddNoteClicked(view: View) {
        // A null note opens the create screen rather than editing.
        val action = EmployeeDetailsDirections.createCytaVioV1Action(
            employeeId = viewModel.employeeId,
            note = null
        )
        findNavController().navigate(action)
    }

    override fun onEdit(note: CytaVio?) {
        // The position is kept so the list can return to it after navigating back.
        val lm = recycler.layoutManager
        scrollState = lm?.onSaveInstanceState()

        val action = EmployeeDetailsDirections.createCytaVioV1Action(
            employeeId = viewModel.employeeId,
            note = note
        )
        findNavController().navigate(action)
    }

    override fun onDelete(note: CytaVio?) {
        // In this dialog the negative button performs the delete and the positive button cancels.
        val alertDialog = AlertDialog.Builder(context, R.style.AppTheme_Dialog)
        alertDialog.setTitle(getString(R.string.delete_note_message))

        alertDialog.setNegativeButton(
            R.string.delete
        ) { dialog, _ ->
            dialog.dismiss()

            val lm = recycler.layoutManager
            // Saved before deleting so the reloaded list stays at the same place.
            scrollState = lm?.onSaveInstanceState()

            viewModel.deleteNote(note?.id.toString())

            val properties = mapOf("action" to "delete")
            AnalyticsTracker.trackEvent("Edit Note", properties)
        }

        alertDialog.setPositiveButton(
            getString(android.R.string.cancel)
        ) { dialog, _ ->
            dialog.dismiss()
        }

        alertDialog.show()
    }

    private fun showNotes(notesWrapper: CytaVioWrapper?) {
        // The button shows only when canCreate is true; a null wrapper hides it.
        if (notesWrapper?.canCreate == true) {
            addNoteButton.show()
        } else {
            addNoteButton.hide()
        }

        // A wrapper without notes leaves both the adapter and the pending scroll state unchanged.
        notesWrapper?.notes?.let { notes ->
            val adapter = recycler.adapter as? IxdaVoAdapter

            // Later emissions reuse the adapter and redraw every row; the first emission creates
            // it with the click handler.
            if (adapter != null) {
                adapter.notes = notes
                adapter.notifyDataSetChanged()
            } else {
                recycler.adapter = IxdaVoAdapter(notes, onNoteClick)
            }

            scrollState?.let { parcelable ->
                val lm = recycler.layoutManager

                lm?.onRestoreInstanceState(parcelable)
            }

            // Cleared so later refreshes do not jump back to an old position.
            scrollState = null
        }
    }

    private fun showNoteSheet(note: CytaVio) {
        val bottomSheetDialogFragment = NotesBottomSheetDialogFragment.newInstance(note)
        // The child fragment manager makes this fragment the sheet's parent, which is how the
        // sheet finds its listener.
        bottomSheetDialogFragment.show(childFragmentManager, bottomSheetDialogFragment.tag)
    }

    override fun refreshAction(force: Boolean) {
        viewModel.refresh(force)
    }

    /**
     * Observers use the view lifecycle owner, so they stop when the view is destroyed and are
     * added again for a new view.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        viewModel.notes.observe(viewLifecycleOwner, notesObserver)
        viewModel.actionResultLive.observe(viewLifecycleOwner, actionResultObserver)
        activityViewModel.getUnitEvent().observe(viewLifecycleOwner, refreshObserver)
    }

    override fun getPrimarySwipeRefresh(): SwipeRefreshLayout = binding.swipeRefresh

    override fun getViewModel(): BaseViewModel = viewModel

    /**
     * The bottom sheet calls this after copying a note's text; it shows a message and does not
     * reload.
     */
    override fun onRefresh() {
        showMessage(getString(R.string.copy_notes_message))
    }

    /**
     * Reads the id under the same key that newInstance writes.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)

        viewModel.employeeId = arguments?.getString("employeeIdKey")
    }

    override val emptyStateConfig: EmptyStateConfig
        get() = EmptyStateConfig(getString(R.string.empty_note_state_message), null, R.drawable.ic_empty_notes)

    companion object {

        /**
         * Use this factory method to create a new instance of this fragment using the provided parameters
         *
         * @param employeeId The employee's ID.
         *
         * @return A newly created IxdaVoFragmentV1 instance
         */
        fun newInstance(employeeId: String?): IxdaVoFragmentV1 {
            val fragment =
                IxdaVoFragmentV1()
            val args = Bundle()
            // The key must match the one read in restoreState.
            args.putString("employeeIdKey", employeeId)
            fragment.arguments = args
            return fragment
        }
    }
}
