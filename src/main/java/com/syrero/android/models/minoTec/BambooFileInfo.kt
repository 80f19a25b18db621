package com.syrero.android.models.minoTec

/**
 * Common view of a file item: name, plus whether it displays or previews.
 */
interface BambooFileInfo {
    /**
     * Returns the name of this item.
     */
    val name: String

    /**
     * Returns whether the item can be displayed.
     */
    val isDisplayable: Boolean

    /**
     * Returns whether the item can be previewed.
     */
    val isPreviewable: Boolean
}
