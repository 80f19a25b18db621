/*
 * Draws one checkbox of a checkbox group as an overlay and stores its state in the e-signature
 * field. setChecked writes "1" or "0" to field.tempFieldValue and the matching flag to
 * field.isComplete, and it notifies the listener when completion flips. toggleChecked also reports
 * the changed field through onFieldChanged. Unlike the single checkbox, this class always draws
 * the status badge, and updateRequiredIcon lets a caller hide it.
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

/**
 * The listener is nullable, and each call to it is skipped when it is null.
 */
class EsignatureOverlayGroupedCheckField constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    override val field: EsignatureField,
    val esigInterface: EsignatureFieldListener?
) : ConstraintLayout(context, attrs, defStyle), EsignatureOverlay {

    private val checkIconView: VectorImageView
        get() = binding.imageView
    private val contentView: View
        get() = binding.divider
    private val requiredIcon: VectorImageView
        get() = binding.endImageView
    override var fieldIsFocused: Boolean = false
    private val binding = DualImageGuidelineBinding.inflate(LayoutInflater.from(context), this, true)

    var fieldHint: String = "Check"

    private fun updateIcons() = with(binding) {
        requiredIcon.setImage(if (isFieldComplete()) R.drawable.ic_circle_check_badge_blue_24 else R.drawable.ic_circle_asterisk_blue_24)
        requiredIcon.setImageTint(context.getColor(if (isFieldComplete()) R.color.field_valid else R.color.field_invalid))

        // The check mark follows completion, which setChecked keeps equal to the checked state.
        checkIconView.visibility = if (isFieldComplete()) View.VISIBLE else View.GONE
        // Passing the box's own completion here always leaves the badge visible, because the hide
        // condition needs complete and not complete at once. Hiding takes a call with the group's
        // state; for example, a complete group with this box unchecked gives GONE.
        updateRequiredIcon(isFieldComplete())
    }

    private fun setCompletion(complete: Boolean) {
        if (isFieldComplete() != complete) {
            setComplete(complete)
            esigInterface?.setRequired(true)
        }

        updateIcons()
    }

    //region OVERLAY
    // region Completion
    override fun isFieldComplete(): Boolean {
        return field.isComplete
    }

    fun toggleChecked() {
        setChecked(!isFieldComplete())
        // Runs after the value and icons are updated, so the listener sees the new tempFieldValue.
        esigInterface?.onFieldChanged(field)
    }

    /**
     * Within a checkbox group, the required icon is hidden on unchecked boxes once the group is complete.
     */
    fun updateRequiredIcon(isCheckboxGroupComplete: Boolean) {
        if (isCheckboxGroupComplete && !isFieldComplete()) {
            requiredIcon.visibility = View.GONE
        }
        else {
            requiredIcon.visibility = View.VISIBLE
        }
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

    //region Checked
    fun setChecked(checked: Boolean) {
        field.tempFieldValue = if (checked) "1" else "0"
        setCompletion(checked)
    }
    //endregion

    //endregion

    init {

        contentView.backgroundTintList = ColorStateList.valueOf(getDefaultTintColor())

        // Normalizes the stored value to "1" or "0" and draws the icons, so the badge starts out
        // visible on every box, required or not.
        setChecked(field.tempFieldValue == "1")
    }
}
