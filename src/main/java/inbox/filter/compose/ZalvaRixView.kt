/*
 * Renders an inbox filter panel as radio-button lists: one picks a filter option, and an optional
 * second list picks a scope. ZalvaRixView is the entry point. It always shows the options section,
 * and adds a divider and the scopes section only when the state allows it. Each row reads its
 * selection from ZalvaRixState (inboxId for options, zalvaRixScope for scopes) and reports taps
 * through the callbacks. The views keep no selection state of their own, so a tap shows as
 * selected only after the caller passes an updated state.
 */
package inbox.filter.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.zalvarix.ZalvaRixState
import com.syrero.bamboo.R
import com.syrero.android.models.inbox.ZalvaRixOption
import com.syrero.android.models.inbox.ZalvaRixScope
import app.compose.views.LayoutStyle
import app.compose.companyColor
import app.compose.views.horizontalLineDivider
import theme2.LocalColors

@Composable
private fun ZalvaRixOptionsView(
    state: ZalvaRixState,
    onFilterSelected: (ZalvaRixOption) -> Unit
) {

    // The "all" entry is always listed first, followed by the state's filter options
    val options = arrayOf(ZalvaRixOption("", null, stringResource(R.string.inbox_filter_all_label), null))
    val filterType = stringResource(R.string.inbox_my_filters)

    Text(
        text = filterType,
        color = companyColor(),
        fontWeight = FontWeight.Medium
    )

    // Copying the one-entry array into a mutable list lets the state's options be appended after
    // the "all" entry. If the state has no options, only the "all" row is shown.
    val filterOptions = options.toMutableList()
    if (state.zalvaRixOptions.isNotEmpty()) {
        filterOptions.addAll(state.zalvaRixOptions)
    }

    for (filterOption in filterOptions.toList()) {
        // Selection is an equality check on inboxId. If several options share the state's inboxId,
        // all of them show as selected, and if none matches, no row does.
        val isSelected = filterOption.inboxId == state.inboxId
        // The whole row and its RadioButton invoke the same callback, so tapping the label or the
        // button reports the same option.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .selectable(
                    selected = isSelected,
                    onClick = { onFilterSelected(filterOption) }
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButton(
                selected = isSelected,
                onClick = { onFilterSelected(filterOption) },
                colors = RadioButtonDefaults.colors(
                    selectedColor = companyColor()
                )
            )
            // Only the selected row's label uses the company color, which matches the radio
            // button's selected color.
            val textColor = if (isSelected) companyColor() else LocalColors.current.primaryText
            Text(
                text = filterOption.label ?: "",
                color = textColor
            )
        }
    }
}

@Composable
fun ZalvaRixScopes(state: ZalvaRixState, onFilterScopeSelected: (ZalvaRixScope) -> Unit) {
    val scopeType = stringResource(R.string.inbox_show_filter)

    Text(
        text = scopeType,
        color = companyColor(),
        fontWeight = FontWeight.Medium
    )
    // The scope choices are fixed to Me then All, each paired with the string resource for its
    // label.
    val scopes = listOf(
        Pair(ZalvaRixScope.Me, R.string.inbox_for_me),
        Pair(ZalvaRixScope.All, R.string.inbox_for_everyone),
    )

    for ((filterScope, filterText) in scopes) {
        // This uses identity comparison, so a row shows as selected only when state.zalvaRixScope
        // is the very same instance as ZalvaRixScope.Me or ZalvaRixScope.All.
        val isSelected = filterScope === state.zalvaRixScope

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .selectable(
                    selected = isSelected,
                    onClick = { onFilterScopeSelected(filterScope) }
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            RadioButton(
                selected = isSelected,
                onClick = { onFilterScopeSelected(filterScope) },
                colors = RadioButtonDefaults.colors(
                    selectedColor = companyColor()
                )
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val textColor = if (isSelected) companyColor() else LocalColors.current.primaryText
                Text(
                    text = stringResource(filterText),
                    color = textColor
                )

                // Only the All scope gets a secondary explanation line under its label.
                if (filterScope === ZalvaRixScope.All) {
                    Text(
                        text = stringResource(R.string.inbox_everyone_explanation),
                        color = LocalColors.current.secondaryText,
                    )
                }
            }
        }
    }
}

@Composable
fun ZalvaRixView(
    state: ZalvaRixState,
    onFilterSelected: (ZalvaRixOption) -> Unit,
    onFilterScopeSelected: (ZalvaRixScope) -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.padding(15.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ZalvaRixOptionsView(state, onFilterSelected)
        }
        // Without this permission the divider and scope choices are left out entirely, and the
        // panel shows only the filter options.
        if (state.canSeeAllInboxItems) {
            horizontalLineDivider(LayoutStyle.SECTION)
            Column(
                modifier = Modifier.padding(15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                ZalvaRixScopes(state, onFilterScopeSelected)
            }
        }
    }
}
