/*
 * Exposes two LiveData streams of ConsumableEvent: one carries an optional ProjectAndTask and one
 * signals a save with Unit. Each getter creates its LiveData on the first call and returns that
 * same instance afterward, so posters and observers share it.
 */
package timetracking.clock

import accessibility.ConsumableEvent
import androidx.lifecycle.MutableLiveData
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.models.timeTracking.ProjectAndTask

class TimeTrackingViewModel : BaseViewModel() {

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first calls still produce one
     * instance.
     */
    private val saveResult = lazy { createSaveResult() }
    private val projectTasks = lazy { createProjectTasksData() }

    private fun createProjectTasksData(): MutableLiveData<ConsumableEvent<ProjectAndTask?>> {
        return MutableLiveData<ConsumableEvent<ProjectAndTask?>>()
    }

    private fun createSaveResult(): MutableLiveData<ConsumableEvent<Unit>> {
        return MutableLiveData<ConsumableEvent<Unit>>()
    }

    fun getProjectTasks(): MutableLiveData<ConsumableEvent<ProjectAndTask?>> {
        return projectTasks.value
    }

    fun getSaveResult(): MutableLiveData<ConsumableEvent<Unit>> {
        return saveResult.value
    }

}
