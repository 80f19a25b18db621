/*
 * RecyclerView holder that draws a section header: the section name in the company color. Its
 * layout resource id doubles as the adapter view type, so each holder kind keys on a distinct id.
 */
package com.syrero.bamboo.UI.Employees.Details

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.R

class SectionFieldHolder(val view : View) : RecyclerView.ViewHolder(view) {
    companion object {
        val layoutId = R.layout.field_section
        val viewType = R.layout.field_section
    }

    val title: TextView by bindView(R.id.title)

    fun bind(viewModel: SectionFieldViewModel) {
        title.setTextColor(CompanyController.companyColor)
        title.text = viewModel.sectionName
    }
}
