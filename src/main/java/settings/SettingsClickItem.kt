/*
 * Settings entry holding a title and a callback; its click listener runs the callback and ignores
 * which view was clicked.
 */
package settings

import android.view.View

class SettingsClickItem(val title: String, val onClick: () -> Unit) : SettingsItem() {

    val clickListener = View.OnClickListener { onItemClicked(it) }

    private fun onItemClicked(view: View) {
        onClick()
    }
}
