/*
 * Shows an employee's grouped history rows for one table as a paged, pull-to-refresh list inside a
 * modal fragment, and opens a row's detailed history when it is tapped. The navigation arguments
 * supply the employee id, table schema and page type, and the view model built from them exposes
 * the paged rows and a loading flag. Pulling down calls viewModel.refresh, while the list's load
 * state reports refresh errors through a snackbar and calls finishedLoading when paging settles.
 * Tapping a row builds HistoryTableParams from its group meta and row id and navigates to the
 * history table.
 */
package com.syrero.bamboo.features.employee.tables.viewing.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.syrero.bamboo.R
import com.syrero.bamboo.models.HistoryTableParams
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.ModalFragment
import com.syrero.android.models.fields.DateField
import com.syrero.android.models.fields.GroupMeta
import com.syrero.android.models.fields.RowField
import com.syrero.android.models.fields.RowType
import app.compose.views.BambooSnackbar
import activity.getMainActivity
import kotlinx.coroutines.CoroutineScope
import sytanor.HandleLoadState
import app.components.actionrow.EncoreActionRow
import app.components.actionrow.MiddleActionRowConfig
import androidx.compose.foundation.layout.fillMaxWidth
import app.ui.showSnackbar
import app.fields.display.GroupRowFieldSummaryDisplayModel as GroupRowFieldSummary
import app.features.history.GroupHistoryTableFragmentArgs
import app.features.history.GroupHistoryTableViewModel
import app.features.history.TableViewModelFactory
import theme2.Dimens

class GroupHistoryTableFragment: ModalFragment() {

    /**
     * The factory lambda runs only on first access of viewModel, after the fragment has its
     * arguments, so reading the navArgs-backed historyViewModel here works even though it is
     * declared below.
     */
    private val viewModel: GroupHistoryTableViewModel by viewModels {
        TableViewModelFactory(
            employeeId = historyViewModel.params.employeeId,
            tableAlias = historyViewModel.params.tableSchema?.apiAlias ?: ""
        )
    }

    override fun getViewModel(): BaseViewModel = viewModel

    private val historyViewModel: GroupHistoryTableFragmentArgs by navArgs()
    /**
     * Assigned inside setContent on first composition and read by MainView's snackbar calls, so
     * nothing may touch it before onCreateView's content composes.
     */
    private lateinit var snackbarHostState: SnackbarHostState


    // -------------------- Life cycle ---------------------------------------

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the toolbar title is restored when returning from the row
        // history screen; a null schema name is passed through as null.
        getMainActivity()?.apply {
            setNullableToolbarTitle(historyViewModel.params.tableSchema?.name)
        }
    }

    // -------------------- View present -------------------------------------

    @OptIn(ExperimentalMaterialApi::class)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                val pagedGroups = viewModel.rows.collectAsLazyPagingItems()
                // remember keeps the same SnackbarHostState across recompositions, so the
                // reassignment on each recomposition stores the same instance.
                snackbarHostState = remember { SnackbarHostState() }
                val composeScope = rememberCoroutineScope()
                val refreshing = viewModel.loading.collectAsState()
                // The loading flow drives both the gesture state and the indicator, and a pull
                // past 50dp asks the view model to refresh the paged items.
                val state = rememberPullRefreshState(refreshing.value, { viewModel.refresh(pagedGroups) }, refreshThreshold = 50.dp)

                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                    Box(Modifier.pullRefresh(state)) {
                        MainView(pagedGroups, composeScope)
                    }
                    PullRefreshIndicator(refreshing.value, state)
                }
            }
        }
    }

    @Composable
    private fun MainView(groups: LazyPagingItems<GroupRowFieldSummary>, composeScope: CoroutineScope) {
        Box {
            LazyColumn(Modifier.fillMaxSize()) {
                // Rows are added by count, and indexing the paged items in HistoryGroupRow
                // triggers page loads; an item may be null while its page is not yet loaded.
                items(count = groups.itemCount) { index ->
                    HistoryGroupRow(groups, index)
                }
                // A trailing item hosts the load-state handling so its indicator sits below the
                // rows; onNotLoading clears the loading flag, which stops the pull indicator.
                item {
                    // Handle loading state, including errors
                    groups.loadState.HandleLoadState(
                        onRefreshError = {
                            showSnackbar(composeScope, snackbarHostState, getString(R.string.error_getting_history))
                        },
                        onNotLoading = { viewModel.finishedLoading() },
                        hideIndicator = false,
                    )
                }
            }
            BambooSnackbar(snackbarHostState)
        }
    }

    @Composable
    private fun HistoryGroupRow(groups: LazyPagingItems<GroupRowFieldSummary>, index: Int) {
        val value = groups[index]
        val row = value?.row
        // Only Future rows get a tertiary line: the field whose id matches the schema's effective
        // date field is cast to DateField and its display date is formatted into the start-date
        // string. If no field matches, or it is not a DateField, null is passed to the format
        // instead.
        val futureDateDisplay = if (row?.rowType == RowType.Future) {
            val effectiveDateFieldSchema = historyViewModel.params.tableSchema?.effectiveDateFieldSchema
            val effectiveDate = (row.fields.firstOrNull { field ->
                field.id == effectiveDateFieldSchema?.id
            } as? DateField)?.effectiveDisplayDate
            context?.getString(R.string.start_date_ellipses, effectiveDate)
        } else {
            null
        }

        EncoreActionRow(
            modifier = Modifier.fillMaxWidth().padding(top = Dimens.smallPadding, start = Dimens.smallPadding),
            middle = MiddleActionRowConfig.TextContent(
                primary = value?.groupLabel ?: "",
                secondary = value?.hourlyRateText ?: "",
                tertiary = futureDateDisplay ?: "",
            ),
            showDivider = true,
            onClick = { navigateToRowHistory(value?.groupMeta, row) }
        )
    }

    // -------------------- Navigation ---------------------------------------

    private fun navigateToRowHistory(item: GroupMeta?, rowField: RowField?) {
        if (item != null) {
            // Arguments are positional: the two nulls and the empty list fill slots this screen
            // leaves unset, while the schema and the tapped group's meta carry over to the row
            // history.
            val params = HistoryTableParams(
                viewModel.employeeId,
                historyViewModel.params.pageType,
                null,
                null,
                rowField?.id,
                emptyList(),
                historyViewModel.params.tableSchema,
                item,
            )
            val action = GroupHistoryTableDirections.toHistoryTableAction(params)
            findNavController().navigate(action)
        }
    }

}
