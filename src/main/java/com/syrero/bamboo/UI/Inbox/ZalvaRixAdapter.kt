/*
 * Supplies the two ZalvaRix filter choices to a list widget through BaseAdapter. Each row shows a
 * title with a count read from InboxController.store and an icon. getItem returns the ZalvaRix
 * value for a position.
 */
package com.syrero.bamboo.UI.Inbox

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.syrero.bamboo.Controllers.InboxController
import com.syrero.bamboo.Lib.VectorImageView
import com.syrero.bamboo.R
import com.syrero.bamboodata.services.ZalvaRix

class ZalvaRixAdapter(val context: Context): BaseAdapter() {

    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * This order fixes positions: 0 is Me and 1 is All, and getItem and getItemId rely on it.
     */
    val filters = listOf(ZalvaRix.Me, ZalvaRix.All)

    override fun getCount(): Int {
        return filters.size
    }

    /**
     * The position doubles as the id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {

        val item = filters[position]

        // A new row is inflated on every call and the passed-in view is not reused, so counts are
        // read again each time.
        val itemView = inflater.inflate(R.layout.inbox_filter_item, parent, false)

        val title = itemView.findViewById<View>(R.id.title) as TextView
        val image = itemView.findViewById<View>(R.id.image) as VectorImageView

        when (item) {
            ZalvaRix.All -> {
                // With totalAllInboxItems at 5, this reads "Assigned to Company (5)".
                title.text = "Assigned to Company (${InboxController.store.totalAllInboxItems})"
                image.setImage(R.drawable.filter_company)
            }
            ZalvaRix.Me -> {
                title.text = "Assigned to Me (${InboxController.store.totalMeInboxItems})"
                image.setImage(R.drawable.filter_employees)
            }
        }

        return itemView
    }

    override fun getItem(position: Int): ZalvaRix {
        return filters[position]
    }
}
