/*
 * Shows one tab per day, starting today, marks the selected tab and reports taps. The adapter
 * holds the days and the selected index. It starts that index from HomeViewModel.selectedTab and
 * writes it back on each tap. Each bind gives the holder a click lambda that updates the index,
 * redraws all tabs and then calls selectedWhosOutDay. HomeTabHolder colours itself by selection
 * and labels each day with the number of distinct people out.
 */
package com.syrero.bamboo.UI.Home

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.addDays
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.getDateKey
import com.syrero.bamboo.Extensions.getYearMonthKey
import com.syrero.bamboo.Extensions.smartDateString
import com.syrero.bamboo.Extensions.smartDayString
import com.syrero.bamboo.Extensions.till
import com.syrero.bamboo.R
import com.syrero.bamboo.Stores.WhosOut

import java.util.Calendar

class HomeTabAdapter(val context: Context, val listener: HomeRequestClickListener) :
    RecyclerView.Adapter<HomeTabAdapter.HomeTabHolder>() {

  var inflater = LayoutInflater.from(context)
  /**
   * Runs from now to seven days ahead using till; the size of this list is the item count.
   */
  var days = Calendar.getInstance().till(Calendar.getInstance().addDays(7))
  var currentIndicatorPosition = HomeViewModel.selectedTab

  override fun getItemCount(): Int {
    return days.size
  }

  /**
   * Builds the range again from the current time and redraws every tab; the selected index stays
   * as it is.
   */
  fun refreshDays() {
    days = Calendar.getInstance().till(Calendar.getInstance().addDays(7))
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeTabHolder {
    val view = inflater.inflate(HomeTabHolder.layoutId, parent, false)
    return HomeTabHolder(view)
  }

  override fun onBindViewHolder(holder: HomeTabHolder, position: Int) {
    holder.bind(days[position], currentIndicatorPosition == position, position == itemCount - 1)

    // Set on each bind so the lambda holds this position; notifyDataSetChanged rebinds every tab
    // so the old tab loses its highlight.
    holder.onClick = {
      currentIndicatorPosition = position
      HomeViewModel.selectedTab = position
      notifyDataSetChanged()
      listener.selectedWhosOutDay(days[position])
    }
  }

  class HomeTabHolder(val view: View) : RecyclerView.ViewHolder(view) {

    companion object {
      val viewType = R.layout.home_whos_out_tab
      val layoutId = R.layout.home_whos_out_tab
    }

    val title: TextView by bindView(R.id.title)
    val subtitle: TextView by bindView(R.id.subtitle)
    val select: Button by bindView(R.id.select)
    val selectIndicator: View by bindView(R.id.selectIndicator)
    val divider: View by bindView(R.id.divider)

    /**
     * The adapter replaces this on each bind; the default does nothing.
     */
    var onClick: () -> Unit = {}

    fun bind(calendar: Calendar, isSelected: Boolean, isLast: Boolean) {
      if (isSelected) {
        title.setTextColor(CompanyController.companyColor)
        subtitle.setTextColor(CompanyController.companyColor)
        selectIndicator.setBackgroundColor(CompanyController.companyColor)
      } else {
        title.setTextColor(Color.parseColor("#888888"))
        subtitle.setTextColor(Color.parseColor("#a4a4a4"))
        selectIndicator.setBackgroundColor(Color.parseColor("#dddddd"))
      }

      // Grouping by employeeId counts each employee once, and all entries with no id share one
      // "other" group. For example, two entries for one employee plus two with no id give a count
      // of 2.
      val whosOutForDay = WhosOut.whosOutForDay(calendar.getDateKey(), calendar.getYearMonthKey())
          .groupBy { it.employeeId ?: "other" }
      title.text = "${calendar.smartDayString()} (" + whosOutForDay.size + ")"
      subtitle.text = calendar.smartDateString()
      divider.visibility = if (isLast) View.GONE else View.VISIBLE
      select.setOnClickListener { onClick() }
    }

  }

}
