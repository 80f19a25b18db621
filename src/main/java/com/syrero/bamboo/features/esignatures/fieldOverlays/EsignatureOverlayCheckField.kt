/*
 * Draws a single checkbox overlay for an e-signature field and copies its state into the field
 * model. The checked state lives in field.tempFieldValue as "1" or "0", and completion lives in
 * field.isComplete. setCheckedValue writes both, setCompletion notifies the listener only when
 * completion flips, and updateIcons redraws the check mark and, for required fields, the status
 * badge.
 */
package com.syrero.bamboo.features.esignatures.fieldOverlays

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.DualImageGuidelineBinding
import com.syrero.bamboo.R
import com.syrero.bamboo.features.esignatures.EsignatureFieldListener
import com.syrero.android.models.esignatures.EsignatureField
import com.syrero.bamboodata.sharedUI.views.VectorImageView

class EsignatureOverlayCheckField constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    override val field: EsignatureField,
    val esigInterface: EsignatureFieldListener
) : ConstraintLayout(context, attrs, defStyle), EsignatureOverlay {

    private val checkIconView: VectorImageView
        get() = binding.imageView
    private val contentView: View
        get() = binding.divider
    private val requiredIcon: VectorImageView
        get() = binding.endImageView
    override var fieldIsFocused: Boolean = false
    private val binding = DualImageGuidelineBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Any value other than "1", including null, reads as unchecked.
     */
    private val fieldIsChecked: Boolean
        get() = this.field.tempFieldValue == "1"

    var fieldHint: String = "Check"

    private fun isRequired() = field.required == true

    private fun updateIcons() = with(binding) {
        if (isRequired()) {
            // Example: a required, complete field gets the check badge tinted field_valid, and an
            // incomplete one gets the asterisk tinted field_invalid.
            requiredIcon.setImage(if (isFieldComplete()) R.drawable.ic_circle_check_badge_blue_24 else R.drawable.ic_circle_asterisk_blue_24)
            requiredIcon.setImageTint(context.getColor(if (isFieldComplete()) R.color.field_valid else R.color.field_invalid))
        }

        checkIconView.visibility = if (fieldIsChecked) View.VISIBLE else View.GONE
    }

    private fun setCheckedValue(checked: Boolean) {
        field.tempFieldValue = if (checked) "1" else "0"
        setCompletion(checked)
    }

    private fun setCompletion(complete: Boolean) {
        // This guard keeps setRequired from firing on redraws where completion has not changed.
        if (isFieldComplete() != complete) {
            setComplete(complete)
            esigInterface.setRequired(true)
        }

        updateIcons()
    }

    //region OVERLAY
    // region Completion
    override fun isFieldComplete(): Boolean {
        return field.isComplete
    }

    fun toggleChecked() {
        // Flips from the completion flag, not from tempFieldValue. setCheckedValue sets both
        // together, so they agree once init has run, unless other code writes one of them.
        setCheckedValue(!isFieldComplete())

        esigInterface.setRequired(isRequired())
    }

    //endregion

    //region Focus

    override fun applyFocus(shouldFocus: Boolean) {
        fieldIsFocused = shouldFocus
        contentView.backgroundTintList = ColorStateList.valueOf(if (shouldFocus) getHighlightedColor() else getDefaultTintColor())
    }

    //endregion

    override fun setComplete(value: Boolean) {
        field.isComplete = value
    }

    //endregion
    init {
        // The badge is shown only for required fields, and nothing in this class hides it later.
        requiredIcon.visibility = if (isRequired()) View.VISIBLE else View.GONE

        contentView.backgroundTintList = ColorStateList.valueOf(getDefaultTintColor())

        // Normalizes the stored value: null or anything other than "1" becomes "0" and marks the
        // field incomplete, while "1" marks it complete.
        setCheckedValue(field.tempFieldValue == "1")
    }
}
