package com.syrero.bamboo.Lib

import android.animation.FloatEvaluator
import android.view.View

/**
 * Animates the height of [view]: each evaluated value is set as its layout height in pixels.
 */
class HeightEvaluator(private val view: View) : FloatEvaluator() {

    override fun evaluate(fraction: Float, startValue: Number, endValue: Number): Float {
        val height = super.evaluate(fraction, startValue, endValue)
        view.layoutParams = view.layoutParams.apply { this.height = height.toInt() }
        return height
    }
}
