/*
 * Fills the header row of a time-off request's details list from a request and an optional
 * estimate. bind writes the dates, the amount and the type icon, and hides the end-date views when
 * the request covers a single day. It then branches on whether the request belongs to the
 * signed-in employee. Own requests show the creation date and a status line. Other people's
 * requests show who asked and, when allowed, the balance on the date of the request.
 */
package com.syrero.bamboo.UI.Timeoff.Details

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Controllers.EmployeeController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.dayOfTheWeekFormat
import com.syrero.bamboo.Extensions.formattedNumber
import com.syrero.bamboo.Extensions.icon
import com.syrero.bamboo.Extensions.range
import com.syrero.bamboo.Extensions.setStringAsFont
import com.syrero.bamboo.Extensions.shortMonthDayFormat
import com.syrero.bamboo.Extensions.shortMonthDayYearFormat
import com.syrero.bamboo.Extensions.Models.fullDisplayName
import com.syrero.bamboo.Extensions.Models.longName
import com.syrero.bamboo.Lib.VectorImageView
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.Status
import com.syrero.bamboodata.models.TimeOffEstimate
import com.syrero.bamboodata.models.TimeOffRequest

class HeaderHolder(val view: View) : RecyclerView.ViewHolder(view)
{
   val typeIcon: VectorImageView by bindView(R.id.typeIcon)
   val dateRangeArrow: VectorImageView by bindView(R.id.dateRangeArrow)
   val startDate: TextView by bindView(R.id.startDate)
   val startDateDayOfWeek: TextView by bindView(R.id.startDateDayOfWeek)
   val endDate: TextView by bindView(R.id.endDate)
   val endDateDayOfWeek: TextView by bindView(R.id.endDateDayOfWeek)
   val amountRequested: TextView by bindView(R.id.amountRequested)
   val balanceOnDate: TextView by bindView(R.id.balanceOnDate)
   val requestedBy: TextView by bindView(R.id.requestedBy)

   fun bind(timeOffRequest: TimeOffRequest, timeOffEstimate: TimeOffEstimate?)
   {
      // Every request field used below is force-unwrapped, so a request missing start, end,
      // amount, type, created, status or actions throws here rather than showing blanks.
      view.setBackgroundColor(CompanyController.companyColor)
      startDate.setText(timeOffRequest.start!!.shortMonthDayFormat())
      endDate.setText(timeOffRequest.end!!.shortMonthDayFormat())
      startDateDayOfWeek.setText(timeOffRequest.start!!.dayOfTheWeekFormat())
      endDateDayOfWeek.setText(timeOffRequest.end!!.dayOfTheWeekFormat())
      // The amount > 1 flag picks the unit's long-name form, so 1 or 0.5 pass false while 1.5 or 2
      // pass true; the type name is appended after "of".
      amountRequested.setText("""${timeOffRequest.amount!!.amount.formattedNumber()} ${timeOffRequest.amount!!.unit!!.longName(timeOffRequest.amount!!.amount > 1)} of ${timeOffRequest.type!!.name}""")
      typeIcon.setImage(timeOffRequest.type!!.icon())
      typeIcon.setImageTint(Color.WHITE)
      // Start and end stay visible for multi-day ranges; a single-day range keeps only the start
      // date and its weekday.
      if (timeOffRequest.range().isSingleDay)
      {
         endDate.setVisibility(View.GONE)
         endDateDayOfWeek.setVisibility(View.GONE)
         dateRangeArrow.setVisibility(View.GONE)
      }
      // Hidden by default on each bind; only the own-request branch or the balance branch below
      // makes it visible again.
      balanceOnDate.setVisibility(View.GONE)
      // Comparing the request's employeeId with the signed-in user's id chooses between the two
      // branches of the when below.
      val isCurrentEmployees = EmployeeController.currentEmployeeId == timeOffRequest.employeeId
      when
      {
         isCurrentEmployees ->
         {
            balanceOnDate.setVisibility(View.VISIBLE)
            balanceOnDate.setText("Requested ${timeOffRequest.created!!.shortMonthDayYearFormat()}")
            // Looked up once for both APPROVED and DENIED; when no employee matches, those lines
            // drop the "by" word and the name.
            val employee = CompanyController.employeeForId(timeOffRequest.status!!.lastChangedByUserId)
            when (timeOffRequest.status!!.status)
            {
               Status.APPROVED ->
               {
                  requestedBy.setText("Approved ${if (employee != null) "by" else ""} ${employee?.fullDisplayName() ?: ""}")
               }
               Status.REQUESTED ->
               {
                  val approvers = timeOffRequest.approvers
                  // Only the first approver in the list is named, and a null or empty list falls
                  // back to the plain text.
                  if (approvers != null && approvers.size > 0)
                  {
                     val approver = approvers.get(0)
                     requestedBy.setText("Pending approval by ${approver.displayName}")
                  }
                  else
                  {
                     requestedBy.setText("Pending approval")
                  }
               }
               Status.DENIED ->
               {
                  requestedBy.setText("Denied ${if (employee != null) "by" else ""} ${employee?.fullDisplayName() ?: ""}")
               }
               Status.CANCELED ->
               {
                  requestedBy.setText("Cancelled on ${timeOffRequest.status!!.lastChanged!!.shortMonthDayYearFormat()}")
               }
               Status.SUPERSEDED ->
               {
                  requestedBy.setText("Superseded on ${timeOffRequest.status!!.lastChanged!!.shortMonthDayYearFormat()}")
               }
               // Handled exactly like SUPERSEDED, so either enum value gives the same "Superseded
               // on" line.
               Status.SUPERCEDED ->
               {
                  requestedBy.setText("Superseded on ${timeOffRequest.status!!.lastChanged!!.shortMonthDayYearFormat()}")
               }
               else -> requestedBy.setVisibility(View.GONE)
            }
         }
         else ->
         {
            // Uses the month-and-day format with no year, unlike the own-request line, which
            // includes the year.
            requestedBy.setText("Requested by ${timeOffRequest.name} on ${timeOffRequest.created!!.shortMonthDayFormat()}")
            // The balance appears only when the viewer may approve or edit the request and an
            // estimate was passed in.
            if ((timeOffRequest.actions!!.approve || timeOffRequest.actions!!.edit) && timeOffEstimate != null)
            {
               val balance = """${timeOffEstimate.balance.formattedNumber()} ${timeOffEstimate.unit!!.longName()}"""
               balanceOnDate.setText("""Balance on date of request: $balance""")
               // Passes the balance substring along with the bold font named in resources, so only
               // that part of the sentence is set in bold.
               balanceOnDate.setStringAsFont(view.context.getString(R.string.source_sans_pro_bold), balance, view.context)
               balanceOnDate.setVisibility(View.VISIBLE)
            }
         }
      }
   }
}
