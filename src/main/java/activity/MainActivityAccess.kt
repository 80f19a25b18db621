package activity

import androidx.fragment.app.Fragment
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity

// The host main activity of a fragment, or null when the fragment is detached or hosted elsewhere.
fun Fragment.getMainActivity(): MainActivity? = activity as? MainActivity

// Same value as getMainActivity(); its own JVM name keeps the two accessors apart.
val Fragment.mainActivity: MainActivity?
    @JvmName("mainActivityOf") get() = activity as? MainActivity
