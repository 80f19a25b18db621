package timetracking.projects

import androidx.lifecycle.a0_2
import androidx.lifecycle.d0_2
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask

class ProjectPickerViewModelFactory(
        private val employeeId: String,
        private val currentlySelected: ProjectAndTask?
) : d0_2.d_2() {
    /**
     * The cast is unchecked because a ProjectPickerViewModel is returned for any requested class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : a0_2> b(modelClass: Class<T>): T = ProjectPickerViewModel(employeeId, currentlySelected) as T

}
