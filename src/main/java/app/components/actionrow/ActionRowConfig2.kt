/*
 * Describes the trailing control of an action row as a sealed set of variants, each holding only
 * the data its control needs. CreateComposeView, called from inside a composition, turns the
 * variant into a design-system composable. shouldCenter is true for every variant except Circle,
 * which passes false. Circle is mutable: set its icon ids and click handlers after construction
 * and before it is rendered, compared, hashed or printed.
 */
package app.components.actionrow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.encore.theme.EncoreTheme
import app.encore.theme.ToggleIcon
import app.encore.theme.ToggleSize
import app.encore.theme.companyColorStrong
import app.encore.theme.companyColorWeak
import encore.buttons.ButtonSize
import encore.buttons.ButtonStyle
import encore.buttons.CircleIconButton
import encore.buttons.EncoreButton
import encore.components.EncoreToggle
import encore.components.EncoreCheckbox
import encore.components.EncoreRadioButton
import encore.components.images.EncoreIcon
import encore.icons.IconIds

sealed class ActionRowConfig2(val shouldCenter: Boolean = true) {
    @Composable
    open fun CreateComposeView(modifier: Modifier) {
        // The when is exhaustive over the sealed subclasses, so adding a variant needs a new
        // branch here. Only the Radio, StackedAvatars and Circle branches pass modifier on; the
        // others ignore it.
        return when (this) {
            is Button ->
                EncoreButton(
                    text = title,
                    onClick = onClick,
                    style = type,
                    size = size,
                    color = companyColorStrong(),
                    iconId = iconRes ?: -1,
                    isDisabled = isDisabled,
                    wrapContentWidth = true,
                )

            is IconButton ->
                EncoreButton(
                    iconId = iconRes,
                    onClick = onClick,
                    style = type,
                    size = size,
                    color = companyColorStrong(),
                    isDisabled = isDisabled,
                    wrapContentWidth = true,
                )

            is Checkbox -> if(isCheckOnly) EncoreIcon(iconRes = IconIds.checkmark, color = companyColorStrong()) else EncoreCheckbox(isChecked, isEnabled, onCheckChange = onCheckChange)

            is Count -> {
                // isPrimaryColor true gives the strong company colour behind weak company text.
                // False gives the neutral weak surface with weak text.
                val countBgColor =
                    if (isPrimaryColor) companyColorStrong()
                    else EncoreTheme.colors.uiSurfaceWeak.background

                val countTextColor =
                    if (isPrimaryColor) companyColorWeak()
                    else EncoreTheme.colors.textWeak.foreground

                EncoreCountIcon(count = count, backgroundColor = countBgColor, textColor = countTextColor)
            }

            is Icon -> EncoreIcon(
                iconRes = IconIds.rowIndicator,
                color = EncoreTheme.colors.borderSubdued.tint,
            )

            is Radio -> EncoreRadioButton(isSelected, onSelectedChange, modifier)

            is StackedAvatars -> encore.components.images.StackedAvatars(photoUrls = urls, maxVisible = maxCount, modifier = modifier)

            is Circle -> Row(
                modifier = modifier,
                horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.itemGap),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The primary button is always drawn, so primaryOnClick must be set first or
                // reading the lateinit throws.
                CircleIconButton(iconResId = primaryIconResId, onClick = primaryOnClick)
                // a negative id means there is no secondary button
                if (secondaryIconResId > -1)
                    // The default id of 0 passes the check above, so a secondary button is drawn
                    // unless the id is set negative, and secondaryOnClick must then be set.
                    CircleIconButton(iconResId = secondaryIconResId, onClick = secondaryOnClick)
            }

            is Toggle -> EncoreToggle(
                checked = isChecked,
                icon = toggleType,
                size = size,
                onCheckedChange = onCheckChange,
                enabled = isEnabled,
            )

            is CustomComposeView -> content()
        }
    }

    /**
     * maxCount is passed to the avatar stack as its maximum number of visible photos, four unless
     * given.
     */
    data class StackedAvatars(val urls: List<String>, val maxCount: Int = 4) : ActionRowConfig2()

    /**
     * isChecked is what gets drawn. The toggle's requested new state goes to onCheckChange.
     */
    data class Toggle(
        val isChecked: Boolean,
        val onCheckChange: (Boolean) -> Unit,
        val isEnabled: Boolean = true,
        val toggleType: ToggleIcon = ToggleIcon.CIRCLE,
        val size: ToggleSize = ToggleSize.LARGE,

    ) : ActionRowConfig2()

    /**
     * content is called as is, with no modifier and with centering left at its default.
     */
    data class CustomComposeView(val content: @Composable () -> Unit) : ActionRowConfig2()

    data class IconButton(
        val iconRes: Int,
        val onClick: () -> Unit,
        val isDisabled: Boolean = false,
        val size: ButtonSize = ButtonSize.Small,
        val type: ButtonStyle = ButtonStyle.Primary,
    ) : ActionRowConfig2()

    data class Button(
        val title: String,
        val onClick: () -> Unit,
        val isDisabled: Boolean = false,
        val size: ButtonSize = ButtonSize.Small,
        val type: ButtonStyle = ButtonStyle.Primary,
        val iconRes: Int? = null,
    ) : ActionRowConfig2()

    /**
     * With isCheckOnly true, a static checkmark is drawn whatever isChecked is, and isEnabled and
     * onCheckChange go unused.
     */
    data class Checkbox(
        val isChecked: Boolean,
        val isEnabled: Boolean = true,
        val isCheckOnly : Boolean = false,
        val onCheckChange: (Boolean) -> Unit = { },
    ) : ActionRowConfig2()

    data class Count(val count: String, val isPrimaryColor: Boolean) : ActionRowConfig2()

    data class Radio(val isSelected: Boolean, val onSelectedChange: () -> Unit) : ActionRowConfig2()

    /**
     * Plain class whose properties are assigned after construction. Its equals, hashCode and
     * toString cover the same four properties in the same order.
     */
    class Circle : ActionRowConfig2(false) {
        var primaryIconResId = 0
        var secondaryIconResId = 0
        lateinit var primaryOnClick: () -> Unit
        lateinit var secondaryOnClick: () -> Unit

        // Handlers are compared with their own equals, so two Circles given separately created
        // lambdas with the same body can differ. Each lateinit read here throws if that handler
        // was never set.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Circle) return false
            if (primaryIconResId != other.primaryIconResId) return false
            if (secondaryIconResId != other.secondaryIconResId) return false
            if (primaryOnClick != other.primaryOnClick) return false
            if (secondaryOnClick != other.secondaryOnClick) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines the fields with multiplier 31, the way a data class does. For example, ids
            // 1 and 2 give 1*31+2 = 33 before the handlers are folded in.
            return ((primaryIconResId.hashCode() * 31 + secondaryIconResId.hashCode()) * 31 +
                primaryOnClick.hashCode()) * 31 + secondaryOnClick.hashCode()
        }

        override fun toString(): String {
            return "Circle(primaryIconResId=$primaryIconResId, secondaryIconResId=$secondaryIconResId, " +
                "primaryOnClick=$primaryOnClick, secondaryOnClick=$secondaryOnClick)"
        }
    }

    /**
     * Holds no state and always draws the row indicator in the subdued border tint. It has no
     * equals override, so two instances are never equal.
     */
    class Icon : ActionRowConfig2()
}
