/*
 * A button with 3dp rounded corners whose background is rebuilt as a state list with disabled,
 * pressed and normal looks. Its colors start from the company color, setup lays XML attributes
 * over them, and setMainColor derives the pressed and disabled shades again from a new base.
 * Flipping isInverted switches between a filled style showing mainText and a white outlined style
 * showing invertedText, each drawn by its own reload method.
 */
package com.syrero.bamboo.Lib.Views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.Log
import android.widget.Button
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.colorWithAlpha
import com.syrero.bamboo.Extensions.darkerColor
import com.syrero.bamboo.Extensions.dip
import com.syrero.bamboo.Extensions.observableSet
import com.syrero.bamboo.R
import kotlin.properties.Delegates

class RoundedButton : Button {
  /**
   * These are read once for each instance at construction, so a later change to the company color
   * does not reach existing buttons.
   */
  var normalColor = CompanyController.companyColor
  var pressedColor = CompanyController.companyColor.darkerColor()
  var disabledColor = CompanyController.companyColor.colorWithAlpha(0.3)
  var mainTextColor = Color.WHITE
  var invertedTextColor = CompanyController.companyColor

  /**
   * Empty means unset, and reloadColors and setup then fill mainText from the current button text.
   */
  var invertedText = ""
  var mainText = ""

  var isInverted by Delegates.observableSet(false, {
    if (it) {
      reloadInvertedColors()
    } else {
      reloadColors()
    }
  })

  /**
   * Without attributes, only the normal style is drawn, using the company color defaults.
   */
  constructor(context: Context) : super(context) {
    reloadColors()
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    setup(attrs)
  }

  constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
    setup(attrs)
  }

  fun setup(attrs: AttributeSet) {
    val ta = getContext().obtainStyledAttributes(attrs, R.styleable.RoundedButton, 0, 0)

    try {
      ta.getString(0)?.let {
        // setMainColor derives the pressed and disabled shades again, so the explicit values read
        // at indices 1 and 2 must come after it to take effect.
        setMainColor(Color.parseColor(it))
      }

      ta.getString(1)?.let {
        pressedColor = Color.parseColor(it)
      }

      ta.getString(2)?.let {
        disabledColor = Color.parseColor(it)
      }

      // Without an inverted text attribute, the inverted style shows the same text as the normal
      // one.
      invertedText = ta.getString(R.styleable.RoundedButton_rb_invertedText) ?: text.toString()
      // Setting isInverted redraws before the text colors are read. The reload at the end applies
      // the full set.
      isInverted = ta.getBoolean(R.styleable.RoundedButton_rb_inverted, false)

      ta.getString(R.styleable.RoundedButton_rb_textColor)?.let {
        mainTextColor = Color.parseColor(it)
      }

      ta.getString(6)?.let {
        invertedTextColor = Color.parseColor(it)
      }
    } catch (e: Exception) {
      // An unparsable color string throws here, which skips every attribute read after it; earlier
      // values stay and the button is still drawn below.
      Log.e("ERRRRRRRROOOOORRRRRR", e.message)
    } finally {
      // Recycling in finally returns the typed array even when parsing fails.
      ta.recycle()
    }

    if (mainText.isEmpty()) {
      mainText = text.toString()
    }

    if (isInverted) {
      reloadInvertedColors()
    } else {
      reloadColors()
    }
  }

  fun setMainColor(color: Int) {
    normalColor = color
    pressedColor = normalColor.darkerColor()
    disabledColor = normalColor.colorWithAlpha(0.3)

    reloadColors()
  }

  fun reloadColors() {
    if (mainText.isEmpty()) {
      mainText = text.toString()
    }

    val stateList = StateListDrawable()

    val enabledDrawable = GradientDrawable()
    val pressedDrawable = GradientDrawable()
    val disabledDrawable = GradientDrawable()

    enabledDrawable.setColor(normalColor)
    pressedDrawable.setColor(pressedColor)
    disabledDrawable.setColor(disabledColor)

    enabledDrawable.cornerRadius = context.dip(3).toFloat()
    pressedDrawable.cornerRadius = context.dip(3).toFloat()
    disabledDrawable.cornerRadius = context.dip(3).toFloat()

    // StateListDrawable uses the first matching entry, so a disabled button shows the disabled
    // shade even while pressed, and the empty catch-all set has to come last.
    stateList.addState(intArrayOf(-android.R.attr.state_enabled), disabledDrawable)
    stateList.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
    stateList.addState(intArrayOf(), enabledDrawable)

    setTextColor(mainTextColor)
    text = mainText
    background = stateList
  }

  fun reloadInvertedColors() {
    val stateList = StateListDrawable()

    val enabledDrawable = GradientDrawable()
    val pressedDrawable = GradientDrawable()
    val disabledDrawable = GradientDrawable()

    enabledDrawable.setColor(Color.WHITE.colorWithAlpha(0.95))
    // The inverted style fills with near-opaque white, a slightly darker white when pressed, and
    // draws a 1dp outline in normalColor; the disabled look matches the enabled one.
    pressedDrawable.setColor(Color.WHITE.darkerColor(0.97f).colorWithAlpha(0.95))
    disabledDrawable.setColor(Color.WHITE.colorWithAlpha(0.95))

    enabledDrawable.cornerRadius = context.dip(3).toFloat()
    pressedDrawable.cornerRadius = context.dip(3).toFloat()
    disabledDrawable.cornerRadius = context.dip(3).toFloat()

    enabledDrawable.setStroke(context.dip(1), normalColor)
    pressedDrawable.setStroke(context.dip(1), normalColor)
    disabledDrawable.setStroke(context.dip(1), normalColor)

    stateList.addState(intArrayOf(-android.R.attr.state_enabled), disabledDrawable)
    stateList.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
    stateList.addState(intArrayOf(), enabledDrawable)

    setTextColor(invertedTextColor)
    // This replaces the shown text with invertedText, and reloadColors puts mainText back.
    text = invertedText
    background = stateList
  }
}
