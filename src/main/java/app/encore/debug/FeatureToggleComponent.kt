/*
 * Renders a debug list of feature flags, each showing its name, its backend release level and a
 * switch. FeatureTogglePane reads state from FeatureToggleViewModel and passes the lists and the
 * company release level to FeatureToggleList. FeatureToggleList keeps its own snapshot-state copy
 * of the enabled flags. A switch change goes from FeatureToggleListItem up to FeatureToggleList,
 * which forwards the flag to saveFeatureToggle and then adds or removes it locally.
 */
package app.encore.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.views.LayoutStyle
import app.compose.views.horizontalLineDivider
import app.encore.theme.EncoreTheme
import app.encore.theme.ToggleIcon
import app.encore.theme.ToggleSize
import com.syrero.android.stores.FeatureFlag
import com.syrero.bamboodata.stores.ReleaseLevel
import encore.components.EncoreToggle

@Composable
fun FeatureToggleList(
    featureToggleDataList: List<FeatureToggleData>,
    enabledList: List<FeatureFlag>,
    onToggle: (FeatureFlag) -> Unit,
    companyReleaseLevel: ReleaseLevel
) {
    // remember has no keys, so both copies are made on the first composition and kept across
    // recompositions.
    val dataList = remember { featureToggleDataList.toMutableStateList() }
    val enabledStates = remember { enabledList.toMutableStateList() }
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(EncoreTheme.spacing.medium)
    ) {
        // Rows are keyed by the flag's lower-camel name, so names must be unique, since a lazy
        // list rejects duplicate keys.
        itemsIndexed(
            items = dataList,
            key = { _, featureToggleData -> featureToggleData.featureToggle.toLowerCamelName() }
        ) { featureIndex, featureToggleData ->
            FeatureToggleListItem(
                data = featureToggleData,
                checked = enabledStates.contains(featureToggleData.featureToggle),
                companyReleaseLevel = companyReleaseLevel
            ) { feature, enabled ->
                onToggle(feature)
                // Updates the local set after notifying the caller, so the switch flips without
                // waiting for new state: true adds the flag and false removes it.
                if (enabled) enabledStates.add(feature) else enabledStates.remove(feature)
            }
            // Places dividers only between rows: with three flags, indexes 0 and 1 get one and
            // index 2 does not.
            if (featureIndex < featureToggleDataList.size - 1) {
                horizontalLineDivider(LayoutStyle.LIST)
            }
        }
    }
}

@Composable
fun FeatureToggleListItem(
    data: FeatureToggleData,
    checked: Boolean,
    companyReleaseLevel: ReleaseLevel,
    onToggle: (FeatureFlag, Boolean) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = data.featureToggle.toLowerCamelName(),
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "Backend value: ${data.backendReleaseLevel.displayString}",
                color =  // Muted when the company release level is above the backend release level
                    if (companyReleaseLevel.levelValue > data.backendReleaseLevel.levelValue) {
                        EncoreTheme.colors.text.muted
                    } else {
                        EncoreTheme.colors.text.primary
                    }
            )
        }
        EncoreToggle(
            checked = checked,
            onCheckedChange = { onToggle(data.featureToggle, it) },
            enabled = true,
            icon = ToggleIcon.CIRCLE,
            size = ToggleSize.MEDIUM
        )
    }
}

@Composable
fun FeatureTogglePane(
    featureToggleViewModel: FeatureToggleViewModel = viewModel()
) {
    // Sits in the composable body, so retry runs on every composition of this pane, before the
    // state is read.
    featureToggleViewModel.retry()
    // Collects only while the lifecycle is at least started, and recomposes on each new state.
    val state by featureToggleViewModel.uiState
        .collectAsStateWithLifecycle()
    FeatureToggleList(
        featureToggleDataList = state.featureToggleDataList,
        enabledList = state.enabledFeatureToggles,
        onToggle = featureToggleViewModel::saveFeatureToggle,
        companyReleaseLevel = state.companyReleaseLevel
    )
}
