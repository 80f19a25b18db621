/*
 * Holds the two string arguments a review period screen is opened with, and rebuilds them from a
 * Bundle, failing at once when either is absent or null.
 */
package app.assessments.model

import android.os.Bundle
import androidx.navigation.NavArgs

data class ReviewPeriodFragmentArgs(
    val employeeId: String,
    val currentReviewPeriodId: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReviewPeriodFragmentArgs {
            // Points the bundle at this class's loader before any read, so values stored in it
            // unparcel with the app's own classes.
            bundle.classLoader = ReviewPeriodFragmentArgs::class.java.classLoader

            // A present key holding null and a missing key both throw IllegalArgumentException,
            // with different messages; neither argument has a default.
            val employeeId = if (bundle.containsKey("employeeId")) {
                bundle.getString("employeeId") ?: throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }

            val currentReviewPeriodId = if (bundle.containsKey("currentReviewPeriodId")) {
                bundle.getString("currentReviewPeriodId") ?: throw IllegalArgumentException("Argument \"currentReviewPeriodId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"currentReviewPeriodId\" is missing and does not have an android:defaultValue")
            }

            return ReviewPeriodFragmentArgs(employeeId, currentReviewPeriodId)
        }
    }
}
