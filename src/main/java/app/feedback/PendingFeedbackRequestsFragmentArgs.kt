/*
 * Holds the navigation arguments for the pending-feedback screen and rebuilds them from a Bundle
 * through fromBundle. All three keys, employeeId, requests and queryParams, are required and must
 * be non-null. A missing key or a null value throws IllegalArgumentException, and the checks run
 * in that order, so only the first failure is reported.
 */
package app.feedback

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.syrero.bamboodata.models.performance.feedback.FeedbackOverviewQueryParams
import com.syrero.android.models.performance.feedback.PendingFeedbackRequest
import java.io.Serializable

data class PendingFeedbackRequestsFragmentArgs(
    val employeeId: String,
    val requests: Array<PendingFeedbackRequest>,
    val queryParams: com.syrero.bamboodata.models.performance.feedback.FeedbackOverviewQueryParams
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PendingFeedbackRequestsFragmentArgs {
            // The bundle's class loader is set to this class's loader so the parcelable and
            // serializable values in it can be unmarshalled into the app's own types.
            bundle.classLoader = PendingFeedbackRequestsFragmentArgs::class.java.classLoader

            val employeeId: String
            if (bundle.containsKey("employeeId")) {
                employeeId = bundle.getString("employeeId")
                    ?: throw IllegalArgumentException("Argument \"employeeId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"employeeId\" is missing and does not have an android:defaultValue")
            }
            if (!bundle.containsKey("requests")) {
                throw IllegalArgumentException("Required argument \"requests\" is missing and does not have an android:defaultValue")
            }
            // Each element of the array is cast to PendingFeedbackRequest. An element of any other
            // type throws ClassCastException instead of IllegalArgumentException, and an empty
            // array is accepted.
            val requests = bundle.getParcelableArray("requests")
                ?.map { it as PendingFeedbackRequest }
                ?.toTypedArray()
                ?: throw IllegalArgumentException("Argument \"requests\" is marked as non-null but was passed a null value.")

            val queryParams: FeedbackOverviewQueryParams
            if (bundle.containsKey("queryParams")) {
                // This test looks at the declared class, not at the stored value. It decides
                // between reading the value and throwing UnsupportedOperationException, so it
                // gives the same result on every call.
                if (Parcelable::class.java.isAssignableFrom(FeedbackOverviewQueryParams::class.java) || Serializable::class.java.isAssignableFrom(
                        FeedbackOverviewQueryParams::class.java
                    )
                ) {
                    // bundle.get returns the value whether it was stored as Parcelable or
                    // Serializable. A key that is present but holds null fails here.
                    queryParams = bundle.get("queryParams") as FeedbackOverviewQueryParams?
                        ?: throw IllegalArgumentException("Argument \"queryParams\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(FeedbackOverviewQueryParams::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"queryParams\" is missing and does not have an android:defaultValue")
            }

            return PendingFeedbackRequestsFragmentArgs(employeeId, requests, queryParams)
        }
    }
}
