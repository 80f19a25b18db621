/*
 * Builds the navigation action from the document review screen to folder selection. The companion
 * factory wraps both ids in a private NavDirections, whose arguments bundle stores them under the
 * keys the destination reads. Equality and hash cover both ids, so two actions with the same ids
 * compare equal.
 */
package com.syrero.bamboo.features.employee.files.fileUpload

import android.os.Bundle
import androidx.navigation.NavDirections
import com.syrero.bamboo.R

class FolderSelectionDirections private constructor() {
  private class ActionDocumentReviewToFolderSelection(
    private val employeeId: Int,
    private val folderId: Int,
  ) : NavDirections {
    override val actionId: Int = R.id.action_document_review_fragment_to_folder_selection_fragment

    override val arguments: Bundle
        get() {
          // A new Bundle is built on each read of the property, so callers never share one
          // instance.
          val result = Bundle()
            result.putInt("employeeId", this.employeeId)
            result.putInt("folderId", this.folderId)
          return result
        }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionDocumentReviewToFolderSelection) return false
      if (this.employeeId != other.employeeId) return false
      if (this.folderId != other.folderId) return false

      return true
    }

    override fun hashCode(): Int {
      var result = employeeId
      // Combines both ids with the usual 31 multiplier: employeeId 2 and folderId 5 give 31 * 2 +
      // 5 = 67.
      result = 31 * result + folderId
      return result
    }

    override fun toString(): String =
        "ActionDocumentReviewFragmentToFolderSelectionFragment(employeeId=${this.employeeId}, folderId=${this.folderId})"
  }

  companion object {
    fun actionDocumentReviewFragmentToFolderSelectionFragment(employeeId: Int, folderId: Int): NavDirections =
        ActionDocumentReviewToFolderSelection(employeeId, folderId)
  }
}
