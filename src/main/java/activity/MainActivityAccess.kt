package activity

import androidx.fragment.app.Fragment
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity

// The host main activity of a fragment, or null when the fragment is detached or hosted elsewhere.
fun Fragment.getMainActivity(): MainActivity? = activity as? MainActivity

// Same value as getMainActivity(); its own JVM name keeps the two accessors apart.
val Fragment.mainActivity: MainActivity?
    @JvmName("mainActivityOf") get() = activity as? MainActivity

// The host activity as the type the caller names (MainActivity or a subclass), or null when it is another.
@JvmName("getMainActivityAs")
inline fun <reified T : MainActivity> Fragment.getMainActivity(): T? = activity as? T

@JvmName("getMainActivityOfFragment")
fun getMainActivity(fragment: Fragment): MainActivity? = fragment.getMainActivity()

@JvmName("getMainActivityOfFragmentAs")
inline fun <reified T : MainActivity> getMainActivity(fragment: Fragment): T? = fragment.activity as? T
