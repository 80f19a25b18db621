package app.view

import android.view.View
import android.view.ViewParent

/**
 * Finds the [ViewParent] of the receiving [View], even if [View.getParent] is `null`.
 * Returns `null` if neither [View.getParent] nor the [androidx.core.viewtree.R.id.view_tree_disjoint_parent] tag is a [ViewParent].
 */
internal fun View.findViewParent(): ViewParent? =
  parent ?: (getTag(androidx.core.viewtree.R.id.view_tree_disjoint_parent) as? ViewParent)
