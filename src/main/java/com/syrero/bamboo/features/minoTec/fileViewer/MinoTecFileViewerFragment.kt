/*
 * Shows a modal preview of the file passed in the navigation arguments and lets the user export
 * and share it. The view model is scoped to the company_files_nav graph and built from args.file
 * and args.postId. The fragment observes the model's export events to open the share flow. Compose
 * state collected from the model decides whether the screen shows a loading indicator, a locked
 * state, a password entry view or the preview. Rotation follows the user while the fragment is
 * started, and the activity is set back to portrait when the fragment is destroyed.
 */
package com.syrero.bamboo.features.minoTec.fileViewer

import accessibility.ConsumableEvent
import app.minotec.fileviewer.MinoTecFileViewerFragmentArgs
import app.minotec.fileviewer.MinoTecFileViewerFragmentViewModel
import app.minotec.fileviewer.FileViewerViewModelFactory
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalWithToolbarFragment
import com.syrero.bamboodata.helpers.FileHelper
import calmeza.composables.EnterPasswordDialog
import calmeza.composables.PdfPasswordProtectView
import compose.basicviews.EmptyStateView
import compose.basicviews.EmptyStateViewConfig
import compose.basicviews.RightButtonConfig
import basicviews.AppToolbar
import preview.FilePreview
import theme2.LocalColors
import theme2.AppTheme
import views.LoadingIndicator
import java.io.File

class MinoTecFileViewerFragment : ModalWithToolbarFragment() {

    private val args by navArgs<MinoTecFileViewerFragmentArgs>()

    /**
     * The model is scoped to the company_files_nav graph, so every destination in that graph gets
     * the same instance. The factory runs only when no instance exists yet, so args from a later
     * entry into the same graph do not rebuild it.
     */
    private val viewModel: MinoTecFileViewerFragmentViewModel by navGraphViewModels(R.id.company_files_nav) {
        FileViewerViewModelFactory(args.file, args.postId)
    }

    // Events
    private val fileObserver = Observer<ConsumableEvent<File>> { event -> shareFile(event) }

    // Lambdas
    private val onRetry: () -> Unit = {
        retry()
    }
    private val onNavigateUp: () -> Unit = {
        navigateUp()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Each export emission reaches shareFile, which acts only when consume() returns a file,
        // so a value delivered again to the observer does nothing when consume() yields null.
        viewModel.exportEvents.observe(getLifecycleOwner(), fileObserver)
    }

    /**
     * Returns the same model instance, so the base class's own observers and this screen's share
     * one object.
     */
    override fun getBaseViewModel(): BaseViewModel = viewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // ViewerContent reads the fragment's viewModel and args directly, so they must
                    // be available by the time the view is created, which is the case once
                    // navigation has supplied the arguments.
                    ViewerContent(this@MinoTecFileViewerFragment).renderContent()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The reset happens in onDestroy rather than onStop, so between stop and destroy the
        // activity keeps the user-controlled orientation set in onStart.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so returning to this screen always re-enables rotation.
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
    }

    // Lambda functions
    private fun shareFile(event: ConsumableEvent<File>) {
        // The share uses the MIME type and filename from the navigation args, not from the
        // exported File. If no context is attached, the event is consumed and dropped.
        event.consume()?.let { file ->
            context?.let { FileHelper.shareFile(
                context = it,
                file = file,
                mimeType = args.file.mimeType,
                fileName = args.file.filename
            ) }
        }
    }

    override fun navigateUp() {
        findNavController().navigateUp()
    }

    private fun retry() {
        // This is the toolbar's right-button action. It starts an export, and while
        // getExportLoading is true the button shows its loading state.
        viewModel.exportFile()
    }

    // Private classes
    private class ViewerContent(private val fragment: MinoTecFileViewerFragment) {
        @Composable
        fun renderContent() {
            // Each collected value triggers recomposition when it changes, and these four states
            // together pick which branch PaddedContent draws.
            val loading = fragment.viewModel.getPreviewLoading().collectAsState()
            val passwordRequired = fragment.viewModel.getPreviewError().collectAsState()
            val file = fragment.viewModel.fileResult.observeAsState()
            val exportLoading = fragment.viewModel.getExportLoading().collectAsState()

            // A new config is built on each recomposition, so isLoading always mirrors the latest
            // exportLoading value.
            val rightButton = RightButtonConfig(
                iconResource = R.drawable.ic_cloud_download_stroke_20,
                isLoading = exportLoading.value,
                onActionListener = fragment.onRetry
            )

            Scaffold(
                topBar = {
                    TitleBarContent(fragment, rightButton).renderTitle()
                },
                content = { padding ->
                    PaddedContent(fragment, loading, passwordRequired, file).renderContent(padding)
                }
            )
        }

        private class TitleBarContent(
            private val fragment: MinoTecFileViewerFragment,
            private val rightButton: RightButtonConfig
        ) {
            @Composable
            fun renderTitle() {
                AppToolbar(
                    title = fragment.args.file.title ?: fragment.args.file.name,
                    rightButton = rightButton,
                    onNavigateUp = fragment.onNavigateUp
                )
            }
        }

        private class PaddedContent(
            private val fragment: MinoTecFileViewerFragment,
            private val loading: State<Boolean>,
            private val passwordRequired: State<Boolean>,
            private val file: State<File?>,
        ) {
            @Composable
            fun renderContent(innerPadding: PaddingValues) {
                Column(
                    modifier = Modifier.padding(innerPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The branches have a fixed priority. Loading wins over the password error,
                    // which wins over the ready or password-entry content. For example, loading
                    // true with passwordRequired true still shows only the indicator.
                    if (loading.value) {
                        LoadingIndicator()
                    } else if (passwordRequired.value) {
                        EmptyStateView(
                            config = EmptyStateViewConfig(
                                titleResId = R.string.password_protected,
                                descriptionResId = R.string.password_protected_blurb,
                                imageResource = R.drawable.empty_state_locked
                            )
                        )
                    } else  {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            // When ready is true but fileResult has not produced a file yet, the
                            // Box stays empty instead of showing the password view.
                            if (fragment.viewModel.ready) {
                                file.value?.let { file ->
                                    FilePreview(
                                        file = file,
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .background(LocalColors.current.background)
                                    )
                                }
                            } else {
                                // The popup flag is remembered only inside this branch, so it goes
                                // back to false whenever the branch leaves composition, such as
                                // while loading is shown again.
                                var showPasswordPopup by remember { mutableStateOf(false) }
                                PdfPasswordProtectView(
                                    value = fragment.viewModel.password,
                                    onValueChange = { password ->
                                        fragment.viewModel.submitPassword(password)
                                    },
                                    onSubmit = {
                                        fragment.viewModel.updateReady(file.value)
                                        showPasswordPopup = true
                                    }
                                )
                                EnterPasswordDialog(
                                    isVisible = showPasswordPopup,
                                    onDismissRequest = { showPasswordPopup = false }
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
