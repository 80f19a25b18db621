package app.jobs

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the job detail screen: the job opening's id and its title (shown until the job
 * has loaded).
 */
data class DirectoryFilterState(val jobId: Int, val jobTitle: String?) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putInt("jobId", jobId)
        putString("jobTitle", jobTitle)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DirectoryFilterState {
            bundle.classLoader = DirectoryFilterState::class.java.classLoader
            if (!bundle.containsKey("jobId")) {
                throw IllegalArgumentException("Required argument \"jobId\" is missing and does not have an android:defaultValue")
            }
            return DirectoryFilterState(bundle.getInt("jobId"), bundle.getString("jobTitle"))
        }
    }
}
