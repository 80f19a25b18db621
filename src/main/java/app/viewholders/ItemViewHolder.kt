package app.viewholders

import hiring.LayoutIds

/** The row layout of an application list (also considered, duplicates). */
object ItemViewHolder {
    fun layoutId(): Int = LayoutIds.applicationItem
}
