/*
 * Holds the add/edit goal form's values and dialog flags, defaulting to a new, non-editing goal
 * with no due date.
 */
package app.goals.addupdate

import com.syrero.android.models.performance.goals.PostedMilestone
import java.util.Calendar

data class AddEditGoalState(
    val isEditing: Boolean = false,
    val canAlign: Boolean = false,
    val goalName: String = "",
    val goalDescription: String = "",
    val dueDate: Calendar? = null,
    val dueDateString: String = "",
    var sharedWithPeopleLabel: String = "",
    val alignedWithGoalName: String = "",
    val milestones: MutableList<PostedMilestone> = mutableListOf(),
    val showCloseDialog: Boolean = false,
    val showDeleteDialog: Boolean = false
)
