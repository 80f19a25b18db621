/*
 * Reads the goals screen's navigation arguments from a Bundle and requires a non-null employeeId
 * string.
 */
package app.goals

import androidx.navigation.NavArgs

data class GoalsFragmentArgs(val employeeId: String) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: android.os.Bundle): GoalsFragmentArgs {
            // Sets the bundle's class loader before any value is read.
            bundle.classLoader = GoalsFragmentArgs::class.java.classLoader
            return when {
                // A missing key and a key that holds null both throw IllegalArgumentException,
                // each with its own message.
                bundle.containsKey("employeeId") -> {
                    GoalsFragmentArgs(bundle.getString("employeeId")
                        ?: throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value."))
                }
                else -> throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
