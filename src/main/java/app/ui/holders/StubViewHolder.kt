/*
 * Base for field-display row holders that each inflate their own layout into the wrapper's
 * ViewStub. Subclasses provide the layout id, the view-type match and onBindContent. bind() stores
 * the row, then either shows the view and calls onBindContent, or hides it. The factory maps each
 * RowType2 to a subclass and falls back to EmptyViewHolder.
 */
package app.ui.holders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.syrero.bamboo.R
import app.fielddisplay.FieldRow
import app.fielddisplay.RowType2

abstract class StubViewHolder(stubWrapper: ViewGroup) {

    /**
     * Inflation runs during construction, so the abstract getLayoutResId is called before the
     * subclass's own fields are set. It must therefore return a constant. ViewStub.inflate removes
     * the stub, so a second holder built on the same wrapper finds no stub and the cast fails.
     */
    val inflatedView: View = (stubWrapper.findViewById<View>(R.id.stub) as ViewStub).apply {
        this.setLayoutResource(getLayoutResId())
    }.inflate()
    val highlightColor: Int = R.color.fd_value_selected
    /**
     * Set only by bind(). Calling shouldCollapse or onBindContent before bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var displayWrapper: FieldRow
    val expanded: Boolean = false

    abstract fun matchesViewType(viewType: RowType2): Boolean
    abstract fun getLayoutResId(): Int

    fun getContext(): Context = inflatedView.getContext()

    /**
     * For example, a row that is neither selected nor highlighted and is 100px tall against a
     * larger maximum returns true.
     */
    fun shouldCollapse(): Boolean = displayWrapper.isSelected() || !exceedsMaxHeight()

    private fun exceedsMaxHeight(): Boolean {
        // A highlighted row counts as too tall whatever its size. measuredHeight is 0 before the
        // first measure, so an unmeasured row counts as short.
        return displayWrapper.isHighlighted() || inflatedView.measuredHeight > ColorUtils.maxHeight(getContext())
    }

    fun bind( viewModel: FieldRow) {
        this.displayWrapper = viewModel

        // Non-displayable rows are set to GONE and skip onBindContent, so any stale content stays
        // in place but is not visible.
        if (displayWrapper.isDisplayable()) {
            inflatedView.setVisibility(View.VISIBLE)
            onBindContent()
        } else {
            inflatedView.setVisibility(View.GONE)
        }
    }

    abstract fun onBindContent()

    companion object Factory {

        fun create( stubWrapper: ViewGroup,  viewType: RowType2): StubViewHolder {
            return when (viewType) {
                RowType2.EMPLOYEE -> EmployeeViewHolder(stubWrapper)
                RowType2.TEXT -> TextFieldViewHolder2(stubWrapper)
                RowType2.LISTCHECK -> CheckListFieldViewHolder(stubWrapper)
                RowType2.GENDERLIST -> ListFieldViewHolder(stubWrapper)
                RowType2.GENDER -> GenderFieldViewHolder(stubWrapper)
                else -> EmptyViewHolder(stubWrapper)
            }
        }
    }
}
