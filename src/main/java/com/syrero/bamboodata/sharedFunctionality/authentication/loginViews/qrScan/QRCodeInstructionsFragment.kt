/*
 * Shows the QR login instructions screen as a Compose view inside a modal fragment, and starts the
 * barcode scanner when the user taps Scan. The tap first marks the shared QrLoginViewModel as
 * loading and then launches the scan contract with options built here. The result comes back
 * through scanLauncher, which either passes the scanned text to the view model or ends the loading
 * state. The same loading flag drives the button's spinner and blocks the back action registered
 * with MainActivity, so a scan in progress is not abandoned by navigating back.
 */
package com.syrero.bamboodata.sharedFunctionality.authentication.loginViews.qrScan

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import app.ui.buttons.bambooButton
import com.syrero.bamboodata.R
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanIntentResult
import com.journeyapps.barcodescanner.ScanOptions
import app.compose.images.SizedImage
import app.qrlogin.QrLoginViewModel
import rowmodels.RowContent
import rowmodels.RowLeading
import rows.compose.ListItem
import theme2.AppTheme
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors
import app.util.bind
import app.util.setStatusBarColor

class QRCodeInstructionsFragment : ModalFragment() {

    // Shared with the other screens of the QR login navigation graph.
    private val qrLoginViewModel: QrLoginViewModel by navGraphViewModels(R.id.qr_login_graph)

    /**
     * Registered in a property initializer so the launcher exists before the fragment reaches
     * STARTED, as the Activity Result API requires.
     */
    private val scanLauncher: ActivityResultLauncher<ScanOptions> =
        registerForActivityResult(ScanContract()) { result: ScanIntentResult ->
            if (result.contents == null) {
                val intent = result.originalIntent
                // Only the missing-permission case gets a message; any other empty result ends
                // silently.
                if (intent != null && intent.hasExtra("MISSING_CAMERA_PERMISSION")) {
                    showSnackbarMessage(R.string.camera_permission)
                }
                qrLoginViewModel.stopLoading()
            } else {
                // The scanned text is passed on unchanged, and loading is not cleared on this
                // path.
                qrLoginViewModel.handleQrLink(result.contents)
            }
        }

    /**
     * Draws one instruction row: stepTitle sits inside a 34dp rounded badge in the primary colour,
     * and stepContent is the row's text in the step description colour.
     */
    @Composable
    private fun StepRowView(stepTitle: String, stepContent: String) {
        ListItem(
            modifier = Modifier
                .background(
                    color = LocalColors.current.surface,
                    shape = RoundedCornerShape(Dimens.cornerRadius),
                )
                .padding(vertical = Dimens.spacingSmall),
            showDivider = false,
            leading = RowLeading.Custom {
                Box(
                    modifier = Modifier
                        .background(
                            color = LocalColors.current.primary,
                            shape = RoundedCornerShape(Dimens.cornerRadius),
                        )
                        .size(34.dp, 34.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        stepTitle,
                        color = LocalColors.current.background,
                        fontSize = AppTypography.body,
                        fontWeight = FontWeight.Bold
                    )
                }
            },
            content = RowContent.Text(
                text = stepContent,
                textColor = colorResource(R.color.step_description_text)
            )
        )
    }

    @Composable
    private fun StepsView() {
        // Three rows in fixed order, each pairing a badge string with a description; only the
        // middle description changes with the login state.
        StepRowView(stringResource(R.string.qr_code_step_1), stringResource(R.string.qr_code_step_2))
        Spacer(Modifier.height(Dimens.spacingMedium))
        StepRowView(stringResource(R.string.qr_code_step_3), getStep2Text())
        Spacer(Modifier.height(Dimens.spacingMedium))
        StepRowView(stringResource(R.string.qr_code_step_4), stringResource(R.string.qr_code_step_5))
    }

    @Composable
    private fun getStep2Text(): String {
        // Reads isQrLoginAllowed during composition, so the middle row shows either the allowed or
        // the denied wording.
        return if (qrLoginViewModel.isQrLoginAllowed()) {
            stringResource(R.string.qr_code_step_2_allowed)
        } else {
            stringResource(R.string.qr_code_step_2_denied)
        }
    }

    /**
     * Gives the base class the graph-scoped view model shared with the other QR login screens, not
     * a fragment-local one.
     */
    override fun getViewModel(): BaseViewModel = qrLoginViewModel

    /**
     * Returns a ComposeView instead of inflating a layout; the whole screen is drawn by
     * BambooButtonComposeContent wrapped in AppTheme.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            AppTheme {
                BambooButtonComposeContent()
            }
        }
    }

    @Composable
    private fun BambooButtonComposeContent() {
        Box(Modifier.fillMaxSize().background(LocalColors.current.background)) {
            Column(
                modifier = Modifier
                    .padding(horizontal = Dimens.spacingMedium)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                SizedImage(R.drawable.qr_code_illustration)
                Spacer(
                    Modifier.height(Dimens.spacingLarge)
                )
                Text(
                    stringResource(R.string.title_qr_login),
                    color = LocalColors.current.primaryText,
                    textAlign = TextAlign.Center,
                )
                Spacer(
                    Modifier.height(Dimens.spacingLarge)
                )
                Text(
                    stringResource(R.string.qr_login_subtitle_3),
                    color = LocalColors.current.primaryText
                )
                Spacer(
                    Modifier.height(Dimens.spacingLarge)
                )
                StepsView()
                // Takes all leftover height in the column, pushing the Scan button to the bottom
                // of the screen.
                Spacer(Modifier.weight(1f))
                // isLoading mirrors the view model flag; startLoading runs before launch, so the
                // flag is already set while the scanner is open and back navigation is blocked
                // until the result arrives.
                bambooButton(
                    text = stringResource(R.string.scan),
                    textColor = LocalColors.current.primaryText,
                    backgroundColor = LocalColors.current.background,
                    isLoading = qrLoginViewModel.loading,
                    onClick = {
                        qrLoginViewModel.startLoading()
                        scanLauncher.launch(buildScanOptions())
                    }
                )
                Spacer(
                    Modifier.height(Dimens.spacingExtraLarge)
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the status bar and toolbar are recoloured, the title cleared and
        // MainActivity's primary back action routed to navigateBackIfNeeded each time this screen
        // becomes visible again.
        activity?.setStatusBarColor(requireContext().getColor(R.color.primary))
        (activity as MainActivity).toolbar?.mainToolbar?.setBackgroundColor(requireContext().getColor(R.color.primary))
        (activity as MainActivity).setPrimaryBackListener { navigateBackIfNeeded() }
        (activity as MainActivity).toolbar?.mainToolbar?.title = ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind()
    }

    /**
     * Opens the scanner in QrScanActivity with orientation unlocked, so the scan screen can rotate
     * with the device.
     */
    private fun buildScanOptions(): ScanOptions {
        return ScanOptions().apply {
            setPrompt("")
            setOrientationLocked(false)
            setCaptureActivity(QrScanActivity::class.java)
        }
    }

    /**
     * Pops this screen only when no scan is in progress; while loading is set, the back action
     * does nothing.
     */
    private fun navigateBackIfNeeded() {
        if (!qrLoginViewModel.loading)
            findNavController().popBackStack()
    }
}
