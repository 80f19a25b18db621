/*
 * Shows a flat list of company link headers and link rows in a RecyclerView through data-binding
 * view holders. getItemViewType picks the type from the item's class, and onCreateViewHolder
 * inflates the matching binding. onBindViewHolder sets the title and, for link rows, the company
 * colour and a click handler that hands the row's url to onLinkClick.
 */
package zalviRix

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextValueBinding
import app.ui.binding.TextValueIntBinding
import com.syrero.bamboodata.controllers.CompanyController
import app.ui.holders2.BindingViewHolder

class CompanyLinkAdapter(private val items: List<CompanyLinkListItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    /**
     * Assign this before rows are tapped, since the default does nothing. It is read at click
     * time, so replacing it later also affects rows that are already bound.
     */
    var onLinkClick: (String) -> Unit = {}
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // TYPE_ITEM gets the layout that takes a colour variable; any other type, including
            // TYPE_HEADER, gets the title-only layout.
            TYPE_ITEM -> BindingViewHolder(TextValueIntBinding.inflate(layoutInflater))
            else -> BindingViewHolder(TextValueBinding.inflate(layoutInflater))
        }
    }
    
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Map keys are the binding variable ids of the inflated layouts (51: title, 9: color)
        when (item) {
            is CompanyLinkItem -> {
                holder.itemView.setOnClickListener { onCardClick(item, this) }
                
                (holder as? BindingViewHolder)?.bindVariables(
                    mapOf(
                        51 to item.title,
                        9 to CompanyController.getCompanyColor()
                    )
                )
            }
            else -> (holder as? BindingViewHolder)?.bindVariables(mapOf(51 to item.title))
        }
    }
    
    private fun onCardClick(item: CompanyLinkItem, adapter: CompanyLinkAdapter) {
        // A row with a null url ignores the tap.
        item.url?.let(adapter.onLinkClick)
    }
    
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is CompanyLinkHeaderItem -> TYPE_HEADER
            else -> TYPE_ITEM
        }
    }
    
    override fun getItemCount(): Int {
        return items.size
    }
    
    companion object {
        const val TYPE_HEADER = 1
        const val TYPE_ITEM = 2
    }
}
