/*
 * Shows a flat list of benefit items as two kinds of data-bound rows: plan headers and label/value
 * summary rows. getItemViewType picks the row kind from the item's class, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder fills its variables. Tapping a header row
 * passes that plan's URL to onPlanClick.
 */
package app.benefits

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListItemBinding3
import app.ui.binding.SummaryBinding
import app.ui.holders2.BindingViewHolder
import com.syrero.bamboo.BR
import com.syrero.bamboodata.controllers.CompanyController

class BenefitsAdapter(
    private val items: List<BenefitsListItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val FULL_SPAN = 8
    }

    /**
     * Starts as a no-op, so header taps do nothing until a caller assigns it; it may receive null
     * when a plan has no URL.
     */
    var onPlanClick: (String?) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Only 2 gets a summary row; 1, or any other value, gets a header row.
        return if (viewType == 2) {
            //show user a value item
            BindingViewHolder(SummaryBinding.inflate(layoutInflater))

        } else {
            //show user a company plan header
            BindingViewHolder(ListItemBinding3.inflate(layoutInflater))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Headers map to 1 and every other item maps to 2, so any non-header item is drawn as a
        // summary row.
        return if (items[position] is EmployeeBenefitsHeaderItem) {
            1
        } else {
            2 //summary view
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item is EmployeeBenefitsHeaderItem) {
            //listItem bindings
            val bindings = mapOf(BR.title to item, BR.accentColor to CompanyController.companyColor)
            (holder as? BindingViewHolder)?.bindVariables(bindings)
            holder.itemView.setOnClickListener {
                onPlanClick(item.planUrl)
            }

        } else if (item is EmployeeBenefitsValueItem) {
            // The label appends titlePart2 after a space only when it is non-null, so a null
            // second part gives just the resource text.
            val title = holder.itemView.context.getString(item.titleStringId)
            //item view holder bindings
            val bindings = mapOf(
                BR.label to (title + if (item.titlePart2 != null) " ${item.titlePart2}" else ""),
                BR.value to item.subtitle
            )
            (holder as? BindingViewHolder)?.bindVariables(bindings)
        }
    }
}
