/*
 * Builds the navigation directions into the milestone screen. One path carries an optional
 * PostedMilestone as its argument; the other is a global action with no arguments. When the bundle
 * is built, a runtime type check chooses how the milestone is stored.
 */
package com.syrero.bamboo.features.performance.goals.addUpdateGoal.v1

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.syrero.bamboo.R
import com.syrero.android.models.performance.goals.PostedMilestone
import java.io.Serializable

class AddUpdateMilestoneFragmentDirections {
  private data class ActionAddUpdateGoalFragmentV1ToAddUpdateMilestoneFragment(
    public val milestone: PostedMilestone?
  ) : NavDirections {
    public override val actionId: Int = R.id.action_addUpdateGoalFragmentV1_to_addUpdateMilestoneFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // PostedMilestone's interfaces are checked at runtime. A null milestone still passes,
        // because both casts are to nullable types. If PostedMilestone is neither Parcelable nor
        // Serializable, reading arguments throws.
        if (Parcelable::class.java.isAssignableFrom(PostedMilestone::class.java)) {
          result.putParcelable("milestone", this.milestone as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(PostedMilestone::class.java)) {
          result.putSerializable("milestone", this.milestone as Serializable?)
        } else {
          throw UnsupportedOperationException(PostedMilestone::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun toMilestoneAction(milestone: PostedMilestone?): NavDirections =
        ActionAddUpdateGoalFragmentV1ToAddUpdateMilestoneFragment(milestone)

    /**
     * This add-mode path sends no milestone argument.
     */
    public fun addMilestoneAction(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_addMilestoneAction)
  }
}
