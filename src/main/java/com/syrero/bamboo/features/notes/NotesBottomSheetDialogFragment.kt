/*
 * Shows a bottom sheet for one note with three buttons: copy text, delete and edit. The note comes
 * from the arguments set by newInstance, or from the saved state when the arguments have none. The
 * listener is the parent fragment if it implements NoteActionListener. Each action calls the
 * listener and then dismisses the sheet, and with no listener no button does anything. Edit and
 * delete are visible only when the note allows them.
 */
package com.syrero.bamboo.features.notes

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.CytaVio
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.EmployeeNotesBottomSheetBinding
import ixdavo.NoteActionListener
import app.util.viewLifecycleProperty

class NotesBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private val binding: EmployeeNotesBottomSheetBinding by viewLifecycleProperty {
        EmployeeNotesBottomSheetBinding.bind(requireView())
    }
    /**
     * Stays null if neither the arguments nor the saved state hold a note.
     */
    private var note: CytaVio? = null
    private var listener: NoteActionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments take precedence; fall back to the saved state
        note =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 and above the typed getParcelable overload is used; older versions use
                // the untyped one.
                arguments?.getParcelable("noteKey", CytaVio::class.java)
            } else {
                arguments?.getParcelable("noteKey")
            } ?: if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState?.getParcelable("noteKey", CytaVio::class.java)
            } else {
                savedInstanceState?.getParcelable("noteKey")
            }
        // A parent that does not implement the interface leaves this null.
        listener = parentFragment as? NoteActionListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated here, and the binding later binds to it through requireView.
        return inflater.inflate(R.layout.view_three_button_bar, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Written so a recreated sheet can recover the note when its arguments are missing.
        outState.putParcelable("noteKey", note)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Edit: the listener receives the note, which may be null, then the sheet closes.
        binding.thirdButton.setOnClickListener { _ ->
            listener?.let {
                it.onEdit(note)
                dismiss()
            }
        }

        // The delete handler is only attached when a listener exists.
        listener?.let { notesListener ->
            binding.secondButton.setOnClickListener { view ->
                notesListener.onDelete(note)
                dismiss()
            }
        }

        // Copy: puts the note's text on the clipboard as plain text, provided the fragment still
        // has a context.
        binding.firstButton.setOnClickListener { view ->
            listener?.let {
                context?.let { innerContext ->
                    val clip = ClipData.newPlainText("text", note?.note)

                    val clipboard = innerContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?

                    clipboard?.let { cbm ->
                        cbm.setPrimaryClip(clip)
                    }

                    // Tells the parent the copy finished, and the parent shows a confirmation
                    // message.
                    it.onRefresh()
                    dismiss()
                }
            }
        }

        updateActionVisibility()
    }

    private fun updateActionVisibility() {
        // Hidden unless the note's flags are exactly true, so a null note hides both buttons.
        binding.thirdButton.visibility = if (note?.canEdit == true) View.VISIBLE else View.GONE
        binding.secondButton.visibility = if (note?.canDelete == true) View.VISIBLE else View.GONE
    }

    companion object {

        /**
         * Stores the note under the key that onCreate reads first.
         */
        fun newInstance(note: CytaVio): NotesBottomSheetDialogFragment {
            val notesBottomSheetFragment = NotesBottomSheetDialogFragment()
            val args = Bundle()

            args.putParcelable("noteKey", note)
            notesBottomSheetFragment.arguments = args

            return notesBottomSheetFragment
        }
    }
}
