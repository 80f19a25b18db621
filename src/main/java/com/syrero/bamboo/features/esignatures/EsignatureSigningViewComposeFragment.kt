/*
 * Shows a screen for capturing a signature or initials, either drawn or typed, and passes the
 * result to a SignatureViewModel shared with the esignature_pdf navigation graph. The navigation
 * args pick initials or signature mode, and the fragment-scoped EsignatureSigningComposeViewModel
 * holds the draw mode, the typed text and the empty state. The Compose tree reads those on every
 * recomposition. Saving submits through the shared model and logs an analytics event. The screen
 * closes when a save-result event arrives on that shared model, or when the bottom bar's back
 * action runs.
 */
package com.syrero.bamboo.features.esignatures

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.ModalWithToolbarFragment
import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
import app.esignature.pdfviewer.EsignatureSigningComposeViewModel
import app.esignature.pdfviewer.EsignatureSigningViewComposeFragmentArgs
import esignature.SignatureDrawArea
import esignature.SignatureTypeArea
import esignature.SignatureTypeSelector
import esignature.SignatureTypeSwitch
import app.esignature.pdfviewer.SignatureViewModel
import esignature.SigningBottomBar
import app.util.runDelayedFragment
import theme2.BambooTheme
import theme2.LocalColors as LocalBambooColors
import app.util.noRippleClickable

/**
 * Modal fragment whose whole view is a ComposeView; it has no XML layout.
 */
class EsignatureSigningViewComposeFragment : ModalWithToolbarFragment() {

    /**
     * Holds the navigation args, not a ViewModel; isForInitials is read from here in the UI and in
     * analytics.
     */
    private val initialsViewModel: EsignatureSigningViewComposeFragmentArgs by navArgs()
    /**
     * Scoped to this fragment, so the draw mode and typed text last only as long as this screen
     * does.
     */
    private val esignatureViewModel: EsignatureSigningComposeViewModel by viewModels()

    /**
     * Registers the dismissal observer against the view lifecycle, so it stops with the view. It
     * goes through eventModel, so the esignature_pdf graph must already be on the back stack.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        this.eventModel.saveResultEvents.observe(viewLifecycleOwner, dismissEvents)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
            = ComposeView(requireContext()).apply {
        setContent {
            val focusManager = LocalFocusManager.current
            val focusRequester = remember { FocusRequester() }
            val interactionSource = remember { MutableInteractionSource() }
            // Follows the focus of the typed field, since this interactionSource is the one handed
            // to SignatureTypeArea.
            val isFocused by interactionSource.collectIsFocusedAsState()
            val inputTopMargin = dimensionResource(R.dimen.esignature_input_top_margin)
            val selectorTopMargin = dimensionResource(R.dimen.esignature_selector_top_margin)
            // Typed signatures are drawn large, at 100 sp.
            val typedTextSize = 100.sp

            // The label and the save text below both switch on isForInitials, so a single screen
            // serves initials and full signatures.
            val bodyText = if (initialsModel.isForInitials) getString(R.string.esignature_initials_draw_label) else getString(R.string
                    .esignature_signature_draw_label)
            val buttonText = if (initialsModel.isForInitials ) getString(R.string.esignature_initials_save) else getString(R.string.esignature_signature_save)
            val scaffoldState = rememberScaffoldState()

            BambooTheme {
                // The bottom bar gets three inputs: save is enabled only while the signature model
                // is not empty, a flag from getShowTypedText, and a back action that pops this
                // screen.
                Scaffold(
                    scaffoldState = scaffoldState,
                    bottomBar = {
                        SigningBottomBar(
                            !esignatureModel.isEmpty(),
                            {
                                // Turns typed-text display on before submitting; dismissEvents
                                // turns it off again when the save result comes back.
                                esignatureModel.setShowTypedText(true)
                                // Passes the shared SignatureViewModel, the same model whose
                                // saveResultEvents this fragment observes, so the result reaches
                                // the screen that needs it.
                                esignatureModel.submitSignature(initialsModel.isForInitials, eventModel)
                                // Runs after submission, so the event name reflects the draw mode
                                // at the moment of saving.
                                trackSignatureEvent()
                            },
                            esignatureModel.getShowTypedText(),
                            Modifier.systemBarsPadding(),
                            { navigateBack() }
                        )
                    },
                    content = { _ ->
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(LocalBambooColors.current.background)
                                .noRippleClickable { focusManager.clearFocus(true) },
                            contentAlignment = Alignment.Center
                        ) {
                            ConstraintLayout {
                                val (inputRef, selectorRef) = createRefs()
                                // Both guidelines sit a fixed dimension-resource distance from the
                                // top, which places the input area and the selector vertically.
                                // Each is centred horizontally between the parent's edges.
                                val inputGuideline = createGuidelineFromTop(inputTopMargin)
                                val selectorGuideline = createGuidelineFromTop(selectorTopMargin)

                                Box(
                                    modifier = Modifier.constrainAs(inputRef) {
                                        top.linkTo(inputGuideline)
                                        start.linkTo(parent.start)
                                        end.linkTo(parent.end)
                                    }
                                ) {
                                    // Chosen again on each recomposition, so switching modes swaps
                                    // the draw area and the type area in place.
                                    if (esignatureModel.getDrawViewVisible()) {
                                        SignatureDrawArea(
                                            hint = bodyText,
                                            onSignatureChanged = { esignatureModel.updateAdapter(it) },
                                            onClear = { esignatureModel.clearSignature() },
                                            onStartDrawing = {}
                                        )
                                    } else {
                                        // Controlled field: the value comes from the model and
                                        // every edit goes back through onTextChanged, so the model
                                        // holds the only copy of the text.
                                        SignatureTypeArea(
                                            value = esignatureModel.getTextFieldValue(),
                                            hint = bodyText,
                                            fontSize = typedTextSize,
                                            isFocused = isFocused,
                                            interactionSource = interactionSource,
                                            focusRequester = focusRequester,
                                            onDone = { focusManager.clearFocus() },
                                            onValueChange = { esignatureModel.onTextChanged(it) },
                                            onClear = { esignatureModel.clearSignature() }
                                        )
                                        // Wait briefly so the text field is attached before requesting focus
                                        LaunchedEffect(Unit) {
                                            // Keyed on Unit, this runs once each time the typed
                                            // branch enters composition, for example every switch
                                            // from draw mode to type mode, and not on ordinary
                                            // recompositions.
                                            runDelayedFragment(200L) { focusRequester.requestFocus() }
                                        }
                                    }
                                }

                                SignatureTypeSelector(
                                    label = buttonText,
                                    modifier = Modifier.constrainAs(selectorRef) {
                                        top.linkTo(selectorGuideline)
                                        start.linkTo(parent.start)
                                        end.linkTo(parent.end)
                                    }
                                ) {
                                    // The switch shows the current mode and reports the mode the
                                    // user picked as isDrawn.
                                    SignatureTypeSwitch(esignatureModel.getDrawViewVisible()) { isDrawn ->
                                        esignatureModel.toggleDrawMode(isDrawn)
                                        // Only non-empty text is rewritten; an empty value keeps
                                        // its existing selection.
                                        if (esignatureModel.getTextFieldValue().text.isNotEmpty()) {
                                            // Keep the cursor at the end of the typed text
                                            val text = esignatureModel.getTextFieldValue().text
                                            // Collapses the selection to the end. For the text
                                            // "Ann", TextRange(3) puts the cursor after the last
                                            // letter.
                                            esignatureModel.setTextFieldValue(TextFieldValue(text, TextRange(text.length)))
                                        }
                                    }
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * navigateUp pops this modal without saving anything.
     */
    private fun navigateBack() {
        findNavController().navigateUp()
    }

    /**
     * Alias for the navigation args, so the rest of the class reads isForInitials through one
     * name.
     */
    private val initialsModel: EsignatureSigningViewComposeFragmentArgs
        get() = initialsViewModel

    /**
     * Resolved on each access from the back stack entry of the esignature_pdf graph, so this screen
     * and the e-signature screen share one SignatureViewModel. That graph must be on the back
     * stack, or getBackStackEntry throws.
     */
    private val eventModel: SignatureViewModel
        get() = ViewModelProvider(findNavController().getBackStackEntry(R.id.esignature_pdf))[SignatureViewModel::class.java]

    /**
     * Alias for the fragment-scoped signing model.
     */
    private val esignatureModel: EsignatureSigningComposeViewModel
        get() = esignatureViewModel

    /**
     * Acts only when consume() returns non-null. It then clears typed-text display and pops this
     * screen, so closing after a save is driven by the shared model and not by the save click.
     */
    private val dismissEvents = Observer<ConsumableEvent<Unit>> {
        it.consume()?.let {
            esignatureModel.setShowTypedText(false)
            findNavController().navigateUp()
        }
    }

    /**
     * Picks one of four event names from two flags. For example, initials saved in type mode log
     * "Typed Initials", and a signature saved in draw mode logs "Drawn Signature".
     */
    private fun trackSignatureEvent() {
        if (initialsModel.isForInitials)
            if (esignatureModel.getDrawViewVisible()) {
                AnalyticsTracker.trackEvent("Drawn Initials")
            } else {
                AnalyticsTracker.trackEvent("Typed Initials")
            }
        else {
            if (esignatureModel.getDrawViewVisible()) {
                AnalyticsTracker.trackEvent("Drawn Signature")
            } else {
                AnalyticsTracker.trackEvent("Typed Signature")
            }
        }

    }

}
