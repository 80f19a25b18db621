/*
 * Shows one employee's notes in a Compose view hosted by a fragment, using a view model scoped to
 * this fragment whose employee id is read from the fragment arguments. The selected note, the
 * sheet and dialog flags and the list scroll state all live on that view model, so the composables
 * read and write them there and not in local state. Tapping a row stores the note and opens the
 * action sheet, whose items go to the editor, copy the text with a snackbar, or open the delete
 * dialog that asks the view model to delete. An action result or an activity-wide notes-changed
 * event each trigger a forced refresh. A performance trace starts in onAttach and is stopped
 * whenever notes are emitted.
 */
package com.syrero.bamboo.features.notes

import accessibility.ConsumableEvent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.components.actionrow.EncoreActionRow
import app.components.actionrow.LeftActionRowConfig
import app.components.actionrow.MiddleActionRowConfig
import app.compose.views.BambooAlertDialog
import app.compose.views.BambooSnackbar
import app.compose.views.BottomSheetRow
import app.encore.theme.AvatarSize
import app.encore.theme.EncoreTheme
import app.ui.showSnackbar
import app.util.hideKeyboard
import com.google.firebase.Firebase
import com.google.firebase.perf.performance
import com.syrero.android.stores.EmployeeStore
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.models.CytaVio
import com.syrero.bamboodata.models.CytaVioActionResult
import com.syrero.bamboodata.models.CytaVioWrapper
import com.syrero.bamboodata.stores.CompanyStore
import compose.basicviews.BottomMenuSheet
import employee.details.EmployeeDetailsDirections
import encore.components.EncoreBlankState
import ixdavo.IxdaVoViewModel
import ixdavo.NotesChangedViewModel
import ixdavo.formatNoteDate
import kotlinx.coroutines.CoroutineScope

/**
 * The employee's notes tab in Compose: the notes list with an add button, a sheet of actions for
 * the tapped note (edit, copy, delete) and the delete confirmation.
 */
class IxdaVoFragment : BaseFragment() {
    companion object {
        /**
         * The id is stored under "employeeIdKey", the same key restoreState reads back into the
         * view model; a null id is stored as null.
         */
        fun newInstance(employeeId: String?): IxdaVoFragment {
            val fragment = IxdaVoFragment()
            val b = Bundle()
            b.putString("employeeIdKey", employeeId)
            fragment.arguments = b
            return fragment
        }
    }

    /**
     * The note must be stored before the toggle, because the sheet reads selectedNote when it
     * composes; the toggle flips the flag rather than setting it.
     */
    private val onNoteClicked: (CytaVio) -> Unit = { note ->
        notesViewModel.selectedNote = note
        toggleBottomSheet()
    }
    /**
     * Assigned inside setContent on first composition, so onCopyNote would throw
     * UninitializedPropertyAccessException if it ran before the content composed.
     */
    private lateinit var coroutineScope: CoroutineScope
    private lateinit var snackbarHostState: SnackbarHostState
    /**
     * One trace per fragment instance, created at construction; onAttach starts it and
     * wrapperObserver stops it.
     */
    private val trace = Firebase.performance.newTrace("screen_notes_tab_load")
    /**
     * A getter, so each access goes through ViewModelProvider, which returns the same
     * fragment-scoped instance; a flag set through one access is seen by the next.
     */
    private val notesViewModel get() = ViewModelProvider(this)[IxdaVoViewModel::class.java]
    /**
     * Scoped to the activity, so other screens in the same activity get this instance and can post
     * the notes-changed event observed here.
     */
    private val notesChangedViewModel get() = ViewModelProvider(requireActivity())[NotesChangedViewModel::class.java]

    @Composable
    fun MainView(cytaVioList: List<CytaVio>) {
        // The state object is owned by the view model, so the scroll position outlives this
        // composable; remember only caches the reference.
        val listState = remember { notesViewModel.listState }

        // The sheet is composed only while the flag is on, and its dismiss callback clears the
        // flag.
        if (notesViewModel.isBottomSheetShown) {
            IxdaVoBottomSheet()
        }

        // The dialog renders nothing while its flag is off.
        DeleteCytaVioAlertDialog()

        // Id of the first note when the list was first shown, kept across recreation.
        val currentSelectedId = rememberSaveable { cytaVioList.firstOrNull()?.id ?: 0 }
        Spacer(Modifier.padding(top = EncoreTheme.spacing.small))

        // Scroll back to the top once another note comes first in the list.
        LaunchedEffect(cytaVioList) {
            // Example: if the list was first shown headed by id 7, a later list headed by id 9
            // scrolls to the top. The saved id is never updated, so each later list not headed by
            // 7 scrolls too. An empty list compares as 0.
            if (currentSelectedId != (cytaVioList.firstOrNull()?.id ?: 0)) {
                listState.scrollToItem(index = 0)
            }
        }

        // A LazyColumn composable to display the list of notes
        LazyColumn(state = listState) {
            // Keys let animateItem follow rows across updates; LazyColumn requires unique keys, so
            // two notes with the same id would throw, and notes without an id fall back to their
            // position.
            itemsIndexed(
                cytaVioList,
                key = { index, note -> note.id ?: "note-$index" },
            ) { _, note ->
                Row(
                    modifier = Modifier.animateItem(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CytaVioRow(note = note)
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Timing runs from attach until the first notes emission reaches wrapperObserver.
        trace.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Writes the fragment fields from composition; remember keeps the same
                // SnackbarHostState across recompositions.
                snackbarHostState = remember { SnackbarHostState() }
                coroutineScope = rememberCoroutineScope()
                val notesState = notesViewModel.notes.observeAsState()
                // While nothing has loaded the state is null, so the button stays hidden until the
                // loaded wrapper allows creation.
                val showCreateBtn = notesState.value?.canCreate == true

                Box(modifier = Modifier.fillMaxSize()) {
                    Scaffold(
                        modifier = Modifier.fillMaxSize(),
                        floatingActionButton = {
                            if (showCreateBtn) {
                                val containerColor = Color(CompanyStore.companyColor)
                                // Opens the editor with no note, whereas onEditNote passes the
                                // selected one.
                                FloatingActionButton(
                                    onClick = {
                                        val directions = EmployeeDetailsDirections.createCytaVioAction(
                                            notesViewModel.employeeId,
                                            null,
                                        )
                                        this@IxdaVoFragment.findNavController().navigate(directions)
                                    },
                                    containerColor = containerColor,
                                ) {
                                    Icon(imageVector = Icons.Filled.Add, contentDescription = null)
                                }
                            }
                        },
                        content = { scaffoldPadding ->
                            Box(modifier = Modifier.padding(scaffoldPadding).fillMaxSize()) {
                                val notes = notesState.value?.notes
                                // Before the first load there is no state and nothing is drawn;
                                // a loaded but empty list shows the blank state.
                                if (notes != null && notes.isEmpty()) {
                                    NotesBlankState()
                                } else {
                                    // A null list becomes empty here, so MainView draws no rows.
                                    // Only this branch composes the sheet and the delete dialog.
                                    MainView(notes.orEmpty())
                                }
                            }
                        },
                    )

                    // Placed in the outer Box after the Scaffold, so the copy snackbar draws over
                    // the content at the bottom.
                    BambooSnackbar(snackbarHostState = snackbarHostState, alignment = Alignment.BottomCenter)
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The first load is not forced; forced reloads come from the observers below.
        refresh(false)

        // Uses activity?, so nothing happens when the fragment has no activity.
        activity?.hideKeyboard()
    }

    /**
     * The base class gets the same fragment-scoped view model used by the UI.
     */
    override fun getViewModel(): BaseViewModel = notesViewModel

    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        // Without arguments the id becomes null.
        notesViewModel.employeeId = arguments?.getString("employeeIdKey")
    }

    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)

        // All three observers are bound to the view lifecycle, so they detach when the view is
        // destroyed.
        notesViewModel.notes.observe(
            viewLifecycleOwner,
            wrapperObserver,
        )

        notesViewModel.actionResultLive.observe(
            viewLifecycleOwner,
            actionResultObserver,
        )

        notesChangedViewModel.getUnitEvent().observe(
            viewLifecycleOwner,
            notesChangedObserver,
        )
    }

    private val wrapperObserver =
        Observer<CytaVioWrapper?> {
            // The emitted value is ignored; only the arrival matters.
            trace.stop()
        }

    override fun refresh(force: Boolean) {
        notesViewModel.refresh(force)
    }

    /**
     * The sheet closes but selectedNote is kept, so the dialog's confirm can still delete it.
     */
    private fun onDeleteNote() {
        notesViewModel.isDeleteDialogShown = true
        notesViewModel.isBottomSheetShown = false
    }

    /**
     * let yields Unit when the note has text and null otherwise, so noteText is non-null only
     * after a copy; the snackbar shows only then. The sheet closes either way.
     */
    private fun onCopyNote() {
        val noteText = notesViewModel.selectedNote?.note?.let {
            copyToClipboard(
                it,
            )
        }

        noteText?.let {
            showSnackbar(coroutineScope, snackbarHostState, getString(R.string.copied))
        }

        notesViewModel.isBottomSheetShown = false
    }

    /**
     * The note may be null and is passed as is; the sheet closes after navigation starts.
     */
    private fun onEditNote(note: CytaVio?) {
        val directions = EmployeeDetailsDirections.createCytaVioAction(
            notesViewModel.employeeId,
            note,
        )
        findNavController().navigate(directions)
        notesViewModel.isBottomSheetShown = false
    }

    private val actionResultObserver =
        Observer<ConsumableEvent<CytaVioActionResult?>?> {
            // Null events are skipped.
            it?.let { event -> onActionResult(event) }
        }

    private fun onActionResult(it: ConsumableEvent<CytaVioActionResult?>) {
        // A forced refresh runs only when consume() returns non-null.
        it.consume()?.let {
            refresh(true)
        }
    }

    private val notesChangedObserver =
        Observer<ConsumableEvent<Unit>> {
            onNotesChanged(it)
        }

    private fun onNotesChanged(it: ConsumableEvent<Unit>) {
        // Activity-scoped, so a change reported from another screen reloads this list, again only
        // when consume() returns non-null.
        it.consume()?.let {
            refresh(true)
        }
    }

    /**
     * Replaces the current primary clip; requireContext throws if the fragment is not attached.
     */
    private fun copyToClipboard(text: String) {
        // Get the ClipboardManager system service
        val clipboard =
            requireContext().getSystemService(
                Context.CLIPBOARD_SERVICE,
            ) as ClipboardManager

        // Create a ClipData object with the text to be copied
        val clip = ClipData.newPlainText("Copied Text", text)

        // Set the primary clip of the clipboard
        clipboard.setPrimaryClip(clip)
    }

    @Composable
    fun CytaVioRow(note: CytaVio) {
        // Notes written by the signed-in user show "You" instead of the author's name.
        val noteName = if (isOwnNote(note)) {
            stringResource(R.string.noteSelf)
        } else {
            note.name.orEmpty()
        }

        // Only the author name is semibold; date and text stay plain.
        val name = buildAnnotatedString {
            withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                append(noteName)
            }
        }
        // A note without a date shows an empty date line.
        val date = AnnotatedString(note.date?.let { formatNoteDate(it) }.orEmpty())

        // The whole row is clickable and opens the action sheet for this note.
        EncoreActionRow(
            modifier = Modifier.fillMaxWidth().padding(horizontal = EncoreTheme.spacing.medium),
            left = LeftActionRowConfig.Avatar(note.avatar, AvatarSize.ROOMY_56),
            middle = MiddleActionRowConfig.NoteContent(
                name = name,
                date = date,
                note = AnnotatedString(note.note.orEmpty()),
            ),
            showDivider = true,
            showIndication = true,
            onClick = { onNoteClicked.invoke(note) },
        )
    }

    /**
     * Compares as strings, so an empty current user id or a note without a user id never
     * matches.
     */
    private fun isOwnNote(note: CytaVio): Boolean {
        // Example: current user "42" and note userId 42 give "42" == "42", so the note counts as
        // the user's own.
        val currentUserId = EmployeeStore.getCurrentUserId()
        return currentUserId.isNotEmpty() && note.userId != null && currentUserId == note.userId.toString()
    }

    /**
     * A row tap opens the sheet; the delete dialog is reached from the sheet's delete item.
     */
    private fun toggleBottomSheet() {
        // In the code here it is only called from a row tap.
        notesViewModel.isBottomSheetShown = !notesViewModel.isBottomSheetShown
    }

    @Composable
    private fun NotesBlankState() {
        // Shown only when a loaded list is empty, not before the first load.
        EncoreBlankState(
            modifier = Modifier.fillMaxWidth().padding(top = EncoreTheme.spacing.large),
            icon = R.drawable.ic_empty_notes,
            primaryText = stringResource(R.string.empty_note_state_message),
        )
    }

    /**
     * The dialog reads the flag on every composition. Confirm sends the selected id as a string;
     * with no selected note or id it only closes. The deletion result comes back through
     * actionResultLive, which forces a refresh.
     */
    @Composable
    private fun DeleteCytaVioAlertDialog() {
        // Confirming deletes the selected note; cancelling, tapping outside or going back only
        // closes the dialog.
        BambooAlertDialog(
            visible = notesViewModel.isDeleteDialogShown,
            titleRes = R.string.delete_note,
            messageRes = R.string.really_delete_note,
            confirmLabel = R.string.delete_note,
            dismissLabel = R.string.cancel,
            iconRes = R.drawable.ic_thumb_down,
            onDismissRequest = {
                notesViewModel.isDeleteDialogShown = false
            },
            onConfirmRequest = {
                notesViewModel.isDeleteDialogShown = false
                notesViewModel.selectedNote?.id?.let { id ->
                    notesViewModel.deleteNote(id.toString())
                }
            },
        )
    }

    @Composable
    private fun IxdaVoBottomSheet() {
        // isVisible is always true because the caller composes this only while the flag is on.
        BottomMenuSheet(
            isVisible = true,
            onDismissRequest = {
                notesViewModel.isBottomSheetShown = false
            },
        ) {
            // Read once per composition to pick the rows; the edit click reads selectedNote again
            // when tapped.
            val selected = notesViewModel.selectedNote
            // Only the author can edit a note.
            if (selected != null && isOwnNote(selected)) {
                BottomSheetRow(
                    textRes = R.string.edit,
                    iconRes = R.drawable.ic_excerpt,
                    onClick = { onEditNote(notesViewModel.selectedNote) },
                )
            }

            // Copy is offered for every note; a note without text copies nothing.
            BottomSheetRow(
                textRes = R.string.copy_text,
                iconRes = R.drawable.ic_document_duplicate,
                onClick = { onCopyNote() },
            )

            // A null note or a null canDelete hides the delete row.
            if (selected?.canDelete == true) {
                BottomSheetRow(
                    textRes = R.string.delete_note,
                    textColor = EncoreTheme.colors.text.error,
                    iconRes = R.drawable.ic_thumb_down,
                    onClick = { onDeleteNote() },
                )
            }
        }
    }
}
