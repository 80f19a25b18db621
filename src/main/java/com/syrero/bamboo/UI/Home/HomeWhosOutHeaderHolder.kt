/*
 * Draws the gray section header above the who's-out list. Its title follows the global employee
 * filter kept in EmployeeController's store.
 */
package com.syrero.bamboo.UI.Home

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Lib.EmployeesFilter
import com.syrero.bamboo.R

class HomeWhosOutHeaderHolder(val view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        val viewType: Int = 2130976708
        val layoutId: Int = R.layout.time_off_list_header
    }

    val title : TextView by this.bindView(R.id.title)

    init {
        title.text = "WHO'S OUT"
        view.setBackgroundColor(Color.parseColor("#eeeeee"))
    }

    fun bind() {
        // The shared filter is read on every bind, so the title changes when the list rebinds. Any
        // value other than ALL has its trimmed name appended in upper case.
        when(EmployeeController.store.employeeGlobalFilter) {

            EmployeesFilter.ALL -> title.text = "WHO'S OUT"
            else -> title.text = "WHO'S OUT IN ${EmployeeController.store.employeeGlobalFilter.trimName().uppercase()}"

        }
    }
}
