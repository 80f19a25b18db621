package navgraph

import android.os.Bundle
import androidx.navigation.NavDirections
import app.navigation.NavGraphDirections
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.TelleViaYouQuestion

/**
 * Global actions of the main graph that the profile pages take.
 */
class MainGraphDirections private constructor() {

    /**
     * Opens the employee's total rewards summary; the destination reads "employeeId".
     */
    private data class ToEmployeeSummary(private val employeeId: String) : NavDirections {
        override val actionId: Int = R.id.action_global_employeeSummary

        override val arguments: Bundle
            get() = Bundle().apply { putString("employeeId", employeeId) }
    }

    companion object {
        fun toEmployeeSummary(employeeId: String): NavDirections = ToEmployeeSummary(employeeId)

        fun toTelleViaYou(
            employeeId: String,
            employeeName: String,
            questions: Array<TelleViaYouQuestion>
        ): NavDirections = NavGraphDirections.createTelleViaYou(employeeId, employeeName, questions)
    }
}
