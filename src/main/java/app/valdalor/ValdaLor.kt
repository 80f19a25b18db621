/*
 * Draws one employee field as a card. The card's middle shows the field's title and value, and its
 * right side holds action buttons. fieldItemView builds the card and calls itemActionsConfig for
 * the buttons. resolveValueText and resolveTextColor pick the value's text and colour from three
 * facts: whether the field has a value, whether it is multi-valued and whether it is editable.
 * Phone actions go through the caller's onPermissionCheck callback with a call-phone permission
 * model. Every other action is performed directly.
 */
package app.valdalor

import android.content.Context
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.components.actionrow.ActionRowConfig2
import app.components.actionrow.MiddleActionRowConfig
import app.components.actionrow.EncoreActionRowCard
import app.employee.display.BaseFieldDisplayModel
import app.employee.display.EditFieldParameters
import app.employee.display.ValueDisplayModel
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorStrong
import app.fields.actions.FieldAction
import com.syrero.android.models.Employee
import com.syrero.android.models.fields.PageType
import encore.buttons.CircleIconButton
import permissions.PermissionModel
import resources.R

@Composable
fun fieldItemView(
    wrapper: BaseFieldDisplayModel,
    actions: List<FieldAction>,
    editable: Boolean,
    onPermissionCheck: (model: PermissionModel, action: FieldAction) -> Unit,
    fieldClick: ((params: EditFieldParameters) -> Unit)? = null,
    employee: Employee?,
    standalone: Boolean = false,
) {
    // When fieldClick is null, onCardClick is null and the card gets no click handler. When
    // editable is false, the remembered lambda still exists but does nothing.
    val onCardClick = fieldClick?.let { click ->
        remember(editable, wrapper, employee, click) {
            {
                if (editable) {
                    // create can return null, and then click is never called. A missing employee
                    // or id becomes an empty employeeId, and the page type is always Personal.
                    EditFieldParameters.create(
                        editField = wrapper.field,
                        isStandaloneField = standalone,
                        employeeId = employee?.id.orEmpty(),
                        pageType = PageType.Personal
                    )?.let(click)
                }
            }
        }
    }
    EncoreActionRowCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = EncoreTheme.spacing.horizontal, vertical = 0.dp),
        middle = MiddleActionRowConfig.CustomComposeView(
            content = {
                val valueWrapper = (wrapper as ValueDisplayModel)
                val title = valueWrapper.title
                val showPlaceholder = !valueWrapper.hasValue() &&
                    valueWrapper.isMultiValued() &&
                    valueWrapper.isEditable

                val valueTextValue = resolveValueText(valueWrapper)
                val valueTextColor = resolveTextColor(valueWrapper)

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // For example, an empty editable multi-valued "Skills" field shows only the
                    // hint line, while a filled field shows the bold title above its value.
                    if (!showPlaceholder) {
                        Text(
                            text = title,
                            modifier = Modifier
                                .padding(
                                    start = 0.dp,
                                    top = 0.dp,
                                    end = 0.dp,
                                    bottom = EncoreTheme.spacing.small
                                ),
                            color = EncoreTheme.colors.text.primary,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 18.5.sp,
                            style = EncoreTheme.fontSize.caption,
                        )
                    }
                    // This value line is always drawn; only the title line above it depends on
                    // showPlaceholder.
                    Text(
                        text = valueTextValue,
                        color = valueTextColor,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 19.5.sp,
                        style = EncoreTheme.fontSize.body,
                    )
                }
            },
        ),
        right = itemActionsConfig(actions, onPermissionCheck = onPermissionCheck),
        onClick = onCardClick,
    )
}


@Composable
private fun resolveTextColor(valueWrapper: ValueDisplayModel) =
    when {
        // The checks run in order, so having a value always wins. A filled field uses secondary
        // text, an empty editable multi-valued one uses the company's strong colour, and the rest
        // use primary.
        valueWrapper.hasValue() -> EncoreTheme.colors.text.secondary
        valueWrapper.isMultiValued() && valueWrapper.isEditable -> companyColorStrong()
        else -> EncoreTheme.colors.text.primary
    }

@Composable
private fun resolveValueText(valueWrapper: ValueDisplayModel): String {
    // The fallback text is used only when getTextValue returns an empty string. For an editable
    // multi-valued field titled "Phones", the hint is formatted with "phones".
    val text = valueWrapper.getTextValue().ifEmpty {
        when {
            valueWrapper.isMultiValued() -> {
                if (valueWrapper.isEditable) {
                    stringResource(
                        R.string.field_add_value_hint,
                        valueWrapper.title.lowercase()
                    )
                } else {
                    stringResource(R.string.field_no_values)
                }
            }
            else -> stringResource(R.string.empty_value)
        }
    }
    return text
}

@Composable
fun itemActionsConfig(
    actions: List<FieldAction>,
    onPermissionCheck: (model: PermissionModel, action: FieldAction) -> Unit,
): ActionRowConfig2? = if (actions.isEmpty()) null else {
    val context = LocalContext.current

    // This local function captures onPermissionCheck. context is passed in so that each button's
    // click uses the context read at composition.
    fun onActionClick(action: FieldAction, context: Context) {
        // Both phone variants are sent to the permission callback instead of being performed here.
        // The current SDK version is passed for both version arguments, along with the call
        // rationale string.
        when (action) {
            is FieldAction.Phone,
            is FieldAction.PhoneWithExtension -> onPermissionCheck(
                PermissionModel(
                    "android.permission.CALL_PHONE",
                    Build.VERSION.SDK_INT,
                    Build.VERSION.SDK_INT,
                    context.getString(R.string.call_permission_rationale)
                ),
                action
            )
            else -> FieldAction.perform(action, context)
        }
    }

    ActionRowConfig2.CustomComposeView(
        content = {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // shown is a plain local and is reset on every composition of this row. It only
                // records whether a button has been emitted yet in this pass.
                var shown = false
                actions.forEachIndexed { index, action ->
                    val icon = when (action) {
                        is FieldAction.Phone -> R.drawable.ic_menu_call
                        is FieldAction.PhoneWithExtension -> R.drawable.ic_menu_call
                        is FieldAction.Email -> R.drawable.ic_menu_email
                        is FieldAction.Message -> R.drawable.ic_menu_sms
                        is FieldAction.Address -> R.drawable.ic_location_large
                        else -> null
                    }
                    // An action with no icon mapping produces neither a button nor a spacer. For
                    // example, [Email, unmapped, Phone] gives Email, a gap, then Phone.
                    if (icon == null) {
                        return@forEachIndexed
                    }
                    // The spacer goes only between shown buttons, never after the last one.
                    if (shown) {
                        // The spacer has no size of its own; its horizontal padding gives it a
                        // width of twice the large spacing.
                        Spacer(
                            modifier = Modifier.padding(
                                horizontal = EncoreTheme.spacing.large,
                                vertical = 0.dp
                            )
                        )
                    }
                    // This is set before the button, so every later mapped action gets a gap in
                    // front of it.
                    shown = true
                    CircleIconButton(
                        iconResId = icon,
                        onClick = { onActionClick(action, context) }
                    )
                }
            }
        }
    )
}
