package activity

import androidx.fragment.app.Fragment
import com.syrero.bamboodata.sharedFunctionality.startup.MainActivity

// The host main activity of a fragment, or null when the fragment is detached or hosted elsewhere.
fun Fragment.getMainActivity(): MainActivity? = activity as? MainActivity

// Named apart on the JVM: its default getter name would clash with getMainActivity() above.
val Fragment.mainActivity: MainActivity?
    @JvmName("mainActivityOrNull")
    get() = activity as? MainActivity
