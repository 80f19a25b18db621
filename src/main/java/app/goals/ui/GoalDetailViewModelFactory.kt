/*
 * Builds a GoalDetailViewModel from the stored ids whenever a ViewModelProvider asks this factory
 * to create one.
 */
package app.goals.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class GoalDetailViewModelFactory(
  private val employeeId: String,
  private val goalId: String
) : ViewModelProvider.NewInstanceFactory() {
  override fun <T: ViewModel> create(modelClass: Class<T>) : T = GoalDetailViewModel(employeeId, goalId) as T
}
