/*
 * Rebuilds the candidate detail screen's navigation arguments from a Bundle and throws
 * IllegalArgumentException if either key is absent.
 */
package app.candidatedetail

import android.os.Bundle
import androidx.navigation.NavArgs

data class CandidateDetailFragmentArgs(val applicationId: Int, val candidateName: String?) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CandidateDetailFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = CandidateDetailFragmentArgs::class.java.classLoader
            val __applicationId: Int
            if (bundle.containsKey("applicationId")) {
                __applicationId = bundle.getInt("applicationId")
            } else {
                throw IllegalArgumentException("Required argument \"applicationId\" is missing and does not have an android:defaultValue")
            }
            val __candidateName: String?
            if (bundle.containsKey("candidateName")) {
                // Only an absent key is an error. A key that is present but holds null gives a
                // null candidateName.
                __candidateName = bundle.getString("candidateName")
            } else {
                throw IllegalArgumentException("Required argument \"candidateName\" is missing and does not have an android:defaultValue")
            }
            return CandidateDetailFragmentArgs(__applicationId, __candidateName)
        }
    }
}
