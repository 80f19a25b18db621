/*
 * Renders a text, paragraph or date field as a single text view that shows either the entered
 * value or a hint, and mirrors that value into the backing EsignatureField. The init block picks
 * the hint and layout by field type, then passes the stored tempFieldValue to setFieldText so that
 * a previous entry is shown again. setFieldText sets the text and its color, stores the value and
 * hands completion to setCompletion. setCompletion updates the field, notifies the listener on a
 * change and redraws the required icon, while applyFocus swaps the border tint.
 */
package com.syrero.bamboo.features.esignatures.fieldOverlays

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrero.bamboo.R
import com.syrero.bamboo.features.esignatures.EsignatureFieldListener
import com.syrero.android.models.esignatures.EsignatureField
import com.syrero.android.models.esignatures.EsignatureFieldType
import com.syrero.bamboodata.sharedUI.views.VectorImageView
import com.syrero.bamboodata.stores.CompanyStore
import app.ui.binding.IconTextGuidelineBinding
import java.util.Locale

open class EsignatureOverlayTextField(
	context: Context,
	attrs: AttributeSet? = null,
	defStyle: Int = 0,
	defStyleRes: Int = 0,
	override val field: EsignatureField,
	private val esigInterface: EsignatureFieldListener
) : RelativeLayout(
	context,
	attrs,
	defStyle,
	defStyleRes
	), EsignatureOverlay {

	private val binding = IconTextGuidelineBinding.inflate(LayoutInflater.from(context), this, true)
	private val contentView: ConstraintLayout get() = binding.contentLayout
	private val editTextView: AppCompatTextView get() = binding.titleText
	private val requiredIcon: VectorImageView get() = binding.iconView

	override var fieldIsFocused: Boolean = false
	var fieldHint = "Text"

	init {
		requiredIcon.visibility = when (field.required) {
			true -> View.VISIBLE
			else -> View.GONE
		}

		contentView.backgroundTintList =
			ColorStateList.valueOf(getBorderColor())

		val tempValue: String? = field.tempFieldValue

		if (field.fieldType == EsignatureFieldType.Paragraph) {
			editTextView.maxLines = 1000
			editTextView.gravity = Gravity.START
			fieldHint = "Paragraph"
		} else if (field.fieldType == EsignatureFieldType.Date) {
			// Date fields show the company date format, lowercased with the default locale, as
			// their hint.
			fieldHint = CompanyStore.getCompanyDateFormat().lowercase(Locale.getDefault())
		}
		// Runs after the type-specific setup, so an empty value shows the hint chosen above for
		// this field type.
		setFieldText(tempValue)
	}

	private fun setCompletion(complete: Boolean) {
		// Only a change in completion updates the field and notifies the listener. The required
		// icon is redrawn on every call.
		when (isCompleted() != complete) {
			true -> {
				setComplete(complete)
				esigInterface.setRequired(field.required == true)
			}
			else -> {}
		}
		when (field.required) {
			true -> {
				requiredIcon.setImage(
					when (isCompleted()) {
						true -> R.drawable.circle_check
						else -> R.drawable.required
					}
				)
				requiredIcon.setImageTint(
					when (isCompleted()) {
						true -> context.getColor(R.color.positive_green)
						else -> context.getColor(R.color.sydney)
					}
				)
			}
			else -> {}
		}
	}

	fun getBorderColor(): Int {
		return EsignatureOverlay.OverlayColors.getBorderColor(this)
	}

	override fun applyFocus(shouldFocus: Boolean) {
		when (fieldIsFocused != shouldFocus) {
			true -> {
				fieldIsFocused = shouldFocus
				contentView.backgroundTintList = ColorStateList.valueOf(
					when (shouldFocus) {
						true -> getHighlightedColor()
						else -> getBorderColor()
					}
				)
			}
			else -> {}
		}
	}

	fun isCompleted() = field.isComplete

	override fun getHighlightedColor(): Int {
		return EsignatureOverlay.OverlayColors.getHighlightedColor(this)
	}

	override fun getHintColor(): Int {
		return EsignatureOverlay.OverlayColors.getHintColor(this)
	}

	fun getTextColor(): Int {
		return EsignatureOverlay.OverlayColors.getTextColor(this)
	}

	override fun setComplete(value: Boolean) {
		field.isComplete = value
	}

	fun setFieldText(text: String?) {
		// Display uses isNullOrEmpty but completion uses isNullOrBlank. For "  ", the spaces are
		// shown in the text color and stored, yet the field stays incomplete.
		val empty = text.isNullOrEmpty()
		editTextView.setTextColor(if (empty) getHintColor() else getTextColor())
		editTextView.text = if (empty) fieldHint else text
		setValue(text)
		setCompletion(!text.isNullOrBlank())
	}

	/**
	 * Stores the raw value, including null, so an empty entry clears what the init block would
	 * restore.
	 */
	protected fun setValue(value: String?) {
		field.tempFieldValue = value
	}
}
