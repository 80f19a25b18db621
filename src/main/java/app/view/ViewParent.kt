package app.view

import android.view.View
import android.view.ViewParent

/**
 * Finds the [ViewParent] of the receiving [View], even if [View.getParent] is `null`.
 * Returns `null` if neither [View.getParent] nor the [ViewTags.parentViewTag] tag is a [ViewParent].
 */
internal fun View.findViewParent(): ViewParent? =
  parent ?: (getTag(ViewTags.parentViewTag) as? ViewParent)
