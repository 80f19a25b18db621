/*
 * A four-digit PIN pad that inflates the pin_layout views and, once setHighlightColor has run,
 * lets the digit buttons and the backspace icon change the pin list while restyling themselves on
 * touch. Every change to that list, and the setup call itself, passes the digits joined into one
 * string to the changed callback, which does nothing until it is replaced.
 */
package com.syrero.bamboo.Lib.Views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.v4.content.res.ResourcesCompat
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.bindViews
import com.syrero.bamboo.R

class PinLayout : FrameLayout {
  val numbers: List<Button> by bindViews(R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.zero)
  val backspace: ImageView by bindView(R.id.backspace)

  /**
   * Digits in entry order, each taken from the touched button's text; addNumber stops it growing
   * past 4.
   */
  var pin = arrayListOf<String>()
  /**
   * Both stay null until setHighlightColor loads them, so the touch styling depends on that call.
   */
  var buttonBg: Drawable? = null
  var buttonBgSelected: Drawable? = null

  var changed: (pin: String) -> Unit = {}

  constructor(context: Context) : super(context) {
    setupView()
  }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    setupView()
  }

  constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    setupView()
  }

  fun setupView() {
    View.inflate(context, R.layout.pin_layout, this)
  }

  /**
   * The digit and backspace touch listeners are only installed here, so this must be called before
   * the pad can take input.
   */
  fun setHighlightColor(color: Int) {
    buttonBg = ResourcesCompat.getDrawable(context.resources, R.drawable.pin_circle, null)
    buttonBgSelected = ResourcesCompat.getDrawable(context.resources, R.drawable.pin_circle_highlight, null)

    numbers.forEach {
      it.setOnTouchListener(object : View.OnTouchListener {
        override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
          when (motionEvent.action) {
          //pressed
            MotionEvent.ACTION_DOWN -> {
              (view as Button).setTextColor(color)
              (view as Button).background = buttonBgSelected
            }

          //released
            MotionEvent.ACTION_UP -> {
              (view as Button).setTextColor(Color.WHITE)
              (view as Button).background = buttonBg
              addNumber((view as Button).text.toString())
            }

          //dragged off
            MotionEvent.ACTION_CANCEL -> {
              (view as Button).setTextColor(Color.WHITE)
              (view as Button).background = buttonBg
            }
          }

          // Returning true consumes the whole gesture, so the button's own press and click
          // handling never runs and the styling above is the only feedback.
          return true
        }
      })
    }

    backspace.setImageDrawable(ResourcesCompat.getDrawable(context.resources, R.drawable.backspace, null))
    backspace.setOnTouchListener(object : View.OnTouchListener {
      override fun onTouch(view: View?, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
        //pressed
          MotionEvent.ACTION_DOWN -> {
            backspace.setColorFilter(color)
            backspace.background = buttonBgSelected
          }

        //released
          MotionEvent.ACTION_UP -> {
            backspace.setColorFilter(Color.WHITE)
            backspace.background = buttonBg
            removeNumber()
          }

        //dragged off
          MotionEvent.ACTION_CANCEL -> {
            backspace.setColorFilter(Color.WHITE)
            backspace.background = buttonBg
          }
        }

        return true
      }
    })

    // Reports the current pin once, so a callback assigned before this call starts in sync, for
    // example with an empty string on first setup.
    changed(pin.joinToString(""))
  }

  fun addNumber(number: String) {
    // With four digits already held, a fifth press is dropped and changed is not called.
    if (pin.size < 4) {
      pin.add(number)

      changed(pin.joinToString(""))
    }
  }

  fun removeNumber() {
    // Backspace on an empty pin does nothing and sends no callback.
    if (pin.size > 0) {
      pin.removeAt(pin.lastIndex)

      changed(pin.joinToString(""))
    }
  }

  fun reset() {
    pin.clear()
    // Unlike removeNumber, this reports even when the pin was already empty.
    changed(pin.joinToString(""))
  }
}
