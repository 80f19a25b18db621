/*
 * Wraps screen content in a loading and empty-state shell driven by a view model's two LiveData
 * streams. loadView reads the latest loading event and the latest state event through peekContent.
 * It turns each into a composable lambda: one loader and one no-data view. It then draws exactly
 * one of the two inside a full-size box painted with the background colour. The private helpers
 * draw a centered spinner, an empty state with pull-to-refresh, or the content column under a
 * pull-to-refresh indicator, and the file-level opt-in covers those experimental pull-refresh
 * APIs.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package compose.basicviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.compose.views.BambooProgressIndicator
import com.syrero.bamboodata.baseClasses.BaseViewModel
import com.syrero.bamboodata.baseClasses.BaseViewModelEvents
import com.syrero.bamboodata.stores.CompanyStore
import theme2.BambooContent
import theme2.LocalColors

@Composable
fun loadView(
    loadingModifier: Modifier = Modifier,
    modifier: Modifier = Modifier,
    backgroundColor: Color = LocalColors.current.background,
    indicatorColor: Color = Color(CompanyStore.companyColor),
    viewModel: BaseViewModel,
    emptyState: EmptyStateViewConfig? = null,
    showSecondary: Boolean = false,
    onRefresh: () -> Unit,
    scrollable: Boolean = true,
    content: @Composable () -> Unit
) {
    // Null until the LiveData holds a value; a null loading event falls to the else branch, so
    // content is shown with the refresh indicator hidden.
    val loadingEvent =
        viewModel.loadingStatus.observeAsState().value?.peekContent()
    val dataEvents =
        viewModel.stateEvents.observeAsState().value?.peekContent()
    BambooContent {
        // Both flags survive recomposition and are written during composition by the branches
        // below; secondaryState changes only on a VisibilityState event and otherwise keeps its
        // last value.
        val secondaryState = remember { mutableStateOf(false) }
        val loadingState = remember { mutableStateOf(false) }
        val loaderComponent: @Composable () -> Unit
        // CenteredLoadingState shows only the spinner and hides content, ProgressLoadingState
        // shows the spinner box followed by the content, and ListLoadingState shows the content
        // with the pull indicator spinning while isLoading is true.
        when (loadingEvent) {
            is BaseViewModelEvents.LoadingEvent.CenteredLoadingState -> {
                loadingState.value = loadingEvent.isLoading
                loaderComponent = {
                    drawCenteredLoading(
                        modifier = loadingModifier,
                        showProgress = loadingEvent.isLoading,
                        indicatorColor = indicatorColor
                    )
                }
            }
            is BaseViewModelEvents.LoadingEvent.ProgressLoadingState -> {
                loadingState.value = loadingEvent.isLoading
                loaderComponent = {
                    drawCenteredLoading(
                        modifier = loadingModifier,
                        showProgress = loadingEvent.isLoading,
                        indicatorColor = indicatorColor,
                        drawChildren = content
                    )
                }
            }
            is BaseViewModelEvents.LoadingEvent.ListLoadingState -> {
                // Passing scrollable as addOverlay means the pull-to-refresh gesture is attached
                // only for scrollable screens; the indicator is still drawn either way.
                loadingState.value = loadingEvent.isLoading
                loaderComponent = {
                    drawStandardLoading(
                        modifier = loadingModifier,
                        visible = loadingEvent.isLoading,
                        onRefresh = onRefresh,
                        addOverlay = scrollable,
                        contentHolder = content
                    )
                }
            }
            else -> loaderComponent = {
                drawStandardLoading(
                    modifier = loadingModifier,
                    visible = false,
                    onRefresh = onRefresh,
                    addOverlay = scrollable,
                    contentHolder = content
                )
            }
        }
        val dataComponent: @Composable () -> Unit
        when (dataEvents) {
            is BaseViewModelEvents.VisibilityState -> {
                secondaryState.value = dataEvents.shouldShow
                // The empty view reuses the last loading flag as its refreshing state, so a pull
                // that sets ListLoadingState(isLoading = true) keeps the indicator visible there;
                // showSecondary decides whether the empty view scrolls.
                dataComponent = {
                    drawNoData(
                        modifier = loadingModifier,
                        visible = loadingState.value,
                        scrollable = showSecondary,
                        onRefresh = onRefresh,
                        emptyState = emptyState
                    )
                }
            }
            else -> dataComponent = {}

        }
        Box(
            modifier
                .fillMaxSize()
                .background(backgroundColor)
        ) {
            // For example, VisibilityState(shouldShow = true) followed by ListLoadingState(false)
            // still shows the empty view, because the secondary flag wins over any loader.
            when {
                secondaryState.value -> {
                    dataComponent()
                }
                else ->
                    loaderComponent()
            }
        }
    }
}

@Composable
private fun drawCenteredLoading(
    modifier: Modifier,
    showProgress: Boolean,
    indicatorColor: Color,
    drawChildren: @Composable () -> Unit = {},
) {
    Box(
        modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The box fills the space even when showProgress is false, so ProgressLoadingState content
        // still follows an empty full-size box.
        if (showProgress) {
            BambooProgressIndicator(color = indicatorColor)
        }
    }
    // The children are emitted after the centered box, not inside it.
    drawChildren()
}

@Composable
private fun drawNoData(
    modifier: Modifier,
    visible: Boolean,
    scrollable: Boolean,
    onRefresh: () -> Unit,
    emptyState:EmptyStateViewConfig?
) {
    val pullRefreshState = rememberPullRefreshState(
        refreshing = visible,
        onRefresh = onRefresh
    )
    // pullRefresh reacts to nested-scroll deltas, so without verticalScroll a non-scrolling empty
    // state gives it nothing to pull; the scroll state is only remembered when scrollable is true.
    val composite = modifier
        .pullRefresh(pullRefreshState)
        .fillMaxSize()
        .let {
            if(scrollable){
                return@let it.verticalScroll(rememberScrollState())
            }
            return@let it
        }
    Box(
        modifier = composite,
        contentAlignment = Alignment.Center
    ) {
        // With a null config, only the refresh indicator is drawn.
        emptyState?.let {
            EmptyStateView(it)
        }
        PullRefreshIndicator(
            refreshing = visible,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}


@Composable
private fun drawStandardLoading(
    modifier: Modifier,
    visible: Boolean,
    onRefresh: () -> Unit,
    addOverlay:Boolean = true,
    contentHolder: @Composable () -> Unit,
) {
    val pullRefreshState = rememberPullRefreshState(
        refreshing = visible,
        onRefresh = onRefresh
    )
    // Starts from a fresh Modifier because the caller's modifier is applied to the inner Column
    // instead; this outer box carries only the optional gesture.
    val composite = Modifier
        .let { mod ->
            if(addOverlay){
                mod.pullRefresh(pullRefreshState)
            } else{
                mod
            }
        }
    Box(
        modifier = composite
    ) {
        Column(
            modifier = modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            contentHolder.invoke()
        }
        // Declared after the Column so it is drawn above the content, pinned to the top centre.
        PullRefreshIndicator(
            refreshing = visible,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}
