package com.syrero.bamboo.features.timeTracking

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.platform.ComposeView
import com.syrero.bamboo.R
import app.ui.binding.ComposeBinding
import timetracking.clock.ClockAnimationCompose

class ClockAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var isShowing = false

    // Tint color of the clock animation
    private val tintColor: MutableIntState = mutableIntStateOf(context.getColor(R.color.charcoal_10))

    // Background color of the clock face (defaults to white)
    private val backgroundColor: MutableIntState = mutableIntStateOf(context.getColor(R.color.white))

    private val binding = ComposeBinding.inflate(LayoutInflater.from(context), this, true)

    fun hide() {
        isShowing = false
        // INVISIBLE keeps the view's layout space, so nearby views do not shift.
        visibility = INVISIBLE
    }

    fun showClock() {
        // Repeated calls while visible skip setContent, so the animation is not rebuilt. After
        // hide(), the next call sets the content again.
        if (!isShowing) {
            visibility = VISIBLE
            isShowing = true
            // The composable reads the state holders, so a later setTintColor recomposes a visible
            // clock without calling setContent again.
            binding.composeView.setContent {
                ClockAnimationCompose(tintColor.intValue, backgroundColor.intValue)
            }
        }
    }

    // Updates the animation tint and the clock face background color.
    // If no background color is given, it falls back to white.
    fun setTintColor(color: Int, backgroundColor: Int = context.getColor(R.color.white)) {
        // Both writes go to Compose state, so the change reaches a clock that is already showing.
        this.tintColor.intValue = color
        this.backgroundColor.intValue = backgroundColor
    }
}
