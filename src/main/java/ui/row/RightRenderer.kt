package ui.row

import android.content.Context
import android.view.View

/**
 * A config of one slot of a row (leading, middle or trailing) that can build its classic View;
 * configs drawn only with Compose return null.
 */
interface RightRenderer {
    fun createView(context: Context): View?
}
