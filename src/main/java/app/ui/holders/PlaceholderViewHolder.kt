/*
 * A bare RecyclerView holder that wraps a view without binding data.
 */
package app.ui.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object
}
