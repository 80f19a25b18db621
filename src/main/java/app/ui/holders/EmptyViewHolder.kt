/*
 * Holder for EMPTY rows; it inflates the empty layout and binds nothing. The base bind still
 * toggles visibility.
 */
package app.ui.holders

import android.view.ViewGroup
import com.syrero.bamboo.R
import app.fielddisplay.RowType2

class EmptyViewHolder(stubWrapper: ViewGroup) : StubViewHolder(stubWrapper) {

    override fun onBindContent() {
    }

    override fun getLayoutResId(): Int = R.layout.field_display_empty

    override fun matchesViewType(viewType: RowType2): Boolean = viewType == RowType2.EMPTY

}
