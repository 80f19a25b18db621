/*
 * Shows a full-screen Compose list of goal filters beneath a header and divider, and lets the user
 * pick one. The filter data, the current choice and any change all go through a GoalsViewModel
 * held by the goalsBaseFragment back stack entry, so the choice reaches the other screens in that
 * graph. The list keeps the selected id in its own remembered state, so the check mark moves as
 * soon as a row is tapped, while the view model records the new filter id. The toolbar title is
 * set once the view exists.
 */
package com.syrero.bamboo.features.performance.goals

import androidx.compose.material3.Text
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import compose.basicviews.BambooBaseView
import com.syrero.bamboo.R
import com.syrero.bamboodata.baseClasses.BaseFragment
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.controllers.CompanyController
import com.syrero.android.models.performance.GoalFilterInfo
import app.util.getCompanyColor
import androidx.compose.ui.graphics.Color
import app.compose.views.horizontalLineDivider as HorizontalLineDivider
import app.util.getColorCompat
import activity.mainActivity
import rows.compose.ListItem
import ui.row.MiddleConfig
import ui.row.RightConfig
import theme2.Dimens
import theme2.LocalColors
import app.goals.GoalsViewModel

class GoalsFilterFragment : BaseFragment() {

    val fragmentData: Nothing? = null

    /**
     * Gives the base class the same shared view model that the list reads from.
     */
    override fun getBaseViewModel(): BaseViewModel {
        return obtainViewModel()
    }

    private fun obtainViewModel(): GoalsViewModel {
        // Scoped to the goal list graph (goalsBaseFragment), so the filter choice is shared with the
        // other screens in that graph. It throws if that graph is not on the back stack.
        return ViewModelProvider(findNavController().getBackStackEntry(R.id.goalsBaseFragment)).get(
            GoalsViewModel::class.java
        )
    }

    @Composable
    fun FilterListView(
        filters: List<GoalFilterInfo>,
        selectedId: String?,
        onFilterSelected: (GoalFilterInfo) -> Unit
    ) {
        // Seeded from selectedId only on the first composition. Later changes to selectedId are
        // not picked up, and taps update this copy instead.
        val rememberedSelectedId = remember { mutableStateOf(selectedId) }

        for (filter in filters) {
            val isSelected = rememberedSelectedId.value == filter.id
            // A null name becomes an empty string and a null count becomes 0 before formatting.
            // Example: a filter named Open with a null count is formatted with Open and 0.
            val text = stringResource(
                id = R.string.performance_goals_filterBy,
                filter.name ?: "",
                filter.count ?: 0
            )

            // The selected row gets the company colour for its text and a check icon. Other rows
            // get the normal text colour and no right icon. A tap reports the filter first, then
            // moves the local selection.
            ListItem(
                modifier = Modifier.padding(vertical = Dimens.itemVerticalPadding),
                isInteractable = true,
                middleConfig = MiddleConfig.StandardCompose(
                    primary = text,
                    primaryResId = if (isSelected) {
                        CompanyController.companyColor
                    } else getColorCompat(R.color.textColor),
                ),
                rightConfig = if (isSelected) {
                    RightConfig.VectorImageComposeConfig(
                        iconResId = R.drawable.round_check_24,
                        iconColor = Color(getCompanyColor())
                    )
                } else null,
                onClick = {
                    onFilterSelected(filter)
                    rememberedSelectedId.value = filter.id
                }
            )
        }
    }

    @Composable
    fun HeaderView() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalColors.current.headerBackground)
                .padding(Dimens.headerPadding),
            contentAlignment = Alignment.Center
        ) {
            // The header text is fixed and does not change with the selected filter.
            Text(stringResource(R.string.performance_home_goals_goalsStatusAll))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return ComposeView(requireContext()).apply {
            setContent {
                BambooBaseView(contentAlignment = Alignment.Center) {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        HeaderView()
                        HorizontalLineDivider()

                        // The view model is fetched during composition, and its filters and
                        // current filter are read when this composes. The list's remembered
                        // selection keeps the first value it received.
                        obtainViewModel().apply {
                            // The callback looks the view model up again; ViewModelProvider
                            // returns the same instance for the same back stack entry.
                            FilterListView(
                                filters = this.getFilters(),
                                selectedId = this.getCurrentFilter(),
                                onFilterSelected = {
                                    obtainViewModel().setFilter(it.id)
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped when mainActivity is null.
        mainActivity?.setToolbarTitle(getString(R.string.performance_goals_filterByLong))
    }
}
