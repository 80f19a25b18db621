/*
 * Feeds a view pager one fragment per page of the current employee, and builds each tab's view
 * from the page name and an icon chosen by page type. Callers set employee and pages. The count
 * stays zero until employee is set, so the pager does not reach getItem's non-null assertion
 * before then.
 */
package com.syrero.bamboo.UI.Employees.Details

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.PagerAdapter
import android.view.View

import com.syrero.bamboo.R
import com.syrero.bamboo.UI.Common.PageTabView
import com.syrero.android.models.Employee
import com.syrero.bamboodata.models.Page

class EmployeePageAdapter(fm: FragmentManager, val context: Context): FragmentStatePagerAdapter(fm) {

  var employee: Employee? = null
  var pages: List<Page> = emptyList()

  override fun getItem(position: Int): Fragment {
    return pages[position].let { PageFragment.pageFragmentWithFields(it, employee!!) }
  }

  override fun getCount(): Int {
    return if (employee != null) pages.size else 0
  }

  override fun getPageTitle(position: Int): String {
    return pages[position].name
  }

  fun getTabView(position: Int): View {
    val icon = R.drawable.personal_info
    val view = PageTabView(context)
    val page = pages[position]
    view.title = page.name
    // Any type other than the three listed gets the personal info icon held in icon.
    view.setImage(page.type.let {
      when (it) {
        "personal" -> R.drawable.personal_info
        "job" -> R.drawable.job_info
        "contacts" -> R.drawable.emergency
        else -> icon
      }
    })
    return view
  }

  // Always recreate pages when the data set changes
  override fun getItemPosition(`object`: Any): Int {
    return PagerAdapter.POSITION_NONE
  }

}
