package performance.goals

import com.syrero.bamboo.R

/** String resources of the goals pane. */
object GoalsStrings {
    val title = R.string.performance_goals_title
}
