package app.savedstate.restore

import android.view.View

/**
 * Returns the [SavedStateOwner] set using [setViewTreeOwner] on this view
 * or its nearest ancestor in the view hierarchy, or `null`.
 */
fun View.findViewTreeOwner(): SavedStateOwner? {
    // Walks up through parents until one is not a View; the nearest tagged view wins over its
    // ancestors.
    return generateSequence(this) { it.parent as? View }
        .mapNotNull { it.getTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner) as? SavedStateOwner }
        .firstOrNull()
}

/**
 * Set a [SavedStateOwner] to be returned from [findViewTreeOwner].
 */
fun View.setViewTreeOwner(owner: SavedStateOwner) {
    setTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner, owner)
}
