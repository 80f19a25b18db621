/*
 * A plan header row that derives the URL row's visibility and an upper-cased plan type for its
 * binding.
 */
package app.benefits

import android.view.View.GONE
import android.view.View.VISIBLE
import com.syrero.android.models.benefits.PlanType
import java.util.Locale

data class EmployeeBenefitsHeaderItem(val planType: PlanType?,
                     val planName: String?,
                     val planUrl: String?) : BenefitsListItem {

    val urlVisibility: Int
        get() = if (planUrl != null) VISIBLE else GONE

    /**
     * A null plan type gives an empty string.
     */
    val planTypeName: String
        get() = planType?.toString()?.uppercase(Locale.getDefault()) ?: ""
}
