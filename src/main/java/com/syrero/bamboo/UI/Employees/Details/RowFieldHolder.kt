/*
 * RecyclerView holder for the header above each contact row, tinting the title with the company
 * color.
 */
package com.syrero.bamboo.UI.Employees.Details

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.R

class RowFieldHolder(val view : View) : RecyclerView.ViewHolder(view) {
    companion object {
        val layoutId = R.layout.field_row
        val viewType = R.layout.field_row
    }

    val title: TextView by bindView(R.id.title)

    fun bind(viewModel: RowFieldViewModel) {
        title.setTextColor(CompanyController.companyColor)

        // Index 0, the page's first row, reads Primary Contact; every later row reads Other
        // Contact.
        title.text = if (viewModel.index == 0) "Primary Contact" else " Other Contact"
    }
}
