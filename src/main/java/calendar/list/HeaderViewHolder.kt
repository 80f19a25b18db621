/*
 * Wraps a header view built in code for section titles. Its icon is hidden and the company color
 * applied once at creation, so bindTitle only changes the title text.
 */
package calendar.list

import androidx.recyclerview.widget.RecyclerView
import com.syrero.bamboo.R
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.bamboodata.sharedUI.components.BambooHeaderView

class HeaderViewHolder(private val headerView: BambooHeaderView) : RecyclerView.ViewHolder(headerView) {

    init {
        headerView.shouldHideIcon = true
        headerView.color = CompanyController.companyColor
    }

    fun bindTitle(titleString: String) {
        headerView.setTitleText(titleString)
    }

    companion object {
        val layoutResId = R.layout.bamboo_header_view
    }
}
