/*
 * Shows goal filters as "name (count)" rows and marks the row whose id equals selectedFilter. Rows
 * are filled by passing data-binding variables to a BindingViewHolder. A tap hands the row's
 * filter id to onFilterClick, which does nothing until a caller replaces it. The adapter never
 * changes selectedFilter itself, so a caller must set it and rebind to move the highlight.
 */
package app.goals2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.selbetra.ItemAlignmentBinding
import app.ui.holders2.BindingViewHolder
import com.syrero.bamboo.R
import com.syrero.bamboodata.BambooApplication
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.performance.GoalFilterInfo

class GoalFilterAdapter(
    private val goalFilterInfo: List<GoalFilterInfo>,
    var selectedFilter: String?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onFilterClick: (String?) -> Unit = this::ignoreSelection

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // getOrNull keeps a position outside the list from throwing; such a row shows "null (0)",
        // and if selectedFilter is also null it counts as selected because null equals null.
        val filterInfo = goalFilterInfo.getOrNull(position)
        val name = filterInfo?.name
        val count = filterInfo?.count ?: 0
        val label = "$name ($count)"
        val filterIsSelected = filterInfo?.id == selectedFilter
        // Keys are the data-binding variable ids of the item layout
        val bindings = mapOf(
            51 to label,
            6 to if (filterIsSelected) View.VISIBLE else View.GONE,
            9 to CompanyController.companyColor,
            43 to if (filterIsSelected) CompanyController.companyColor else BambooApplication.getInstance().getColor(R.color.only_hardcode_colors_black),
        )
        (holder as? BindingViewHolder)?.bindVariables(bindings)
        holder.itemView.setOnClickListener { onItemClick(filterInfo, it) }
    }

    private fun onItemClick(info: GoalFilterInfo?, view: View) {
        val filterId = info?.id
        onFilterClick(filterId)
    }

    /**
     * Matches the onFilterClick signature so the adapter works before a real handler is assigned.
     */
    private fun ignoreSelection(filterId: String?) {
        // The do nothing function for onFilterClick default
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemAlignmentBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return goalFilterInfo.size
    }
}
