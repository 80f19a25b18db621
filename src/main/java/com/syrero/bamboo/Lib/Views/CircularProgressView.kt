/*
 * A ProgressBar in the platform's default style, made indeterminate at construction so it spins
 * without a progress value.
 */
package com.syrero.bamboo.Lib.Views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A round, indeterminate progress indicator.
 */
class CircularProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs, android.R.attr.progressBarStyle) {

    init {
        isIndeterminate = true
    }
}
