/*
 * Builds the navigation action that moves from the task detail screen to the add-comment screen,
 * carrying the task id. Callers go through the companion factory, which returns the private action
 * typed only as NavDirections.
 */
package com.syrero.bamboo.features.inbox.taskDetail

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syrero.bamboo.R

class TaskDirections {
    private class AddTaskCommentAction(private val taskId: String) : NavDirections {
        override val actionId: Int = R.id.action_actionOnOffBoardingTaskFragment_to_addTaskCommentFragment
        /**
         * Builds a new Bundle on every read, holding only the task id under the key "taskId".
         */
        override val arguments: Bundle
            get() {
                val bundle = Bundle()
                bundle.putString("taskId", taskId)
                return bundle
            }

        /**
         * Two actions are equal when their task ids match, which agrees with hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AddTaskCommentAction) return false

            if (taskId != other.taskId) return false

            return true
        }

        override fun hashCode(): Int {
            return taskId.hashCode()
        }

        override fun toString(): String {
            return "ActionOnOffBoardingTaskFragmentToAddTaskCommentFragment(taskId=$taskId)"
        }
    }

    companion object {
        /**
         * @throws NullPointerException if a null is passed to a non-null argument
         */
        fun createAddTaskCommentAction(taskId: String): NavDirections {
            return AddTaskCommentAction(taskId)
        }
    }
}
