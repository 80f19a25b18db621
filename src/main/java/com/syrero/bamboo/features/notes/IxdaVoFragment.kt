package com.syrero.bamboo.features.notes

import androidx.compose.ui.text.font.FontWeight
import actions.NoteActionsListener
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.encore.theme.AvatarSize
import buttons.BambooButton
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.models.CytaVio
import com.syrero.bamboodata.models.CytaVioActionResult
import com.syrero.bamboodata.models.CytaVioWrapper
import com.syrero.bamboodata.stores.CompanyStore
import com.syrero.android.stores.EmployeeStore
import com.google.firebase.Firebase
import com.google.firebase.perf.performance
import compose.basicviews.BambooBottomMenuSheet
import components.DialogButtons
import app.common.ui.EmptyStateConfig
import components.StatefulContent
import employee.details.EmployeeDetailsDirections
import accessibility.ConsumableEvent
import kotlinx.coroutines.CoroutineScope
import listitem.RowContent
import listitem.StartContent
import rows.BambooListRow
import shared.SharedViewModel
import app.ui.showSnackbar
import theme.Dimensions
import theme2.LocalAppColors
import unnamed.IxdaVoViewModel
import util.formatNoteDate
import app.util.hideKeyboard
import widgets.AlertDialogConfig
import app.compose.views.BambooAlertDialog
import widgets.BambooSnackbarHost
import widgets.BottomSheetMenuItem

class IxdaVoFragment : BaseFragment(), NoteActionsListener {
    companion object {
        fun newInstance(employeeId: String?): IxdaVoFragment {
            val fragment = IxdaVoFragment()
            val b = Bundle()
            // A null id is stored as is and reaches setEmployeeId in initialize.
            b.putString("employeeIdKey", employeeId)
            fragment.arguments = b
            return fragment
        }
    }

    private val onNoteClicked: (CytaVio) -> Unit = { note ->
        notesViewModel.setSelectedNote(note)
        toggleDeleteDialog()
    }
    private var rootLayout: ViewGroup? = null
    private var secondaryRoot: ViewGroup? = null
    private lateinit var coroutineScope: CoroutineScope
    private lateinit var snackbarHostState: SnackbarHostState
    /**
     * One trace per fragment instance. It starts in onAttach and stops when the notes observer
     * first fires, so it covers view creation and the first load.
     */
    private val trace = Firebase.performance.newTrace("screen_notes_tab_load")
    private val notesViewModel get() = ViewModelProvider(this)[IxdaVoViewModel::class.java]
    private val deepLinkViewModel get() = ViewModelProvider(requireActivity())[SharedViewModel::class.java]

    @Composable
    fun MainView(cytaVioList: List<CytaVio>) {
        // The state is read once and remembered, so recompositions keep the same scroll position
        // instead of asking the view model again.
        val listState = remember { notesViewModel.listState().value }

        if (notesViewModel.isBottomSheetShown()) {
            IxdaVoBottomSheet()
        }

        // Show the delete dialog if needed.
        if (notesViewModel.isDeleteDialogShown()) {
            DeleteCytaVioAlertDialog()
        }

        // Id of the first note when the list was first shown, kept across recreation.
        val currentSelectedId = rememberSaveable { cytaVioList.firstOrNull()?.id ?: 0 }
        Spacer(Modifier.padding(top = Dimensions.listTopPadding))

        // Scroll back to the top once another note comes first in the list.
        LaunchedEffect(cytaVioList) {
            // The saved id is only taken at first composition, so once another note leads, every
            // later list change scrolls to the top again. For example, with a saved id of 7, a new
            // note 9 at the head scrolls to 0, and so does each reload after that. An empty list
            // or a missing id both count as 0.
            if (currentSelectedId != (cytaVioList.firstOrNull()?.id ?: 0)) {
                listState.scrollToItem(index = 0)
            }
        }

        // A LazyColumn composable to display the list of notes
        LazyColumn(state = listState) {
            items(
                cytaVioList,
                key = { note -> note.id ?: 0 },
            ) { note ->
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
        trace.start()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // These lateinit fields are only set on the first composition, so onCopyNote and
                // its snackbar must not run before the content has been composed.
                snackbarHostState = remember { SnackbarHostState() }
                coroutineScope = rememberCoroutineScope()
                val notesState = notesViewModel.notes().observeAsState()
                // A null state, before the first load, hides the create button.
                val showCreateBtn = notesState.value?.canCreate == true

                Box(modifier = Modifier.fillMaxSize()) {
                    Scaffold(
                        modifier = Modifier.fillMaxSize(),
                        floatingActionButton = {
                            if (showCreateBtn) {
                                val containerColor = Color(CompanyStore.companyColor)
                                FloatingActionButton(
                                    onClick = {
                                        val directions = EmployeeDetailsDirections.actionToNoteEditor(
                                            notesViewModel.employeeId(),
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
                            StatefulContent(
                                modifier = Modifier.padding(scaffoldPadding),
                                viewModel = notesViewModel,
                                sheetConfig = getSheetConfig(),
                                onRetry = {
                                    refresh(
                                        true,
                                    )
                                },
                            ) {
                                // A null state or null notes shows an empty list.
                                MainView(notesState.value?.notes.orEmpty())
                            }
                        },
                    )

                    BambooSnackbarHost(hostState = snackbarHostState)
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // A non-forced load on each view creation; actions and retries pass true to reload.
        refresh(false)

        // Closes any soft keyboard still open when this tab's view is created.
        activity?.hideKeyboard()
    }

    override fun rootContainer(): ViewGroup? {
        return rootLayout
    }

    override fun secondaryContainer(): ViewGroup? {
        return secondaryRoot
    }

    override fun baseViewModel(): BaseViewModel {
        return notesViewModel
    }

    override fun initialize(savedInstanceState: Bundle?) {
        super.initialize(savedInstanceState)
        // The key must match the one newInstance writes; a missing argument gives a null id.
        val clientId = arguments?.getString("employeeIdKey")
        notesViewModel.setEmployeeId(clientId)
    }

    override fun setupObservers(viewLifecycleOwner: LifecycleOwner) {
        super.setupObservers(viewLifecycleOwner)

        notesViewModel.notes().observe(
            viewLifecycleOwner,
            wrapperObserver,
        )

        notesViewModel.actionResult().observe(
            viewLifecycleOwner,
            actionResultObserver,
        )

        // The change event comes from the activity-scoped model, so changes made on other screens,
        // such as the note editor, also reload this list.
        deepLinkViewModel.notesChangedEvent().observe(
            viewLifecycleOwner,
            deleteResultObserver,
        )
    }

    private val wrapperObserver =
        Observer<CytaVioWrapper> {
            trace.stop()
        }

    override fun refresh(force: Boolean) {
        notesViewModel.loadNotes(force)
    }

    override fun onDeleteNote(note: CytaVio?) {
        // Both flags live in the view model, so the sheet closes and the dialog opens in the same
        // recomposition.
        notesViewModel.setShowDeleteDialog(true)
        notesViewModel.setBottomSheetShown(false)
    }

    override fun onCopyNote() {
        // noteText is non-null only when a selected note had text and was copied. The snackbar
        // below depends on that.
        val noteText = notesViewModel.selectedNote()?.note?.let {
            copyToClipboard(
                it,
            )
        }

        noteText?.let {
            showSnackbar(coroutineScope, snackbarHostState, getString(R.string.copied))
        }

        notesViewModel.setBottomSheetShown(false)
    }

    override fun onEditNote(note: CytaVio?) {
        val directions = EmployeeDetailsDirections.actionToNoteEditor(
            notesViewModel.employeeId(),
            note,
        )
        findNavController().navigate(directions)
        notesViewModel.setBottomSheetShown(false)
    }

    private val actionResultObserver =
        Observer<ConsumableEvent<CytaVioActionResult>> {
            onActionResult(it)
        }

    private fun onActionResult(it: ConsumableEvent<CytaVioActionResult>) {
        // LiveData redelivers its last value to a new view observer. Refreshing only when consume
        // yields a value keeps a redelivered event from forcing another reload.
        it.consume()?.let {
            refresh(true)
        }
    }

    private val deleteResultObserver =
        Observer<ConsumableEvent<Unit>> {
            onDeleteResult(it)
        }

    private fun onDeleteResult(it: ConsumableEvent<Unit>) {
        it.consume()?.let {
            refresh(true)
        }
    }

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
        // EmployeeStore.currentUserId must parse as an Int; otherwise parseInt throws while this
        // row composes.
        val noteName = if (note.userId == Integer.parseInt(EmployeeStore.currentUserId)) {
            stringResource(R.string.noteSelf)
        } else {
            note.name
        }

        val title = buildAnnotatedString {
            withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                append(noteName)
            }
            append(" ")
            withStyle(SpanStyle(color = LocalAppColors.current.textSecondary, fontWeight = FontWeight.Medium)) {
                append(note.note)
            }
        }

        val subtitle = buildAnnotatedString {
            append(
                note.date?.let {
                    formatNoteDate(it)
                },
            )
        }

        BambooListRow(
            divider = true,
            startContent = StartContent.Avatar(
                note.avatar,
                avatarSize = AvatarSize.XLARGE,
            ),
            content = RowContent.Standard(
                primaryText = title,
                supportingText = subtitle,
            ),
            onRowClick = { onNoteClicked.invoke(note) },
        )
    }

    /**
     * This flips the bottom sheet, not the dialog. A row click opens the sheet, and the delete
     * dialog is reached from the sheet's delete item.
     */
    private fun toggleDeleteDialog() {
        notesViewModel.setShowBottomSheet(!notesViewModel.isBottomSheetShown())
    }

    @Composable
    private fun DeleteCytaVioAlertDialog() {
        val config = AlertDialogConfig(
            title = stringResource(R.string.delete_note),
            supportingText = stringResource(R.string.really_delete_note),
            leadingIconRes = R.drawable.ic_thumb_down,
            buttons = DialogButtons(
                confirmButton = {
                    BambooButton(
                        text = stringResource(R.string.delete_note),
                        onClick = {
                            notesViewModel.setDeleteDialogVisible(false)
                            val id = notesViewModel.selectedNote()?.id
                            notesViewModel.deleteNote(id.toString())
                        },
                    )
                },
                dismissButton = {
                    BambooButton(
                        text = stringResource(R.string.cancel),
                        isSecondary = true,
                        onClick = {
                            notesViewModel.setDeleteDialogVisible(false)
                        },
                    )
                },
                dismissOnClickOutside = true,
            ),
        )
        // Dismissing from outside or back clears the same flag as the cancel button.
        BambooAlertDialog(
            config,
            onDismiss = {
                notesViewModel.setShowDeleteDialog(false)
            },
        )
    }

    @Composable
    private fun IxdaVoBottomSheet() {
        BambooBottomMenuSheet(
            skipPartiallyExpanded = false,
            onDismiss = {
                notesViewModel.setBottomSheetShown(false)
            },
            sheetContent = {
                notesViewModel.selectedNote()?.let { it ->
                    if (it.userId == Integer.parseInt(EmployeeStore.currentUserId)) {
                        BottomSheetMenuItem(
                            text = R.string.edit,
                            color = LocalAppColors.current.textPrimary,
                            resourceLeadingIcon = R.drawable.ic_excerpt,
                            onClick = { onEditNote(notesViewModel.selectedNote()) },
                        )
                    }
                }

                BottomSheetMenuItem(
                    text = R.string.copy_text,
                    color = LocalAppColors.current.textPrimary,
                    resourceLeadingIcon = R.drawable.ic_document_duplicate,
                    onClick = { onCopyNote() },
                )

                if (notesViewModel.selectedNote()?.canDelete == true) {
                    BottomSheetMenuItem(
                        text = R.string.delete_note,
                        color = LocalAppColors.current.textError,
                        resourceLeadingIcon = R.drawable.ic_thumb_down,
                        onClick = { onDeleteNote(notesViewModel.selectedNote()) },
                    )
                }
            },
        )
    }

    private fun getSheetConfig(): EmptyStateConfig {
        return EmptyStateConfig(
            R.string.notes,
            -1,
            R.drawable.ic_notes,
        )
    }
}
