package activity

import android.view.View
import androidx.annotation.DrawableRes
import com.google.android.material.snackbar.Snackbar
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity

/**
 * Toolbar and banner calls the survey and checklist screens make on their host MainActivity.
 */

/** Clears what a previous screen left on the toolbar: its right button, its action and its spinner. */
fun MainActivity.resetToolbarState() {
    primaryActionListener = {}
    toolbar?.setRightButtonVisibility(false)
    toolbar?.setLoading(false)
}

/**
 * A banner over the main screen with [title] (and [subtitle] below it) on [color], led by [icon].
 * With [autoDismiss] it goes away after a few seconds, else it stays until swiped.
 */
fun MainActivity.showBanner(title: String, subtitle: String?, @DrawableRes icon: Int, autoDismiss: Boolean, color: Int) {
    val root = findViewById<View>(android.R.id.content) ?: return
    val text = if (subtitle.isNullOrEmpty()) title else "$title\n$subtitle"
    val snackbar = Snackbar.make(root, text, if (autoDismiss) Snackbar.LENGTH_LONG else Snackbar.LENGTH_INDEFINITE)
    snackbar.view.setBackgroundColor(color)
    snackbar.view.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)
        ?.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
    snackbar.show()
}
