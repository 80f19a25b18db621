package hiring

import androidx.fragment.app.Fragment
import app.util.formatDayMonth
import app.util.formatTimeOfDay
import app.util.hideSoftInput
import app.util.viewLifecycleProperty
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity
import kotlin.properties.ReadOnlyProperty

/**
 * Host-activity lookups and view-binding delegates of the hiring screens, under the names the hiring
 * files call them by.
 */

/** The MainActivity that hosts this fragment, or null when it is detached or hosted elsewhere. */
fun Fragment.findActivity(): MainActivity? = activity as? MainActivity

/** Same as [findActivity]. */
fun Fragment.mainActivity(): MainActivity? = findActivity()

/** Same as [findActivity], for callers that pass the fragment. */
fun mainActivityOf(fragment: Fragment): MainActivity? = fragment.findActivity()

object ActivityLookup {
    fun findActivity(fragment: Fragment): MainActivity? = fragment.findActivity()
    fun findMainActivity(fragment: Fragment): MainActivity? = fragment.findActivity()
    fun mainActivity(fragment: Fragment): MainActivity? = fragment.findActivity()
}

/** `val binding by viewBinding(this) { X.bind(requireView()) }`: built on first read, dropped with the view. */
fun <T> viewBinding(fragment: Fragment, initialise: () -> T): ReadOnlyProperty<Fragment, T> =
    fragment.viewLifecycleProperty(initialise)

object FragmentViewBindings {
    fun <T> bind(fragment: Fragment, initialise: () -> T): ReadOnlyProperty<Fragment, T> = viewBinding(fragment, initialise)
    fun <T> viewBinding(fragment: Fragment, initialise: () -> T): ReadOnlyProperty<Fragment, T> = hiring.viewBinding(fragment, initialise)
    fun <T> bindFragment(fragment: Fragment, initialise: () -> T): ReadOnlyProperty<Fragment, T> = viewBinding(fragment, initialise)
}

/** The drawable [id] in the fragment's context, or null when it is detached. */
fun drawable(fragment: Fragment, id: Int): android.graphics.drawable.Drawable? =
    fragment.context?.let { androidx.core.content.ContextCompat.getDrawable(it, id) }

/** The drawable [id] in this fragment's context. */
fun Fragment.getDrawableCompat(id: Int): android.graphics.drawable.Drawable? = drawable(this, id)

/** The colour value of [id] in this fragment's context. */
fun Fragment.resolveColor(id: Int): Int = androidx.core.content.ContextCompat.getColor(requireContext(), id)

/** The colour value of [colorResId] in [activity]. */
fun getColorRes(activity: android.app.Activity, colorResId: Int): Int =
    androidx.core.content.ContextCompat.getColor(activity, colorResId)

/** Hides the soft keyboard that [view] holds. */
fun Fragment.hideSoftInput(view: android.view.View) {
    (activity ?: view.context).hideSoftInput(view)
}

/** Shows the soft keyboard for [view]. */
fun showSoftInput(context: android.content.Context, view: android.view.View) {
    view.requestFocus()
    (context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager)
        ?.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT)
}

/** The time of day of [date] ("9:30 AM"). */
fun formatTimeOnly(date: java.util.Date): String = date.formatTimeOfDay().orEmpty()

/** The day of this date ("Dec 18, 2026"). */
fun java.util.Date.formatDefaultDate(): String? = formatDayMonth()

object EditableTextWatchers {
    /** A watcher for [editText] that hands each edit of its text to [onChanged]; the caller adds it. */
    fun createTextWatcher(editText: android.widget.EditText, onChanged: (String) -> Unit): android.text.TextWatcher =
        object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) { onChanged(editText.text?.toString().orEmpty()) }
        }
}

/** The time of day of [calendar] ("9:30 AM"). */
fun formatTimeOnly(calendar: java.util.Calendar): String = formatTimeOnly(calendar.time)

/** Hands each edit of this field's text to [onChanged]. */
fun android.widget.EditText.onTextChanged(onChanged: (String) -> Unit) {
    addTextChangedListener(EditableTextWatchers.createTextWatcher(this, onChanged))
}
