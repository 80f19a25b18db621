package app.util

import android.content.res.ColorStateList
import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton

/**
 * Shows the add button in the company colour with onClick when enabled; hides it and drops any
 * listener otherwise.
 */
fun FloatingActionButton.setupFloatingButton(enabled: Boolean, onClick: () -> Unit) {
    if (enabled) {
        backgroundTintList = ColorStateList.valueOf(getCompanyColor())
        visibility = View.VISIBLE
        setOnClickListener { onClick() }
    } else {
        visibility = View.GONE
        setOnClickListener(null)
    }
}
