/*
 * Shows a table's current state: a list built by CurrentStateAdapter from the current row and any
 * pending changes, an empty-state message, swipe-to-refresh and an add button. Each constructor
 * installs a linear layout manager and the empty-state texts. bind then fills the list, wires the
 * refresh callback and enables the button from the schema. stopRefreshing lets the caller end the
 * refresh spinner without binding again.
 */
package com.syrero.bamboo.features.employee.tables.viewing.history

import app.features.history.CurrentStateAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.syrero.bamboo.R
import com.syrero.bamboo.models.CurrentTableState
import com.syrero.android.models.fields.RowField
import app.selbetra.HistoryTableBinding
import app.util.setupFloatingButton
import app.util.setupSwipeRefresh

class HistoryTableCurrentStateView : ConstraintLayout {

    private val binding = HistoryTableBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context) {
        binding.recycler.layoutManager = LinearLayoutManager(context)
        setupEmptyState()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding.recycler.layoutManager = LinearLayoutManager(context)
        setupEmptyState()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding.recycler.layoutManager = LinearLayoutManager(context)
        setupEmptyState()
    }

    private fun bindTable(
        currentTableState: CurrentTableState,
        onFutureChangesTapped: () -> Unit,
        editClicked: (RowField?) -> Unit
    ) {
        val currentRow = currentTableState.currentRow
        val pendingChanges = currentTableState.pendingChanges

        // hasData becomes true only when a current row exists and its field list is present and
        // not empty; a null row or null fields leave it false.
        var hasData = false
        if (currentRow?.fields?.isEmpty() == false) {
            hasData = true
        }
        // The list is shown when there is data or when pending changes exist. Because the empty
        // state depends only on hasData, a null current row with pending changes shows both the
        // list and the empty state.
        if (hasData || pendingChanges != null) {
            binding.recycler.visibility = View.VISIBLE
            // A new adapter is created on each bind, so each call reflects the latest state and
            // callbacks.
            val adapter = CurrentStateAdapter(
                currentTableState,
                onFutureChangesTapped,
                editClicked
            )
            binding.recycler.adapter = adapter
        } else {
            binding.recycler.visibility = View.GONE
        }
        binding.emptyStateView.visibility = if (hasData) View.GONE else View.VISIBLE
    }

    private fun setupEmptyState() {
        binding.emptyStateView.setIconImage(R.drawable.icon_96_table)
        val label = resources.getString(R.string.history_empty_state)
        binding.emptyStateView.setLabels(
            label,
            resources.getString(R.string.history_empty_state_message)
        )
    }

    fun bind(
        currentTableState: CurrentTableState,
        onFutureChangesTapped: () -> Unit,
        addEditClicked: (currentRow: RowField?) -> Unit,
        onRefreshRequested: () -> Unit
    ) {
        bindTable(currentTableState, onFutureChangesTapped, addEditClicked)

        binding.swipeRefresh.setupSwipeRefresh {
            onRefreshRequested()
        }
        // Ends any spinner still showing from a pull, since a new state has arrived.
        binding.swipeRefresh.isRefreshing = false

        val schema = currentTableState.schema
        // The button is enabled only when a schema exists and allows creation on mobile; a null
        // schema gives false. A tap passes null as the row.
        val fabEnabled = schema?.canCreateOnMobile ?: false
        binding.addEntryFloatingButton.setupFloatingButton(fabEnabled) {
            addEditClicked(null)
        }
    }

    fun stopRefreshing() {
        binding.swipeRefresh.isRefreshing = false
    }
}
