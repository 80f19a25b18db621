/*
 * Provides the shared frame for home cards. It fills the width, is inset by cardPadding, has a
 * rounded shadow and the theme's card background, and lays the caller's content in a top-start
 * column.
 */
package app.home.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import theme2.Dimens
import theme2.getLocalColors

@Composable
fun HomeCardBaseView(
    content: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.cardPadding)
            .shadow(
                elevation = 10.dp,
                shape = RoundedCornerShape(Dimens.cornerRadius),
            )
            .background(
                color = getLocalColors().current.cardBackground,
                shape = RoundedCornerShape(Dimens.cornerRadius),
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.padding(Dimens.cardPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            content()
        }
    }
}
