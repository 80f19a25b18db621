package listitems

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the row a paged list shows below its items while a page loads or fails; the view is set
 * up when it is created, so there is nothing to bind.
 */
class LoadStateViewHolder(view: View) : RecyclerView.ViewHolder(view)
