/*
 * Shows a MainNavigation's enabled sections in a RecyclerView, one row per navItems entry, and
 * reports row taps to a MainNavigationListener as positions. It only reads selectedIndex to colour
 * rows. Changing the selection and refreshing the list are left to the listener.
 */
package com.syrero.bamboo.UI.Main

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.syrero.bamboo.Controllers.CompanyController
import com.syrero.bamboo.Extensions.bindView
import com.syrero.bamboo.Extensions.color
import com.syrero.bamboo.Extensions.setBariolRegular
import com.syrero.bamboo.Lib.VectorImageView
import com.syrero.bamboo.R

class MainNavigationAdapter(val context: Context, val listener: MainNavigationListener, val mainNavigation: MainNavigation) : RecyclerView.Adapter<MainNavigationAdapter.NavigationItemHolder>() {

    var inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        // This is read on every call, so the row count follows the store's enabled features.
        return mainNavigation.navItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NavigationItemHolder {
        val view = inflater.inflate(R.layout.navigation_item, parent, false)
        return NavigationItemHolder(view)
    }

    override fun onBindViewHolder(holder: NavigationItemHolder, position: Int) {
        holder.bind(mainNavigation.navItems[position], position == mainNavigation.selectedIndex)
        holder.select.setOnClickListener {
            // The position is captured when the row is bound. If items shift before a tap, the
            // reported index stays stale until the row is bound again.
            listener.selectedIndex(position)
        }
    }

    class NavigationItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView by bindView(R.id.nav_title)
        val image: VectorImageView by bindView(R.id.nav_image)
        val select: Button by bindView(R.id.select)

        init {
            val context = itemView.context
            // The font is set once per holder because holders are reused across positions.
            title.setBariolRegular(context)
        }

        fun bind(item: NavigationItem, isSelected: Boolean){
            title.text = item.modifiedTitle()
            // Both branches set a colour, so a recycled row drops the highlight from its previous
            // position.
            title.setTextColor(if (isSelected) CompanyController.companyColor else itemView.context.color(R.color.nav_text))
            image.setColorFilter(if (isSelected) CompanyController.companyColor else itemView.context.color(R.color.nav_text))
            image.setImage(item.drawableId)
        }
    }
}
