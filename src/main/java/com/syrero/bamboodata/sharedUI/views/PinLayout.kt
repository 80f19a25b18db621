/*
 * A four-digit PIN keypad: digit buttons append their label text to pin, a backspace removes the
 * last entry, and every change reports the joined PIN string through changed. Touch listeners swap
 * button backgrounds between the normal and pressed drawables and fire a click on release; the
 * click listeners do the actual editing. No button is wired until setHighlightColor is called,
 * which loads the drawables, attaches all listeners and reports the current PIN once.
 */
package com.syrero.bamboodata.sharedUI.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import com.syrero.bamboodata.DrawableIds
import androidx.core.content.ContextCompat
import app.selbetra.PinLayoutBinding

class PinLayout
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0) :
    FrameLayout(context, attrs, defStyle, defStyleRes) {

    private val binding: PinLayoutBinding =
        PinLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private val pinBackspace: VectorImageView
        get() = binding.pinBackspace

    // Receives the full PIN after each change, e.g. "12" after pressing 1 then 2; assign it before
    // setHighlightColor to also receive the initial report.
    var changed: (pin: String) -> Unit = { _: String -> }
    // Holds one string per digit, kept to at most four entries by addDigit.
    var pin: ArrayList<String> = arrayListOf()

    private var normalBackground: Drawable? = null
    private var pressedBackground: Drawable? = null

    // Button backgrounds and touch handling are only set up once a highlight color is given.
    fun setHighlightColor(color: Int) {
        normalBackground = ContextCompat.getDrawable(
            context,
            DrawableIds.pinButtonBackground
        )
        pressedBackground = ContextCompat.getDrawable(
            context,
            DrawableIds.pinButtonPressedBackground
        )

        // Drawables are loaded before the listeners are attached because the listeners read these
        // fields on every touch.
        setupDigitButtons()
        setupBackspace(color)
        // Reports the current PIN right away, which is an empty string for a fresh keypad.
        changed(pin.joinToString(""))
    }

    fun clearPin() {
        pin.clear()
        changed(pin.joinToString(""))
    }

    private fun addDigit(number: String) {
        // A fifth press is ignored and changed is not called.
        if (pin.count() < 4) {
            pin.add(number)
            changed(pin.joinToString(""))
        }
    }

    private fun removeLastDigit() {
        // Backspace on an empty PIN does nothing and reports nothing.
        if (pin.count() > 0) {
            pin.removeAt(pin.lastIndex)
            changed(pin.joinToString(""))
        }
    }

    private fun setupDigitButtons() {
        val digitButtons =
                arrayOf(
                        binding.digitButton0,
                        binding.digitButton1,
                        binding.digitButton2,
                        binding.digitButton3,
                        binding.digitButton4,
                        binding.digitButton5,
                        binding.digitButton6,
                        binding.digitButton7,
                        binding.digitButton8,
                        binding.digitButton9)

        // Each touch listener returns true for every event, consuming it, so the click comes only
        // from performClick on ACTION_UP. Calling setHighlightColor again replaces these listeners
        // rather than adding more.
        digitButtons.forEach { button ->
            button.setOnTouchListener { buttonView, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        buttonView.background = pressedBackground
                    }
                    MotionEvent.ACTION_UP -> {
                        buttonView.background = normalBackground
                        button.performClick()
                    }
                    MotionEvent.ACTION_CANCEL -> {
                        buttonView.background = normalBackground
                    }
                }
                true
            }

            // The button's label is the digit appended, so the layout's button texts decide the
            // PIN characters.
            button.setOnClickListener { _ -> this.addDigit(button.text.toString()) }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupBackspace(highlightColor: Int) {
        pinBackspace.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Only the backspace icon is tinted: the highlight color while held, black
                    // again after release or cancel.
                    pinBackspace.setColorFilter(highlightColor)
                    pinBackspace.background = pressedBackground
                }
                MotionEvent.ACTION_UP -> {
                    pinBackspace.setColorFilter(Color.BLACK)
                    pinBackspace.background = normalBackground
                    pinBackspace.performClick()
                }
                MotionEvent.ACTION_CANCEL -> {
                    pinBackspace.setColorFilter(Color.BLACK)
                    pinBackspace.background = normalBackground
                }
            }
            true
        }
        pinBackspace.setOnClickListener { _ -> this.removeLastDigit() }
    }
}
