/*
 * Runs the e-signature signing screen as a Compose UI inside a fragment, where the user either
 * draws or types a signature or initials, as the navigation argument selects. A screen-local
 * SignatureViewModel holds the draw/type mode, typed text, processing flag and signature presence.
 * A graph-scoped EsignatureViewModel receives the submitted signature and later emits a close
 * event. Tapping sign marks processing, submits to the graph-scoped model and records an analytics
 * event; consuming the close event clears processing and pops this screen.
 */
package com.syrero.bamboo.features.esignatures.v1

import accessibility.AnalyticsTracker
import accessibility.ConsumableEvent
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
import app.esignature.EsignatureViewModel
import esignature.FooterButtons
import esignature.SignatureDrawingPad
import esignature.SignatureModeSwitch
import esignature.SignatureTextInput
import app.esignature.SignatureViewModel
import app.esignature.EsignatureSigningViewComposeFragmentV1Args as SigningFragmentArgs
import app.util.noRippleClickable
import theme2.AppTheme
import theme2.LocalColors as LocalThemeColors
import app.util.runDelayedFragment

/**
 * Fragment whose view is a single ComposeView; all screen content is built in onCreateView and
 * driven by the two view models.
 */
class EsignatureSigningViewComposeFragmentV1 : ModalWithToolbarFragment() {

    /**
     * isForInitials is the only argument read here, and it picks the labels, hint, text prefill
     * and analytics event name.
     */
    private val navArgs: SigningFragmentArgs by navArgs()

    /**
     * Scoped to this fragment, so mode and text last only while this screen exists; composition
     * reads it for mode, text, processing and signature presence.
     */
    private val vmInternal: SignatureViewModel by viewModels()

    /**
     * Used by the cancel button, so leaving this way submits nothing and logs no event.
     */
    private fun popBackStack() {
        findNavController().popBackStack()
    }

    // The view model shared by the whole e-signature navigation graph
    private fun createFragmentViewModel(): EsignatureViewModel {
        // getBackStackEntry throws if the e-signature graph is not on the back stack. While that
        // entry lives, the submit click and the close observer get the same instance, so a
        // submission and its close event meet in one model.
        val backStackEntry =
            findNavController().getBackStackEntry(R.id.esignature_nav_graph)
        return ViewModelProvider(backStackEntry)[EsignatureViewModel::class.java]
    }

    /**
     * Held as a field so one observer instance is registered. The body runs only when consume()
     * returns non-null, and processing is cleared before popping so the flag is not left set.
     */
    private val signingStateObserver = Observer<ConsumableEvent<Unit>> { event ->
        event.consume()?.let {
            vmInternal.setProcessing(false)
            findNavController().popBackStack()
        }
    }

    /**
     * Two flags give four event names: initials and drawing log "Drawn Initials", initials and
     * typing log "Typed Initials", and without initials the mode picks "Drawn Signature" or "Typed
     * Signature". It is called after submitSignature, so it reads the mode current at the tap.
     */
    private fun logSignatureType() {
        if (navArgs.isForInitials) {
            if (vmInternal.getDrawMode()) {
                AnalyticsTracker.trackEvent("Drawn Initials")
            } else {
                AnalyticsTracker.trackEvent("Typed Initials")
            }
        } else if (vmInternal.getDrawMode()) {
            AnalyticsTracker.trackEvent("Drawn Signature")
        } else {
            AnalyticsTracker.trackEvent("Typed Signature")
        }
    }

    /**
     * Observing with the view's lifecycle owner detaches the observer when the view is destroyed,
     * so a recreated view registers anew without stacking observers.
     */
    override fun attachLifecycle(viewLifecycleOwner: LifecycleOwner) {
        super.attachLifecycle(viewLifecycleOwner)
        createFragmentViewModel().closeEvent.observe(viewLifecycleOwner, signingStateObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // setContent recomposes this block whenever state read inside it changes, which
        // re-evaluates the mode, text and button state.
        return ComposeView(requireContext()).apply {
            setContent {
                val focusManager = LocalFocusManager.current
                // Remembered so the focus requester and interaction source survive recomposition;
                // isFocused follows the interaction source handed to the text input.
                val focusRequester = remember { FocusRequester() }
                val interactionSource = remember { MutableInteractionSource() }
                val isFocused by interactionSource.collectIsFocusedAsState()
                val horizontalMargin = dimensionResource(2131165296)
                val fieldPadding = dimensionResource(2131165278)
                // A fixed text size, not taken from a dimension resource like the margins above.
                val textSize = 100.sp
                // Label and hint are chosen on each composition from isForInitials, so initials
                // and signatures share one layout.
                val signatureLabel = if (navArgs.isForInitials) {
                    getString(2132019170)
                } else {
                    getString(2132019171)
                }
                val hintLabel = if (navArgs.isForInitials) {
                    getString(2132018660)
                } else {
                    getString(2132018662)
                }
                val scaffoldState = rememberScaffoldState()
                AppTheme {
                    // In the footer, sign sets processing first, then submits with the
                    // graph-scoped model, then logs the event. Cancel only pops the back stack.
                    Scaffold(
                        scaffoldState = scaffoldState,
                        bottomBar = {
                            FooterButtons(
                                enabled = vmInternal.isProcessing,
                                onSignClicked = {
                                    vmInternal.setProcessing(true)
                                    vmInternal.submitSignature(
                                        navArgs.isForInitials,
                                        createFragmentViewModel()
                                    )
                                    logSignatureType()
                                },
                                hasSignature = vmInternal.getHasSignature(),
                                modifier = Modifier.systemBarsPadding(),
                                onCancelClicked = {
                                    popBackStack()
                                }
                            )
                        },
                        content = {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(LocalThemeColors.current.surface)
                                    // Tapping outside the input drops the focus
                                    .noRippleClickable {
                                        // Passing true forces the focus to clear even if the
                                        // focused element would keep it.
                                        focusManager.clearFocus(true)
                                    },
                            ) {
                                ConstraintLayout {
                                    // Whichever input the mode shows binds signatureArea, so the
                                    // switch's top link to its bottom holds in both modes.
                                    val (signatureArea, modeSwitch) = createRefs()
                                    val startGuideline = createGuidelineFromStart(horizontalMargin)
                                    // Re-read on each composition, so toggling the mode swaps the
                                    // drawing pad and the text input in place.
                                    if (vmInternal.getDrawMode()) {
                                        // The pad starts at the guideline and is centred
                                        // vertically between the parent's top and bottom. Each
                                        // drawn change is handed to attachAdapter, and clearing
                                        // goes through clearSignature.
                                        SignatureDrawingPad(
                                            modifier = Modifier.constrainAs(signatureArea) {
                                                start.linkTo(startGuideline)
                                                top.linkTo(parent.top)
                                                bottom.linkTo(parent.bottom)
                                            },
                                            label = signatureLabel,
                                            onSignatureChanged = {
                                                vmInternal.attachAdapter(it)
                                            },
                                            onClear = {
                                                vmInternal.clearSignature()
                                            }
                                        )
                                    } else {
                                        // Typing begins with prefillText for the current kind.
                                        // Each edit goes through onTextChanged, and Done clears
                                        // focus without forcing it.
                                        SignatureTextInput(
                                            // Bound without links, the field keeps its place at
                                            // the top start; the switch links to its bottom.
                                            modifier = Modifier.constrainAs(signatureArea) {},
                                            value = vmInternal.text,
                                            label = signatureLabel,
                                            hint = hintLabel,
                                            textSize = textSize,
                                            padding = fieldPadding,
                                            isFocused = isFocused,
                                            focusRequester = focusRequester,
                                            interactionSource = interactionSource,
                                            onClick = {},
                                            onDone = {
                                                focusManager.clearFocus()
                                            },
                                            onValueChange = {
                                                vmInternal.onTextChanged(it)
                                            },
                                            onStartTyping = {
                                                vmInternal.prefillText(navArgs.isForInitials)
                                            }
                                        )
                                        // Request focus for the text field after a short delay
                                        LaunchedEffect(Unit) {
                                            // LaunchedEffect(Unit) sits inside the text branch, so
                                            // it starts each time text mode enters composition,
                                            // and the focus request is deferred by 200
                                            // milliseconds through runDelayedFragment.
                                            this@EsignatureSigningViewComposeFragmentV1.runDelayedFragment(200L) {
                                                focusRequester?.requestFocus()
                                            }
                                        }
                                    }
                                    // The wrapping Box carries the constraints, so the switch
                                    // places as one unit below the signature area.
                                    Box(
                                        modifier = Modifier.constrainAs(modeSwitch) {
                                            // The switch uses the same start guideline as the
                                            // signature area and sits below it in either mode.
                                            start.linkTo(startGuideline)
                                            top.linkTo(signatureArea.bottom)
                                        }
                                    ) {
                                        // checked reflects the current mode. onToggle passes the
                                        // new mode with isForInitials so the view model can set up
                                        // the matching view.
                                        SignatureModeSwitch(
                                            checked = vmInternal.getDrawMode(),
                                            onToggle = { drawMode: Boolean ->
                                                vmInternal.showSigningView(
                                                    showDrawSigningView = drawMode,
                                                    isForInitials = navArgs.isForInitials
                                                )
                                                // Move the cursor to the end of the typed text
                                                if (vmInternal.isTextMode()) {
                                                    // Checked after showSigningView, so it applies when
                                                    // the toggle has just switched to typing: for the
                                                    // text "abc", TextRange(3) puts a collapsed cursor
                                                    // after the last character. The same string is set
                                                    // again, so only the selection changes.
                                                    val selection = TextRange(vmInternal.text.text.length)
                                                    vmInternal.setText(
                                                        TextFieldValue(
                                                            vmInternal.text.text,
                                                            selection = selection
                                                        )
                                                    )
                                                }
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}
