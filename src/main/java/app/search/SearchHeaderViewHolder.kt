package app.search

import android.annotation.SuppressLint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboo.R
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.SearchHeaderRow
import com.syrero.bamboodata.sharedUI.components.BambooHeaderView

class SearchHeaderViewHolder(private val headerView: BambooHeaderView) :
    RecyclerView.ViewHolder(headerView) {

    /**
     * Section headers show only a title in the company color, on a white background resolved
     * from its color resource.
     */
    @SuppressLint("ResourceAsColor")
    fun bind(info: SearchHeaderRow) {
        headerView.setTitleText(info.name)
        headerView.shouldHideIcon = true
        headerView.setTitleTextColor(CompanyController.getCompanyColor())
        headerView.setBackgroundColor(ContextCompat.getColor(headerView.context, R.color.full_white))
    }

    companion object
}
