/*
 * Rebuilds the three navigation arguments for the follow-up note screen from a Bundle, checking
 * for each key before reading it. fromBundle throws IllegalArgumentException when any key is
 * absent, and also when employeeId or reviewPeriodId is present but null. noteText may hold null,
 * but its key must still be present.
 */
package app.assessments.model

import android.os.Bundle
import androidx.navigation.NavArgs

data class AddFollowUpNoteFragmentArgs(
    val employeeId: String,
    val reviewPeriodId: String,
    val noteText: String?
) : NavArgs {
    @Suppress("JAVA_CLASS_ON_COMPANION")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddFollowUpNoteFragmentArgs {
            // Assigned before any read, so the bundle's contents are unpacked with this class's
            // loader.
            bundle.classLoader = AddFollowUpNoteFragmentArgs::class.java.classLoader
            val employeeId: String
            if (bundle.containsKey("employeeId")) {
                employeeId = bundle.getString("employeeId") ?: throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            val reviewPeriodId: String
            if (bundle.containsKey("reviewPeriodId")) {
                reviewPeriodId = bundle.getString("reviewPeriodId") ?: throw IllegalArgumentException("Argument \"reviewPeriodId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"reviewPeriodId\" is missing and does not have an android:defaultValue")
            }
            val noteText: String?
            if (bundle.containsKey("noteText")) {
                noteText = bundle.getString("noteText")
            } else {
                // A missing key fails even though a null value is accepted, so a caller with no
                // note must still put noteText with a null value.
                throw IllegalArgumentException("Required argument \"noteText\" is missing and does not have an android:defaultValue")
            }
            return AddFollowUpNoteFragmentArgs(employeeId, reviewPeriodId, noteText)
        }
    }
}
