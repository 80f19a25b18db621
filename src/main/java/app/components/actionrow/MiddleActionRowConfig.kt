/*
 * Describes the middle part of an action row as a sealed set of data variants and draws whichever
 * variant it is through one composable, CreateComposeView. A caller builds one variant from its
 * texts, colors or icon ids and calls CreateComposeView with a modifier. That function switches on
 * the runtime type and lays the fields out in Rows and Columns, using the theme's spacing, colors
 * and typography. The private PrimaryText, SubText and SubContent helpers hold the shared text
 * styles. Only TextContent and CustomComposeView pass a value for shouldCenter; every other
 * variant leaves it false.
 */
package app.components.actionrow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import encore.components.images.EncoreIcon
import resources.Drawables
import resources.Strings
import app.encore.theme.EncoreTheme
import app.encore.theme.companyColorStrong as actionColor

/**
 * Base of every middle-row variant. shouldCenter is fixed at construction through the superclass
 * call, so a subclass can only set it by passing a value to this constructor.
 */
sealed class MiddleActionRowConfig(
    open val shouldCenter: Boolean = false
) {

    /**
     * The general text variant: a required primary line, then optional secondary and tertiary
     * lines. An empty AnnotatedString means the line is left out. center is forwarded to
     * shouldCenter and has no effect on how this class draws its text.
     */
    data class TextContent(
        val primary: AnnotatedString,
        val primaryColor: Color? = null,
        val secondary: AnnotatedString = AnnotatedString(""),
        val secondaryColor: Color? = null,
        val tertiary: AnnotatedString = AnnotatedString(""),
        val isPrimaryProminent: Boolean = false,
        val center: Boolean = false,
    ) : MiddleActionRowConfig(center) {

        /**
         * String convenience constructor that wraps each string in an AnnotatedString with no
         * styling. For example, TextContent("Title") gives empty secondary and tertiary values, so
         * only the primary line is drawn.
         */
        constructor(
            primary: String,
            primaryColor: Color? = null,
            secondary: String = "",
            secondaryColor: Color? = null,
            tertiary: String = "",
            isPrimaryProminent: Boolean = false,
            center: Boolean = false,
        ) : this(
            AnnotatedString(primary),
            primaryColor,
            AnnotatedString(secondary),
            secondaryColor,
            AnnotatedString(tertiary),
            isPrimaryProminent,
            center,
        )
    }

    /**
     * Unlike Data, the icon is shown by default. Passing a negative id such as -1 hides it,
     * because the render branch checks iconResId > -1.
     */
    data class AddValue(
        val iconResId: Int = Drawables.addValueIcon,
        val text: String = "",
    ) : MiddleActionRowConfig()

    /**
     * All three strings are required. Only subComment is checked for emptiness when drawn; name
     * and comment are always drawn.
     */
    data class Comment(val name: String, val comment: String, val subComment: String) :
        MiddleActionRowConfig()

    @Composable
    open fun CreateComposeView(modifier: Modifier) {
        /**
         * Because the class is sealed, each subclass has a branch here, so a new variant needs its
         * own branch before it can render anything.
         */
        when (this) {
            is AddValue -> {
                // Falls back to the default label when no text was given
                val label = if (text.isEmpty()) {
                    stringResource(Strings.addValueLabel)
                } else {
                    text
                }
                Row(
                    modifier = modifier,
                    horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.medium)
                ) {
                    // A negative icon id means "no icon", and the label then starts at the row's
                    // left edge.
                    if (iconResId > -1) {
                        EncoreIcon(iconRes = iconResId, color = actionColor())
                    }
                    Text(
                        text = label,
                        color = actionColor(),
                        fontWeight = FontWeight.Medium,
                        style = EncoreTheme.typography.regular
                    )
                }
            }
            is Comment -> {
                Column(
                    modifier = modifier,
                    verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.small)
                ) {
                    // Uses the String overload, so the name is always drawn in the primary color
                    // with Medium weight and regular style.
                    PrimaryText(name)
                    Text(
                        text = comment,
                        color = EncoreTheme.colors.text.primary,
                        style = EncoreTheme.typography.regular
                    )
                    if (subComment.isNotEmpty()) {
                        SubText(subComment)
                    }
                }
            }
            is CustomComposeView -> {
                // The caller's lambda is drawn as it is; this branch does not pass the modifier
                // argument on to it.
                content()
            }
            is Data -> {
                Column(
                    modifier = modifier,
                    verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.small)
                ) {
                    // The label sits above the value, in the smaller secondary style, the reverse
                    // of the Comment order.
                    SubText(name)
                    Row(horizontalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.medium)) {
                        // valueIconResId defaults to -1, so Data("Status", "Open") draws no icon.
                        // Only an id of 0 or more adds an icon before the value.
                        if (valueIconResId > -1) {
                            EncoreIcon(iconRes = valueIconResId, color = EncoreTheme.colors.icon.neutral)
                        }
                        PrimaryText(value)
                    }
                }
            }
            is Directory -> {
                // Each line adds extraSmall top padding on top of the column's small spacing.
                Column(verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.small)) {
                    Text(
                        text = employeeDisplayName,
                        modifier = Modifier.padding(top = EncoreTheme.spacing.extraSmall),
                        color = EncoreTheme.colors.text.primary,
                        fontSize = EncoreTheme.typography.regular.fontSize,
                        fontWeight = FontWeight.Medium
                    )
                    Text(
                        text = employeeJobTitle,
                        modifier = Modifier.padding(top = EncoreTheme.spacing.extraSmall),
                        color = EncoreTheme.colors.text.secondary,
                        fontSize = EncoreTheme.typography.small.fontSize
                    )
                }
            }
            is FileRow -> {
                Row {
                    Column {
                        // Each line is left out when its text is empty, so a FileRow with every
                        // field empty draws an empty Column.
                        if (fileName.isNotEmpty()) {
                            Text(
                                text = fileName,
                                modifier = Modifier.padding(bottom = EncoreTheme.spacing.small),
                                color = EncoreTheme.colors.text.primary,
                                fontWeight = FontWeight.Medium,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = EncoreTheme.typography.regular
                            )
                        }
                        if (fileInformation.isNotEmpty()) {
                            // Joins the type info and size with a bullet, for example "PDF" and "2
                            // MB" give "PDF • 2 MB". If fileInformation is empty, this whole line
                            // is skipped even when fileSize has a value.
                            val details = buildAnnotatedString {
                                append(fileInformation)
                                // Leaves out the separator when there is no size, so "PDF" alone
                                // gives no trailing bullet.
                                if (fileSize.isNotEmpty()) {
                                    append(" \u2022 ")
                                    append(fileSize)
                                }
                            }
                            Text(
                                text = details,
                                color = EncoreTheme.colors.text.secondary,
                                fontWeight = FontWeight.Normal,
                                style = EncoreTheme.typography.small
                            )
                        }
                    }
                }
            }
            is FileUploadingRow -> {
                Row {
                    Column {
                        // Both lines here are drawn unconditionally, even when empty, and both use
                        // the disabled text color.
                        Text(
                            text = fileName,
                            modifier = Modifier.padding(bottom = EncoreTheme.spacing.small),
                            color = EncoreTheme.colors.text.disabled,
                            fontWeight = FontWeight.Medium,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = EncoreTheme.typography.regular
                        )
                        Text(
                            text = fileExtension,
                            color = EncoreTheme.colors.text.disabled,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = EncoreTheme.typography.small
                        )
                    }
                }
            }
            is FolderRow -> {
                // fillMaxHeight together with CenterVertically puts the single name line in the
                // vertical middle of whatever height the caller's row gives.
                Row(
                    modifier = modifier.fillMaxHeight(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column {
                        if (folderName.isNotEmpty()) {
                            Text(
                                text = folderName,
                                modifier = Modifier.padding(bottom = EncoreTheme.spacing.small),
                                color = EncoreTheme.colors.text.primary,
                                fontWeight = FontWeight.Medium,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = EncoreTheme.typography.regular
                            )
                        }
                    }
                }
            }
            is InboxItem -> {
                Row {
                    Column {
                        // Up to three lines, each skipped when empty. The bottom padding gets
                        // smaller down the list: small after the request, extraSmall after
                        // information, none after the last line.
                        if (requestText.isNotEmpty()) {
                            Text(
                                text = requestText,
                                modifier = Modifier.padding(bottom = EncoreTheme.spacing.small),
                                color = EncoreTheme.colors.text.primary,
                                fontWeight = FontWeight.Medium,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = EncoreTheme.typography.regular
                            )
                        }
                        if (information.isNotEmpty()) {
                            Text(
                                text = information,
                                modifier = Modifier.padding(bottom = EncoreTheme.spacing.extraSmall),
                                color = EncoreTheme.colors.text.secondary,
                                fontWeight = FontWeight.Normal,
                                style = EncoreTheme.typography.small
                            )
                        }

                        if (additionalInformation.isNotEmpty()) {
                            Text(
                                text = additionalInformation,
                                color = EncoreTheme.colors.text.secondary,
                                fontWeight = FontWeight.Normal,
                                style = EncoreTheme.typography.small
                            )
                        }
                    }
                }
            }
            is NoteContent -> {
                Column(
                    modifier = modifier,
                    verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.small)
                ) {
                    // Passes center = true, which selects Bold weight and the bold typography for
                    // the name in PrimaryText.
                    PrimaryText(name, EncoreTheme.colors.text.primary, center = true)
                    Text(
                        text = date,
                        color = EncoreTheme.colors.text.secondary,
                        style = EncoreTheme.typography.regular
                    )
                    Text(
                        text = note,
                        color = EncoreTheme.colors.text.primary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = EncoreTheme.typography.regular
                    )
                }
            }
            is OneStory -> {
                // A null color falls back to the theme's primary text color.
                Text(
                    text = text,
                    modifier = modifier,
                    color = color ?: EncoreTheme.colors.text.primary,
                    fontWeight = FontWeight.Medium,
                    style = EncoreTheme.typography.regular
                )
            }
            is TextContent -> {
                Column(
                    modifier = modifier,
                    verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.small)
                ) {
                    // isPrimaryProminent goes into PrimaryText's center parameter, so a prominent
                    // primary line is drawn in Bold with bold typography.
                    PrimaryText(
                        primary,
                        primaryColor ?: EncoreTheme.colors.text.primary,
                        isPrimaryProminent
                    )
                    // Groups the secondary and tertiary lines with extraSmall spacing, tighter
                    // than the outer column's small spacing. Only secondary can take a custom
                    // color.
                    SubContent {
                        if (secondary.isNotEmpty()) {
                            SubText(secondary, secondaryColor)
                        }
                        if (tertiary.isNotEmpty()) {
                            SubText(tertiary)
                        }
                    }
                }
            }
        }
    }

    /**
     * data-class equality compares the content lambda by reference, so two instances with
     * equal-looking but separate lambdas are not equal.
     */
    data class CustomComposeView(val center: Boolean = false, val content: @Composable () -> Unit) :
        MiddleActionRowConfig(center)

    /**
     * -1 is the "no icon" default that the render branch checks for.
     */
    data class Data(val name: String, val value: String, val valueIconResId: Int = -1) : MiddleActionRowConfig()

    /**
     * Both lines are always drawn, with no emptiness check.
     */
    data class Directory(val employeeDisplayName: AnnotatedString, val employeeJobTitle: AnnotatedString) : MiddleActionRowConfig()

    /**
     * fileSize is only shown when fileInformation is non-empty.
     */
    data class FileRow(val fileName: String, val fileInformation: String, val fileSize: String) : MiddleActionRowConfig()

    /**
     * The extension is shown as its own line under the name rather than joined to it.
     */
    data class FileUploadingRow(val fileName: String, val fileExtension: String) : MiddleActionRowConfig()

    /**
     * An empty folderName leaves the centered column with nothing in it.
     */
    data class FolderRow(val folderName: String) : MiddleActionRowConfig()

    /**
     * Each of the three lines is optional; an empty AnnotatedString hides that line.
     */
    data class InboxItem(val requestText: AnnotatedString, val information: AnnotatedString, val additionalInformation: AnnotatedString) :
        MiddleActionRowConfig()

    /**
     * All three lines are always drawn; the note is cut to two lines with an ellipsis.
     */
    data class NoteContent(val name: AnnotatedString, val date: AnnotatedString, val note: AnnotatedString) : MiddleActionRowConfig()

    /**
     * Draws a single line, and the only variant branch that passes the caller's modifier straight
     * to a Text.
     */
    data class OneStory(val text: String, val color: Color? = null) : MiddleActionRowConfig()

    /**
     * Secondary-style line for plain strings. A null color falls back to the theme's secondary
     * text color.
     */
    @Composable
    private fun SubText(
        text: String,
        color: Color? = null,
    ) {
        Text(text = text,
            color = color ?: EncoreTheme.colors.text.secondary,
            style = EncoreTheme.typography.small)
    }

    /**
     * Same look as the String overload, but keeps any span styling in the AnnotatedString.
     */
    @Composable
    private fun SubText(
        text: AnnotatedString,
        color: Color? = null,
    ) {
        Text(text = text,
            color = color ?: EncoreTheme.colors.text.secondary,
            style = EncoreTheme.typography.small)
    }

    /**
     * Primary line for plain strings. The color is always the theme's primary text color, so
     * callers of this overload cannot change it.
     */
    @Composable
    private fun PrimaryText(
        text: String,
        center: Boolean = false,
    ) {
        // center switches both the weight and the typography together; Bold pairs with the bold
        // style and Medium with the regular one.
        val fontWeight = if (center) {
            FontWeight.Bold
        } else {
            FontWeight.Medium
        }
        val style = if (center) {
            EncoreTheme.typography.bold
        } else {
            EncoreTheme.typography.regular
        }
        Text(text = text,
            color = EncoreTheme.colors.text.primary,
            fontWeight = fontWeight,
            style = style,
            modifier = Modifier
        )
    }

    /**
     * AnnotatedString overload that takes its color from the caller; it is used where the color
     * may be customized, as in TextContent and NoteContent.
     */
    @Composable
    private fun PrimaryText(
        text: AnnotatedString,
        color: Color,
        center: Boolean = false,
    ) {
        val fontWeight = if (center) {
            FontWeight.Bold
        } else {
            FontWeight.Medium
        }
        val style = if (center) {
            EncoreTheme.typography.bold
        } else {
            EncoreTheme.typography.regular
        }
        Text(text = text,
            color = color,
            fontWeight = fontWeight,
            style = style
        )
    }

    /**
     * Wraps sub-lines in a column with extraSmall spacing. Lines that are skipped add no gap,
     * because spacedBy only spaces children that are present.
     */
    @Composable
    private fun SubContent(content: @Composable () -> Unit) {
        Column(verticalArrangement = Arrangement.spacedBy(EncoreTheme.spacing.extraSmall)) {
            content()
        }
    }
}
