/*
 * Holds the title, description, optional image, tint flag and up to two actions for an empty state
 * view; every field except title and description has a default.
 */
package app.common.ui

import android.view.View

class EmptyStateConfig(val title: String?, val description: String?,
                       val imageResource: Int? = null, val actionButtonTitle: String? = null,
                       val actionButtonListener: View.OnClickListener? = null,
                       val hasTint: Boolean? = true,
                       val secondaryActionTitle: String? = null,
                       val secondaryActionHandler: (() -> Unit)? = null)
