package timetracking.projects

import androidx.lifecycle.a0_2
import androidx.lifecycle.d0_2
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask

class ProjectSearchViewModelFactory(
        private val employeeId: String,
        private val currentlySelected: ProjectAndTask?
) : d0_2.d_2() {
    /**
     * The cast is unchecked because this factory returns a ProjectSearchViewModel whatever class
     * is requested.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : a0_2> b(modelClass: Class<T>): T = ProjectSearchViewModel(employeeId, currentlySelected) as T

}
