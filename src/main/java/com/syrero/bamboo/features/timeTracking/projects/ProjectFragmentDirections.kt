/*
 * Packages a ProjectInfo into the navigation action from the project screen to the task screen.
 * The companion factory wraps it in a private data class, which supplies the action id and builds
 * a new argument Bundle each time it is read.
 */
package com.syrero.bamboo.features.timeTracking.projects

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.timeTracking.ProjectInfo
import java.io.Serializable

class ProjectFragmentDirections {
	companion object {
		fun actionProjectFragmentToTaskFragment(
			projectInfo: ProjectInfo
		): NavDirections = ActionProjectFragmentToTaskFragment(projectInfo)
	}

	private data class ActionProjectFragmentToTaskFragment(
		val projectInfo: ProjectInfo
	) : NavDirections {
		override val actionId: Int = R.id.action_projectFragment_to_taskFragment

		override val arguments: Bundle
			get() {
				val result = Bundle()
				// Parcelable is checked before Serializable, so a type that implements both is
				// stored as Parcelable. A type that implements neither throws only when arguments
				// is read.
				if (Parcelable::class.java.isAssignableFrom(ProjectInfo::class.java)) {
					result.putParcelable("projectInfo", this.projectInfo as Parcelable)
				} else if (Serializable::class.java.isAssignableFrom(ProjectInfo::class.java)) {
					result.putSerializable("projectInfo", this.projectInfo as Serializable)
				} else {
					throw UnsupportedOperationException(ProjectInfo::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}

				return result
			}
	}
}
