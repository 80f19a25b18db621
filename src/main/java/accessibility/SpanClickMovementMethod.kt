package accessibility

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.widget.TextView

/**
 * Lets the clickable spans of a text (links, mentions) take taps while the rest of the text stays
 * inert: a tap outside any span clears the selection and is not consumed.
 */
class SpanClickMovementMethod : LinkMovementMethod() {
    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
            val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
            val layout = widget.layout ?: return false
            val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            val spans = buffer.getSpans(offset, offset, ClickableSpan::class.java)
            if (spans.isEmpty()) {
                Selection.removeSelection(buffer)
                return false
            }
            if (action == MotionEvent.ACTION_UP) spans[0].onClick(widget)
            return true
        }
        return super.onTouchEvent(widget, buffer, event)
    }
}
