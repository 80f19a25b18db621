/*
 * Builds a contact screen from a ContactsState by walking its display models in order and choosing
 * a composable for each by runtime type: headers, label-and-value fields, or section dividers.
 * Edit requests flow up through onEditContact, passed from ContactsView into each ContactHeader,
 * which hands back the header's RowField. Field actions run with the Android context read during
 * composition. Nothing is remembered between recompositions; every value comes from the display
 * models passed in.
 */
package contacts

import com.syrero.bamboo.R
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import buttons.appButton
import com.syrero.android.models.fields.FieldType
import com.syrero.android.models.fields.RowField
import app.compose.images.IconSize
import app.compose.images.SizedImage
import app.fields.display.ContactHeaderDisplayModel
import app.fields.display.FieldAsTextDisplayModel
import app.fields.display.FieldStatus
import app.fields.display.SpacerDisplayModel
import sytanor.noEffectClickable
import app.compose.companyColor
import theme2.AppTypography
import theme2.Dimens
import theme2.LocalColors
import app.compose.views.LayoutStyle
import app.compose.views.horizontalLineDivider
import java.util.Locale

/**
 * Shows the contact name, an optional primary-contact note under it, and an optional edit button
 * on the right.
 */
@Composable
fun ContactHeader(
    contactHeaderDisplayModel: ContactHeaderDisplayModel,
    onEditContact: (RowField) -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The weight of 1f lets this column take only the width the Row leaves after measuring the
        // unweighted edit button, so a long name wraps instead of covering the button.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .weight(1f)
                .padding(top = Dimens.Spacing.headerTopPadding, bottom = Dimens.Spacing.headerBottomPadding),
        ) {
            Text(
                text = contactHeaderDisplayModel.name,
                color = companyColor(),
                fontSize = 20.sp,
                fontWeight = FontWeight.Normal,
            )
            // The primary-details note is shown only for the primary contact; other headers show
            // just the name.
            if (contactHeaderDisplayModel.isPrimaryContact) {
                Text(
                    text = stringResource(R.string.primary_details_msg),
                    color = LocalColors.current.getGray7(),
                    fontSize = AppTypography.secondaryTextSize,
                )
            }
        }
        // Without edit permission no button is composed at all. Clicking passes the header's
        // contact field, not the display model, to the caller.
        if (contactHeaderDisplayModel.canEdit) {
            appButton(
                text = stringResource(R.string.tpl_edit).uppercase(Locale.ROOT),
                isTextOnly = true,
                isCompact = true,
                fontSize = AppTypography.secondaryTextSize,
                fontWeight = FontWeight.Normal,
                padding = PaddingValues(Dimens.Spacing.horizontalGap, Dimens.Spacing.buttonVerticalPadding),
                modifier = Modifier.align(Alignment.CenterVertically),
                onClick = {
                    onEditContact(contactHeaderDisplayModel.contact)
                }
            )
        }
    }
}

@Composable
fun ContactsView(
    contactsState: ContactsState,
    onEditContact: (RowField) -> Unit = {}
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
                .padding(start = Dimens.contentHorizontalPadding, end = Dimens.contentHorizontalPadding),
    ) {
        // Items appear in list order. Any model type not matched below composes nothing, so it
        // takes no space.
        contactsState.displayModels.forEach { contactListItem ->
            when (contactListItem) {
                is ContactHeaderDisplayModel -> ContactHeader(contactHeaderDisplayModel = contactListItem, onEditContact = onEditContact)
                is FieldAsTextDisplayModel -> FieldAsText(contactListItem)
                is SpacerDisplayModel -> horizontalLineDivider(LayoutStyle.SECTION)
                else -> Unit
            }
        }
    }
}

@Composable
fun FieldAsText(displayModel: FieldAsTextDisplayModel) {
    val colors = LocalColors.current
    // The value text color shows the field status. Because this when is an expression with no
    // else, it must cover every FieldStatus value.
    val valueColor = when (displayModel.fieldStatus) {
        FieldStatus.VALID -> colors.getSuccess()
        FieldStatus.ERROR -> colors.getError()
        FieldStatus.NORMAL -> colors.getGray5()
        FieldStatus.UNKNOWN -> colors.getGray10()
    }
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier.padding(top = Dimens.Spacing.fieldVerticalPadding, bottom = Dimens.Spacing.fieldVerticalPadding),
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .weight(1f),
        ) {
            Text(
                text = displayModel.displayName,
                color = colors.getGray7(),
                fontSize = AppTypography.labelTextSize
            )
            // An empty value is replaced by a placeholder. For example, a MultiList field with ""
            // shows the empty-list text, while an empty text field shows the generic empty-value
            // text.
            val displayValue = when (displayModel.fieldType) {
                FieldType.List,
                FieldType.MultiList -> displayModel.displayValue.ifEmpty { stringResource(R.string.empty_list) }
                else -> displayModel.displayValue.ifEmpty { stringResource(R.string.empty_field_value) }
            }
            Text(
                text = displayValue,
                color = valueColor,
                fontSize = 16.sp
            )
        }
        // The context is read here during composition because the click lambda below is not
        // composable and cannot read LocalContext itself.
        val context = LocalContext.current
        // Each action gets one icon tinted with the company color, in list order to the right of
        // the text. Tapping an icon calls that action's perform with the captured context.
        displayModel.actions.forEach { fieldAction ->
            SizedImage(
                fieldAction.getIconRes(),
                modifier = Modifier.padding(start = Dimens.Spacing.horizontalGap).align(Alignment.CenterVertically).noEffectClickable {
                    fieldAction.perform(context)
                },
                size = IconSize.MEDIUM,
                colorFilter = ColorFilter.tint(companyColor())
            )
        }
    }
}
