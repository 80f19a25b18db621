/*
 * Shows each goal in goalsInfo.goals as a progress card. For each position it reads the goal
 * summary, maps the status string to an icon and a background, and builds a map of values that
 * BindingViewHolder.bindVariables applies to the card. A tap on a row passes the goal's id to the
 * listener set through setOnIdClick. When closedGoal is true, cards use closedGoalColor and a
 * progress bar set up for closed goals.
 */
package app.goals2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProgressCardBinding
import app.ui.holders2.BindingViewHolder
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.R
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.performance.goals.GoalSummaryInfo
import com.syrero.android.models.performance.goals.GoalsInfo

/**
 * Adapter to display a Goals List
 */
class GoalsAdapter(
    private val goalsInfo: GoalsInfo,
    private val employeeId: String,
    private val closedGoal: Boolean,
    private val closedGoalColor: Int
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced by each onCreateViewHolder call, so it holds only the most recently inflated card.
     */
    private var binding: ProgressCardBinding? = null
    /**
     * Does nothing until setOnIdClick replaces it.
     */
    private var onIdClick: (String)->Unit = ::ignoreId

    fun setOnIdClick(listener: (String)->Unit) {
        onIdClick = listener
    }

    /**
     * An unknown or empty status gets the same flame icon as "in_progress"; statusBackground falls
     * back in the same way.
     */
    private fun statusIcon(status: String) = when (status) {
        "completed" -> BambooApplication.instance.getDrawable(
            R.drawable.ic_goal_complete)
        "closed" -> BambooApplication.instance.getDrawable(
            R.drawable.ic_goal_closed)
        "in_progress" -> BambooApplication.instance.getDrawable(
            R.drawable.ic_flame_orange)
        else -> BambooApplication.instance.getDrawable(
            R.drawable.ic_flame_orange)
    }

    private fun statusBackground(status: String) = when (status) {
        "completed" -> BambooApplication.instance.getDrawable(
            R.drawable.cyan_background)
        "closed" -> BambooApplication.instance.getDrawable(
            R.drawable.purple_background_with_round_corners)
        "in_progress" -> BambooApplication.instance.getDrawable(
            R.drawable.yellow_background_with_round_corners)
        else -> BambooApplication.instance.getDrawable(
            R.drawable.yellow_background_with_round_corners)
    }

    /**
     * Rows whose goal or id is null ignore taps.
     */
    private fun handleClick(info: GoalSummaryInfo?, adapter: GoalsAdapter, view: View) {
        info?.id?.let { id ->
            adapter.onIdClick(id)
        }
    }

    private fun ignoreId(id: String) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Positions outside the list give a null goal, so every field below takes its default.
        val info = goalsInfo.goals?.getOrNull(position)
        // The "0" fallback is only used as the key for the hasDescription and hasComments lookups.
        val id = info?.id ?: "0"
        val complete = info?.isComplete ?: false
        // This is the company colour unless closedGoal swaps in closedGoalColor.
        var color: Int = CompanyController.companyColor
        if (closedGoal) {
            color = closedGoalColor
            ((holder as? BindingViewHolder)?.binding as? ProgressCardBinding)?.progressBar?.setForClosedGoals()
        }
        // A null status becomes "", which falls into the else branches of both lookups.
        val status = info?.status ?: ""
        val backgroundStatus = statusBackground(status)
        val iconStatus = statusIcon(status)
        // Values for the card, keyed by the ids that BindingViewHolder binds them to
        val values = mapOf(
            51 to info?.title,
            25 to backgroundStatus,
            16 to info?.description,
            17 to if (goalsInfo.hasDescription(id)) android.view.View.VISIBLE else android.view.View.GONE,
            8 to if (goalsInfo.hasComments(id)) android.view.View.VISIBLE else android.view.View.GONE,
            7 to goalsInfo.commentSummary(id, BambooApplication.instance),
            14 to "${info?.dueOrCompletedLabel} ${info?.dueOrCompletedDate}",
            15 to iconStatus,
            9 to color,
            41 to (info?.percentComplete ?: 0),
            42 to if (complete) android.view.View.VISIBLE else android.view.View.GONE
        )
        // The listener is set again on every bind, so a recycled view reports the goal it now
        // shows.
        holder.itemView.setOnClickListener { view ->
            handleClick(info, this, view)
        }
        (holder as? BindingViewHolder)?.bindVariables(values)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        binding = ProgressCardBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding!!)
    }

    /**
     * A null goals list gives zero rows.
     */
    override fun getItemCount(): Int = goalsInfo.goals?.size ?: 0
}
