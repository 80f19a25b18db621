package features.minoTec

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.views.horizontalLineDivider
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo
import modifiers.placeHolderContainer
import style.viewLoadingAnimationBrush
import theme2.Dimens
import theme2.LocalColors

private val placeHolderHeights = createPlaceHolderHeights()

@Composable
fun ECPostPlaceHolderView(headerInfo: ECPostHeaderInfo, isLoading: Boolean) {
    Box {
        Column(modifier = Modifier.fillMaxHeight(), verticalArrangement = Arrangement.Top) {
            PostHeaderDetails(headerInfo)
            horizontalLineDivider()
            PlaceHolderView(isLoading)
        }
    }
}

@Composable
fun LoadingLine(
    width: Dp,
    height: Dp = Dimens.lineHeight,
) {
    Box(
        modifier = Modifier
            .padding(top = Dimens.lineSpacing)
            .size(width, height)
            .background(viewLoadingAnimationBrush(), shape = RoundedCornerShape(Dimens.cornerRadius)),
        )
}

@Composable
fun PlaceHolderLine(
    width: Dp) {
    Box(
        modifier = Modifier
            .padding(top = Dimens.lineSpacing)
            .size(width, height = Dimens.lineHeight)
            .background(LocalColors.current.placeHolderBackground, shape = RoundedCornerShape(Dimens.cornerRadius)),
    )
}

@Composable
fun PlaceHolderView(isLoading: Boolean) {
    Column(modifier = Modifier.padding(16.dp).placeHolderContainer(), verticalArrangement = Arrangement.Top) {
        getPlaceHolderHeights().forEach { width ->
            if (isLoading) LoadingLine(width)
            else PlaceHolderLine(width)
        }
    }
}

private fun getPlaceHolderHeights() = placeHolderHeights

private fun createPlaceHolderHeights() = listOf(
    129.dp,
    209.dp,
    175.dp,
    279.dp,
    238.dp,
    263.dp,
    209.dp,
    279.dp,
    263.dp,
    279.dp,
    233.dp,
    140.dp,
)
