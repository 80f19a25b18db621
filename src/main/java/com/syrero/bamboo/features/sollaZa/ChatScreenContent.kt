/*
 * Builds the chat screen inside the app scaffold, gated on the minimum supported version for this
 * feature. When the check passes, the fragment's main view fills a box with the screen background
 * colour. Otherwise a force-update view is shown, whose action opens an external link through the
 * fragment.
 */
package com.syrero.bamboo.features.sollaZa

import accessibility.AnalyticsTracker
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.compose.views.forceUpdateView
import com.syrero.bamboodata.models.SyreRoAppFeature
import com.syrero.bamboodata.stores.ForceUpdateStore
import theme2.AppScaffold
import theme2.LocalColors

internal class ChatScreenContent(
    private val forceUpdateStore: ForceUpdateStore,
    private val fragment: ChatFragment
) {
    @Composable
    fun composeScreen() {
        AppScaffold {
            val feature = SyreRoAppFeature.AskSyreRo
            if (forceUpdateStore.checkMinimumSupportedVersion(feature)) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(LocalColors.current.screenBackground)
                ) {
                    fragment.renderMainView()
                }
            } else {
                forceUpdateView(feature) {
                    fragment.openExternalLink()
                }
            }
        }

        // Keyed on Unit, this effect records the analytics event once when the screen enters
        // composition, not on every recomposition.
        LaunchedEffect(Unit) {
            AnalyticsTracker.trackEvent("Ask BHR | Chat | Opened", isPendoEvent = true)
        }
    }
}
