/*
 * Draws a signature or initials box over an e-signature document and keeps the drawn bitmap in the
 * field model. setSignature shows a bitmap and marks the field complete. clearSignature wipes the
 * bitmap, text and value and marks the field incomplete. Both go through setCompletion, which
 * tells the listener only when completion flips and then redraws the required badge. The layout
 * reuses a profile-detail binding: its title shows the hint, its avatar the required badge and its
 * badge icon the signature.
 */
package com.syrero.bamboo.features.esignatures.fieldOverlays

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.ProfileDetailBinding
import com.syrero.bamboo.R
import com.syrero.bamboo.features.esignatures.EsignatureFieldListener
import com.syrero.android.models.esignatures.EsignatureField
import com.syrero.android.models.esignatures.EsignatureFieldType
import com.syrero.bamboodata.sharedUI.views.VectorImageView

class EsignatureOverlaySignatureField constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0,
    override val field: EsignatureField,
    private val esigInterface: EsignatureFieldListener) : RelativeLayout(context, attrs, defStyle, defStyleRes), EsignatureOverlay {

    private val contentView: ConstraintLayout
        get() = binding.contentLayout
    private val hintTextView: AppCompatTextView
        get() = binding.titleText
    private val requiredIcon: VectorImageView
        get() = binding.avatarImage
    private val signatureImageView: AppCompatImageView
        get() = binding.badgeIcon
    private val signatureTextView: AppCompatTextView
        get() = binding.subtitleText
    override var fieldIsFocused: Boolean = false
    /**
     * Initials fields get "Initials", and every other field type gets "Signature".
     */
    var fieldHint: String = if (field.fieldType == EsignatureFieldType.Initials) "Initials" else "Signature"
    private val binding = ProfileDetailBinding.inflate(LayoutInflater.from(context), this, true)

    private fun setCompletion(complete: Boolean) {
        if (isFieldComplete() != complete) {
            setComplete(complete)
            // Passes the field's required flag, reading null as false.
            esigInterface.setRequired(field.required == true)
        }

        // Init hides the badge on optional fields, so only required ones are redrawn here.
        if (field.required == true) {
            requiredIcon.setImage(if (isFieldComplete()) R.drawable.ic_circle_check_badge_blue_24 else R.drawable.ic_circle_asterisk_blue_24)
            requiredIcon.setImageTint(context.getColor(if (isFieldComplete()) R.color.field_valid else R.color.field_invalid))
        }
    }

    //region OVERLAY

    //region Focus

    override fun applyFocus(shouldFocus: Boolean) {
        // The guard skips the tint update when focus is set to its current state.
        if (fieldIsFocused != shouldFocus) {
            fieldIsFocused = shouldFocus
            contentView.backgroundTintList = ColorStateList.valueOf(
                if (shouldFocus) getHighlightedColor() else getDefaultTintColor()
            )
        }
    }

    //endregion

    //region Completion
    fun clearSignature() {
        hintTextView.visibility = View.VISIBLE
        signatureImageView.visibility = View.GONE
        signatureTextView.visibility = View.GONE

        field.signatureBitmap = null
        field.signatureText = null
        field.tempFieldValue = null

        setCompletion(false)
    }

    override fun isFieldComplete(): Boolean {
        return field.isComplete
    }

    //endregion

    override fun setComplete(value: Boolean) {
        field.isComplete = value
    }
    //endregion

    fun setSignature(signature: Bitmap?) {
        if (signature != null) {
            hintTextView.visibility = View.GONE
            // The text view is hidden on both paths, and any stored signature text is dropped, so
            // the bitmap alone stands for the signature.
            signatureTextView.visibility = View.GONE

            field.signatureText = null

            signatureImageView.visibility = View.VISIBLE
            signatureImageView.setImageBitmap(signature)

            field.signatureBitmap = signature
            setCompletion(true)
        } else {
            // A null bitmap only marks the field incomplete and restores the hint. Unlike
            // clearSignature, it leaves signatureBitmap, signatureText and tempFieldValue on the
            // field.
            setCompletion(false)

            hintTextView.visibility = View.VISIBLE
            signatureImageView.visibility = View.GONE
            signatureTextView.visibility = View.GONE
        }
    }

    /**
     * Runs last, after binding is inflated. Only a stored bitmap is replayed; without one,
     * completion and the badge image stay as the field and layout give them.
     */
    init {

        requiredIcon.visibility = if (field.required == true) View.VISIBLE else View.GONE

        contentView.backgroundTintList = ColorStateList.valueOf(getDefaultTintColor())

        hintTextView.setTextColor(getHintColor())
        hintTextView.text = fieldHint

        val signatureBitmap = field.signatureBitmap
        if (signatureBitmap != null) {
            setSignature(signatureBitmap)
        }
    }
}
