/*
 * A bottom sheet of actions for one note, configured by a serializable NoteDraft. onCreate
 * restores the draft from arguments first, then from saved state, and falls back to an empty
 * NoteDraft. It also takes the parent fragment as the NoteActionListener, and onSaveInstanceState
 * writes the draft back under the same key. onViewCreated wires each button to a handler that
 * forwards to the listener and dismisses the sheet, then updateVisibility hides buttons according
 * to the draft's flags. Without a NoteActionListener parent, no button does anything.
 */
package com.syrero.hiring_library.candidates.candidateDetail.note.comments

import hiring.FragmentViewBindings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.lorvofen.NoteActionListener
import app.lorvofen.NoteDraft

import hiring.AppStrings
import hiring.LayoutIds

import com.syrero.bamboodata.api.services.NoteType
import app.ui.binding.CommentsBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CommentsBottomSheetDialogFragment : BottomSheetDialogFragment() {
    companion object {
        private const val CONFIG_KEY: String = "configKey"

        /**
         * This one key is shared by newInstance, onCreate and onSaveInstanceState, so all three
         * read and write the same bundle entry.
         */
        fun configKey(): String = CONFIG_KEY

        fun newInstance(config: NoteDraft): CommentsBottomSheetDialogFragment {
            val args = Bundle()
            args.putSerializable(configKey(), config)

            val dialog = CommentsBottomSheetDialogFragment()
            dialog.arguments = args
            return dialog
        }

        /**
         * Any type other than RATING or STATUS, null included, gets the default label.
         */
        fun getNoteTypeLabel(noteType: NoteType?, context: Context): String = when(noteType) {
            NoteType.RATING -> context.getString(AppStrings.ratingNoteLabel)
            NoteType.STATUS -> context.getString(AppStrings.statusNoteLabel)
            else -> context.getString(AppStrings.defaultNoteLabel)
        }
    }

    private val binding by FragmentViewBindings.viewBinding(this) { CommentsBottomSheetBinding.bind(requireView()) }
    private var listener: NoteActionListener? = null
    /**
     * Always assigned in onCreate, through the empty-draft fallback, before onViewCreated or any
     * click handler reads it.
     */
    private lateinit var config: NoteDraft

    // ------------------------------
    // Methods
    // ------------------------------

    private fun updateVisibility() {
        binding.editButton.visibility = View.VISIBLE
        // Comparing with == true treats a null flag as false, so the button is hidden.
        binding.deleteButton.visibility = if (config.canEdit == true) View.VISIBLE else View.GONE
        binding.detailButton.visibility = if (config.canDelete == true) View.VISIBLE else View.GONE
    }

    private fun onCopyClicked(view: View) {
        listener?.let {
            context?.let {
                // Copies the draft's comment as plain text. Because the service cast is nullable,
                // a missing clipboard skips the copy, but the sheet still closes.
                val clip = ClipData.newPlainText("text", config.comment)
                val clipboard = it.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                clipboard?.setPrimaryClip(clip)
                // Tells the listener before dismissing, so the host hears about it even though
                // this path does not go through the other callbacks.
                listener?.onDismiss()
                dismiss()
            }
        }
    }

    private fun onEditClicked(view: View) {
        listener?.let {
            // A null replyId returns from the whole method, so nothing is forwarded and the sheet
            // stays open.
            val id = config.replyId ?: return
            it.onNoteDeleted(id, config.firstName)
            dismiss()
        }
    }

    private fun onDeleteClicked(view: View) {
        listener?.let {
            // Likewise, a null id returns early and leaves the sheet open.
            val id = config.id ?: return
            it.onCommentSaved(config.comment, id, config.firstName)
            dismiss()
        }
    }

    private fun onDetailClicked(listener: NoteActionListener, noteId: String, view: View) {
        // The note type is passed along with the id, so the listener can tell which kind of note
        // was selected.
        listener.onNoteSelected(noteId, config.noteType)
        dismiss()
    }

    // ------------------------------
    // BottomSheetDialogFragment Overrides
    // ------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 offers the type-checked getSerializable. Older versions cast with as?, so an
        // entry of the wrong type becomes null instead of throwing.
        val noteConfig = if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getSerializable(configKey(), NoteDraft::class.java) ?:
            savedInstanceState?.getSerializable(configKey(), NoteDraft::class.java)
        } else {
            arguments?.getSerializable(configKey()) as? NoteDraft ?: savedInstanceState?.getSerializable(configKey()) as? NoteDraft
        }
        this.config = noteConfig ?: NoteDraft()
        // Found only when this sheet is shown as a child of a fragment implementing
        // NoteActionListener. When an activity hosts it, the listener is null.
        this.listener = parentFragment as? NoteActionListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.commentsBottomSheet, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(configKey(), config)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.editButton.setOnClickListener(this::onEditClicked)
        binding.deleteButton.setOnClickListener(this::onDeleteClicked)
        // The detail button gets its label and click handler only when the draft has an id and a
        // listener exists. Otherwise it keeps its layout text and does nothing on tap, while
        // updateVisibility still sets its visibility.
        config.id?.let { noteId ->
            listener?.let { noteListener ->
                binding.detailButton.text = getNoteTypeLabel(config.noteType, binding.detailButton.context)
                binding.detailButton.setOnClickListener { view: View ->
                    onDetailClicked(noteListener, noteId, view)
                }
            }
        }
        // The copy button is wired unconditionally, but onCopyClicked itself does nothing when
        // there is no listener or context.
        binding.copyButton.setOnClickListener(this::onCopyClicked)
        // Runs after wiring so every button's visibility reflects the restored draft.
        updateVisibility()
    }
}
