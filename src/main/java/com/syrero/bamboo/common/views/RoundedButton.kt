/*
 * A button with 3 dp rounded corners that draws either a filled normal style in the company colour
 * or an inverted style in white with a coloured outline and its own text. init sets the colours
 * from CompanyController.companyColor, and setup may override them from XML attributes. Each
 * apply*Style method builds a StateListDrawable of disabled, pressed and default drawables, then
 * sets the text colour and the label. Assigning isInverted reapplies a style, and text and
 * invertedText hold the labels that the two styles show.
 */
package com.syrero.bamboo.common.views

import app.navigation.StyleableIds
import app.util.dpToPxInt
import app.util.darken
import app.util.observable
import app.util.scaleBrightness
import app.util.withAlpha
import observables.ObservableDefaults
import com.syrero.bamboo.R
import com.syrero.bamboodata.controllers.CompanyController

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.util.Log

class RoundedButton : androidx.appcompat.widget.AppCompatButton{
    /**
     * mainColor is the fill of the normal style and the outline colour of the inverted style.
     */
    private var mainColor: Int
    private var pressedColor: Int
    private var disabledColor: Int
    private var textColor: Int
    private var invertedTextColor: Int
    /**
     * Assigning this restyles right away. setup assigns it before it reads the text colour
     * attributes, so setup ends by applying the style again with the final values.
     */
    private var isInverted by ObservableDefaults.observable(false){
        if(it) {
            applyInvertedStyle()
        }else{
            applyNormalStyle()
        }
    }
    /**
     * Stays empty unless setup assigns it, so a button made with the one-argument constructor has
     * no inverted label.
     */
    private var invertedText = ""
    /**
     * Inside this class `text` means this field, while getText() still reads the TextView's own
     * label.
     */
    private var text = ""

    /**
     * This runs before any constructor body, so setup and both styles start from these
     * company-based colours.
     */
    init {
        with(CompanyController){
            mainColor = companyColor
            pressedColor = companyColor.darken()
            disabledColor = companyColor.withAlpha(0.3)
            textColor = Color.WHITE
            invertedTextColor = companyColor
        }
    }

    private fun applyNormalStyle(){
        // The first call copies the label on screen into text so that the normal style can set it
        // again later.
        if(text.isEmpty()){
            text = getText().toString()
        }

        val states = StateListDrawable()
        val normal = GradientDrawable()
        val pressed = GradientDrawable()
        val disabled = GradientDrawable()
        normal.setColor(mainColor)
        pressed.setColor(pressedColor)
        disabled.setColor(disabledColor)
        normal.cornerRadius = context.dpToPxInt(3).toFloat()
        pressed.cornerRadius = context.dpToPxInt(3).toFloat()
        disabled.cornerRadius = context.dpToPxInt(3).toFloat()

        // StateListDrawable uses the first state set that matches. Disabled comes first so that a
        // disabled button never shows the pressed colour, and the empty set, listed last, matches
        // every state.
        states.addState(
            intArrayOf(-android.R.attr.state_enabled),
            disabled
        )
        states.addState(
            intArrayOf(android.R.attr.state_pressed),
            pressed
        )
        states.addState(
            intArrayOf(),
            normal
        )

        setTextColor(textColor)
        setText(text)
        background = states
    }

    private fun applyInvertedStyle(){
        val states = StateListDrawable()
        val normal = GradientDrawable()
        val pressed = GradientDrawable()
        val disabled = GradientDrawable()
        normal.setColor(Color.WHITE.withAlpha(0.95))
        pressed.setColor(Color.WHITE.scaleBrightness(0.97f).withAlpha(0.95))
        disabled.setColor(Color.WHITE.withAlpha(0.95))
        normal.cornerRadius = context.dpToPxInt(3).toFloat()
        pressed.cornerRadius = context.dpToPxInt(3).toFloat()
        disabled.cornerRadius = context.dpToPxInt(3).toFloat()

        // Only the normal drawable gets the 1 dp outline in mainColor; the pressed and disabled
        // drawables have none.
        normal.setStroke(context.dpToPxInt(1), mainColor)
        normal.setStroke(context.dpToPxInt(1), mainColor)
        normal.setStroke(context.dpToPxInt(1), mainColor)

        states.addState(
            intArrayOf(-android.R.attr.state_enabled),
            disabled
        )
        states.addState(
            intArrayOf(android.R.attr.state_pressed),
            pressed
        )
        states.addState(
            intArrayOf(),
            normal
        )

        setTextColor(invertedTextColor)
        setText(invertedText)
        background = states
    }

    /**
     * The pressed and disabled colours are derived again from the new main colour. setup calls
     * this before it reads rb_pressedColor and rb_disabledColor, so those attributes override the
     * derived values.
     */
    private fun setMainColor(color: Int){
        mainColor = color
        pressedColor = mainColor.darken()
        disabledColor = mainColor.withAlpha(0.3)
        applyNormalStyle()
    }

    constructor(context: Context)
            : super(context){
        // A button created from code skips setup and gets only the normal style with the company
        // colours.
        applyNormalStyle()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        setup(attrs)
    }
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle){
        setup(attrs)
    }

    fun setup(attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, StyleableIds.IdSet178, 0, 0)
        try {
            with(array){
                getString(R.styleable.RoundedButton_rb_mainColor)?.let {
                    // Color.parseColor throws on a string it cannot parse. The catch below logs
                    // it, skips the remaining attributes and leaves their defaults, and the
                    // finally block still recycles the array.
                    setMainColor(Color.parseColor(it))
                }
                getString(R.styleable.RoundedButton_rb_pressedColor)?.let {
                    pressedColor = Color.parseColor(it)
                }
                getString(R.styleable.RoundedButton_rb_disabledColor)?.let{
                    disabledColor = Color.parseColor(it)
                }
                // Without rb_invertedText the inverted label falls back to the current label.
                invertedText = getString(R.styleable.RoundedButton_rb_invertedText) ?: getText().toString()
                isInverted = getBoolean(R.styleable.RoundedButton_rb_inverted, false)
                getString(R.styleable.RoundedButton_rb_textColor)?.let {
                    textColor = Color.parseColor(it)
                }
                getString(R.styleable.RoundedButton_rb_invertedTextColor)?.let {
                    invertedTextColor = Color.parseColor(it)
                }
            }
        }catch (e : Exception){
            Log.e("ERROR", e.message ?: "")
        }finally {
            array.recycle()
        }

        // applyInvertedStyle never fills text, so the label is copied here when the button starts
        // out inverted.
        if(text.isEmpty()) {
            text = getText().toString()
        }

        // This final apply uses the text colours that were read after isInverted was assigned.
        if(isInverted){
            applyInvertedStyle()
        }else{
            applyNormalStyle()
        }
    }
}
