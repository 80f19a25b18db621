/*
 * Shows one employee's details under a collapsing app bar with a tabbed pager, and moves and
 * shrinks the name label from the header into the toolbar as the bar collapses. The companion's
 * create asks EmployeeController for the details before presenting the fragment. Replies come back
 * through the onEvent overloads, which clear their sticky message and, when the employee id
 * matches, rebuild the pages through setupWithPages. setupValues measures the layout to record
 * start and end positions that onOffsetChanged interpolates between, and the tab custom views are
 * kept in step with the pager by onPageSelected.
 */
package com.syrero.bamboo.UI.Employees.Details

import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.TabLayout
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.TextView

import com.syrero.bamboo.R
import com.syrero.bamboo.Controllers.Bus
import com.syrero.bamboo.Controllers.ColorController
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Extensions.Category
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.colorWithAlpha
import com.syrero.bamboo.Extensions.dip
import com.syrero.bamboo.Extensions.dismissFragment
import com.syrero.bamboo.Extensions.getColor
import com.syrero.bamboo.Extensions.loadImage
import com.syrero.bamboo.Extensions.screen
import com.syrero.bamboo.Extensions.track
import com.syrero.bamboo.Extensions.tintWithColor
import com.syrero.bamboo.Extensions.Models.initials
import com.syrero.bamboo.Extensions.Models.fullDisplayName
import com.syrero.bamboo.Extensions.Models.createFields
import com.syrero.bamboo.Extensions.Models.createContact
import com.syrero.bamboo.Extensions.Models.shareContact
import com.syrero.bamboo.Lib.BaseStickyFragment
import com.syrero.bamboodata.sharedUI.views.CircleyImageView
import com.syrero.bamboo.UI.Common.PageTabView
import com.syrero.bamboo.UI.Main.MainActivity
import com.syrero.android.models.Employee
import com.syrero.bamboodata.models.Page

class EmployeeDetailsFragment: BaseStickyFragment(), AppBarLayout.OnOffsetChangedListener, ViewPager.OnPageChangeListener {
	companion object {
		/**
		 * A null employee makes this a no-op: nothing is requested and nothing is presented. The
		 * details request goes out before the fragment exists, so its reply is picked up later by
		 * the onEvent handlers.
		 */
		fun create(activity: MainActivity, employee: Employee?) {
			if (employee != null) {
				EmployeeController.getEmployeeDetails(employee.id)
				val fragment = EmployeeDetailsFragment()
				fragment.employee = employee
				activity.presentFragment(fragment)
			}
		}
	}

	//UI
	val mainView by bindView<CoordinatorLayout>(R.id.mainView)
	val appBarLayout by bindView<AppBarLayout>(R.id.appbar)
	val toolbar by bindView<Toolbar>(R.id.toolbar)
	val collapsingToolbar by bindView<CollapsingToolbarLayout>(R.id.collapsingToolbar)
	val tabLayout by bindView<TabLayout>(R.id.tabLayout)
	val viewPager by bindView<ViewPager>(R.id.viewPager)
	val userName by bindView<TextView>(R.id.userName)
	val userNameToolbar by bindView<TextView>(R.id.userNameToolbar)
	val userInfo by bindView<TextView>(R.id.userInfo)
	val shareButton by bindView<Button>(R.id.shareButton)
	val addContactButton by bindView<Button>(R.id.addContactButton)
	val avatarImage by bindView<CircleyImageView>(R.id.avatar)

	//Params
	val pageAdapter by lazy { EmployeePageAdapter(fragmentManager!!, this.activity!!) }
	/**
	 * Set by create before presenting. While it is null, setupEmployeeStuff and both buttons do
	 * nothing, and the event handlers compare ids against "".
	 */
	var employee: Employee? = null

	//Animation vals
	var prevPercent = 0f
	/**
	 * The start and end values are zero until setupValues runs, and are refilled on every layout
	 * pass.
	 */
	var startMargin = 0
	var endMargin = 0
	var startX = 0
	var endX = 0
	var startY = 0f
	var endY = 0f
	var startFontSize = 0f
	var endFontSize = 0f
	/**
	 * The ratio of the end font size to the start font size (about 0.786), used as the name's
	 * final scale when the bar is fully collapsed.
	 */
	var textPercent = 22f / 28f
	/**
	 * Becomes true on the first setupWithPages call. After that the lighter pages-info event is
	 * ignored, so it never replaces pages that are already shown.
	 */
	var hasCurrentPages = false
	/**
	 * Kept in a field so that the same instance can be removed in onDestroyView.
	 */
	private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { setupValues() }

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return setup(R.layout.employee_details_fragment, inflater, container, savedInstanceState)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view!!, savedInstanceState)

		this.screen("Employee Details")

		mainView.setBackgroundColor(getColor(R.color.white))
		collapsingToolbar.setBackgroundColor(CompanyController.companyColor)
		toolbar.setBackgroundColor(CompanyController.companyColor)
		val clearDrawable = ResourcesCompat.getDrawable(activity!!.getResources(), R.drawable.clear, null)
		clearDrawable?.tintWithColor(getColor(R.color.white))
		toolbar.setNavigationIcon(clearDrawable)
		toolbar.setNavigationOnClickListener {
			(activity as MainActivity).dismissFragment()
		}
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL)
		tabLayout.setBackgroundColor(CompanyController.companyColor)
		tabLayout.setSelectedTabIndicatorColor(ColorController.accentColorForColor(CompanyController.companyColor))
		tabLayout.setTabTextColors(Color.WHITE.colorWithAlpha(0.5), Color.WHITE)
		viewPager.addOnPageChangeListener(this)
		appBarLayout.addOnOffsetChangedListener(this)
		userNameToolbar.setAlpha(0f)

		shareButton.setOnClickListener {
			employee?.let { pageAdapter.pages.shareContact(it, context!!.applicationContext, { activity!!.startActivity(it) }) }
		}
		addContactButton.setOnClickListener {
			employee?.let { pageAdapter.pages.createContact(it, context!!.applicationContext, { activity!!.startActivity(it) }) }
		}

		// Measured sizes can still be zero here, so the layout listener below measures again after
		// each layout pass.
		setupValues()
		collapsingToolbar.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

		setupEmployeeStuff()
	}

	override fun onResume() {
		super.onResume()
		// Runs again on every resume, which rebinds the text, the avatar and the adapter.
		setupEmployeeStuff()
	}

	override fun onDestroyView() {
		collapsingToolbar.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
		super.onDestroyView()
	}

	fun setupEmployeeStuff() {
		employee?.let {
			avatarImage.loadImage(it.photoUrl, it.initials())

			userName.text = it.fullDisplayName()
			userNameToolbar.text = it.fullDisplayName()
			// A missing job title or location leaves an empty side, for example " · Berlin".
			userInfo.text = "${it.jobTitle ?: ""} \u00B7 ${it.location ?: ""}"

			pageAdapter.employee = it
			viewPager.setAdapter(pageAdapter)
		}
	}

	fun onEvent(event: EmployeeDetailsPagesInfoMessage) {
		Bus.clearSticky(event)

		// Builds placeholder pages with empty field lists. A null name or type in the event
		// throws.
		if (event.employeeId == (employee?.id ?: "") && !hasCurrentPages) {
			val pages = event.pages.map { Page(it.name!!, it.type!!, listOf(), true) }
			setupWithPages(pages)
		}
	}

	fun onEvent(event: EmployeeDetailsMessage) {
		Bus.clearSticky(event)

		// The full details are applied even when pages are already shown.
		if (event.employeeId == (employee?.id ?: "")) {
			setupWithPages(event.pages)
		}
	}

	fun onEvent(event: EmployeeDetailsErrorMessage) {
		Bus.clearSticky(event)

		if (event.employeeId == (employee?.id ?: "")) {
			// Passing null falls back to the single personal page built in setupWithPages.
			setupWithPages(null)
		}
	}

	fun setupValues() {
		if (getContext() != null) {
			startMargin = (userName.getLayoutParams() as? CoordinatorLayout.LayoutParams)?.topMargin ?: 0
			// The gap above the toolbar plus half of the toolbar's free height, which centres the
			// name vertically in the collapsed bar.
			endMargin = (collapsingToolbar.measuredHeight - toolbar.measuredHeight) + (toolbar.measuredHeight - userName.measuredHeight) / 2

			// Centres the name horizontally. For example, a width of 1080 and a name of 400 give
			// 340.
			startX = (collapsingToolbar.measuredWidth - userName.measuredWidth) / 2
			endX = dip(getContext(), 37)

			startY = dip(getContext(), 126).toFloat()
			// The same centring as endMargin, but with 3dp added to the name height. With a bar of
			// 600, a toolbar of 168, a name of 80 and 3dp = 9: 432 + 79/2 = 432 + 39 = 471
			// (integer division).
			endY = ((collapsingToolbar.measuredHeight - toolbar.measuredHeight) + (toolbar.measuredHeight - (userName.measuredHeight + dip(getContext(), 3))) / 2).toFloat()

			startFontSize = 28f
			endFontSize = 22f
		}
	}

	fun setupWithPages(pagesInitial: List<Page>?) {
		var pages = pagesInitial ?: listOf()

		// A null or empty list falls back to one "Personal" page built from the employee's own
		// fields.
		if (pages.isEmpty()) {
			val fields = employee?.createFields() ?: listOf()
			pages = listOf( Page("PERSONAL", "Personal", fields, false) )
		}

		hasCurrentPages = true
		pageAdapter.pages = pages
		pageAdapter.notifyDataSetChanged()

		// With only one page the tab strip is hidden.
		if (pages.size < 2) tabLayout.visibility = View.GONE
		else tabLayout.visibility = View.VISIBLE

		// Keeps the tab the user is on. The position is -1 when there are no tabs, and then 0 is
		// used.
		val selectedTab = if (tabLayout.selectedTabPosition > -1) tabLayout.selectedTabPosition else 0
		viewPager.setCurrentItem(selectedTab)

		// setupWithViewPager recreates the tabs from the adapter, so the custom views have to be
		// set again afterwards.
		tabLayout.setupWithViewPager(viewPager)
		(0 .. tabLayout.tabCount - 1).forEach {
			val tab = tabLayout.getTabAt(it)
			tab?.setCustomView(pageAdapter.getTabView(it))
			(tab?.customView as? PageTabView)?.setTabSelected(selectedTab == it)
		}

		tabLayout.getTabAt(selectedTab)?.select()
		viewPager.setCurrentItem(selectedTab, true)
	}

	override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
		// Falls back to 1 when appBarLayout is null. The percent runs from 0 (expanded) to 1
		// (collapsed). For example, an offset of -300 with a range of 600 gives 0.5, so the alpha
		// is 0.5 and the scale is (0.786 − 1) × 0.5 + 1 ≈ 0.893.
		val total = appBarLayout?.totalScrollRange ?: 1
		val percent = Math.abs(verticalOffset).toFloat() / total

		if (percent != prevPercent) {
			userInfo.alpha = 1f - percent
			avatarImage.alpha = 1f - percent

			// The name is not moved until setupValues has produced a positive start x.
			if (startX > 0) {
				userName.y = ((endY - startY) * percent + startY)
				userName.x = ((endX - startX) * percent + startX)
				userName.scaleX = ((textPercent - 1f) * percent + 1f)
				userName.scaleY = ((textPercent - 1f) * percent + 1f)
			}
		}

		prevPercent = percent
	}

	//OnPageChangeListener
	override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
	}

	override fun onPageScrollStateChanged(state: Int) {
		when (state) {
			// When a drag settles, the tab highlight is refreshed and the page is tracked again.
			ViewPager.SCROLL_STATE_IDLE -> onPageSelected(viewPager.currentItem)
		}
	}

	override fun onPageSelected(position: Int) {
		(0 .. tabLayout.tabCount - 1).forEach {
			val tab = tabLayout.getTabAt(it)
			(tab?.customView as? PageTabView)?.setTabSelected(tabLayout.selectedTabPosition == it)
		}

		// The adapter is asserted non-null, and the page title is sent as the tracking label.
		this.track(Category.Employees.name, "Employee Detail Page Selected", viewPager.adapter!!.getPageTitle(position).toString())
	}
}
