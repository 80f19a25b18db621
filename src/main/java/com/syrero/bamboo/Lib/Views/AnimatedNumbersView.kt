/*
 * Shows a string one character per slot across eight TextViews inflated from the animated_numbers
 * layout. setNumber writes the characters directly, or, when animated, first dims the whole view
 * through disable, then places every slot below its resting position, fills in the text and slides
 * the slots back up one after another. The view's alpha and each TextView's translationY are the
 * state that both paths reset.
 */
package com.syrero.bamboo.Lib.Views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.syrero.bamboo.R
import com.syrero.bamboo.Extensions.animateAlpha
import com.syrero.bamboo.Extensions.bindViews
import com.syrero.bamboo.Extensions.delay
import com.syrero.bamboo.Extensions.move

class AnimatedNumbersView : LinearLayout {
    constructor(context: Context): super(context) { setupView() }
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) { setupView() }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int): super(context, attrs, defStyleAttr) { setupView() }

    /**
     * There are exactly eight slots. Characters past the eighth are never shown, and slots past
     * the string's end are blanked.
     */
    val textViews: List<TextView> by bindViews(R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven)

    fun setupView() {
        View.inflate(context, R.layout.animated_numbers, this)
    }

    fun setNumber(number: String, animated: Boolean) {
        if(animated) {
            disable {
                textViews.forEachIndexed { index, view ->
                    view.translationY = 400f
                    if(index < number.length) view.text = number[index].toString()
                    else                      view.text = ""
                }
                this.alpha = 1f

                // Each digit slides in 50ms after the one before it
                textViews.indices.reversed().forEach { index ->
                    val textView = textViews[index]
                    // Delay grows with the index: slot 0 starts at 0 ms and slot 7 at 350 ms.
                    // Iterating in reverse only changes the order the delays are scheduled, not
                    // when they fire.
                    context.delay(index * 50) {
                        textView.move(400f, 0f)
                    }
                }
            }
        } else {
            // Without animation, leftover offsets from an earlier animated call are cleared so the
            // digits sit in place.
            textViews.forEachIndexed { index, view ->
                view.translationY = 0f
                if(index < number.length) view.text = number[index].toString()
                else                      view.text = ""
            }
            this.alpha = 1f
        }
    }

    /**
     * Fades to 0.2 through animateAlpha and hands the callback on when the view is brighter than
     * that; otherwise the callback runs at once.
     */
    fun disable(callback: () -> Unit = {}) {
        if (this.alpha > 0.2f) animateAlpha(0.2f, 0.2f) { callback() }
        else                   callback()
    }
}
