/*
 * Packs an employee id, display name and FileInfo into a NavDirections object that carries the
 * action id for the move from folder detail to the file viewer, plus a Bundle of those values. The
 * action class is private, so the companion function is the only way to build one. The Bundle is
 * rebuilt on every read of arguments, and equality and hashing use all three values, so two
 * actions with equal inputs count as the same.
 */
package com.syrero.bamboo.features.employee.files.folderDetails

import android.os.Bundle
import android.os.Parcelable
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.files.FileInfo
import java.io.Serializable
import androidx.navigation.NavDirections

/**
 * Builds the navigation action from the folder detail screen to the file viewer. The destination
 * reads its arguments by the keys used in arguments, so those keys must stay as they are.
 */
class EmployeeFolderDetailFragmentDirections {
    public companion object {
        public fun toEmployeeFileViewerWrapperFragment(
            employeeId: Int,
            employeeDisplayName: String,
            fileInfo: FileInfo,
        ): NavDirections = ActionToEmployeeFileViewerWrapperFragment(
            employeeId,
            employeeDisplayName,
            fileInfo,
        )
    }

    private class ActionToEmployeeFileViewerWrapperFragment(
        private val employeeId: Int,
        private val employeeDisplayName: String,
        private val fileInfo: FileInfo,
    ) : NavDirections {
        override val actionId: Int =
            R.id.action_employeeFolderDetailFragment_to_employeeFileViewerWrapperFragment


        // Navigation arguments
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("employeeId", this.employeeId)
            result.putString("employeeDisplayName", this.employeeDisplayName)
            // The test is on the FileInfo class, not on the instance, so every call takes the same
            // branch. Parcelable is tried first, so a type that implements both interfaces is
            // stored as Parcelable.
            if (Parcelable::class.java.isAssignableFrom(FileInfo::class.java)) {
                result.putParcelable("fileInfo", this.fileInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(FileInfo::class.java)) {
                result.putSerializable("fileInfo", this.fileInfo as java.io.Serializable)
            } else {
                // Reached only if FileInfo implements neither interface. The exception is thrown
                // when arguments is read, not when the action is built.
                throw UnsupportedOperationException(FileInfo::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // Requires the exact same runtime class, so a null or a subclass instance is never
            // equal.
            if (other?.javaClass != javaClass) {
                return false
            }

            other as ActionToEmployeeFileViewerWrapperFragment

            if (employeeId != other.employeeId) return false
            if (employeeDisplayName != other.employeeDisplayName) return false
            if (fileInfo != other.fileInfo) return false

            return true
        }

        override fun hashCode(): Int {
            // Folds the same three fields that equals compares, so equal actions hash alike. For
            // example, id 5 starts at 5, then becomes 31*5 plus the name hash, and that sum times
            // 31 plus the FileInfo hash.
            var result = employeeId
            result = 31 * result + employeeDisplayName.hashCode()
            result = 31 * result + fileInfo.hashCode()
            return result
        }

        override fun toString(): String {
            return "ActionEmployeeFolderDetailFragmentToEmployeeFileViewerWrapperFragment(employeeId=$employeeId, employeeDisplayName=$employeeDisplayName, fileInfo=$fileInfo)"
        }
    }
}
