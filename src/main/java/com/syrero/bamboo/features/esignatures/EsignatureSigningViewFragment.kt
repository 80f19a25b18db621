/*
 * Modal screen where the user either draws a signature on a SignaturePad or types one, switching
 * with two buttons. The mode lives in the nav-graph-scoped EsignatureSigningViewModel as
 * signatureDataType, and button colours and clearing read it back from there, so setImageDataType
 * or setTextDataType must run before updateButtonColors. Pad events record whether something was
 * drawn. Done proceeds only when that flag is set: it hands the transparent bitmap and the current
 * value to the SignatureViewModel owned by the auth graph's back-stack entry, then pops. The main
 * toolbar is hidden while the screen is resumed and shown again on stop.
 */
package com.syrero.bamboo.features.esignatures

import viewconfig.ActionButtonsState
import activity.getMainActivity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.navGraphViewModels
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.models.BambooButtonConfig
import com.syrero.android.models.esignatures.SignatureDataType
import com.syrero.bamboodata.sharedUI.components.BambooButton
import com.syrero.bamboodata.sharedUI.views.VectorImageView
import com.github.gcacace.signaturepad.views.SignaturePad
import databinding.EsignatureSigningViewFragmentBinding
import app.esignature.pdfviewer.EsignatureSigningViewFragmentArgs
import app.esignature.pdfviewer.EsignatureSigningViewModel
import app.esignature.pdfviewer.EsignatureSigningViewModelFactory
import app.esignature.pdfviewer.SignatureViewModel
import app.util.hideSoftInput
import app.util.addTextChangeListener as onChange
import app.util.viewBinding

class EsignatureSigningViewFragment : ModalFragment() {

    // Shared across the esignatures navigation graph
    private val signingViewModel: EsignatureSigningViewModel by navGraphViewModels(R.id.nav_esignatures_graph) {
        createViewModelFactory()
    }

    /**
     * Resolved on every access from the auth_esignatures_graph back-stack entry, so it is shared
     * with the other screens in that graph; getBackStackEntry throws if that entry is not on the
     * stack.
     */
    private val navigationViewModel: SignatureViewModel
        get() = ViewModelProvider(
            findNavController().getBackStackEntry(R.id.auth_esignatures_graph)
        )[SignatureViewModel::class.java]

    private val args: EsignatureSigningViewFragmentArgs by navArgs()

    /**
     * Binds to the already inflated root through requireView, so the view accessors below work
     * only once a view exists.
     */
    private val binding by viewBinding { EsignatureSigningViewFragmentBinding.bind(requireView()) }

    private val signaturePad: SignaturePad get() = binding.signaturePad

    private val typeButton: BambooButton get() = binding.typeButton

    private val typeSignatureEditText: EditText get() = binding.typeSignatureEditText

    private val typeSignatureTextView: TextView get() = binding.typeSignatureTextView

    private val emptyImageView: VectorImageView get() = binding.emptyImageView

    private val emptyDrawTextView: TextView get() = binding.emptyDrawTextView

    private val emptyTypeTextView: TextView get() = binding.emptyTypeTextView

    /**
     * Held as lambdas so the footer button configs can take them as click listeners.
     */
    private val clearAction = { onClearClick(requireView()) }

    private val drawButton: BambooButton get() = binding.drawButton

    private val doneAction = { onDoneClick() }

    private fun onDrawClick(v: View) {
        onDrawSelected()
    }

    /**
     * Switching to typing blanks the preview, but the EditText keeps its text, and showTypeViews
     * sets the placeholder from that text.
     */
    private fun onTypeClick(v: View) {
        onTypeSelected()
        setTypeText("")
    }

    /**
     * Each change resets the preview to 130 (sp, the TextView default unit) and mirrors the text.
     * The placeholder hides once the text is non-empty.
     */
    private fun onTypeTextChanged(text: String) {
        updateEmptyTypeLabel(text)
        typeSignatureTextView.setTextSize(130f)
        setTypeText(text)
    }

    /**
     * Clears only the input that matches the current data type; in type mode a drawn signature
     * stays on the pad.
     */
    private fun onClearClick(v: View) {
        if (signingViewModel.signatureDataType == SignatureDataType.Image)
            signaturePad.clear()
        else
            typeSignatureEditText.text.clear()
    }

    private fun setTypeText(text: String) {
        typeSignatureTextView.text = text
    }

    private fun updateEmptyTypeLabel(text: String) {
        if (text.isNotEmpty())
            emptyTypeTextView.visibility = View.GONE
        else
            emptyTypeTextView.visibility = View.VISIBLE
    }

    /**
     * The pad's signed and cleared events drive both the placeholders and the drawn flag that
     * showDrawViews and onDoneClick depend on.
     */
    private fun setupSignaturePad() {
        signaturePad.setOnSignedListener(object : SignaturePad.OnSignedListener {
            override fun onStartSigning() {}

            override fun onClear() {
                emptyImageView.visibility = View.VISIBLE
                emptyDrawTextView.visibility = View.VISIBLE
                signingViewModel.setSignatureDrawn(false)
            }

            override fun onSigned() {
                emptyImageView.visibility = View.GONE
                emptyDrawTextView.visibility = View.GONE
                signingViewModel.setSignatureDrawn(true)
            }
        })
    }

    /**
     * The data type is set first because updateButtonColors reads it; focus and the keyboard are
     * then dropped since the EditText becomes hidden.
     */
    private fun onDrawSelected() {
        signingViewModel.setImageDataType()
        updateButtonColors()
        showDrawViews()
        hideTypeViews()
        typeSignatureEditText.clearFocus()
        requireContext().hideSoftInput(typeSignatureEditText)
    }

    private fun onTypeSelected() {
        signingViewModel.setTextDataType()
        updateButtonColors()
        showTypeViews()
        hideDrawPreview()
    }

    /**
     * Re-applies the initials flag from the navigation arguments to the shared view model after
     * the base restore logic.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        super.restoreState(savedInstanceState)
        signingViewModel.selectSignatureType(args.isForInitials)
    }

    /**
     * The selected mode gets the company colour and the other gets charcoal; for example, Image
     * makes Draw company-coloured and Type charcoal.
     */
    private fun updateButtonColors() {
        if (signingViewModel.signatureDataType == SignatureDataType.Image) {
            drawButton.setPrimaryColor(CompanyController.companyColorLight)
            typeButton.setPrimaryColor(R.color.charcoal)
        } else {
            drawButton.setPrimaryColor(R.color.charcoal)
            typeButton.setPrimaryColor(CompanyController.companyColorLight)
        }
    }

    /**
     * Placeholders follow the stored drawn flag, so returning to draw mode after typing shows
     * earlier strokes without the hint.
     */
    private fun showDrawViews() {
        if (signingViewModel.getSignatureDrawn()) {
            emptyImageView.visibility = View.GONE
            emptyDrawTextView.visibility = View.GONE
        } else {
            emptyImageView.visibility = View.VISIBLE
            emptyDrawTextView.visibility = View.VISIBLE
        }
        signaturePad.visibility = View.VISIBLE
    }

    private fun showTypeViews() {
        typeSignatureEditText.visibility = View.VISIBLE
        typeSignatureTextView.visibility = View.VISIBLE
        updateEmptyTypeLabel(typeSignatureEditText.text.toString())
    }

    /**
     * The pad is made INVISIBLE rather than GONE, so it keeps its layout space, and its strokes
     * are not cleared.
     */
    private fun hideDrawPreview() {
        emptyImageView.visibility = View.GONE
        emptyDrawTextView.visibility = View.GONE
        signaturePad.visibility = View.INVISIBLE
    }

    private fun hideTypeViews() {
        emptyTypeTextView.visibility = View.GONE
        typeSignatureEditText.visibility = View.GONE
        typeSignatureTextView.visibility = View.GONE
    }

    private fun createActionButtons(): ActionButtonsState {
        val clearContent = BambooButtonConfig(
            getString(R.string.clear),
            onClickListener = clearAction
        )
        val doneContent = BambooButtonConfig(
            getString(R.string.done),
            onClickListener = doneAction
        )
        // Clear and Done fill the first two slots; the third stays null.
        return ActionButtonsState(clearContent, doneContent, null)
    }

    /**
     * Proceeds only when the pad has reported a drawing; in this fragment only the pad callbacks
     * set that flag, so typed text alone does not trigger submission here.
     */
    private fun onDoneClick() {
        if (signingViewModel.getSignatureDrawn()) {
            val bitmap = signaturePad.transparentSignatureBitmap
            navigationViewModel.applyBitmap(bitmap, signingViewModel.getInitialsDrawn())
            // The type is re-selected from the argument before submission reads signatureType, so
            // the submitted type follows isForInitials.
            signingViewModel.selectSignatureType(args.isForInitials)
            navigationViewModel.submitSignature(
                signingViewModel.signatureType.value,
                signingViewModel.signatureDataType.value,
                signingViewModel.getCurrentSignatureValue(),
                null
            )
            findNavController().popBackStack()
        }
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return EsignatureSigningViewModelFactory()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_signature_redesign, container, false)
    }

    /**
     * The toolbar stays hidden while this modal is in front and onStop restores it; if
     * getMainActivity returns null, both calls are skipped.
     */
    override fun onResume() {
        super.onResume()
        getMainActivity()?.setToolbarVisible(false)
    }

    override fun onStop() {
        super.onStop()
        getMainActivity()?.setToolbarVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSignaturePad()
        drawButton.setOnClickListener { onDrawClick(it) }
        typeButton.setOnClickListener { onTypeClick(it) }
        typeSignatureEditText.onChange { onTypeTextChanged(it) }
        // Tapping the title also clears the current input, the same as the footer Clear button.
        binding.titleText.setOnClickListener { onClearClick(it) }
        binding.footer.bind(createActionButtons())
        binding.footer.visibility = View.VISIBLE
        // Initial colours follow whatever data type the view model already holds, since no mode
        // button has been tapped yet.
        updateButtonColors()
    }
}
