package valvoLio.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.components.actionrow.EncoreActionRow
import app.components.actionrow.MiddleActionRowConfig
import app.encore.theme.EncoreTheme

/**
 * One changed field as a row: the name as title, the new value as subtitle and the old value as
 * right-hand text. The row itself has no changed state, so isChanged is not drawn.
 */
@Composable
fun ChangeFieldDetail(
    fieldName: String,
    newValue: String,
    oldValue: String,
    isChanged: Boolean,
) {
    // The field name and the old value share size, weight and secondary colour; only the old value
    // adds a text decoration.
    val fieldNameText = buildAnnotatedString {
        withStyle(
            SpanStyle(
                fontSize = EncoreTheme.typography.label.fontSize,
                fontWeight = FontWeight.Normal,
                color = EncoreTheme.colors.text.secondary,
            )
        ) {
            append(fieldName)
        }
    }
    val newValueText = buildAnnotatedString {
        withStyle(
            SpanStyle(
                fontSize = EncoreTheme.typography.body.fontSize,
                fontWeight = FontWeight.Medium,
                color = EncoreTheme.colors.text.primary,
            )
        ) {
            append(newValue)
        }
    }

    // The previous value is shown struck through; an empty one shows nothing
    val oldValueText = if (oldValue.isNotEmpty()) {
        buildAnnotatedString {
            withStyle(
                SpanStyle(
                    fontSize = EncoreTheme.typography.label.fontSize,
                    fontWeight = FontWeight.Normal,
                    color = EncoreTheme.colors.text.secondary,
                    textDecoration = TextDecoration.LineThrough,
                )
            ) {
                append(oldValue)
            }
        }
    } else {
        // oldValue is non-null, so callers mark "no previous value" with an empty string, and the
        // row still receives non-null right content.
        AnnotatedString("")
    }

    EncoreActionRow(
        modifier = Modifier
            .padding(start = EncoreTheme.spacing.medium),
        middle = MiddleActionRowConfig.TextContent(
            primary = fieldNameText,
            secondary = newValueText,
            tertiary = oldValueText
        ),
    )
}
