/*
 * Defines the contract shared by e-signature field overlays. Each overlay exposes its
 * EsignatureField and its focus state, reads and writes completion directly on that field, and
 * takes its colors from OverlayColors, which resolves them through the application instance.
 */
package com.syrero.bamboo.features.esignatures.fieldOverlays

import com.syrero.bamboo.R
import com.syrero.bamboodata.BambooApplication
import com.syrero.android.models.esignatures.EsignatureField

interface EsignatureOverlay {
  fun applyFocus(shouldFocus: Boolean)

  val field: EsignatureField
  val fieldIsFocused: Boolean

  fun isFieldComplete(): Boolean = field.isComplete

  fun setComplete(value: Boolean) {
    field.isComplete = value
  }

  fun getDefaultTintColor(): Int = OverlayColors.getBorderColor(this)

  fun getHighlightedColor(): Int = OverlayColors.getHighlightedColor(this)

  fun getHintColor(): Int = OverlayColors.getHintColor(this)

  /**
   * Only the border color depends on the overlay, through canEditField. The highlight, hint and
   * text colors ignore the argument and resolve fixed resources.
   */
  object OverlayColors {
    fun getBorderColor(overlay: EsignatureOverlay): Int {
      return when {
          overlay.field.canEditField -> BambooApplication.instance.getColor(R.color.bamboo_blue)
          else -> BambooApplication.instance.getColor(R.color.sydney_50)
      }
    }
    fun getHighlightedColor(overlay: EsignatureOverlay): Int {
      return BambooApplication.instance.getColor(R.color.highlight_blue)
    }
    fun getHintColor(overlay: EsignatureOverlay): Int {
      return BambooApplication.instance.getColor(R.color.oak_60)
    }
    fun getTextColor(overlay: EsignatureOverlay): Int {
      return BambooApplication.instance.getColor(R.color.cadence_primary)
    }

  }

}
