/*
 * Builds the navigation step that carries a ProjectInfo from the project screen to the task
 * screen. Callers get an instance only through createAction. The private action class supplies the
 * destination id and packs the project into a new Bundle under the key "projectInfo" each time
 * arguments is read. Equality and hash depend only on the wrapped project, so actions for equal
 * projects compare equal.
 */
package com.syrero.bamboo.features.timeTracking.projects

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.timeTracking.ProjectInfo
import java.io.Serializable

class ProjectFragmentActions {
    companion object {
        fun createAction(projectInfo: ProjectInfo): NavDirections {
            return ProjectInfoNavAction(projectInfo)
        }
    }

    private class ProjectInfoNavAction(private val projectInfo: ProjectInfo) : NavDirections {
        override val actionId: Int = R.id.action_projectFragment_to_taskFragment
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check tests the ProjectInfo class rather than the instance, so every call
                // takes the same branch, and Parcelable wins when the type implements both
                // interfaces.
                if (Parcelable::class.java.isAssignableFrom(ProjectInfo::class.java)) {
                    result.putParcelable("projectInfo", this.projectInfo as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ProjectInfo::class.java)) {
                    result.putSerializable("projectInfo", this.projectInfo as Serializable)
                } else {
                    // Reached only when ProjectInfo implements neither interface, and it fires
                    // when arguments is read, not when the action is created.
                    throw UnsupportedOperationException(
                        ProjectInfo::class.java.name
                                + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ProjectInfoNavAction) return false
            if (this.projectInfo != other.projectInfo) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return this.projectInfo.hashCode()
        }

        override fun toString(): String {
            return "ActionProjectFragmentV1ToTaskFragmentV1(projectInfo=$projectInfo)"
        }

    }
}
