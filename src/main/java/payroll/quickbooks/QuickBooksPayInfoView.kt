/*
 * Renders a screen of payroll links: a branded header with a button for the home URL, a divider,
 * then three list rows for the paystub, W-2 and direct-deposit URLs. QuickBooksPayInfoView takes a
 * QuickBooksPayInfoState and a single onClick callback. Every button and row passes its own URL
 * string through that callback, so the caller decides how to open it. The header and the rows pick
 * brand colours the same way: theme colours in preview mode and the stored company colours
 * otherwise. The view keeps no state of its own and redraws from whatever state it is given.
 */
package payroll.quickbooks

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ui.row.LeftConfig
import ui.row.MiddleConfig
import ui.row.RightConfig
import com.syrero.bamboo.R
import com.syrero.bamboodata.stores.CompanyStore
import theme2.Dimens
import theme2.LocalColors
import compose.basicviews.BaseView
import app.ui.buttons.renderBambooButton
import rows.compose.ListItem
import app.compose.views.horizontalLineDivider
import app.compose.views.LayoutStyle

/**
 * onClick defaults to doing nothing, so the view still renders and taps are simply ignored when no
 * handler is supplied.
 */
@Composable
fun QuickBooksPayInfoView(
    state: QuickBooksPayInfoState,
    onClick: (String) -> Unit = { }
) {
    BaseView(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // The header gets only the home URL, while the section list below gets the whole state
            // so it can read the other three URLs.
            QuickBooksPayInfoHeaderView(state.homeUrl, onClick)
            horizontalLineDivider(LayoutStyle.SECTION)
            QuickBooksPayInfoSections(state, onClick = { url -> onClick(url) })
        }
    }
}

/**
 * Draws a title, a description and a full-width button. Tapping the button passes the title
 * argument to onClick, and QuickBooksPayInfoView fills that argument with state.homeUrl.
 */
@Composable
private fun QuickBooksPayInfoHeaderView(
    title: String,
    onClick: (String) -> Unit
) {

    // Previews use the theme colors; at runtime the company's branding is used
    val brandColor =
        if (LocalInspectionMode.current) LocalColors.current.getBrand() else Color(CompanyStore.companyColor)
    // Body text uses the plain theme text colour, not branding, in both preview and runtime.
    val textColor: Color = LocalColors.current.text
    val brandTextColor =
        if (LocalInspectionMode.current) LocalColors.current.getBrandLight() else Color(CompanyStore.companyColorLight)

    Column(
        modifier = Modifier.padding(
            start = Dimens.Default.horizontalPadding,
            top = Dimens.Default.topPadding,
            end = Dimens.Default.horizontalPadding,
            bottom = Dimens.Default.verticalPadding
        ),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {

        Text(
            modifier = Modifier.padding(bottom = Dimens.Default.verticalPadding),
            text = stringResource(R.string.qbo_enhancements_pay_info_number),
            fontWeight = FontWeight.Bold,
            fontSize = 24.sp,
            color = brandColor
        )

        Text(
            modifier = Modifier.padding(bottom = Dimens.Default.verticalPadding),
            text = stringResource(R.string.qbo_enhancements_pay_info_description),
            color = textColor,
            fontSize = 13.sp
        )

        // The button is tinted with the light brand colour, while the heading above uses the main
        // brand colour.
        renderBambooButton(
            text = stringResource(R.string.qbo_enhancements_pay_info_the_bank_page),
            iconRes = R.drawable.ic_globe_filled,
            color = brandTextColor,
            fullWidth = true
        ) {
            // An empty home URL, as seen before the view model has loaded, is still passed through
            // unchanged.
            onClick(title)
        }
    }
}


/**
 * Lays out the three link rows in a fixed order: paystub, W-2, then direct deposit. Each row is
 * bound to exactly one URL field of the state.
 */
@Composable
private fun QuickBooksPayInfoSections(
    state: QuickBooksPayInfoState,
    onClick: (String) -> Unit
) {

    // Repeats the header's colour choice so the rows match it; in preview mode CompanyStore is not
    // read here either.
    val brandColor =
        if (LocalInspectionMode.current) LocalColors.current.getBrand() else Color(CompanyStore.companyColor)
    val brandTextColor =
        if (LocalInspectionMode.current) LocalColors.current.getBrandLight() else Color(CompanyStore.companyColorLight)

    Column(
        modifier = Modifier.padding(
            horizontal = Dimens.Default.horizontalPadding,
            vertical = Dimens.Default.verticalPadding
        ),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {

        // Each row's icon uses the light brand tint and its name uses the main brand tint, the
        // same for all three rows.
        QuickBooksPayInfoSectionItem(
            url = state.paystubUrl,
            iconResId = R.drawable.ic_document_paycheck_filled,
            iconTint = brandTextColor,
            nameResId = R.string.qbo_enhancements_pay_info_link_to_paystub_log_button,
            nameTint = brandColor,
            descriptionResId = 2132018739,
            onClick = onClick
        )

        QuickBooksPayInfoSectionItem(
            url = state.w2Url,
            iconResId = R.drawable.ic_money_bag_filled,
            iconTint = brandTextColor,
            nameResId = R.string.qbo_enhancements_pay_info_link_to_w2_log_button,
            nameTint = brandColor,
            descriptionResId = 2132018741,
            onClick = onClick
        )

        QuickBooksPayInfoSectionItem(
            url = state.directDepositUrl,
            iconResId = R.drawable.ic_money_bill_filled,
            iconTint = brandTextColor,
            nameResId = R.string.suggestions_dashboard_fields_direct_deposit,
            nameTint = brandColor,
            descriptionResId = 2132018734,
            onClick = onClick
        )
    }
}

/**
 * Builds one clickable row with a wrapped icon on the left, a name and description in the middle,
 * and a globe icon on the right. The globe icon gets the theme text colour for both of its colour
 * arguments.
 */
@Composable
private fun QuickBooksPayInfoSectionItem(
    url: String,
    @DrawableRes
    iconResId: Int,
    iconTint: Color,
    @StringRes
    nameResId: Int,
    nameTint: Color,
    @StringRes
    descriptionResId: Int,
    onClick: (String) -> Unit
) {
    // The row is always enabled, so it stays clickable and reports its URL even when that URL is
    // empty.
    ListItem(
        modifier = Modifier.padding(bottom = Dimens.Default.itemSpacing),
        enabled = true,
        leftConfig = LeftConfig.WrappedIconCompose(iconResId, iconTint),
        middleConfig = MiddleConfig.NameAndDescriptionCompose(
            stringResource(nameResId),
            stringResource(descriptionResId),
            nameTint
        ),
        rightConfig = RightConfig.VectorImageWithBorderComposeConfig(
            R.drawable.ic_globe_filled,
            LocalColors.current.text,
            LocalColors.current.text
        ),
        onClick = { onClick(url) }
    )
}
