/*
 * Rebuilds the history-requests screen's navigation arguments from a Bundle. It requires an
 * employee id, a category id and a history count, and throws IllegalArgumentException as soon as a
 * key is missing or a string value is null.
 */
package app.timeoff

import android.os.Bundle
import androidx.navigation.NavArgs

data class HistoryRequestsFragmentArgs(
    val employeeId: String,
    val categoryId: String,
    val historyCount: Int,
) : NavArgs {
    @Suppress("ktlint:standard:function-naming")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HistoryRequestsFragmentArgs {
            // Points the bundle at this class's loader before any read, so any parcelled content
            // is unpacked with it.
            bundle.classLoader = HistoryRequestsFragmentArgs::class.java.classLoader
            val employeeId: String
            if (bundle.containsKey("employeeId")) {
                employeeId = bundle.getString("employeeId")
                    ?: throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            val categoryId: String
            if (bundle.containsKey("categoryId")) {
                categoryId = bundle.getString("categoryId")
                    ?: throw IllegalArgumentException("Argument \"categoryId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue")
            }
            val historyCount: Int
            if (bundle.containsKey("historyCount")) {
                // If the key exists but holds a non-Int value, Bundle.getInt returns 0 rather than
                // failing, so a count of 0 can come from bad input as well as from a real 0.
                historyCount = bundle.getInt("historyCount")
            } else {
                throw IllegalArgumentException("Required argument \"historyCount\" is missing and does not have an android:defaultValue")
            }
            return HistoryRequestsFragmentArgs(employeeId, categoryId, historyCount)
        }
    }
}
