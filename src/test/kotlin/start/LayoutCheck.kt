package start

import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest

/**
 * Where the shown views lie: each control or text that the screen shows (a text, a field, a button,
 * a tappable icon) with its size and place on the screen, and the faults a user would meet: 0 px,
 * off the screen (where nothing scrolls it in), covered by a later view (a touch would not reach it),
 * a button without image or word, or a text in its background's colour.
 */
class LayoutCheck(private val roots: List<View>) {
    /** A shown view: its whole place on the screen, and the part of it that its parents don't clip (null: none). */
    private class Shown(val view: View, val rect: Rect, val visible: Rect?, val order: Int)

    private val shown = ArrayList<Shown>()

    init {
        for (root in roots) walk(root)
    }

    private fun walk(view: View) {
        if (!view.isShown) return
        val place = IntArray(2).also(view::getLocationOnScreen)
        val inWindow = IntArray(2).also(view::getLocationInWindow)
        val visible = Rect().takeIf { view.getGlobalVisibleRect(it) }?.apply { offset(place[0] - inWindow[0], place[1] - inWindow[1]) }
        shown += Shown(view, Rect(place[0], place[1], place[0] + view.width, place[1] + view.height), visible, shown.size)
        if (view is ViewRootForTest) return
        if (view is ViewGroup) (0 until view.childCount).map(view::getChildAt).sortedBy { it.z }.forEach(::walk)
    }

    /** A control or a text that a user is meant to see or tap. */
    private fun used(view: View): Boolean = when (view) {
        is EditText, is CompoundButton, is Button -> true
        is TextView -> !view.text.isNullOrBlank()
        is ImageView -> view.isClickable || (view.parent as? View)?.isClickable == true && view.drawable != null
        else -> false
    }

    private fun scrolls(view: View): Boolean {
        var current = view.parent as? View
        while (current != null) {
            if (current is android.widget.ScrollView || current is android.widget.HorizontalScrollView ||
                current is androidx.core.widget.NestedScrollView || current is androidx.recyclerview.widget.RecyclerView ||
                current is android.widget.AdapterView<*> || current is androidx.viewpager.widget.ViewPager ||
                current.javaClass.name.endsWith("ViewPager2") || current.canScrollVertically(1) || current.canScrollVertically(-1) ||
                current.canScrollHorizontally(1) || current.canScrollHorizontally(-1)) return true
            current = current.parent as? View
        }
        return false
    }

    /** A label drawn over a button of its own (a calendar day): the button, without a word, hands its tap on. */
    private fun labelOn(a: Shown, b: Shown): Boolean {
        fun button(s: Shown) = s.view.isClickable && (s.view as? TextView)?.text.isNullOrBlank()
        return (button(b) && b.rect.contains(a.rect)) || (button(a) && a.rect.contains(b.rect))
    }

    private fun related(a: View, b: View): Boolean {
        var current: View? = a
        while (current != null) { if (current === b) return true; current = current.parent as? View }
        current = b
        while (current != null) { if (current === a) return true; current = current.parent as? View }
        return false
    }

    private fun colour(drawable: Drawable?): Int? = when (drawable) {
        is ColorDrawable -> drawable.color
        is GradientDrawable -> drawable.color?.defaultColor
        is com.google.android.material.shape.MaterialShapeDrawable -> drawable.fillColor?.defaultColor
        else -> null
    }?.takeIf { Color.alpha(it) > 200 }

    private fun opaque(view: View): Boolean = colour(view.background) != null || (view is ImageView && view.drawable != null) || used(view)

    /** The colour behind a view: its own background's or the nearest one's behind it, else the window's white. */
    private fun behind(item: Shown): Int {
        colour(item.view.background)?.let { return it }
        val cx = item.rect.centerX()
        val cy = item.rect.centerY()
        return shown.filter { it.order < item.order && it.rect.contains(cx, cy) && colour(it.view.background) != null }
            .lastOrNull()?.let { colour(it.view.background) } ?: Color.WHITE
    }

    private fun luminance(c: Int): Double {
        fun ch(v: Int) = (v / 255.0).let { if (it <= 0.03928) it / 12.92 else Math.pow((it + 0.055) / 1.055, 2.4) }
        return 0.2126 * ch(Color.red(c)) + 0.7152 * ch(Color.green(c)) + 0.0722 * ch(Color.blue(c))
    }

    private fun contrast(a: Int, b: Int): Double = (maxOf(luminance(a), luminance(b)) + 0.05) / (minOf(luminance(a), luminance(b)) + 0.05)

    private fun faults(item: Shown, screen: Rect): List<String> {
        val view = item.view
        val faults = ArrayList<String>()
        if (view.width == 0 || view.height == 0) faults += "0 px"
        else if (!scrolls(view) && !screen.contains(item.rect)) faults += "off the screen"
        else if (item.visible != null || !scrolls(view)) {
            // What shows of a view in a list: a row scrolled out of sight is no fault.
            val seen = item.visible ?: item.rect
            val cx = seen.centerX()
            val cy = seen.centerY()
            shown.firstOrNull { it.order > item.order && it.visible?.contains(cx, cy) == true && !related(view, it.view) && !labelOn(item, it) && opaque(it.view) && it.view.width > 0 && it.view.height > 0 }
                ?.let { faults += "covered by ${name(it.view)}" }
            // Two texts (or fields) drawn over each other.
            if (view is TextView) shown.firstOrNull { it !== item && it.view is TextView && used(it.view) && !related(view, it.view) && !labelOn(item, it) && overlap(seen, it.visible ?: it.rect) }
                ?.let { faults += "overlaps ${name(it.view)}" }
        }
        if (view is Button && view !is CompoundButton && view.text.isNullOrBlank() && view.compoundDrawables.all { it == null } && view.background == null) faults += "no word"
        if (view is ImageView && view.isClickable && view.drawable == null && view.background == null && view.contentDescription == null) faults += "no image"
        if (view is TextView && !view.text.isNullOrBlank() && contrast(view.currentTextColor, behind(item)) < 1.5) faults += "text in its background's colour"
        return faults
    }

    private fun overlap(a: Rect, b: Rect): Boolean {
        val common = Rect()
        if (!common.setIntersect(a, b)) return false
        val smaller = minOf(a.width() * a.height(), b.width() * b.height())
        return smaller > 0 && common.width() * common.height() * 4 >= smaller
    }

    private fun name(view: View): String {
        val id = if (view.id == View.NO_ID) "" else runCatching { "#" + view.resources.getResourceEntryName(view.id) }.getOrDefault("")
        return view.javaClass.simpleName + id + ((view as? TextView)?.text?.takeIf { it.isNotBlank() }?.let { " \"${it.toString().take(30)}\"" } ?: "")
    }

    /** Each used view of the screen, with its size, place and faults, a line each ("!" marks a fault). */
    fun lines(): List<String> {
        if (roots.isEmpty()) return listOf("! no window shows")
        val screen = Rect(0, 0, roots.maxOf { it.width }, roots.maxOf { it.height })
        return shown.filter { used(it.view) }.map { item ->
            val f = faults(item, screen)
            "${if (f.isEmpty()) " " else "!"} ${name(item.view)} ${item.rect.width()}x${item.rect.height()} at ${item.rect.left},${item.rect.top}" +
                if (f.isEmpty()) "" else " (${f.joinToString()})"
        }
    }

    fun faults(): List<String> = lines().filter { it.startsWith("!") }
}
