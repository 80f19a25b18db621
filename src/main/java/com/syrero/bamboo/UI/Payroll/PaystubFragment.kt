/*
 * Shows one paystub full screen. It is built from a payroll item's record id, fetches the paystub
 * through PayrollController, and then fills a header in the company color and a pager with four
 * tabs. onViewCreated shows a loading state and requests the paystub. The callback stores the
 * result in paystub and then calls loadHeaderView and loadTabView, which both return early while
 * paystub is null. Selecting a tab restyles its PageTabView and logs an event, and the share
 * button downloads the PDF for the same record id and hands it to a system chooser.
 */
package com.syrero.bamboo.UI.Payroll

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.content.res.ResourcesCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.syrero.bamboo.R
import com.syrero.bamboo.Controllers.ColorController
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.PayrollController
import com.syrero.bamboo.Extensions.Category
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.dismissFragment
import com.syrero.bamboo.Extensions.getColor
import com.syrero.bamboo.Extensions.monthDayFormat
import com.syrero.bamboo.Extensions.dateRangeString
import com.syrero.bamboo.Extensions.screen
import com.syrero.bamboo.Extensions.tintWithColor
import com.syrero.bamboo.Extensions.track
import com.syrero.bamboo.Lib.Views.BaseFragment
import com.syrero.bamboo.UI.Common.PageTabView
import com.syrero.bamboo.UI.Main.MainActivity
import com.syrero.bamboodata.helpers.dateFormat
import com.syrero.bamboodata.models.PayrollItemData
import com.syrero.bamboodata.models.PaystubData
import com.syrero.android.helpers.CurrencyFormatter

class PaystubFragment : BaseFragment() {

  val contentView by bindView<LinearLayout>(R.id.contentView)
  val toolbar by bindView<Toolbar>(R.id.toolbar)
  val title by bindView<TextView>(R.id.title)
  val shareFrame by bindView<FrameLayout>(R.id.shareFrame)

  val payAmountTextView by bindView<TextView>(R.id.payAmountTextView)
  val payPeriodTextView by bindView<TextView>(R.id.payPeriodTextView)

  val progressBar by bindView<ProgressBar>(R.id.progressBar)
  val viewPager by bindView<ViewPager>(R.id.viewPager)
  val tabLayout by bindView<TabLayout>(R.id.tabLayout)

  /**
   * Stays null until the getPaystub callback runs, so the header and tab loaders do nothing before
   * then.
   */
  var paystub: PaystubData? = null
  // Kept in the arguments, so the screen that the framework recreates after a rotation or a
  // process restore fetches the same paystub.
  var recordId: String?
    get() = arguments?.getString("recordId")
    set(value) { arguments = Bundle().apply { putString("recordId", value) } }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?): View? {
      return setup(R.layout.paystub_fragment, inflater!!, container, savedInstanceState)
  }

  override public fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view!!, savedInstanceState)
    this.screen("Paystub Detail")

    toolbar.setBackgroundColor(CompanyController.companyColor)
    contentView.setBackgroundColor(CompanyController.companyColor)

    val closeDrawable = ResourcesCompat.getDrawable(activity!!.resources, R.drawable.clear, null)
    if (closeDrawable != null) {
      tintWithColor(closeDrawable, getColor(R.color.white))
    }
    toolbar.navigationIcon = closeDrawable
    toolbar.setNavigationOnClickListener {
      dismissFragment(activity as MainActivity)
    }
    shareFrame.setOnClickListener { exportPdfFile() }

    // These placeholders stay on screen until the fetch callback replaces them. If recordId is
    // null, no fetch starts and the loading state remains.
    progressBar.visibility = View.VISIBLE
    payAmountTextView.text = ""
    title.text = getString(R.string.loading)
    payPeriodTextView.text = ""

    recordId?.let {
      PayrollController.getPaystub(it,
        { paystub ->
          this.paystub = paystub
          loadHeaderView()
          loadTabView()

          progressBar.visibility = View.GONE
        })
    }
  }

  fun loadHeaderView() {
    val paystub = paystub ?: return
    // The net pay is formatted with the paystub's own currency type rather than a fixed one.
    val displayAmount = CurrencyFormatter.formatCurrency(paystub.summary?.netPay!!.toDouble(), paystub.CURRENCYTYPE)
    payAmountTextView.text = displayAmount

    val paycheckDateStr = paystub.summary?.date?.monthDayFormat()
    title.text = "$paycheckDateStr ${getString(R.string.paycheck)}"
    // The range runs from payPeriodFrom to payPeriodTo. If summary or payPeriodFrom is null, the
    // template prints the text "null" after the label.
    val payPeriod = paystub.summary?.payPeriodFrom?.dateRangeString(paystub.summary?.payPeriodTo)
    payPeriodTextView.text = "${getString(R.string.payPeriod)} $payPeriod"

  }

  fun loadTabView() {
    val paystub = paystub ?: return
    tabLayout.setSelectedTabIndicatorColor(ColorController.accentColorForColor(CompanyController.companyColor))

    // This order sets the page index of each fragment, and the initializeTab calls below pair
    // icons to pages by that same index, so any reordering has to change both places.
    val tabFragments = listOf(
      PaystubNetPayFragment(paystub),
      PaystubGrossPayFragment(paystub),
      PaystubTaxesFragment(paystub),
      PaystubDeductionsFragment(paystub)
    )
    val pagerAdapter = PaystubPagerAdapter(childFragmentManager, tabFragments)
    viewPager.adapter = pagerAdapter

    // setupWithViewPager creates one tab per adapter page, so it must run before initializeTab,
    // which looks tabs up by index and replaces their default views with custom ones.
    tabLayout.setupWithViewPager(viewPager)
    // Only tab 0 starts out styled as selected, which matches the page the pager shows first.
    initializeTab(0, pagerAdapter, R.drawable.net_pay, true)
    initializeTab(1, pagerAdapter, R.drawable.gross_pay)
    initializeTab(2, pagerAdapter, R.drawable.taxes)
    initializeTab(3, pagerAdapter, R.drawable.deductions)

    // Subclassing ViewPagerOnTabSelectedListener and calling super keeps the pager's page
    // switching on a tab tap while adding the custom-view restyling.
    tabLayout.addOnTabSelectedListener(object : TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
      override fun onTabSelected(tab: TabLayout.Tab) {
        super.onTabSelected(tab)
        selectTab(tab, true)
      }

      override fun onTabUnselected(tab: TabLayout.Tab?) {
        super.onTabUnselected(tab)
        selectTab(tab, false)
      }
    })
  }

  /**
   * getTabAt returns null for an index with no tab, and in that case the built view is never
   * attached.
   */
  fun initializeTab(tabIndex: Int, pagerAdapter: PaystubPagerAdapter, resourceId: Int, selected: Boolean = false) {
    val tab = tabLayout.getTabAt(tabIndex)
    val tabView = pagerAdapter.getTabView(tabIndex, context!!, resourceId)
    tabView.setTabSelected(selected)
    tab?.customView = tabView
  }

  /**
   * Runs for both selection and unselection, so a single tab switch logs two tracking events, one
   * for each tab. A custom view that is not a PageTabView is not restyled, but its event is still
   * tracked with a null title.
   */
  fun selectTab(tab: TabLayout.Tab?, selected: Boolean) {
    tab ?: return
    val pageTabView = tab.customView as? PageTabView
    pageTabView?.setTabSelected(selected)

    this.track(Category.Payroll.name, "Paystub Tab Selected", pageTabView?.title)
  }

  fun exportPdfFile() {
    this.track(Category.Payroll.name, "Share PDF Paystub",paystub?.summary?.date?.dateFormat().toString())

    // The progress bar stays visible until the download callback runs, and it is hidden there even
    // when no file comes back.
    progressBar.visibility = View.VISIBLE
    PayrollController.downloadPdfPaystub(recordId!!, context!!,
      { output ->
        output?.let {
          val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, Uri.fromFile(it))
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.pdfPaystubFile))
          }
          startActivity(Intent.createChooser(shareIntent, getString(R.string.exportPdfFile)))
          // deleteOnExit defers removal until the JVM exits, so the app chosen in the chooser can
          // still read the file after startActivity returns.
          it.deleteOnExit()
        }
        progressBar.visibility = View.GONE
      })
  }

  companion object {
    /**
     * A null item opens nothing. The record id is stored in the new fragment's arguments before it
     * is presented.
     */
    fun create(activity: MainActivity, payrollItem: PayrollItemData?) {
      payrollItem ?: return
      val paystubFragment = PaystubFragment()
      paystubFragment.recordId = payrollItem.recordId
      activity.presentFragment(paystubFragment)
    }
  }
}
