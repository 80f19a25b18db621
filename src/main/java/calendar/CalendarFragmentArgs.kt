/*
 * Reads the two required boolean navigation arguments of the calendar screen from a Bundle and
 * gathers them into one NavArgs value.
 */
package calendar

import android.os.Bundle
import androidx.navigation.NavArgs

data class CalendarFragmentArgs(
    val shouldStartOnCelebrationsTab: Boolean,
    val shouldStartOnTomorrow: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CalendarFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any key is read.
            bundle.classLoader = CalendarFragmentArgs::class.java.classLoader
            val __shouldStartOnCelebrationsTab: Boolean
            // Neither flag has a default: a missing key throws IllegalArgumentException instead of
            // quietly reading false, so callers must always put both keys.
            if (bundle.containsKey("shouldStartOnCelebrationsTab")) {
                __shouldStartOnCelebrationsTab = bundle.getBoolean("shouldStartOnCelebrationsTab")
            } else {
                throw IllegalArgumentException("Required argument \"shouldStartOnCelebrationsTab\" is missing and does not have an android:defaultValue")
            }
            val __shouldStartOnTomorrow: Boolean
            if (bundle.containsKey("shouldStartOnTomorrow")) {
                __shouldStartOnTomorrow = bundle.getBoolean("shouldStartOnTomorrow")
            } else {
                throw IllegalArgumentException("Required argument \"shouldStartOnTomorrow\" is missing and does not have an android:defaultValue")
            }
            return CalendarFragmentArgs(__shouldStartOnCelebrationsTab, __shouldStartOnTomorrow)
        }
    }
}
