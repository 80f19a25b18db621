/*
 * Draws a post's header as a column: a row with the author's avatar and the title, then a line of
 * publish details. publishString builds an annotated string from the author's display name, the
 * publish time and, if asked, the group names. It then shows that string in the secondary text
 * colour. The name and the groups use the shared semibold highlight style. Every function here
 * reads theme colours from LocalColors, so each must run inside composition.
 */
package features.minoTec

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import app.compose.images.Avatar
import app.compose.images.ImageDimension
import com.syrero.bamboodata.models.minoTec.ECPostHeaderInfo
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors

@Composable
fun PostHeaderDetails(headerInfo: ECPostHeaderInfo) {
    Column(
        modifier = Modifier.background(LocalColors.current.headerBackground())
            .padding(horizontal = Dimens.sidePadding())
            .padding(top = Dimens.topPadding(), bottom = Dimens.sidePadding())
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.padding(bottom = Dimens.sidePadding()),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The avatar is left out when the author or the photo URL is null. The spacer after it
            // is not, so the title still starts after a gap.
            headerInfo.author?.photoUrl?.let {
                Avatar(url = it, dimension = ImageDimension.AVATAR)
            }
            Spacer(modifier = Modifier.width(Dimens.itemSpacing()))
            Text(
                text = headerInfo.title ?: "",
                color = LocalColors.current.titleText(),
                fontSize = AppTypography.titleSize(),
                fontWeight = FontWeight.SemiBold,
            )
        }
        // The header always asks for groups, so any groups present are listed.
        headerInfo.publishString(true)
    }
}

@Composable
fun ECPostHeaderInfo.publishString(showGroups: Boolean) {
    val publishDetails = buildAnnotatedString {
        withStyle(style = semiBoldStyle()) {
            // The trailing space separates the name from the publish time. With no author or no
            // display name, nothing is added before the time.
            append(this@publishString.author?.displayName?.let { "$it " } ?: "")
        }
        // publishedAt is passed the Android Context from LocalContext, which is only readable
        // during composition.
        append(this@publishString.publishedAt(LocalContext.current))
        val groupNames = if (showGroups) {
            // ifEmpty turns an empty list into null, so an empty group list adds nothing instead
            // of a bare " in ". For example, groups named A and B append " in A, B".
            this@publishString.groups?.map { it.name }?.ifEmpty { null }
        } else {
            null
        }
        if (groupNames != null) {
            withStyle(style = semiBoldStyle()) {
                append(groupNames.joinToString(separator = ", ", prefix = " in "))
            }
        }
    }
    Text(
        text = publishDetails,
        color = LocalColors.current.secondaryText(),
        fontSize = AppTypography.detailSize(),
    )
}

/**
 * This is composable only because it reads LocalColors.current.
 */
@Composable
private fun semiBoldStyle() = SpanStyle(
    color = LocalColors.current.highlightText(),
    fontWeight = FontWeight.SemiBold,
)
