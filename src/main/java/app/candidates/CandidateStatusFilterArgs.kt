/*
 * Holds one navigation argument, jobId, rebuilt from a Bundle by fromBundle, which throws only
 * when the key is absent.
 */
package app.candidates

import android.os.Bundle
import androidx.navigation.NavArgs

data class CandidateStatusFilterArgs(val jobId: String?) : NavArgs {

    override fun toString(): String = "CandidateStatusFilterFragmentArgs(jobId=$jobId)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CandidateStatusFilterArgs {
            bundle.classLoader = CandidateStatusFilterArgs::class.java.classLoader
            // A key that is present but mapped to null passes this check, giving jobId null.
            if (!bundle.containsKey("jobId")) {
                throw IllegalArgumentException("Required argument \"jobId\" is missing and does not have an android:defaultValue")
            }
            return CandidateStatusFilterArgs(bundle.getString("jobId"))
        }
    }
}
