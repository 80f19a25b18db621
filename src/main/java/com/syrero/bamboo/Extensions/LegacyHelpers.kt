/*
 * Two file-level objects, both made on first use, carry the threading helpers: one main-looper
 * Handler behind delay and onUiThread, and one cached thread pool behind doAsync. Many helpers
 * come in pairs, an extension and a top-level function, and several of these are renamed with
 * @JvmName so Java gets a distinct static name. doAsync and onUiThreadOf take a context they never
 * read. Preference writes go through apply, except clearSync, which commits.
 */
package com.syrero.bamboo.Extensions

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.support.design.widget.Snackbar
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseArray
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.syrero.bamboo.Controllers.CompanyController
import java.util.Calendar
import java.util.concurrent.Executors

// Helpers the legacy screens, stores and controllers call: threads, sizes, colours, keyboard,
// preferences, fragments.

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
/**
 * A cached pool starts threads as needed and reuses idle ones, so blocks may run at once and in
 * parallel, in no fixed order.
 */
private val background by lazy { Executors.newCachedThreadPool() }

/** Runs [block] on the main thread after [millis] milliseconds. */
fun Context.delay(millis: Long, block: () -> Unit) {
    // Nothing removes the post, so block runs after millis whatever has happened to the receiver
    // by then.
    mainHandler.postDelayed({ block() }, millis)
}

fun Context.delay(millis: Int, block: () -> Unit) = delay(millis.toLong(), block)
fun Fragment.delay(millis: Long, block: () -> Unit) {
    mainHandler.postDelayed({ block() }, millis)
}
fun Fragment.delay(millis: Int, block: () -> Unit) = delay(millis.toLong(), block)

/** Runs [block] on a background thread. */
fun Context.doAsync(block: () -> Unit) {
    background.execute { block() }
}

/**
 * context is unused; this form lets code with no Context receiver reach the same pool.
 */
fun doAsync(context: Any? = null, block: () -> Unit) {
    background.execute { block() }
}

/** Runs [block] on the main thread: at once when already there, else posted. */
fun Context.onUiThread(block: () -> Unit) {
    // On the main thread, block runs before this returns; from another thread it is queued and
    // runs later.
    if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post { block() }
}

@JvmName("onUiThreadOf")
fun onUiThread(context: Context?, block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post { block() }
}

/**
 * applyDimension multiplies by density and toInt truncates: at density 2.625, 10 dp is 26.25 and
 * gives 26 px.
 */
fun Context.dip(value: Int): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), resources.displayMetrics).toInt()

fun Context.dip(value: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics).toInt()

@JvmName("dipOf")
fun dip(context: Context?, value: Int): Int = context?.dip(value) ?: 0

fun Context.color(colorId: Int): Int = ContextCompat.getColor(this, colorId)
/**
 * requireContext throws when the fragment is not attached.
 */
fun Fragment.color(colorId: Int): Int = ContextCompat.getColor(requireContext(), colorId)
fun Fragment.getColor(colorId: Int): Int = ContextCompat.getColor(requireContext(), colorId)

fun Drawable.tintWithColor(color: Int) {
    // mutate comes first so the filter changes only this drawable, not the state it shares with
    // others loaded from the same resource.
    mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

@JvmName("tintDrawableWithColor")
fun tintWithColor(drawable: Drawable, color: Int) = drawable.tintWithColor(color)

/** States in order: pressed, focused, selected, and every other state. */
fun colorStateList(colors: List<Int>): ColorStateList = ColorStateList(
    arrayOf(
        intArrayOf(android.R.attr.state_pressed),
        intArrayOf(android.R.attr.state_focused),
        intArrayOf(android.R.attr.state_selected),
        intArrayOf()
    ),
    colors.toIntArray()
)

/**
 * Only the view's window token is used, so any view in that window works.
 */
fun Context.dismissKeyboardFromView(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Fragment.dismissKeyboardFromView(view: View) {
    context?.dismissKeyboardFromView(view)
}

fun Context.showKeyboardFromView(view: View) {
    // The view is focused first because the keyboard opens for the focused view; SHOW_IMPLICIT
    // marks the request as not made explicitly by the user.
    view.requestFocus()
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun Fragment.showKeyboardFromView(view: View) {
    context?.showKeyboardFromView(view)
}

@JvmName("defaultSharedPreferencesOf")
fun getDefaultSharedPreferences(context: Context): SharedPreferences =
    PreferenceManager.getDefaultSharedPreferences(context)

val Context.defaultSharedPreferences: SharedPreferences
    get() = PreferenceManager.getDefaultSharedPreferences(this)

/**
 * A missing key gives null; the stored string must be JSON that Gson can map onto type, which is
 * what putAny's last branch writes.
 */
fun <T> SharedPreferences.getObject(key: String, type: Class<T>): T? =
    getString(key, null)?.let { Gson().fromJson(it, type) }

/** Stores a value under its own type; any other object is stored as JSON. */
fun SharedPreferences.putAny(key: String, value: Any?) {
    val editor = edit()
    // Branches are tried top to bottom, and a null value removes the key. A Double loses
    // precision: 0.1 is saved as 0.1f and reads back as about 0.10000000149.
    when (value) {
        null -> editor.remove(key)
        is String -> editor.putString(key, value)
        is Int -> editor.putInt(key, value)
        is Long -> editor.putLong(key, value)
        is Float -> editor.putFloat(key, value)
        // Stored as a Float; Cacher reads it back as a Double.
        is Double -> editor.putFloat(key, value.toFloat())
        is Boolean -> editor.putBoolean(key, value)
        else -> editor.putString(key, Gson().toJson(value))
    }
    // apply updates the in-memory preferences at once and writes to disk in the background.
    editor.apply()
}

fun SharedPreferences.putInt(key: String, value: Int) = edit().putInt(key, value).apply()

fun SharedPreferences.clear() = edit().clear().apply()

/**
 * commit writes on the calling thread and returns false when the write fails.
 */
fun SharedPreferences.clearSync(): Boolean = edit().clear().commit()

/** Colours the status bar: the company colour, darkened, unless a colour is given. */
fun Activity.setupStatusBar(color: Int = CompanyController.companyColor.darkerColor()) {
    // The default colour is worked out from the company colour at each call; below Lollipop the
    // call changes nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }
}

fun setupStatusBar(activity: Activity) = activity.setupStatusBar()

fun Fragment.setupStatusBar(color: Int = CompanyController.companyColor.darkerColor()) {
    activity?.setupStatusBar(color)
}

/**
 * The fragment must sit in an AppCompatActivity, or the cast throws; the title is hidden so only
 * the toolbar's own views show.
 */
fun Fragment.setupToolbar(toolbar: Toolbar) {
    (activity as AppCompatActivity).setSupportActionBar(toolbar)
    (activity as AppCompatActivity).supportActionBar?.setDisplayShowTitleEnabled(false)
}

fun TextView.setOnTextChangedListener(listener: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Runs on each change with the full new text; null text arrives as an empty string.
            listener(s?.toString() ?: "")
        }
        override fun afterTextChanged(s: Editable?) {}
    })
}

fun View.setOnFocusChangedListener(listener: (Boolean) -> Unit) {
    setOnFocusChangeListener { _, hasFocus -> listener(hasFocus) }
}

/** Calls [block] when the keyboard's enter or done key is pressed in this field. */
fun EditText.onPressEnter(block: () -> Unit) {
    // Returning true consumes the action, so the editor's default handling does not also run. A
    // hardware enter counts only on key down, so one press calls block once.
    setOnEditorActionListener { _, actionId, event ->
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND ||
            (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)) {
            block()
            true
        } else false
    }
}

fun Snackbar.setTextSize(size: Int): Snackbar {
    // Resizes, in sp, the first TextView that a depth-first search of the snackbar view finds;
    // with none found, nothing changes.
    firstTextView(view)?.textSize = size.toFloat()
    return this
}

private fun firstTextView(view: View): TextView? = when (view) {
    is TextView -> view
    is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { firstTextView(view.getChildAt(it)) }.firstOrNull()
    else -> null
}

/**
 * A null receiver gives false even when other is null too.
 */
fun String?.equalsOrFalse(other: String?): Boolean = this?.equals(other) ?: false

fun Activity.screenSize(): String {
    val metrics = resources.displayMetrics
    return "${metrics.widthPixels}x${metrics.heightPixels}"
}

/**
 * Any exception, or a package without a versionName, gives an empty string.
 */
fun Context.appVersion(): String = try {
    packageManager.getPackageInfo(packageName, 0).versionName ?: ""
} catch (e: Exception) {
    ""
}

val Context.windowManager: WindowManager
    get() = getSystemService(Context.WINDOW_SERVICE) as WindowManager

fun notificationManager(context: Context): NotificationManager =
    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

inline fun <reified T : Activity> Activity.startActivity() {
    startActivity(Intent(this, T::class.java))
}

/** The bitmap cut to a circle of its smaller side. */
fun Bitmap.circle(): Bitmap {
    // Crops to the centred square: for a 200x100 bitmap, size is 100 and the bitmap is drawn at x
    // = -50, which cuts 50 px off each side.
    val size = Math.min(width, height)
    val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
    // The circle must be drawn first, because SRC_IN then keeps the bitmap's pixels only where the
    // circle is opaque.
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(this, ((size - width) / 2).toFloat(), ((size - height) / 2).toFloat(), paint)
    return output
}

/**
 * An empty array gives -1.
 */
fun <T> SparseArray<T>.getLastIndex(): Int = size() - 1

val Calendar.dateKey: Int get() = getDateKey()
val Calendar.yearMonthKey: Int get() = getYearMonthKey()

/** Shows [fragment] in [containerId] in place of what is there, outside the back stack. */
fun AppCompatActivity.showFragment(fragment: Fragment, containerId: Int) {
    // commitAllowingStateLoss lets this run after the activity has saved its state, though the
    // change may then be lost on restore.
    supportFragmentManager.beginTransaction().replace(containerId, fragment).commitAllowingStateLoss()
}

fun AppCompatActivity.showFragment(factory: () -> Fragment, containerId: Int) =
    showFragment(factory(), containerId)

/** Presents [fragment] over [containerId] on the back stack; [shouldReplace] replaces the content. */
fun AppCompatActivity.presentFragment(fragment: Fragment, containerId: Int, shouldReplace: Boolean) {
    val transaction = supportFragmentManager.beginTransaction()
    if (shouldReplace) transaction.replace(containerId, fragment) else transaction.add(containerId, fragment)
    // Each call adds one unnamed back-stack entry, which dismissTop pops.
    transaction.addToBackStack(null).commitAllowingStateLoss()
}

/** Removes the fragment on top of the back stack. */
fun AppCompatActivity.dismissTop() {
    // The pop runs asynchronously; with an empty back stack it does nothing.
    supportFragmentManager.popBackStack()
}

fun AppCompatActivity.dismissFragment() = dismissTop()

@JvmName("dismissFragmentOf")
fun dismissFragment(activity: AppCompatActivity) = activity.dismissTop()

/**
 * today() builds a new Calendar on every call, so callers may change it freely.
 */
object CalendarUtil {
    /** Today at midnight, local time. */
    fun today(): Calendar = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}

// The numeric helpers of DoubleExtensionsKt for the Int and Float amounts the models carry.
fun Int.seconds(): Long = toDouble().seconds()
/**
 * The Float is widened first: 0.1f becomes 0.10000000149011612 before the Double helper formats
 * it.
 */
fun Float.formattedNumber(): String = toDouble().formattedNumber()
fun Float.abs(): Float = Math.abs(this)
fun Int.abs(): Int = Math.abs(this)
/**
 * With min above max the result is min: 5.clamp(10, 0) is max(10, min(0, 5)) = 10.
 */
fun Int.clamp(min: Int, max: Int): Int = Math.max(min, Math.min(max, this))
fun Float.clamp(min: Float, max: Float): Float = Math.max(min, Math.min(max, this))

fun Fragment.showKeyboard() {
    // Does nothing while the fragment has no view.
    view?.showKeyboard()
}
