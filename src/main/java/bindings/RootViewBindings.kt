package bindings

import android.view.View
import android.widget.RelativeLayout
import com.syrero.bamboodata.baseClasses.DialogHelper

/**
 * Hands a screen's root layout to its DialogHelper, which lays the empty state and the loading
 * indicators over it. A root that is not a RelativeLayout is left alone.
 */
fun DialogHelper.bindRootView(view: View) {
    (view as? RelativeLayout)?.let { setRootLayout(it) }
}
