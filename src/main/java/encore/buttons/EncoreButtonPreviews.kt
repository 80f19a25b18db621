/*
 * Builds one scrollable showcase screen that draws EncoreButton across styles, sizes and states.
 * The top composable stacks eight white rounded cards, and each card holds a heading and one
 * helper grid. Each grid walks the lists of styles or sizes it receives and draws one EncoreButton
 * per cell, mostly with equal-width cells. Almost every button gets an empty onClick, so those
 * cells never change. Only InteractiveButton keeps its own remembered flag and flips it on each
 * click, and no state is shared between cells or cards.
 */
package encore.buttons

import androidx.compose.material3.Text
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorStrong
import encore.icons.IconIds

// Encore Button Previews - Button Styles

@Composable
fun EncoreButtonPreviewComposable() {
    // verticalScroll lets the eight cards run past the screen height. Background comes before
    // padding, so the page color also fills the screen-padding area, and the cards sit 16.dp
    // apart.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(EncoreTheme.colors.surface.pageBackground)
            .padding(EncoreTheme.spacing.screenPadding),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Primary Button - Large, Medium and Small
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color.White,
                    RoundedCornerShape(8.dp)
                )
                .padding(8.dp)
        ) {
            // The surrounding Box paints its white rounded fill before padding, so the fill
            // reaches the card edge and only the content is inset by 8.dp. All eight sections
            // repeat this card shape.
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                // Card headings pair companyColorStrong() with the theme heading size in bold. The
                // 8.dp bottom padding is the only gap between a heading and its grid, because this
                // Column uses Arrangement.Top with no spacing.
                Text(
                    text = "Primary Buttons",
                    color = companyColorStrong(),
                    fontSize = EncoreTheme.fontSize.heading.fontSize,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
                // Three sizes and four state rows give a 4×3 grid of Primary buttons. A longer or
                // shorter sizes list changes only the number of columns, never the number of rows.
                ButtonStateGrid(
                    style = ButtonStyle.Primary,
                    sizes = listOf(ButtonSize.Large, ButtonSize.Medium, ButtonSize.Small)
                )
            }
        }

        // Secondary Button - Large, Medium and Small
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color.White,
                    RoundedCornerShape(8.dp)
                )
                .padding(8.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = "Secondary Buttons",
                    color = companyColorStrong(),
                    fontSize = EncoreTheme.fontSize.heading.fontSize,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
                // Same 4×3 grid as the primary card, with only the style changed.
                ButtonStateGrid(
                    style = ButtonStyle.Secondary,
                    sizes = listOf(ButtonSize.Large, ButtonSize.Medium, ButtonSize.Small)
                )
            }
        }

        // Default Button - Large, Medium and Small
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color.White,
                    RoundedCornerShape(8.dp)
                )
                .padding(8.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = "Default Buttons",
                    color = companyColorStrong(),
                    fontSize = EncoreTheme.fontSize.heading.fontSize,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
                // Again four state rows of three sizes each, here for ButtonStyle.Default.
                ButtonStateGrid(
                    style = ButtonStyle.Default,
                    sizes = listOf(ButtonSize.Large, ButtonSize.Medium, ButtonSize.Small)
                )
            }
        }

        // Floating Button - Large, Medium and Small
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color.White,
                    RoundedCornerShape(8.dp)
                )
                .padding(8.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = "Floating Buttons",
                    color = companyColorStrong(),
                    fontSize = EncoreTheme.fontSize.heading.fontSize,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
                // The Floating card reuses the same grid, so it gets the same plain, pressed,
                // disabled and loading rows.
                ButtonStateGrid(
                    style = ButtonStyle.Floating,
                    sizes = listOf(ButtonSize.Large, ButtonSize.Medium, ButtonSize.Small)
                )
            }
        }

        // Button with Icon and Text - Medium size, Primary, Secondary and Default styles
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color.White,
                    RoundedCornerShape(8.dp)
                )
                .padding(8.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = "Buttons with Icons and Text",
                    color = companyColorStrong(),
                    fontSize = EncoreTheme.fontSize.heading.fontSize,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
                // Size is fixed at Medium inside this grid, so the list only sets the columns.
                // Three styles give three rows of three icon-and-text buttons.
                ButtonWithIconStateGrid(
                    listOf(ButtonStyle.Primary, ButtonStyle.Secondary, ButtonStyle.Default)
                )
            }
        }

        // Button with Icons Only - All Sizes, Primary, Secondary and Default styles
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color.White,
                    RoundedCornerShape(8.dp)
                )
                .padding(8.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = "Buttons with Icons only",
                    color = companyColorStrong(),
                    fontSize = EncoreTheme.fontSize.heading.fontSize,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
                // With three styles and four sizes, the grid first draws one row per style with
                // one cell per size, which is 3 rows of 4. It then adds two rows of one Medium
                // cell per style, for 5 rows in all.
                ButtonIconOnlyStateGrid(
                    styles = listOf(ButtonStyle.Primary, ButtonStyle.Secondary, ButtonStyle.Default),
                    sizes = listOf(
                        ButtonSize.Large,
                        ButtonSize.Medium,
                        ButtonSize.Small,
                        ButtonSize.XSmall
                    )
                )
            }
        }

        // Text Standalone Buttons - Large, Medium and Small
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color.White,
                    RoundedCornerShape(8.dp)
                )
                .padding(8.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                Text(
                    text = "Text Standalone Buttons",
                    color = companyColorStrong(),
                    fontSize = EncoreTheme.fontSize.heading.fontSize,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
                // Two rows of three text-only buttons, with the enabled row above the disabled
                // one.
                TextStandaloneGrid()
            }
        }

        // Interactive Button variants
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    Color.White,
                    RoundedCornerShape(8.dp)
                )
                .padding(8.dp)
        ) {
            Column(
                verticalArrangement = Arrangement.Top
            ) {
                // Uses the same heading style as the static cards, although the grid below adds
                // its own smaller subheadings.
                Text(
                    text = "Interactive Buttons",
                    color = companyColorStrong(),
                    fontSize = EncoreTheme.fontSize.heading.fontSize,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(bottom = 8.dp)
                )
                // Unlike every card above, the buttons in this grid change look when clicked,
                // because each one keeps its own remembered active flag.
                InteractiveButtonGrid()
            }
        }
    }
}

// Helper Composables for consistent button grid

@Composable
private fun ButtonStateGrid(
    style: ButtonStyle,
    sizes: List<ButtonSize>
) {
    // Calls ButtonStateRow four times with the same style and sizes, turning on at most one flag
    // per call. Each row therefore shows one state on its own, in the order plain, pressed,
    // disabled, loading.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Default state
        ButtonStateRow(style = style, sizes = sizes)

        // Active/Pressed state (simulated)
        ButtonStateRow(style = style, sizes = sizes, isPressed = true)

        // Disabled state
        ButtonStateRow(style = style, sizes = sizes, isDisabled = true)

        // Loading state
        ButtonStateRow(style = style, sizes = sizes, isLoading = true)
    }
}

/**
 * Draws one button per entry of sizes in a single row, with the flags defaulting to false so a
 * call with none set gives the plain state. Each cell is a Box with weight(1f), so n sizes split
 * the row width left after the 8.dp gaps into n equal cells. Each button is centered in its cell.
 */
@Composable
private fun ButtonStateRow(
    style: ButtonStyle,
    sizes: List<ButtonSize>,
    isDisabled: Boolean = false,
    isLoading: Boolean = false,
    isPressed: Boolean = false
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // An empty sizes list leaves this row with no cells at all.
        sizes.forEach { size ->
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                // The pressed row reaches EncoreButton through isActive. It shows whatever
                // that flag draws, not a real touch state. onClick does nothing, so every state
                // here is static.
                EncoreButton(
                    style = style,
                    size = size,
                    modifier = Modifier,
                    text = "Button Label",
                    isDisabled = isDisabled,
                    isLoading = isLoading,
                    isActive = isPressed,
                    onClick = { /* Preview only */ }
                )
            }
        }
    }
}

/**
 * Draws three rows of Medium buttons, each with the sample icon and a label, one column per style.
 * Only the middle row sets isActive = true; the other two differ from each other only in their
 * label text.
 */
@Composable
private fun ButtonWithIconStateGrid(styles: List<ButtonStyle>) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Default state
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // weight(1f) splits the row evenly among the styles. For example, three styles each
            // get a third of the width left after two 8.dp gaps.
            styles.forEach { style ->
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                    EncoreButton(
                        style = style,
                        size = ButtonSize.Medium,
                        modifier = Modifier,
                        text = "With Icon",
                        iconId = IconIds.sampleIcon, // Sample icon ID
                        onClick = { /* Preview only */ }
                    )
                }
            }
        }

        // Active state
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // This is the only row in this grid that passes isActive = true, so it is the one
            // whose look can differ by more than its label.
            styles.forEach { style ->
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                    EncoreButton(
                        style = style,
                        size = ButtonSize.Medium,
                        modifier = Modifier,
                        text = "Active",
                        iconId = IconIds.sampleIcon, // Sample icon ID
                        isActive = true,
                        onClick = { /* Preview only */ }
                    )
                }
            }
        }

        // Dropdown state
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // No state flag is set here, so apart from the label this row passes the same
            // arguments as the first row.
            styles.forEach { style ->
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                    EncoreButton(
                        style = style,
                        size = ButtonSize.Medium,
                        modifier = Modifier,
                        text = "Dropdown",
                        iconId = IconIds.sampleIcon, // Sample icon ID
                        onClick = { /* Preview only */ }
                    )
                }
            }
        }
    }
}

/**
 * Wraps one Medium EncoreButton with local toggle state. isActive starts false and each click
 * inverts it, and the current value goes straight to EncoreButton. text defaults to null and
 * iconId to -1, and both are forwarded to EncoreButton unchanged.
 */
@Composable
private fun InteractiveButton(
    style: ButtonStyle,
    modifier: Modifier = Modifier,
    text: String? = null,
    iconId: Int = -1,
    isDropdown: Boolean = false,
    isLoading: Boolean = false
) {
    // remember keeps the flag across recompositions of this cell only, so each InteractiveButton
    // toggles on its own. The flag resets to false if the cell leaves the composition and comes
    // back.
    var isActive by remember { mutableStateOf(false) }

    // The caller's modifier, usually weight(1f) from a Row, goes on this Box rather than on the
    // button. The weight therefore sizes the cell and the button is centered inside it.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Two clicks bring the button back to its first look: false, then true, then false again.
        // isLoading is passed through unchanged, whatever the active flag is.
        EncoreButton(
            style = style,
            size = ButtonSize.Medium,
            modifier = Modifier,
            text = text,
            iconId = iconId,
            isActive = isActive,
            isLoading = isLoading,
            onClick = { isActive = !isActive }
        )
    }
}

/**
 * Stacks three pairs of a subheading and a single-style row, for Primary, Secondary and Default,
 * then a fourth pair whose row mixes all three styles. Subheadings use the theme's subheading size
 * and color at Medium weight, a step below the card headings.
 */
@Composable
private fun InteractiveButtonGrid() {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Toggle Buttons
        Text(
            text = "Primary Buttons",
            fontSize = EncoreTheme.fontSize.subheading.fontSize,
            fontWeight = FontWeight.Medium,
            color = EncoreTheme.colors.text.subheading,
            modifier = Modifier.padding(top = 8.dp)
        )

        // Each row call creates three new InteractiveButton instances with their own state, so
        // toggling one button never affects another, even within the same row.
        InteractiveButtonRow(ButtonStyle.Primary)

        Text(
            text = "Secondary Buttons",
            fontSize = EncoreTheme.fontSize.subheading.fontSize,
            fontWeight = FontWeight.Medium,
            color = EncoreTheme.colors.text.subheading,
            modifier = Modifier.padding(top = 8.dp)
        )

        // Same three-cell layout as the Primary row, with ButtonStyle.Secondary.
        InteractiveButtonRow(ButtonStyle.Secondary)

        Text(
            text = "Default Buttons",
            fontSize = EncoreTheme.fontSize.subheading.fontSize,
            fontWeight = FontWeight.Medium,
            color = EncoreTheme.colors.text.subheading,
            modifier = Modifier.padding(top = 8.dp)
        )

        // Same three-cell layout again, with ButtonStyle.Default.
        InteractiveButtonRow(ButtonStyle.Default)

        Text(
            text = "Dropdown Buttons",
            fontSize = EncoreTheme.fontSize.subheading.fontSize,
            fontWeight = FontWeight.Medium,
            color = EncoreTheme.colors.text.subheading,
            modifier = Modifier.padding(top = 8.dp)
        )

        // Dropdown Buttons
        InteractiveDropdownButtonRow()
    }
}

/**
 * Places three equally weighted interactive buttons of one style: text only, icon plus text, and
 * icon only. The third cell always passes isLoading = true, so clicking it changes only its active
 * flag.
 */
@Composable
private fun InteractiveButtonRow(style: ButtonStyle) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Regular button
        InteractiveButton(
            style = style,
            text = "Regular",
            modifier = Modifier.weight(1f)
        )

        // Button with icon
        InteractiveButton(
            style = style,
            text = "With Icon",
            iconId = IconIds.sampleIcon, // Sample icon
            modifier = Modifier.weight(1f)
        )

        // Icon-only button
        InteractiveButton(
            style = style,
            iconId = IconIds.sampleIcon, // Sample icon
            isLoading = true,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Uses one interactive button per style, Primary, Secondary and Default from left to right. It
 * follows the same content pattern as InteractiveButtonRow: text, icon plus text, then icon only.
 * All three pass isLoading = false.
 */
@Composable
private fun InteractiveDropdownButtonRow() {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Regular button
        InteractiveButton(
            style = ButtonStyle.Primary,
            text = "Dropdown",
            isDropdown = true,
            isLoading = false,
            modifier = Modifier.weight(1f)
        )

        // Button with icon
        InteractiveButton(
            style = ButtonStyle.Secondary,
            text = "With Icon",
            iconId = IconIds.sampleIcon, // Sample icon
            isDropdown = true,
            isLoading = false,
            modifier = Modifier.weight(1f)
        )

        // Icon-only button
        InteractiveButton(
            style = ButtonStyle.Default,
            iconId = IconIds.sampleIcon, // Sample icon
            isDropdown = true,
            isLoading = false,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Draws one TextStandalone button at each of Large, Medium and Small, all sharing the isDisabled
 * value passed in. These cells have no weight and no wrapping Box, so each button keeps its own
 * width. The three sit left to right with 8.dp gaps rather than in equal columns.
 */
@Composable
private fun TextStandaloneButtonRow(isDisabled: Boolean = false) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Large size
        EncoreButton(
            style = ButtonStyle.TextStandalone,
            size = ButtonSize.Large,
            modifier = Modifier,
            text = "Text Standalone",
            isDisabled = isDisabled,
            onClick = { /* Preview only */ }
        )

        // Medium size
        EncoreButton(
            style = ButtonStyle.TextStandalone,
            size = ButtonSize.Medium,
            modifier = Modifier,
            text = "Text Standalone",
            isDisabled = isDisabled,
            onClick = { /* Preview only */ }
        )

        // Small size
        EncoreButton(
            style = ButtonStyle.TextStandalone,
            size = ButtonSize.Small,
            modifier = Modifier,
            text = "Text Standalone",
            isDisabled = isDisabled,
            onClick = { /* Preview only */ }
        )
    }
}

@Composable
private fun TextStandaloneGrid() {
    // Two rows 8.dp apart, each calling TextStandaloneButtonRow with a different isDisabled value.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The enabled row comes first so the disabled copy sits directly beneath it for
        // comparison.
        TextStandaloneButtonRow(isDisabled = false)
        TextStandaloneButtonRow(isDisabled = true)
    }
}

/**
 * Passes no text, so every cell carries only the sample icon. The first block nests sizes inside
 * styles, giving each style its own row with one cell per size. The next two rows ignore sizes and
 * use Medium with one cell per style, so 3 styles and 4 sizes give 3 rows of 4 cells, then 2 rows
 * of 3.
 */
@Composable
private fun ButtonIconOnlyStateGrid(
    styles: List<ButtonStyle>,
    sizes: List<ButtonSize>
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Default state
        styles.forEach { style ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // With four sizes passed in, each cell in these per-style rows takes a quarter of
                // the width left after three 8.dp gaps.
                sizes.forEach { size ->
                    Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                        EncoreButton(
                            style = style,
                            size = size,
                            modifier = Modifier,
                            iconId = IconIds.sampleIcon, // Sample icon ID
                            onClick = { /* Preview only */ }
                        )
                    }
                }
            }
        }

        // Active state
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Every style in this row gets isActive = true at Medium size, whatever sizes were
            // passed to the grid.
            styles.forEach { style ->
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                    EncoreButton(
                        style = style,
                        size = ButtonSize.Medium,
                        modifier = Modifier,
                        iconId = IconIds.sampleIcon, // Sample icon ID
                        isActive = true,
                        onClick = { /* Preview only */ }
                    )
                }
            }
        }

        // Dropdown
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Apart from the icon, this row sets no flag, so each cell repeats the Medium cell
            // from its style's row above.
            styles.forEach { style ->
                Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
                    EncoreButton(
                        style = style,
                        size = ButtonSize.Medium,
                        modifier = Modifier,
                        iconId = IconIds.sampleIcon, // Sample icon ID
                        onClick = { /* Preview only */ }
                    )
                }
            }
        }
    }
}
