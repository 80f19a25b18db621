/*
 * Supplies the nullable context that actions use when performed on a parent.
 */
package app.fieldactions

import android.content.Context

interface FieldParent2 {

    val holderContext: Context?
}
