/*
 * Adds a paystubs section to a lazy list: one header row with the paystub icon, then one row per
 * paystub in list order. Each row gets the item's currency type and passes its own data to onClick
 * when tapped.
 */
package prinoLix

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import compose.basicviews.HeaderView
import com.syrero.bamboo.R
import com.syrero.bamboodata.models.payroll.PaystubItemData
import app.files.PaystubItem
import theme2.Dimens

fun LazyListScope.paystubItems(list: List<PaystubItemData>, onClick: (item: PaystubItemData) -> Unit ) {

    item {
        HeaderView(
            title = stringResource(R.string.paystubs),
            modifier = Modifier.padding(vertical = Dimens.Spacing.listHeaderPadding),
            iconRes = R.drawable.paystub,
            false
        )
    }

    // Keys come from payStubId where present, so row state stays with its paystub when the list changes.
    items(
        count = list.size,
        key = { i->
            if (list[i].payStubId != null) list[i].paystubKey else "paystub-no-id-$i"
        },
        contentType = {
            null
        },
    ) { i ->
        val currencyCode = list[i].currencyType ?:""

        val viewModel = list[i]

        PaystubItem(
            paystub = viewModel,
            currencyCode = currencyCode,
            isDisabled = false,
            onClick = { onClick(viewModel) }
        )
    }
}

/**
 * Used as a row key only after payStubId has been checked as non-null. Rows without an id use an
 * index-based string instead, so the row at index 3 gets paystub-no-id-3.
 */
private val PaystubItemData.paystubKey: Any
    get() =
        payStubId ?: 0
