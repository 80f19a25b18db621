/*
 * Shows a floating button tinted with the company color and wired to the callback, or hides it and
 * clears the listener so that a gone button holds no click handler.
 */
package app.util

import android.content.res.ColorStateList
import android.view.View
import com.syrero.bamboodata.controllers.CompanyController
import com.google.android.material.floatingactionbutton.FloatingActionButton

fun FloatingActionButton.bindVisibilityAndClick(isVisible: Boolean, onClickListener: () -> Unit) {
    if (isVisible) {
        backgroundTintList = ColorStateList.valueOf(CompanyController.companyColor)
        visibility = View.VISIBLE
        setOnClickListener { onClickListener() }
    } else {
        visibility = View.GONE
        setOnClickListener(null)
    }
}
