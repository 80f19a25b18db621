/*
 * Renders a signature or initials field as a view that shows either a hint, a drawn signature
 * image or typed signature text, and keeps the backing EsignatureField in step with what is shown.
 * On construction it shows the required icon, tints the border and restores any value already on
 * the field. setSignature and setSignatureText write the value into the field, including
 * tempFieldValue, and route completion through setCompletion. setCompletion updates the field,
 * notifies the listener and redraws the required icon, while applyFocus swaps the border tint
 * between the highlight and border colors.
 */
package com.syrero.bamboo.features.esignatures.fieldOverlays

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrero.bamboo.R
import com.syrero.bamboo.features.esignatures.EsignatureFieldListener
import com.syrero.android.models.esignatures.EsignatureField
import com.syrero.android.models.esignatures.EsignatureFieldType
import com.syrero.bamboodata.sharedUI.views.VectorImageView
import app.ui.binding.ProfileDetailBinding
import app.util.toBase64

class EsignatureOverlaySignatureFieldV1(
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

	override var fieldIsFocused: Boolean = false
	/**
	 * The hint is chosen once from the field type: Initials gives "Initials", and every other type
	 * gives "Signature".
	 */
	var fieldHint = if (field.fieldType == EsignatureFieldType.Initials) "Initials" else "Signature"

	private val binding = ProfileDetailBinding.inflate(LayoutInflater.from(context), this, true)
	/**
	 * setSignature prepends this to the PNG base64 it stores in tempFieldValue, and
	 * loadSignatureFromDataUri strips it again when loading.
	 */
	private val dataUriPrefix = "data:image/png;base64,"
	private val contentView: ConstraintLayout get() = binding.contentLayout
	private val hintTextView: AppCompatTextView get() = binding.titleText
	private val requiredIcon: VectorImageView get() = binding.avatarImage
	private val signatureImageView: AppCompatImageView get() = binding.badgeIcon
	private val signatureTextView: AppCompatTextView get() = binding.subtitleText

	init {
	  requiredIcon.visibility = when (field.required) {
        true -> View.VISIBLE
        else -> View.GONE
	  }

	  contentView.backgroundTintList =
		ColorStateList.valueOf(
            getBorderColor()
		)

	  hintTextView.setTextColor(getHintColor())
	  hintTextView.text = fieldHint

	  // Restores in priority order: a bitmap wins over typed text, which wins over the stored
	  // tempFieldValue. With none of the three, the hint stays visible.
	  when (field.signatureBitmap) {
        null -> when (field.signatureText) {
          null -> when (field.tempFieldValue) {
              null -> {}
              else -> loadSignatureFromDataUri(field.tempFieldValue!!)
          }
          else -> setSignatureText(field.signatureText!!)
        }
        else -> setSignature(field.signatureBitmap!!)
      }
	}

	private fun loadSignatureFromDataUri(base64: String) {
		// For "data:image/png;base64,AAA" the split gives ["", "AAA"] and index 1 is used. Without
		// the prefix the split has one element, so the whole string is decoded.
		val splits = base64.split(dataUriPrefix)
		val justImage = if (splits.size > 1) splits[1] else splits.last()
		// A malformed base64 string throws and lands in onFailure, while bytes that are not an
		// image make decodeByteArray return null. Both paths end in setSignature(null), which
		// shows the hint and marks the field incomplete.
		runCatching {
		  val imageBytes = Base64.decode(justImage, 0)
		  setSignature(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size))
		}.onFailure {
			setSignature(null)
		}
	}

	/**
	 * Compares only the first character, case-sensitively, against f, g, j, p and y.
	 */
	private fun hasDescender(text: String): Boolean {
	  val lastLetter = text[0]
	  return "fgjpy".filter { it.equals(lastLetter) }.length == 1
	}

	private fun setCompletion(complete: Boolean) {
	  // The field and the listener are touched only when the completion state changes, so repeated
	  // calls with the same value do not notify again. The icon below is refreshed on every call.
	  when (isCompleted() != complete) {
		true -> {
		  setComplete(complete)
		  esigInterface.setRequired(field.required == true)
		}
		else -> {}
	  }
	  // Only required fields show the icon: a green check once complete, otherwise the required
	  // drawable tinted with the sydney color.
	  when (field.required) {
        true -> run {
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
		// A call with the current focus state does nothing.
		when (fieldIsFocused != shouldFocus) {
			true -> {
				fieldIsFocused = shouldFocus
				contentView.backgroundTintList =
					ColorStateList.valueOf(
						when (shouldFocus) {
							true -> getHighlightedColor()
							else -> getBorderColor()
						}
					)
			}
			else -> {}
		}
	}

	fun clear() {
		hintTextView.visibility = View.VISIBLE
		signatureImageView.visibility = View.GONE
		signatureTextView.visibility = View.GONE

		field.signatureBitmap = null
		field.signatureText = null
		field.tempFieldValue = null
		setCompletion(false)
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

	fun setSignature(signature: Bitmap?) {
        when {
            signature != null -> run {
                hintTextView.visibility = View.GONE
                signatureTextView.visibility = View.GONE
                field.signatureText = null

                signatureImageView.visibility = View.VISIBLE
                signatureImageView.setImageBitmap(signature)
                field.signatureBitmap = signature

                // The bitmap is also kept as a data-URI string in tempFieldValue, which the init
                // block falls back to when the field holds no bitmap or text.
                val base64String = signature.toBase64()

                field.tempFieldValue = "$dataUriPrefix$base64String"
                setCompletion(true)
            }
            else -> run {
                setCompletion(false)
                hintTextView.visibility = View.VISIBLE
                signatureImageView.visibility = View.GONE
                signatureTextView.visibility = View.GONE
            }
		}
	}

	fun setSignatureText(text: String?) {
        when {
            text != null -> run {
                hintTextView.visibility = View.GONE
                signatureImageView.visibility = View.GONE
                field.signatureBitmap = null


                signatureTextView.visibility = View.VISIBLE
                // Pad text whose first letter is one of the descender letters
                val textValue = when (hasDescender(text)) {
                    true -> "  " + text
                    else -> text
                }
                signatureTextView.text = textValue
                field.signatureText = text
                // Typed text is stored raw in tempFieldValue, without the data-URI prefix used for
                // images.
                field.tempFieldValue = text
                setCompletion(true)
            }
            else -> run {
                setCompletion(false)
                signatureImageView.visibility = View.GONE
                signatureTextView.visibility = View.GONE
                hintTextView.visibility = View.VISIBLE
            }
		}
	}
}
