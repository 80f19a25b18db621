package hiring.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar

/**
 * A row of buttons built from an [ActionButtonsState] (the footer of the email details screen and
 * the compose screen's toolbar), with a spinner shown while the screen is busy.
 */
open class ActionButtonsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val progress = ProgressBar(context).apply { visibility = View.GONE }

    init {
        orientation = HORIZONTAL
    }

    fun setButtons(state: ActionButtonsState) {
        removeAllViews()
        state.configs.forEach { config ->
            addView(Button(context).apply {
                text = config.label
                // isEnabled is the button's emphasis, not whether it takes taps: the compose screen's
                // preview button is "enabled" only while the form is incomplete, and its tap then
                // tells that a subject is required.
                isEnabled = !config.isLoading
                alpha = if (config.isEnabled) 1f else 0.7f
                visibility = if (config.isVisible) View.VISIBLE else View.GONE
                if (config.leftIconRes != 0) setCompoundDrawablesRelativeWithIntrinsicBounds(config.leftIconRes, 0, 0, 0)
                setOnClickListener { config.onClick() }
            })
        }
        addView(progress)
    }

    fun setLeftButtonConfig(state: ActionButtonsState) = setButtons(state)

    fun setLoading(isLoading: Boolean) {
        progress.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
