/*
 * Shows the under-construction string as a snackbar when the parent is a BaseFragment that has a
 * context. Any other parent returns without doing anything.
 */
package app.fieldactions

import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment

internal class ToastAction(private val name: String) : FieldAction() {
    override fun performOn(fieldParent: FieldParent2) {
        val fragment: BaseFragment = fieldParent as? BaseFragment ?: return
        fragment.context?.let {
            val alertText = it.getString(R.string.underconstruction)
            fragment.showSnackbarMessage(alertText)
        }
    }
}
