/*
 * Lays out two equal-width text buttons side by side and keeps at most one of them selected. A tap
 * selects its own button first and then tells the listener to show comments (first button) or
 * history (second). setSelectedPosition changes only the selection and never calls the listener,
 * so the owner can mirror a tab change made elsewhere without a callback loop.
 */
package hiring.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import tabs.NotesTabs

/** The two-button switch between a candidate's comments (position 0) and history (position 1). */
class NotesToggleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val button1 = TextView(context)
    private val button2 = TextView(context)
    private var listener: NotesTabs? = null

    init {
        orientation = HORIZONTAL
        addView(button1, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(button2, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        button1.setOnClickListener { setSelectedPosition(0); listener?.showComments() }
        button2.setOnClickListener { setSelectedPosition(1); listener?.showHistory() }
        // The view starts with the first button selected, before any listener can be set.
        setSelectedPosition(0)
    }

    fun setButton1Text(text: String) { button1.text = text }
    fun setButton2Text(text: String) { button2.text = text }
    fun setListener(listener: NotesTabs) { this.listener = listener }

    /**
     * Any position other than 0 or 1 leaves both buttons unselected.
     */
    fun setSelectedPosition(position: Int) {
        button1.isSelected = position == 0
        button2.isSelected = position == 1
    }
}
