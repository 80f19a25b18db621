package accessibility

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ScrollView

/**
 * Keeps the focused field of a form in sight when the soft keyboard opens: while attached it
 * watches the layout of the screen's root view and, whenever the visible part of the window has
 * shrunk (the keyboard came up), scrolls the ScrollView with [scrollViewId] so that the focused
 * view sits above the keyboard. attach and detach come in pairs (onStart / onStop).
 */
class KeyboardScrollHelper(private val scrollViewId: Int) {
    private var rootView: View? = null
    private var lastVisibleHeight = 0

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { onLayoutChanged() }

    fun attach(view: View) {
        detach()
        rootView = view
        lastVisibleHeight = visibleHeight(view)
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun detach() {
        rootView?.let { view ->
            if (view.viewTreeObserver.isAlive) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
        }
        rootView = null
    }

    private fun onLayoutChanged() {
        val view = rootView ?: return
        val height = visibleHeight(view)
        val keyboardOpened = height < lastVisibleHeight
        lastVisibleHeight = height
        if (keyboardOpened) {
            scrollToFocus(view)
        }
    }

    private fun scrollToFocus(view: View) {
        val scrollView = view.findViewById<ScrollView>(scrollViewId) ?: return
        val focused = scrollView.findFocus() ?: return
        val bounds = Rect()
        focused.getDrawingRect(bounds)
        scrollView.offsetDescendantRectToMyCoords(focused, bounds)
        val visibleBottom = scrollView.scrollY + scrollView.height - scrollView.paddingBottom
        if (bounds.bottom > visibleBottom) {
            scrollView.smoothScrollBy(0, bounds.bottom - visibleBottom)
        }
    }

    private fun visibleHeight(view: View): Int {
        val frame = Rect()
        view.getWindowVisibleDisplayFrame(frame)
        return frame.height()
    }
}
