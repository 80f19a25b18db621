package app.views

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holder for a page whose view binds itself (the adapter keeps the view and binds it directly).
 */
class GenericViewHolder(view: View) : RecyclerView.ViewHolder(view)
