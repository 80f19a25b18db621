/*
 * Shows one page of an employee's fields as a vertical list. onCreateView builds a full-size
 * RecyclerView in code, and onViewCreated creates a PageViewModel whose notifyAdapter callback
 * copies its list into FieldAdapter and redraws the whole list. FieldAdapter uses each holder's
 * layout id as the view type. That one choice per item picks both the layout inflated and the
 * holder class, and binding casts the item to the kind that holder takes.
 */
package com.syrero.bamboo.UI.Employees.Details

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.syrero.bamboo.Lib.Views.BaseFragment
import com.syrero.android.models.Employee
import com.syrero.bamboodata.models.Page

/**
 * One page of the employee details pager: the page's fields as a list, built by PageViewModel
 * and shown through the field holders.
 */
class PageFragment : BaseFragment() {

    /**
     * Both must be set before the view is created; onViewCreated builds nothing while either is
     * null, and the list stays empty.
     */
    var page: Page? = null
    var employee: Employee? = null

    /**
     * Made with the fragment and empty until the view model first calls back, so the recycler can
     * take it before any data exists.
     */
    private val adapter = FieldAdapter()
    private var pageViewModel: PageViewModel? = null

    companion object {
        fun pageFragmentWithFields(page: Page, employee: Employee): PageFragment =
            PageFragment().apply {
                this.page = page
                this.employee = employee
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val recycler = RecyclerView(inflater.context)
        recycler.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        recycler.layoutManager = LinearLayoutManager(inflater.context)
        recycler.adapter = adapter
        rootView = recycler
        return recycler
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val page = page ?: return
        val employee = employee ?: return
        // activity!! throws if the fragment is not attached; the callback is set before build() so
        // that updates from the build reach the adapter.
        val viewModel = PageViewModel(activity!!, page, employee)
        viewModel.notifyAdapter = {
            adapter.items = viewModel.list
            adapter.notifyDataSetChanged()
        }
        pageViewModel = viewModel
        viewModel.build()
    }

    /** Shows each field view model in the holder made for its kind. */
    class FieldAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        var items: List<FieldViewModel> = emptyList()

        override fun getItemCount(): Int = items.size

        /**
         * Returns the layout id of the holder meant for the item, e.g. a MultilineFieldViewModel
         * gives MultiLineFieldHolder.layoutId. SingleFieldViewModel and EmployeeFieldViewModel
         * share one layout, and any other item gives 0.
         */
        override fun getItemViewType(position: Int): Int = when (items[position]) {
            is SingleFieldViewModel, is EmployeeFieldViewModel -> SingleFieldHolder.layoutId
            is MultilineFieldViewModel -> MultiLineFieldHolder.layoutId
            is MultilineTitleFieldViewModel -> MultiLineTitleFieldHolder.layoutId
            is RowFieldViewModel -> RowFieldHolder.layoutId
            is SectionFieldViewModel -> SectionFieldHolder.layoutId
            is SecureFieldViewModel -> SecureFieldHolder.layoutId
            is TitleFieldViewModel -> TitleFieldHolder.layoutId
            is EmptyViewModel -> EmptyHolder.layoutId
            is FooterFieldViewModel -> FooterFieldHolder.layoutId
            else -> 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Type 0 stands for an item of no known kind: it gets a bare empty View, which
            // onBindViewHolder leaves untouched.
            if (viewType == 0) {
                return object : RecyclerView.ViewHolder(View(parent.context)) {}
            }
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            // viewType is a layout id, so the view is inflated from it directly and then wrapped
            // in the matching holder; any nonzero id not listed, FooterFieldHolder.layoutId
            // included, gets a FooterFieldHolder.
            return when (viewType) {
                SingleFieldHolder.layoutId -> SingleFieldHolder(view)
                MultiLineFieldHolder.layoutId -> MultiLineFieldHolder(view)
                MultiLineTitleFieldHolder.layoutId -> MultiLineTitleFieldHolder(view)
                RowFieldHolder.layoutId -> RowFieldHolder(view)
                SectionFieldHolder.layoutId -> SectionFieldHolder(view)
                SecureFieldHolder.layoutId -> SecureFieldHolder(view)
                TitleFieldHolder.layoutId -> TitleFieldHolder(view)
                EmptyHolder.layoutId -> EmptyHolder(view)
                else -> FooterFieldHolder(view)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            // The holder class stands for the item's kind as chosen in getItemViewType, so each
            // cast below matches; changing one mapping without the other makes the cast throw
            // ClassCastException.
            when (holder) {
                is SingleFieldHolder -> when (item) {
                    is SingleFieldViewModel -> holder.bind(item)
                    // A linked employee shows as a single row with the employee's name.
                    is EmployeeFieldViewModel -> holder.bind(SingleFieldViewModel(
                        title = "", value = item.employeeName, mainAction = item.mainAction, actions = item.actions))
                    else -> {}
                }
                is MultiLineFieldHolder -> holder.bind(item as MultilineFieldViewModel)
                is MultiLineTitleFieldHolder -> holder.bind(item as MultilineTitleFieldViewModel)
                is RowFieldHolder -> holder.bind(item as RowFieldViewModel)
                is SectionFieldHolder -> holder.bind(item as SectionFieldViewModel)
                is SecureFieldHolder -> holder.bind(item as SecureFieldViewModel)
                is TitleFieldHolder -> holder.bind(item as TitleFieldViewModel)
                is EmptyHolder -> (item as EmptyViewModel).let {
                    holder.bind(it.emptyPage.title(it.employeeName), it.emptyPage.image())
                }
                else -> {}
            }
        }
    }
}
