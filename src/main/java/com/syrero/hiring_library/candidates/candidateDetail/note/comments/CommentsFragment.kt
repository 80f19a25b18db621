/*
 * Shows one application's comments as a list fed by a fragment-scoped ApplicationNotesViewModel,
 * while posting, detail refreshes and refresh triggers go through the graph-scoped
 * CandidateDetailViewModel. onViewCreated starts a load, and attachLifecycle wires the notes list,
 * the notes view model's events and the shared commentsTrigger to the view lifecycle. Each
 * non-null list rebuilds the adapter, restores any scroll position saved just before a post or
 * delete, and stops the load trace. Tapping a note either deletes it or opens a bottom sheet,
 * which calls back through the NoteActionListener methods.
 */
package com.syrero.hiring_library.candidates.candidateDetail.note.comments

import accessibility.ConsumableEvent
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.lorvofen.ApplicationNotesViewModel
import app.lorvofen.NoteActionListener
import app.lorvofen.NoteDraft
import app.lorvofen.NotesAdapter
import app.candidatedetail.CandidateDetailViewModel
import app.common.ui.EmptyStateConfig
import app.util.viewBinding
import hiring.AppStrings
import hiring.FilterNavigation
import hiring.IconRes
import hiring.LayoutIds
import hiring.NavigationIds
import hiring.AppStyles
import com.syrero.bamboodata.api.models.CommentBodyInfo
import com.syrero.bamboodata.api.services.NoteType
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.ats.notes.NotesInfo
import com.syrero.bamboodata.models.files.FileInfo
import com.google.firebase.Firebase
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.performance
import app.ui.binding.CommentsFragmentBinding

/**
 * A fragment that shows application comments
 */
class CommentsFragment : BaseFragment(), NoteActionListener {

    /**
     * Saved from the layout manager right before each post or delete, then applied and cleared by
     * the next non-null notes list; null means that list keeps whatever position the new adapter
     * gives it.
     */
    private var savedScrollState: Parcelable? = null

    private val binding: CommentsFragmentBinding by viewBinding { createBinding() }

    /**
     * Resolved on first access, so it needs a view-attached NavController; getBackStackEntry
     * throws if the candidate detail graph is not on the back stack.
     */
    private val navEntry by lazy {
        findNavController().getBackStackEntry(NavigationIds.candidateDetailGraph)
    }

    /**
     * Scoped to the candidate detail graph's back stack entry rather than to this fragment, so
     * every screen under that entry shares one CandidateDetailViewModel. Resolving navEntry needs
     * the fragment attached, so this must not be read before onAttach.
     */
    private val viewModel: CandidateDetailViewModel by createViewModelLazy(
        CandidateDetailViewModel::class,
        { navEntry.viewModelStore },
        { navEntry.defaultViewModelCreationExtras },
        { navEntry.defaultViewModelProviderFactory }
    )

    /**
     * Started in onAttach and stopped in updateNotes, so it spans attach until a non-null notes
     * list is shown.
     */
    private val loadTrace: Trace = Firebase.performance.newTrace("screen_candidate_notes_comments_tab_load")
    /**
     * Stays -1 only when arguments are null; it is used just for file viewer navigation, while
     * loading, deleting and refreshing use viewModel.applicationId.
     */
    private var applicationId: Int = -1

    override val rootView: ViewGroup
        get() = binding.container

    private val notesObserver = Observer<List<NotesInfo>?> { notes ->
        updateNotes(notes)
    }

    private fun updateNotes(notes: List<NotesInfo>?) {
        if (notes != null) {
            // A null list is ignored and the current adapter stays; any non-null list, even an
            // empty one, replaces the adapter.
            binding.notesList.adapter = NotesAdapter(
                notes,
                fileClickHandler,
                ::handleNoteClick
            )

            // Must run after the new adapter is set, since replacing the adapter resets the list
            // position; clearing it keeps later refreshes from reusing an old position.
            savedScrollState?.let { binding.notesList.layoutManager?.onRestoreInstanceState(it) }
            savedScrollState = null

            loadTrace.stop()
        }
    }

    /**
     * The Boolean picks the action: true deletes, anything else opens the options sheet.
     */
    private fun handleNoteClick(event: Pair<NotesInfo, Boolean>) {
        val note = event.first
        when (event.second) {
            // Deleting a reply targets its parent, so a reply with id 42 and inReplyToId 7 sends
            // "7"; if commentInfo or the chosen id is null, the method returns and nothing is
            // deleted.
            true -> onNoteDeleted(
                note.commentInfo.let {
                    if (it != null && it.isReply) {
                        it.inReplyToId
                    } else {
                        it?.id
                    }
                }?.toString() ?: return,
                note.changedByUser?.displayName
            )
            else -> {
                showCommentOptions(note)
            }
        }
    }

    private val fileClickHandler = { file: FileInfo ->
        openFile(file)
    }

    /**
     * Each read calls ViewModelProvider(this), which returns the instance kept in this fragment's
     * ViewModelStore, so notes state lives with this fragment rather than the navigation graph.
     */
    private val notesViewModel:
        ApplicationNotesViewModel get() = ViewModelProvider(this)[ApplicationNotesViewModel::class.java]

    // Observer for the notes view model's events
    private val attachmentObserver =
        androidx.lifecycle.Observer<ConsumableEvent<Unit>> {
            // An event from the notes view model leads to a forced re-fetch of the candidate
            // detail.
            onRefreshResult(
                event = it
            )
        }

    override fun getBaseViewModel(): BaseViewModel = notesViewModel

    // Lifecycle methods
    override fun onAttach(context: Context) {
        super.onAttach(context)
        loadTrace.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getInt gives 0, not -1, when arguments exist but lack the key.
        applicationId = arguments?.getInt("applicationId") ?: -1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = createContentView(
        layoutId = LayoutIds.commentsFragment,
        inflater = inflater,
        container = container
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The submit button is tinted with the company color.
        binding.submitButton.backgroundTintList = ColorStateList.valueOf(CompanyController.getCompanyColor())
        binding.submitButton.setOnClickListener {
            onSubmitClick(it)
        }
        // Runs without force on each view creation.
        reloadComments()
    }

    // observe
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        // All three observers are bound to the view lifecycle, so they stop when the view is
        // destroyed and are added again for a new view.
        notesViewModel.notes.observe(viewLifecycleOwner, notesObserver)
        notesViewModel.events.observe(viewLifecycleOwner, attachmentObserver)
        // A commentsTrigger event from the shared view model forces a reload of both the notes and
        // the detail through onRefreshEvent.
        viewModel.commentsTrigger.observe(viewLifecycleOwner) { onRefreshEvent(it) }
    }

    override val emptyStateConfig
        get() = EmptyStateConfig(
        title = requireContext().getString(AppStrings.emptyNotesTitle),
        description = requireContext().getString(AppStrings.emptyNotesDescription),
        imageResource = IconRes.emptyNotes
    )

    /** Refresh **/
    override val primaryRefreshLayout: SwipeRefreshLayout
        get() = binding.refreshLayout

    /** The bottom sheet calls this after copying a comment, so it confirms the copy **/
    override fun onDismiss() {
        showMessage(
            getString(AppStrings.copied)
        )
    }

    // NoteActionListener methods
    override fun onNoteSelected(id: String, noteType: NoteType?) {

        // this should send delete request when deletion is confirmed.
        val alertDialog =
            AlertDialog.Builder(context, AppStyles.alertDialogTheme)
        // The negative button carries the delete action, labeled by note type, and the positive
        // button only cancels.
        with(alertDialog) {
            setTitle(getNoteTypeTitle(noteType))
            setNegativeButton(
                CommentsBottomSheetDialogFragment.getNoteTypeLabel(
                    noteType, this.context
                )
            ) { dialog, which ->
                onDeleteConfirmed(
                    noteType = noteType,
                    id = id,
                    dialog = dialog,
                    which = which
                )
            }
            setPositiveButton(
                getString(android.R.string.cancel)
            ) { dialog, which ->
                onDeleteCancelled(dialog, which)
            }

            show()
        }
    }

    /**
     * Scroll state is saved before posting so the refreshed list reopens where the user was; the
     * text and id fill the second and third fields of the body.
     */
    override fun onCommentSaved(comment: String?, id: String, name: String?) {
        savedScrollState = binding.notesList.layoutManager?.onSaveInstanceState()
        val commentInfo = CommentBodyInfo(
            NoteType.COMMENT.value,
            comment,
            id,
            null,
            null,
            null
        )
        viewModel.postComment(commentInfo)
    }

    /**
     * The id is parsed with toInt(), which throws NumberFormatException for non-numeric input; it
     * goes into the sixth field of a body that carries no comment text.
     */
    override fun onNoteDeleted(id: String, name: String?) {
        savedScrollState = binding.notesList.layoutManager?.onSaveInstanceState()
        val commentInfo = CommentBodyInfo(
            NoteType.COMMENT.value,
            null,
            null,
            null,
            null,
            id.toInt()
        )
        viewModel.postComment(commentInfo, name)
    }


    /**
     * Nothing happens unless the note has both comment info and an id.
     */
    private fun showCommentOptions(note: NotesInfo) {
        val commentInfo = note.commentInfo
        val commentId = commentInfo?.id
        if (commentInfo != null && commentId != null) {
            val noteId = commentId.toInt()
            // A top-level comment uses its own id as replyId, so comment 7 gets replyId "7", and a
            // reply 42 to 7 also gets "7".
            val inReplyToId = if (commentInfo.isReply) {
                commentInfo.inReplyToId
            } else {
                noteId
            }

            val commentToEdit = NoteDraft(
                canEdit = note.canEdit,
                canDelete = note.canDelete,
                id = noteId.toString(),
                replyId = inReplyToId.toString(),
                comment = note.commentInfo?.comment,
                firstName = note.changedByUser?.firstName,
                noteType = NoteType.valueOf(note.type.name)
            )

            val dialog = CommentsBottomSheetDialogFragment.newInstance(
                commentToEdit
            )
            // Shown on the child fragment manager so the sheet belongs to this fragment.
            dialog.show(childFragmentManager, dialog.tag)
        }
    }

    /**
     * requireView() only works once onCreateView has returned a view, so the binding must not be
     * read before then.
     */
    private fun createBinding() = CommentsFragmentBinding.bind(requireView())

    private fun onRefreshResult(event: ConsumableEvent<Unit>) {
        // The re-fetch runs only when consume() returns a non-null value.
        val shouldScroll = event.consume() != null
        if (shouldScroll) {
            viewModel.fetchDetail(forceRefresh = true)
        }
    }

    private fun onDeleteConfirmed(
        noteType: NoteType?,
        id: String,
        dialog: DialogInterface,
        which: Int
    ) {
        dialog.dismiss()
        savedScrollState = binding.notesList.layoutManager?.onSaveInstanceState()
        // Deleting a status or rating note asks the notes view model to reload the application as
        // well, while a plain comment does not.
        val byUser: Boolean = noteType == NoteType.STATUS || noteType == NoteType.RATING
        notesViewModel.updateComment(
            viewModel.applicationId.toString(),
            commentId = id,
            triggerApplicationReload = byUser
        )
    }

    private fun onDeleteCancelled(
        dialog: DialogInterface,
        which: Int
    ) {
        dialog.dismiss()
    }

    private fun getNoteTypeTitle(noteType: NoteType?) =
        getString(
            when (noteType) {
                NoteType.RATING -> AppStrings.ratingNoteTitle
                NoteType.STATUS -> AppStrings.statusNoteTitle
                else -> AppStrings.commentNoteTitle
            }
        )

    /**
     * Opens the file viewer with only the tapped file, keyed by the argument applicationId.
     */
    private fun openFile(file: FileInfo) {
        findNavController().navigate(
            FilterNavigation.toFileViewer(
                applicationId = applicationId,
                filesList = arrayOf(file)
            )
        )
    }

    private fun onSubmitClick(sender: View) {
        // Every field except the type is null, so this body carries no text or id.
        val commentInfo = CommentBodyInfo(
            NoteType.COMMENT.value,
            null,
            null,
            null,
            null,
            null
        )
        viewModel.postComment(commentInfo)
    }

    private fun reloadComments(force: Boolean = false) = notesViewModel.loadNotes(
        applicationId = viewModel.applicationId.toString(),
        force = force
    )

    /**
     * Both the notes and the candidate detail are fetched with the same force flag.
     */
    override fun refresh(force: Boolean) {
        reloadComments(force)
        viewModel.fetchDetail(force)
    }

    private fun onRefreshEvent(event: ConsumableEvent<Unit>) {
        // A forced refresh runs only when consume() returns a non-null value.
        val shouldScroll = event.consume() != null
        if (shouldScroll) {
            refresh(true)
        }
    }

    companion object {
        /**
         * Returns a new instance of this fragment for the given application id.
         */
        fun newInstance(applicationId: Int) =
            CommentsFragment().apply {
                // The key must match the one read in onCreate, or applicationId falls back to its
                // default.
                arguments = Bundle().apply {
                    putInt("applicationId", applicationId)
                }
            }
    }
}
