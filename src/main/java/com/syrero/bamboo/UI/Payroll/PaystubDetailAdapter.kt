package com.syrero.bamboo.UI.Payroll

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.TextView

import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.R

class PaystubDetailAdapter
(
        val context: Context,
        val listener: ActionListener
) : BaseAdapter() {
    // Interface to handle actions and buttons on the paystubDetail page
    interface ActionListener {
        fun timeframeToggleButtonPressed()
    }

    val inflater: LayoutInflater = LayoutInflater.from(context)
    val actionListener: ActionListener = listener
    var paystubFields: List<Pair<String, String>> = emptyList()
    // Only picks the header button's label. The listener handles the toggle.
    var isYTD = false
    var footerFields: List<String> = emptyList()
    // Rows are laid out as header at 0, body rows at 1 to size-2, the total at size-1, then
    // footers. With 5 fields and 2 footers: 0 is the header, 1-3 are body rows, 4 is the total and
    // 5-6 are footers. Position 0 is checked first, so a single field renders only as the header.
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return if (position == 0) {
            getHeaderView(position, convertView, parent)
        } else if (position < paystubFields.size - 1) {
            getBodyView(position, convertView, parent)
        } else if (position == paystubFields.size - 1) {
            getTotalView(position, convertView, parent)
        } else {
            getFooterView(position, convertView, parent)
        }
    }

    // Returns a Pair for paystub rows and a String for footer rows.
    override fun getItem(position: Int): Any {
        return if (position < paystubFields.size) {
            paystubFields[position]
        } else {
            footerFields[getFooterFieldPosition(position)]
        }
    }

    // Ids are positions, so they change whenever either list changes.
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    // The header and total rows both come from paystubFields.
    override fun getCount(): Int {
        return paystubFields.size + footerFields.size
    }

    /**
     * Get the position within the list of footer fields from the position within the total list
     *
     * @param position The position within the total list of items
     * @return The position within the list of footers
     */
    fun getFooterFieldPosition(position: Int): Int {
        // Positions inside paystubFields clamp to 0. With 5 fields, position 6 maps to footer 1.
        return if (position < paystubFields.size) {
            0
        } else position - paystubFields.size
    }

    /**
     * The view of the header row in the listview
     *
     * @param position index in paystubFields to use
     * @return View for the position in the list
     */
    fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val rowView = inflater.inflate(R.layout.paystub_detail_header_item, parent, false)
        val paystubField = paystubFields[position]
        val fieldName = rowView?.findViewById<View>(R.id.fieldName) as TextView
        fieldName.text = paystubField.first
        // The field name uses the company color. The header row shows no amount.
        fieldName.setTextColor(CompanyController.companyColor)
        val timeframeButton = rowView.findViewById<View>(R.id.timeframeButton) as Button
        timeframeButton.text = if (isYTD) {
            context.getString(R.string.ytd)
        } else {
            context.getString(R.string.thisPeriod)
        }
        // Clicks only notify the listener. The label follows isYTD when the row is next built.
        timeframeButton.setOnClickListener { actionListener.timeframeToggleButtonPressed() }
        return rowView
    }

    /**
     * The body view of the paystub detail list view
     *
     * @param position Index in paystubFields to use
     * @return Rendered view
     */
    fun getBodyView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val rowView = inflater.inflate(R.layout.paystub_detail_item, parent, false)
        val paystubField = paystubFields[position]
        val fieldName = rowView?.findViewById<View>(R.id.fieldName) as TextView
        val amountTextView = rowView?.findViewById<View>(R.id.amount) as TextView
        fieldName.text = paystubField.first
        amountTextView.text = paystubField.second
        return rowView
    }

    /**
     * The View for the Total row of the paystub.
     *
     * @param position currentRowPosition
     * @return View for the currentRowPosition
     */
    fun getTotalView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val rowView = inflater.inflate(R.layout.paystub_detail_total_item, parent, false)
        val paystubField = paystubFields[position]
        val fieldName = rowView?.findViewById<View>(R.id.fieldName) as TextView
        val amountTextView = rowView?.findViewById<View>(R.id.amount) as TextView
        fieldName.text = paystubField.first
        amountTextView.text = paystubField.second
        return rowView
    }

    /**
     * The View of the footer items.
     *
     * @param position currentRowPosition
     * @return View for the currentRowPosition
     */
    fun getFooterView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val rowView = inflater.inflate(R.layout.paystub_detail_footer_item, parent, false)
        val footerField = footerFields[getFooterFieldPosition(position)]
        val fieldName = rowView?.findViewById<View>(R.id.fieldName) as TextView
        fieldName.text = footerField
        return rowView
    }

}
